/*
 * Binds a login card layout to a LoginCardItem: setItem or invalidateAll sets a bit in mDirtyFlags
 * and asks for a rebind, and executeBindings later reads the item's loginCommand and hands it to
 * ButtonViewAdapter.onClickCommand for cardContainer. mDirtyFlags is shared by every method and is
 * read and written under the object's lock. A change that arrives while a bind is running
 * therefore marks a new pass instead of being lost.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.follow.item.LoginCardItem;
import cn.telsarel.tv.widget.card.CardContainerView;

public class FollowLoginItemBinding extends FollowCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // login_hint_text and btn_login have ids but no binding expression, so mapBindings stores
        // them by id at slots 2 and 3. Slots 0 and 1 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_hint_text, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
    }

    private long mDirtyFlags = -1L;

    public FollowLoginItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 4 covers slots 0 to 3, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FollowLoginItemBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Slots are cast in the order the FollowCardBaseBinding constructor expects.
        // localFieldCount is 0 because this binding registers no observable field.
        super(bindingComponent, root, 0, (TextView) bindings[3], (RelativeLayout) bindings[0],
                (TextView) bindings[2], (CardContainerView) bindings[1]);
        this.rlRoot.setTag(null);
        this.cardContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation. The mask 0x3 in executeBindings takes it together
            // with the item bit 0x1, so both a new item and a full invalidation rebind the click
            // command.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((LoginCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(LoginCardItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change is reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginCardItem Item = mItem;
        long dirtyFlagsnullitem = dirtyFlags & 0x3L;
        BindingCommand mCommand = null;
        if (dirtyFlagsnullitem != 0) {
            if (Item != null) {
                mCommand = Item.loginCommand;
            }
        }
        // When the item is null, mCommand stays null and is still passed on, so the adapter always
        // receives the current item's command or null.
        if ((dirtyFlagsnullitem) != 0) {
            ButtonViewAdapter.onClickCommand(this.cardContainer, mCommand, false);
        }
    }
}
