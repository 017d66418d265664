/*
 * Fills the hot search play layout from a HotSearchDetailPlayInfoBean: the title text, the
 * author's screen name, and the author's avatar through HeadWidget.headV. setInfo and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the instance lock; if any bit in 0x3 is set, it re-reads the bean and
 * pushes all three values to the views. Nothing inside the bean is observed, so changing its
 * fields alone does not refresh the views; setInfo must be called again.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

public class HotSearchDetailPlayBindingImpl extends HotSearchDetailPlayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two views that have ids but no bound values fill slots 4 and 5 of the bindings array,
     * which is why mapBindings is asked for six slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_play_container, 4);
        sViewsWithIds.put(R.id.info_profile, 5);
    }
    // views
    private final AppCompatTextView titleView;

    public HotSearchDetailPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HotSearchDetailPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailPlayLayoutView) bindings[0]
            , (cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchPlayContainer) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (cn.telsarel.tv.widget.HeadWidget) bindings[2]
            );
        // mapBindings has already located these views by their binding tags, so the tags are
        // cleared here.
        this.hotSearchDetailLeftBottom.setTag(null);
        this.screenNameView.setTag(null);
        this.avatarView.setTag(null);
        this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first binding pass fills the views even if setInfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 alone stands for a full refresh, since
                // executeBindings treats any bit in 0x3 the same way.
                mDirtyFlags = 0x2L;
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
        // Only variable id 11 is accepted, and it is routed to setInfo. Any other id returns false
        // and leaves the binding unchanged.
        if (11 == variableId) {
            setInfo((cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks the info variable dirty. With only this bit set, 0x1 & 0x3 is nonzero,
            // so the next pass rebinds all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setInfo that arrives during the pass
        // sets a fresh bit and its rebind is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field
        cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean info = mInfo;
        // Read
        java.lang.String infoTitle = null;
        cn.telsarel.tv.bean.AuthorBean infoAuthor = null;
        java.lang.String infoAuthorScreenName = null;
        java.lang.String infoAuthorProfile2V = null;
        java.lang.String infoAuthorProfileImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (info != null) {
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.author
                    infoAuthor = info.getAuthor();
                }


                // A null info or a null author leaves the matching strings null, and those nulls
                // are passed on to the views as they are.
                if (infoAuthor != null) {
                    // read info.author.screenName
                    infoAuthorScreenName = infoAuthor.getScreenName();
                    // read info.author.profile2V
                    infoAuthorProfile2V = infoAuthor.getProfile2V();
                    // read info.author.profileImage
                    infoAuthorProfileImage = infoAuthor.getProfileImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenNameView, infoAuthorScreenName);
            cn.telsarel.tv.widget.HeadWidget.headV(this.avatarView, infoAuthorProfileImage, infoAuthorProfile2V, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, infoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
