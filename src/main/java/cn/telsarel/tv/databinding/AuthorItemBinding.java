/*
 * Binds one AuthorCardItem to an author card: the screen name and follower count come from the
 * item's observable author, and the follow and unfollow commands become click handlers. Setters
 * and the observed author field record what changed in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover. The
 * author field is re-registered on every pass, so replacing the item also moves the change
 * listener to the new item's field.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.module.main.follow.item.AuthorCardItem;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;

public class AuthorItemBinding extends AuthorItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the author field changed, bit 2 means the item was replaced, and bit 4 means a
     * full refresh. The flags start with every bit set, and the constructor's invalidateAll
     * narrows them to 4.
     */
    private long mDirtyFlags = -1L;

    public AuthorItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped, and index 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AuthorItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Index order differs from parameter order: 2 is tvScreenName, 3 is tvFollowersCount and 4
        // is followBtn. The 1 passed up is the number of observed fields, used only for the author
        // field.
        super(bindingComponent, root, 1, (KeyEventRelativeLayout)bindings[0], (HeadWidget)bindings[1], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[2]);
        this.authorCardLayout.setTag(null);
        this.authorImgLayout.setTag(null);
        this.followBtn.setTag(null);
        this.tvFollowersCount.setTag(null);
        this.tvScreenName.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up again from the view.
        this.setRootTag(root);
        // Schedules the first full bind, so the views are filled even before any setter runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id returns false, so the caller can tell the
        // variable is not part of this layout.
        if (15 == variableId) {
            this.setItem((AuthorCardItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Sets bit 2, which falls under both the text mask 7 and the click-command mask 6. It then
     * notifies listeners of property 15 and asks for a rebind rather than binding at once.
     */
    public void setItem(@Nullable AuthorCardItem item) {
        this.mItem = item;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeAuthor((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAuthor(ObservableField<AuthorBean> author, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField sends on set, marks bit 1.
        // Returning true tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes made while binding set fresh
            // bits and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AuthorCardItem item = this.mItem;
        String followersCount = null;
        String screenName = null;
        BindingCommand followCmd = null;
        // Mask 7 matches any of the three bits. For example, an author-only change (bit 1)
        // refreshes the texts but leaves the click commands alone, because mask 6 is then zero.
        long dirtyFlagsAndFollowCommandAndUnfollowCommand = dirtyFlags & 7L;
        BindingCommand unfollowCmd = null;
        if (dirtyFlagsAndFollowCommandAndUnfollowCommand != 0L) {
            ObservableField<AuthorBean> author = null;
            if (item != null) {
                author = item.author;
            }

            // Registers a listener on the current author field under local id 0, dropping any
            // listener on a previous field. A null author just unregisters.
            this.updateRegistration(0, author);
            AuthorBean value = null;
            if (author != null) {
                value = author.get();
            }

            // A null item, author or value leaves both strings null, which clears the two text
            // views.
            if (value != null) {
                screenName = value.getScreenName();
                followersCount = value.getFollowersCount();
            }

            if ((dirtyFlags & 6L) != 0L && item != null) {
                followCmd = item.followCommand;
                unfollowCmd = item.unfollowCommand;
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The unfollow command goes to the head widget and the follow command to the follow
            // button. With no item, both receive null.
            ButtonViewAdapter.onClickCommand(this.authorImgLayout, unfollowCmd, false);
            ButtonViewAdapter.onClickCommand(this.followBtn, followCmd, false);
        }

        if (dirtyFlagsAndFollowCommandAndUnfollowCommand != 0L) {
            TextViewBindingAdapter.setText(this.tvFollowersCount, followersCount);
            TextViewBindingAdapter.setText(this.tvScreenName, screenName);
        }

    }
}
