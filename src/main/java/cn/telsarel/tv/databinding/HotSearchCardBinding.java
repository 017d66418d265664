/*
 * Binds one HotSearchListBean.ItemBean into a hot-search card: its picture URL goes to the
 * SimpleDraweeView, and its subtitle, rank and hot word go to three text views. The item is a
 * plain variable with no observable fields, so only setItem and invalidateAll mark the binding
 * dirty. Any dirty pass rewrites all four views.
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
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.widget.FontTextView;
import cn.telsarel.tv.widget.card.CardContainerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class HotSearchCardBinding extends HotSearchItemBaseBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.iv_no and R.id.title_layout are looked up by id and stored at indexes 5 and 6;
        // indexes 0 to 4 are the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_no, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
    }
    // views
    @NonNull
    private final CardContainerView cardContainer;
    @NonNull
    private final TextView subTitle;
    // variables
    private long mDirtyFlags = -1L;;

    public HotSearchCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the view array, covering indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HotSearchCardBinding(DataBindingComponent bindingComponent, View root, Object[] ret0) {
        // No observable slots are needed, since nothing in ItemBean is observed. The cast order
        // fills noImage from index 5, picture from 4, title from 1, rank from 2 and titleLayout
        // from 6.
        super(bindingComponent, root, 0
            , (ImageView) ret0[5], (SimpleDraweeView) ret0[4]
            , (FontTextView) ret0[1], (TextView) ret0[2], (RelativeLayout) ret0[6]
            );
        this.picture.setTag(null);
        this.cardContainer = (CardContainerView) ret0[0];
        this.cardContainer.setTag(null);
        this.subTitle = (TextView) ret0[3];
        this.subTitle.setTag(null);
        this.title.setTag(null);
        this.rank.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1, set by setItem, means a new item;
                // executeBindings acts on either through mask 0x3.
                mDirtyFlags = 0x2L;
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
            // Id 15 is the only accepted variable, and its value must be an ItemBean or null;
            // other ids return false.
            if (15 == variableId) {
                setItem((HotSearchListBean.ItemBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable HotSearchListBean.ItemBean Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable slots exist, so field changes never mark this
        // binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String itemPicUrl = null;
        java.lang.String itemHotWord = null;
        java.lang.String itemSubTitle = null;
        cn.telsarel.tv.bean.HotSearchListBean.ItemBean item = this.item;
        java.lang.String itemRank = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves all four values null, and the views still receive those nulls.
            if (item != null) {
                // read item.getPic_url()
                itemPicUrl = item.getPic_url();
                // read item.getHotWord()
                itemHotWord = item.getHotWord();
                // read item.getSubTitle()
                itemSubTitle = item.getSubTitle();
                // read item.getRank()
                itemRank = item.getRank();
            }
        }
        // When either bit is set, all four views are written together; no view is updated on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {
            cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter.setImageUrl(this.picture, itemPicUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, itemSubTitle);
            // The title view receives the item's rank, and the rank view receives its hot word.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, itemHotWord);
        }
    }
}
