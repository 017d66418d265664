/*
 * Binds a hot-search list screen to a HotSearchListViewModel: the title string goes into two text
 * views, the date string into two others, and the items list with its item binding drives the
 * recycler view's adapter. Setting the view model or a change in any of its three observables sets
 * a bit in mDirtyFlags. executeBindings then takes and clears those bits and refreshes only the
 * views whose inputs changed. Registration slots 0, 1 and 2 tie the items list, title field and
 * date field to onFieldChange, which maps each slot back to its bit.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.hotsearch.list.HotSearchListViewModel;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HotSearchListBinding2 extends HotSearchListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, placed in the fixed slots 6 to 9 of
     * the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        sViewsWithIds.put(R.id.img_bg, 6);
        sViewsWithIds.put(R.id.normal_top, 7);
        sViewsWithIds.put(R.id.scroll_top, 8);
        sViewsWithIds.put(R.id.line, 9);
    }

    /**
     * Pending-change bits: 0x1 items, 0x2 title, 0x4 date, 0x8 view model, 0x10 full refresh. The
     * starting value of -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    private final TextView hotSearchSubtitle;
    private final TextView hotSearchTitle;
    private final RelativeLayout hotSearchRoot;

    public HotSearchListBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 to 5 are the tagged views and 6 to 9 come from sViewsWithIds; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HotSearchListBinding2(DataBindingComponent bindingComponent, View root, Object[] teams) {
        super(bindingComponent, root, 3,
                (TextView) teams[5],
                (SimpleDraweeView) teams[6],
                (View) teams[9],
                (LinearLayout) teams[7],
                (TvRecyclerView) teams[1],
                (RelativeLayout) teams[8],
                (TextView) teams[4]);
        titleText.setTag(null);
        this.hotSearchRoot = (RelativeLayout) teams[0];
        this.hotSearchRoot.setTag(null);
        this.hotSearchTitle = (TextView) teams[2];
        this.hotSearchTitle.setTag(null);
        this.hotSearchSubtitle = (TextView) teams[3];
        this.hotSearchSubtitle.setTag(null);
        recyclerview.setTag(null);
        countText.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone is enough: every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x10L;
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
            setViewModel((HotSearchListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(HotSearchListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of all three masks, so a new view model rereads items, title and date
            // and moves their listeners to the new observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableList) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is a change notification for the whole observable; other ids leave the flags
     * alone and return false, so no rebind follows.
     */
    private boolean onChangeItems(ObservableList object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;


        ObservableList viewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        HotSearchListViewModel viewModel = this.viewModel;
        String viewModelSubtitle =  null;

        // Example: a title change alone sets 0x2; 0x2 & 0x19 and 0x2 & 0x1c are both 0, so only
        // the 0x1a branch runs and only the two title views are updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }

                // Registering a null list drops the listener held in slot 0, so a missing view
                // model leaves nothing observed there.
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelTitle1 = null;
                if (viewModel != null) {
                    viewModelTitle1 = viewModel.title;
                }
                updateRegistration(1, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.title.get()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                ObservableField<String> viewModelSubtitle1 = null;
                if (viewModel != null) {
                    viewModelSubtitle1 = viewModel.date;
                }
                updateRegistration(2, viewModelSubtitle1);


                if (viewModelSubtitle1 != null) {
                    // read viewModel.date.get()
                    viewModelSubtitle = viewModelSubtitle1.get();
                }
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // The date string is shown in both the count text and the subtitle; a null view model
            // or field sends null text to both.
            TextViewBindingAdapter.setText(this.countText, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.hotSearchSubtitle, viewModelSubtitle);

        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.hotSearchTitle, viewModelTitle);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter is set again when the list, item binding or view model changes; the
            // nulls supply no custom adapter, item ids, view holder factory or differ config.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerview, viewModelItemBinding, viewModelItems,
                    (BindingRecyclerViewAdapter) null,
                    (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (AsyncDifferConfig) null);
        }
    }
}
