/*
 * Binds an AuthorBean and a click listener onto an author row made of a head widget, a name text,
 * a follower-count text and a clickable root layout. Each setter stores its value, sets a dirty
 * bit and requests a rebind. executeBindings later takes a snapshot of the bits and updates only
 * the views whose bits are set. The follower-count text is two-way: a text watcher, attached on a
 * full refresh, copies edits back into the bean through the inverse listener. Bit 0x1 marks the
 * author, 0x2 the click listener and 0x4 a full refresh, and 0x4 is part of every mask below.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.widget.HeadWidget;

public class AuthorMessageBinding extends AuthorItemBaseBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only author_message is found by id, into slot 4 of the five-slot array; mapBindings
        // fills the other slots from the layout's binding tags.
        sViewsWithIds.put(R.id.author_message, 4);
    }
    // listeners
    private InverseBindingListener callback = new InverseBindingListener() {
        // Runs on every text change in followCount and copies the current text into the bound
        // author's followers count; with no author set, the edit stays only in the view.
        @Override
        public void onChange() {
            // write the edited text back into author.followersCount
            String tempVar = TextViewBindingAdapter.getTextString(AuthorMessageBinding.this.followCount);
            AuthorBean authorBean = AuthorMessageBinding.this.author;
            if ((authorBean) != (null)) {
                authorBean.setFollowersCount(tempVar);
            }
        }
    };

    public AuthorMessageBinding(DataBindingComponent bindingComponent, View root) {
        // The five slot indexes must match the casts in the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AuthorMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (HeadWidget) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // The tags were only needed so mapBindings could find these views.
        this.followCount.setTag(null);
        this.name.setTag(null);
        this.head.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with the full-refresh bit, so the first pass fills
        // every view and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already satisfies every mask in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to setAuthor and id 9 to setClickListener; any other id returns false, which
        // tells the caller this layout does not hold that variable.
        if (5 == variableId) {
            setAuthor((AuthorBean) variable);
        }
        else if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAuthor(AuthorBean Author) {
        // A null author is accepted, and the next pass then clears name, count and head.
        this.author = Author;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        // Sets only bit 0x2, so the next pass re-wires the root's click handler and leaves the
        // author views alone.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding watches no observable fields, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // sets fresh bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthorBean author = this.author;
        String authorBeanScreenName = null;
        String authorProfileImage = null;
        String authorProfile2V = null;
        String authorFollowersCount = null;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x5 means the author bit or full refresh. Example: after setClickListener alone the
        // flags are 0x2, this test fails and no author getter is called.
        if ((dirtyFlags & 0x5L) != 0) {



                if (author != null) {
                    // read author.screenName
                    authorBeanScreenName = author.getScreenName();
                    // read author.profileImage
                    authorProfileImage = author.getProfileImage();
                    // read author.profile2V
                    authorProfile2V = author.getProfile2V();
                    // read author.followersCount
                    authorFollowersCount = author.getFollowersCount();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null author all four values stay null, so these views are set from nulls
            // rather than skipped.
            TextViewBindingAdapter.setText(this.followCount, authorFollowersCount);
            TextViewBindingAdapter.setText(this.name, authorBeanScreenName);
            HeadWidget.headV(this.head, authorProfileImage, authorProfile2V, 0);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, once per invalidateAll, so author or listener
            // updates do not reinstall the watcher.
            TextViewBindingAdapter.setTextWatcher(this.followCount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, callback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
