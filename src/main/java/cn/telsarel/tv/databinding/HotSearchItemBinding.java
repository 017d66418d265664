/*
 * Binds a HotSearchItemViewModel to a hot-search list row. It reads the ItemBean inside the view
 * model's ObservableField and writes its picture URL, subtitle, rank and hot word to the row's
 * views. The field is observed through slot 0, so calling set on it, replacing the view model with
 * setItem, or calling invalidateAll each set a dirty bit and request a rebind. executeBindings
 * then rereads the whole chain and rewrites all four views together.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.module.main.hotsearch.list.HotSearchItemViewModel;
import cn.telsarel.tv.widget.FontTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class HotSearchItemBinding extends HotSearchItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are found by id at indexes 5 to 8. Indexes 0 and 3 are kept here as
        // mRootLayout and mSubTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_no, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.title_and_icon, 7);
        sViewsWithIds.put(R.id.icon, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final TextView mSubTitle;
    // variables
    private long mDirtyFlags = -1L;;

    public HotSearchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the view array size for indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HotSearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] ret0) {
        // One observable slot is reserved for the view model's item field; the seven views after
        // it go to the superclass in the order it declares.
        super(bindingComponent, root, 1
            , (SimpleDraweeView) ret0[8], (ImageView) ret0[5], (SimpleDraweeView) ret0[4]
            , (FontTextView) ret0[1], (TextView) ret0[2], (RelativeLayout) ret0[7]
            , (RelativeLayout) ret0[6]
            );
        this.iconView.setTag(null);
        this.mRootLayout = (RelativeLayout) ret0[0];
        this.mRootLayout.setTag(null);
        this.mSubTitle = (TextView) ret0[3];
        this.mSubTitle.setTag(null);
        this.no.setTag(null);
        this.heatText.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4, so the first pass writes the views even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means the item field changed, 0x2 a new view model and 0x4 a full
                // rebind; mask 0x7 in executeBindings accepts any of them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 7 is the only one accepted; its value must be a HotSearchItemViewModel
            // or null, and setItem keeps it in mViewModel.
            if (7 == variableId) {
                setItem((HotSearchItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable HotSearchItemViewModel Item) {
        this.mViewModel = Item;
        synchronized(this) {
            // Bit 0x2 makes the next pass read item from this view model and move slot 0's
            // listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the item ObservableField registered in executeBindings.
            case 0 :
                return onChangeItem((ObservableField<HotSearchListBean.ItemBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ObservableField<HotSearchListBean.ItemBean> Item, int fieldId) {
        // Field id 0 is the notification ObservableField.set sends; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock lets a change during this pass set new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemSubTitle = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemPicUrl = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemHotWord = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemRank = null;
        cn.telsarel.tv.bean.HotSearchListBean.ItemBean item = null;
        cn.telsarel.tv.module.main.hotsearch.list.HotSearchItemViewModel itemGetItem = mViewModel;
        androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchListBean.ItemBean> itemItem = null;

        // Every dirty bit lies in 0x7, so any pending change rereads the view model, its item
        // field and the bean.
        if ((dirtyFlags & 0x7L) != 0) {
            if (itemGetItem != null) {
                // read item.item
                itemItem = itemGetItem.item;
            }
            // Re-registration keeps slot 0 on the current item field. For example, after setItem
            // with a new view model, changes to the old field stop reaching this binding.
            updateRegistration(0, itemItem);


            if (itemItem != null) {
                // read item.item.get()
                item = itemItem.get();
            }


            // A null view model, field or bean leaves all four strings null, and the nulls are
            // still written below.
            if (item != null) {
                // read item.item.get().getPic_url()
                androidxDatabindingViewDataBindingSafeUnboxItemPicUrl = item.getPic_url();
                // read item.item.get().getRank()
                androidxDatabindingViewDataBindingSafeUnboxItemRank = item.getRank();
                // read item.item.get().getSubTitle()
                androidxDatabindingViewDataBindingSafeUnboxItemSubTitle = item.getSubTitle();
                // read item.item.get().getHotWord()
                androidxDatabindingViewDataBindingSafeUnboxItemHotWord = item.getHotWord();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The picture URL goes to iconView, and the subtitle goes to the private mSubTitle
            // view.
            cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter.setImageUrl(this.iconView, androidxDatabindingViewDataBindingSafeUnboxItemPicUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubTitle, androidxDatabindingViewDataBindingSafeUnboxItemSubTitle);
            // no shows the rank and heatText shows the hot word.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.no, androidxDatabindingViewDataBindingSafeUnboxItemRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatText, androidxDatabindingViewDataBindingSafeUnboxItemHotWord);
        }
    }
}
