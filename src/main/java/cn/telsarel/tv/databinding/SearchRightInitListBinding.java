/*
 * Binds one hot-rank row, made of two included entries, from a HotRankItem.
 * setSearchInitListHolder stores the item and marks it dirty. executeBindings follows HotRankItem
 * to SearchInit to ItemBean, hands the tag and title to the left entry and the icon and subtitle
 * to the right, then runs both children's bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into both children, so the row and its entries stay in step.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;

public class SearchRightInitListBinding extends SearchRightInitBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    // views
    private final LinearLayout container;
    /**
     * Bits: 0x1 left child changed, 0x2 right child changed, 0x4 HotRankItem set, 0x8 rebind
     * everything.
     */
    private long dirtyBits = -1L;


    public SearchRightInitListBinding(DataBindingComponent sharedComponent, View root) {
        this(sharedComponent, root, mapBindings(sharedComponent, root, 3, includes, viewsWithIds));
    }

    private SearchRightInitListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 2 gives the base class two observable slots, which onFieldChange maps to leftItem
        // (0) and rightItem (1).
        super(bindingComponent, root, 2
            , (SearchInitItemBinding) bindings[1]
            , (SearchInitItemBinding) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Three slots: 0 is the root LinearLayout, and the two search_right_init_item_item
        // includes placed inside it fill slots 1 and 2, which the constructor casts to leftItem
        // and rightItem.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0
            , new String[] {"search_right_init_item_item", "search_right_init_item_item"}
            , new int[] {1, 2}
            , new int[] {R.layout.search_right_init_item_item, R.layout.search_right_init_item_item});
        viewsWithIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyBits = 0x8L;
        }
        // Both children are invalidated too, so a full rebind of the row also rewrites every
        // entry's views.
        leftItem.invalidateAll();
        rightItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the row, because the row runs their
        // bindings through executeBindingsOn.
        if (leftItem.hasPendingBindings()) {
            return true;
        }
        if (rightItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (4 == variableId) {
                setSearchInitListHolder((cn.telsarel.tv.module.main.search.data.item.HotRankItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setSearchInitListHolder(cn.telsarel.tv.module.main.search.data.item.HotRankItem SearchInitListHolder) {
        this.initHolder = SearchInitListHolder;
        synchronized(this) {
            dirtyBits |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.leftItem.setLifecycleOwner(lifecycleOwner);
        this.rightItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeftItem((SearchInitItemBinding) object, fieldId);
            case 1 :
                return onChangeRightItem((SearchInitItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeftItem(SearchInitItemBinding LeftItem, int fieldId) {
        // Only field id 0 sets the child's bit and returns true, which makes the base class
        // request a rebind; any other id returns false and nothing is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyBits |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightItem(SearchInitItemBinding RightItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyBits |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        java.lang.String itemBeanTag = null;
        java.lang.String itemBeanIcon = null;
        java.lang.String searchInitItemBeanSubtitle = null;
        java.lang.String searchInitItemBeanTitle = null;
        cn.telsarel.tv.module.main.search.data.bean.SearchInit.ItemBean itemBean = null;
        cn.telsarel.tv.module.main.search.data.item.HotRankItem SearchInitListHolder = initHolder;
        cn.telsarel.tv.module.main.search.data.bean.SearchInit SearchInitListHolderHotItem = null;

        // 0xc is the item bit plus the all bit, so the entries' text is recomputed only when the
        // HotRankItem was set or everything was invalidated; a change from a child alone (0x1 or
        // 0x2) skips this block but still reaches executeBindingsOn below.
        if ((dirtyFlags & 0xcL) != 0) {


                // Each link may be null; a null HotRankItem, SearchInit or ItemBean leaves all
                // four strings null, and those nulls are still pushed to both entries.
                if (SearchInitListHolder != null) {
                    // read SearchInitListHolder.searchInit
                    SearchInitListHolderHotItem = SearchInitListHolder.getSearchInit();
                }


                if (SearchInitListHolderHotItem != null) {
                    // read SearchInitListHolder.searchInit.itemBean
                    itemBean = SearchInitListHolderHotItem.getItemBean();
                }


                if (itemBean != null) {
                    // read itemBean.subtitle
                    searchInitItemBeanSubtitle = itemBean.getSubtitle();
                    // read itemBean.title
                    searchInitItemBeanTitle = itemBean.getTitle();
                    // read itemBean.tag
                    itemBeanTag = itemBean.getTag();
                    // read itemBean.icon
                    itemBeanIcon = itemBean.getIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Each setter marks its child dirty and requests a rebind, which executeBindingsOn
            // below carries out in this same pass.
            this.leftItem.setTitleText(itemBeanTag);
            this.leftItem.setContentText(searchInitItemBeanTitle);
            this.rightItem.setTitleText(itemBeanIcon);
            this.rightItem.setContentText(searchInitItemBeanSubtitle);
        }
        executeBindingsOn(leftItem);
        executeBindingsOn(rightItem);
    }
}
