/*
 * Fills an information detail row from an InformationDetailItemViewModel: the title comes from its
 * observed title field and the subtitle from its item's getSub_title. Bits are 0x1 when the title
 * field changes, 0x2 when setViewModel runs, and 0x4 for a full refresh. A title change refreshes
 * only the title view, while a new view model or a full refresh re-reads both values and
 * re-registers the title field. playingView is found by id and gets no bound value here.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel;

public class InformationDetailBindingImpl extends InformationDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // playingView has an id but no bound value, so it is mapped by id into slot 3 of the
        // four-slot bindings array.
        sViewsWithIds.put(R.id.information_list_detail_playing, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public InformationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InformationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field; slot 0 is the view model's title.
        super(bindingComponent, root, 1
            , (cn.telsarel.tv.module.main.information.view.InformationPlayingImageView) bindings[3]
            , (cn.telsarel.tv.module.main.information.view.InformationDetailTextView) bindings[2]
            , (cn.telsarel.tv.module.main.information.view.InformationDetailTextView) bindings[1]
            );
        this.subTitleView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone stands for a full refresh. Both masks tested in executeBindings,
                // 0x6 and 0x7, include it.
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
        // Only variable id 15 is accepted, and it is routed to setViewModel; any other id returns
        // false.
        if (15 == variableId) {
            setViewModel((InformationDetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(InformationDetailItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // ObservableField notifies a set with field id 0. Any other id is ignored and schedules no
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field
        cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelGetItemSub_title = null;
        cn.telsarel.tv.bean.InformationDetailBean.ItemBean viewModelGetItem = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
            // Moves listener slot 0 to the current title field, or clears it when viewModel is
            // null, so a replaced view model's old field no longer triggers rebinds.
            updateRegistration(0, viewModelTitle);


            if (viewModelTitle != null) {
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle.get();
            }

            // Skipped when only 0x1 is set. For example, title.set gives flags 0x1: 0x1 & 0x7
            // passes but 0x1 & 0x6 is zero, so only the title text is set again.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getItem()
                    viewModelGetItem = viewModel.getItem();
                }


                // A null view model or item leaves the subtitle null, and that null is passed to
                // the view.
                if (viewModelGetItem != null) {
                    // read viewModel.getItem().getSub_title()
                    viewModelGetItemSub_title = viewModelGetItem.getSub_title();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, viewModelGetItemSub_title);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
