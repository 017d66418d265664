/*
 * Fills a hot search list row from an ItemBean and writes the subtitle back into it.
 * executeBindings pushes the icon, rank, description, subtitle and hot word to the views whenever
 * the item bit 0x1 or the full-refresh bit 0x2 is set. The subtitle view also carries an inverse
 * listener: a text change there calls setSubTitle on whichever item is current when it fires. That
 * listener is attached only on a full refresh, so the constructor's invalidateAll installs it and
 * setItem does not reattach it.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.HotSearchListBean;

public class HotSearchListItemBindingImpl extends HotSearchListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_title, 6);
        // The views that have ids but no bound values get slots 6 and 7 of the eight-slot bindings
        // array.
        sViewsWithIds.put(R.id.hot_search_detail_tips_menu, 7);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener subTitleViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each subtitle text change and reads mItem at that moment, so the one listener
        // writes to the current item.
        @Override
        public void onChange() {
            // Inverse of item.subTitle
            java.lang.String subTitle = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subTitleView);
            // item is not null?
            boolean itemJavaLangObjectNull = false;
            // item
            HotSearchListBean.ItemBean item = mItem;



            // With no item set, the typed text is dropped rather than stored.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.setSubTitle(subTitle);
            }
        }
    };


    public HotSearchListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HotSearchListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (cn.telsarel.tv.widget.FontTextView) bindings[1]
            , (cn.telsarel.tv.widget.VideoDescriptionLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.iconView.setTag(null);
        this.rankView.setTag(null);
        this.rlDescriptionLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.subTitleView.setTag(null);
        this.hotWordView.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass both fills the views and attaches the subtitle text
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any pending 0x1 bit, which is harmless because 0x2 alone
                // also passes the 0x3 test.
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
        // Only variable id 7 is accepted, and it is routed to setItem; any other id returns false.
        if (7 == variableId) {
            setItem((cn.telsarel.tv.bean.HotSearchListBean.ItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(cn.telsarel.tv.bean.HotSearchListBean.ItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only 0x1, so the row is refilled but the subtitle listener is not attached
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable is registered and there is nothing to react to.
        // Edits made inside an ItemBean are not observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field
        cn.telsarel.tv.bean.HotSearchListBean.ItemBean item = mItem;
        // Read
        java.lang.String itemDesc = null;
        java.lang.String itemRank = null;
        java.lang.String swCaseItemRank = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemIcon = null;
        java.lang.String itemHotWord = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.rank
                    itemRank = item.getRank();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.hotWord
                    itemHotWord = item.getHotWord();
                }

                // Prefixes the rank for display; for example, a rank of "5" becomes "TOP 5".
                swCaseItemRank = "TOP " + itemRank;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter.setImageUrl(this.iconView, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankView, swCaseItemRank);
            // The description layout receives desc, hot word and subtitle together with two fixed
            // numbers. What it does with them is decided in VideoDescriptionLayout.headV.
            cn.telsarel.tv.widget.VideoDescriptionLayout.headV(this.rlDescriptionLayout, itemDesc, itemHotWord, itemSubTitle, 71, 2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, itemSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotWordView, itemHotWord);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The null before, on and after callbacks mean that only the inverse listener is
            // notified of subtitle text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subTitleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subTitleViewandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
