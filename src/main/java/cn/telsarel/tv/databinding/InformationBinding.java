/*
 * Binds the information screen to an InformationViewModel: the groups list and group item binding
 * feed the list recycler view, the items list and item binding feed the detail recycler view, and
 * the current play info's title and author feed the name text, head widget and a title text. Three
 * observables sit in registration slots 0 (groups), 1 (play info) and 2 (items), and onFieldChange
 * turns a notification from each slot into a dirty bit. executeBindings takes and clears those
 * bits, reads only the inputs whose bits are set and then updates the matching views.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.bean.InformationPlayInfoBean;
import cn.telsarel.tv.module.main.information.InformationViewModel;
import cn.telsarel.tv.module.main.information.list.InformationListItemViewModel;
import cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel;
import cn.telsarel.tv.module.main.information.view.InformationPlayContainer;
import cn.telsarel.tv.module.main.information.view.InformationPlayLayoutView;
import cn.telsarel.tv.widget.CornerLinearLayout;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class InformationBinding extends InformationBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id land in array slots 6 to 9; slots 0 to 5 are the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_layout, 6);
        sViewsWithIds.put(R.id.info_play, 7);
        sViewsWithIds.put(R.id.info_play_container, 8);
        sViewsWithIds.put(R.id.info_profile, 9);
    }

    /**
     * Pending-change bits: 0x1 groups, 0x2 play info, 0x4 items, 0x8 view model, 0x10 full
     * refresh; the -1 is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    private final AppCompatTextView titleText;

    public InformationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private InformationBinding(DataBindingComponent bindingComponent, View root, Object[] teams) {
        // The casts follow the superclass parameter order, not the slot order: for example slot 7
        // is the play layout view and slot 1 is the information list.
        super(bindingComponent, root, 3,
                (AutoFocusLinearLayout) teams[0],
                (InformationPlayLayoutView) teams[7],
                (InformationPlayContainer) teams[8],
                (LinearLayout) teams[9],
                (TextView) teams[5],
                (HeadWidget) teams[4],
                (TvRecyclerView) teams[2],
                (TvRecyclerView) teams[1],
                (CornerLinearLayout) teams[6]);
        this.autoFocusRoot.setTag(null);
        this.nameText.setTag(null);
        this.headWidget.setTag(null);
        // The AppCompat title text is kept here rather than in the base class, and executeBindings
        // writes the play info title into it.
        this.titleText = (AppCompatTextView) teams[3];
        this.titleText.setTag(null);
        this.rvInformationDetail.setTag(null);
        this.rvInformationList.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh needs only 0x10, because every mask checked in executeBindings
            // includes that bit.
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
        // Variable id 15 is the only one handled, going to setViewModel; any other id returns
        // false.
        if (15 == variableId) {
            setViewModel((InformationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(InformationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 appears in every mask, so replacing the view model refreshes both lists and the
            // play info and moves all three registrations to its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the groups list even though its handler is named for items; slot 2
                // holds the items list.
                return onChangeItems((ObservableList<InformationListItemViewModel>) object, fieldId);
            case 1:
                return onChangePlayInfo((ObservableField<InformationPlayInfoBean>) object, fieldId);
            case 2:
                return onChangeAuthorItems((ObservableList<InformationDetailItemViewModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ObservableList<InformationListItemViewModel> object, int fieldId) {
        // Only field id 0, a whole-object change, marks the groups list dirty; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayInfo(ObservableField<InformationPlayInfoBean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAuthorItems(ObservableList<InformationDetailItemViewModel> object, int fieldId) {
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
            // Copying and zeroing the flags under the lock means a change arriving mid-bind sets
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAuthorName = null;

        String viewModelPlayInfoTitle1 = null;
        ObservableList viewModelItems = null;
        ItemBinding viewModelItemBinding1 = null;
        String viewModelAuthorProfile_image = null;
        AuthorBean viewModelPlayInfoAuthor = null;
        ObservableList viewModelItems1 = null;
        InformationPlayInfoBean viewModelPlayInfoGet = null;
        String viewModelAuthorProfile2V = null;
        ItemBinding viewModelGroupItemBinding = null;
        InformationViewModel viewModel = this.viewModel;


        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is groups, viewModel or everything. This feeds rvInformationList.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.groups
                    viewModelItems1 = viewModel.groups;
                    // read viewModel.groupItemBinding
                    viewModelGroupItemBinding = viewModel.groupItemBinding;
                }

                updateRegistration(0, viewModelItems1);
            }
            // 0x1c is items, viewModel or everything. This feeds rvInformationDetail.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding1 = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }

                updateRegistration(2, viewModelItems);
            }
            // 0x1a is play info, view model or everything; each step of the play info chain is
            // null-checked, so a missing view model, empty field or missing author leaves the
            // strings null rather than throwing.
            if ((dirtyFlags & 0x1aL) != 0) {

                ObservableField<InformationPlayInfoBean> viewModelPlayInfo = null;
                if (viewModel != null) {
                    viewModelPlayInfo = viewModel.playInfo;
                }
                // Updating slot 1 to the current ObservableField, or to null, moves or drops the
                // listener before the value is read.
                updateRegistration(1, viewModelPlayInfo);



                if (viewModelPlayInfo != null) {
                    // read viewModel.playInfo.get()
                    viewModelPlayInfoGet = viewModelPlayInfo.get();
                }


                if (viewModelPlayInfoGet != null) {
                    // read viewModel.playInfo.get().title
                    viewModelPlayInfoTitle1 = viewModelPlayInfoGet.getTitle();
                    // read viewModel.playInfo.get().author
                    viewModelPlayInfoAuthor = viewModelPlayInfoGet.getAuthor();
                }


                // Example: if playInfo.get() returns a bean with no author, the title is still
                // read but the name, profile image and profile2V stay null and reach the views as
                // null.
                if (viewModelPlayInfoAuthor != null) {
                    // read viewModel.playInfo.get().author.screenName
                    viewModelAuthorName = viewModelPlayInfoAuthor.getScreenName();
                    // read viewModel.playInfo.get().author.profileImage
                    viewModelAuthorProfile_image = viewModelPlayInfoAuthor.getProfileImage();
                    // read viewModel.playInfo.get().author.profile2V
                    viewModelAuthorProfile2V = viewModelPlayInfoAuthor.getProfile2V();
                }
            }
        }


        // Text and head widget updates run only when a play info bit is set, so a change to either
        // list leaves them untouched.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelAuthorName);
            HeadWidget.headV(this.headWidget, viewModelAuthorProfile_image, viewModelAuthorProfile2V, 0);
            TextViewBindingAdapter.setText(this.titleText, viewModelPlayInfoTitle1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.rvInformationDetail, viewModelItemBinding1, viewModelItems,
                    (BindingRecyclerViewAdapter) null,
                    (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (AsyncDifferConfig) null);
        }
        // Example: a groups change sets 0x1; 0x1 & 0x1a and 0x1 & 0x1c are 0, so only this list's
        // adapter is set again.
        if ((dirtyFlags & 0x19L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.rvInformationList, viewModelGroupItemBinding, viewModelItems1,
                    (BindingRecyclerViewAdapter) null,
                    (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (AsyncDifferConfig) null);
        }
    }
}
