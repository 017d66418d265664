/*
 * Fills the clear-history row from a HistoryGroupItem. setSearchInitHolder stores the item, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later reads the item's SearchInit group
 * text and writes it into the title view. The setter, invalidateAll and executeBindings share
 * dirtyBits under the object's lock, and executeBindings snapshots and zeroes the bits before
 * reading data, so a change made while binding runs is kept for the next pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.R;

/**
 * Binds a HistoryGroupItem into the clear-history row. Only the title text comes from data; the
 * searchClearHistory is found by its view id.
 */
public class SearchClearHistoryBinding extends SearchHotButtonBaseBinding {
		
		private static final ViewDataBinding.IncludedLayouts includes = null;
		private static final SparseIntArray viewsWithIds;
		static {
			    // Maps R.id.search_clear_history to slot 2, which the constructor casts to the
			    // searchClearHistory. Slots 0 and 1 (root and title) come from binding tags in the layout.
			    viewsWithIds = new SparseIntArray();
			    viewsWithIds.put(R.id.search_clear_history, 2);
			}
		
		    // views
		    private final LinearLayout container;
		    private final AppCompatTextView title;
		    /**
		     * Bit 0x1 means the HistoryGroupItem changed and 0x2 means everything must be rebound;
		     * the value is -1 until the constructor's invalidateAll sets 0x2.
		     */
		    private long dirtyBits = -1L;

		public SearchClearHistoryBinding(final DataBindingComponent bindingComponent, final View root) {
				        // The bindings array has 3 slots: root, title and searchClearHistory.
				        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
				    }

		private SearchClearHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
				        super(bindingComponent, root, 0
				            , (AppCompatButton) bindings[2]
				            );
				        this.container = (LinearLayout) bindings[0];
				        this.container.setTag(null);
				        this.title = (AppCompatTextView) bindings[1];
				        // The title's tag was only needed to find the view during mapping, so it
				        // is cleared; setRootTag then lets the binding be found from the root.
				        this.title.setTag(null);
				        setRootTag(root);
				        invalidateAll();
				    }

		    @Override
		    public void invalidateAll() {
		        synchronized (this) {
		                dirtyBits = 0x2L;
		        }
		        requestRebind();
		    }

		    @Override
		    public boolean hasPendingBindings() {
		        synchronized (this) {
		            if (dirtyBits != 0) {
		                return true;
		            }
		        }
		        return false;
		    }

		    @Override
		    public boolean setVariable(int variableId, Object variable)  {
		        boolean variableSet = true;
		            // Id 4 is the only variable handled; passing another type with that id throws
		            // ClassCastException at the cast.
		            if (4 == variableId) {
		                setSearchInitHolder((cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem) variable);
		            }
		            else {
		                variableSet = false;
		            }
		        return variableSet;
		    }

		    public void setSearchInitHolder(cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem SearchInitHolder) {
		        this.hotItem = SearchInitHolder;
		        synchronized(this) {
		            dirtyBits |= 0x1L;
		        }
		        // notifyPropertyChanged tells observers of this binding that variable 4 changed,
		        // and requestRebind schedules executeBindings rather than binding at once.
		        notifyPropertyChanged(4);
		        super.requestRebind();
		    }

		    @Override
		    protected void executeBindings() {
		        long dirtyFlags = 0;
		        synchronized(this) {
		            dirtyFlags = dirtyBits;
		            dirtyBits = 0;
		        }
		        cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem SearchInitHolder = hotItem;
		        java.lang.String searchInitHolderHotItemGroupText = null;
		        cn.telsarel.tv.module.main.search.data.bean.SearchInit searchInitHolderHotItem = null;

		        // 0x3 covers both the item bit and the all bit, so the text is rebuilt after
		        // either setSearchInitHolder or invalidateAll; e.g. dirtyFlags 0x1 gives 0x1 & 0x3
		        // = 1 and the branch runs.
		        if ((dirtyFlags & 0x3L) != 0) {


		                // A null item or a null SearchInit leaves the group text null, and that
		                // null is still written to the title below, so a missing item empties the
		                // text instead of leaving the old one.
		                if (SearchInitHolder != null) {
		                    // read SearchInitHolder.searchInit
		                    searchInitHolderHotItem = SearchInitHolder.getSearchInit();
		                }


		                if (searchInitHolderHotItem != null) {
		                    // read SearchInitHolder.searchInit.groupText
		                    searchInitHolderHotItemGroupText = searchInitHolderHotItem.getGroupText();
		                }
		        }
		        // batch finished
		        if ((dirtyFlags & 0x3L) != 0) {

		            TextViewBindingAdapter.setText(this.title, searchInitHolderHotItemGroupText);
		        }
		    }

		    @Override
		    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		        return false;
		    }
		}
