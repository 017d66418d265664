/*
 * Binds a PlayViewModel's description two ways and a PlayPresenter's info command onto a
 * description row. Edits in descriptionView go back through an inverse listener into the model's
 * description field, and changes to that field come forward through slot 0 as bit 0x1. setPlayData
 * sets 0x2, setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings takes a snapshot of
 * these bits and updates only the matching views; the text watcher is attached on a full refresh.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;

public class PlayDescriptionBinding extends PlayBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id description_more goes into slot 2 and becomes the base class's
        // titleView; it has no bound value here.
        sViewsWithIds.put(R.id.description_more, 2);
    }
    // views
    private final RelativeLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener descriptionViewandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change in descriptionView and writes the text into the model's
        // description field; if the model or its field is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.descriptionField.get()
            java.lang.String descriptionViewTextString = TextViewBindingAdapter.getTextString(descriptionView);
            // viewModel
            PlayViewModel viewModel = PlayDescriptionBinding.this.viewModel;
            // viewModel.descriptionField
            ObservableField<java.lang.String> viewModelDescriptionField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.descriptionField != null
            boolean viewModelDescriptionFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Uses the same getter as executeBindings, so the field written here is the one
                // slot 0 observes.
                viewModelDescriptionField = viewModel.getDescriptionField();

                viewModelDescriptionFieldJavaLangObjectNull = (viewModelDescriptionField) != (null);
                if (viewModelDescriptionFieldJavaLangObjectNull) {




                    // Setting the field notifies slot 0, which sets 0x1 and causes a rebind. That
                    // pass calls setText with the same text, and TextViewBindingAdapter skips
                    // unchanged content, so the edit does not loop.
                    viewModelDescriptionField.set(((java.lang.String) (descriptionViewTextString)));
                }
            }
        }
    };

    public PlayDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the root layout, 1 descriptionView, 2 the id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, used for the description field.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.descriptionView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and is part of every mask below.
                mDirtyFlags = 0x8L;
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
        // Id 9 goes to setPlayData and id 15 to setViewModel; any other id returns false.
        if (9 == variableId) {
            setPlayData((PlayPresenter) variable);
        }
        else if (15 == variableId) {
            setViewModel((PlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayData(PlayPresenter playData) {
        this.playData = playData;
        synchronized(this) {
            // Bit 0x2 only re-wires the root click command and leaves the description alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 re-reads the description and moves slot 0 onto the new model's field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which requests a rebind; other ids are
        // ignored.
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
            // The flags are read and cleared under the lock, so a field set during this pass sets
            // a new bit and gets another pass.
            mDirtyFlags = 0;
        }
        PlayPresenter playData = this.playData;
        BindingCommand playDataInfoCommand = null;
        PlayViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGet = null;

        // 0xa means the presenter bit or full refresh; a null presenter gives a null command.
        if ((dirtyFlags & 0xaL) != 0) {


                if (playData != null) {
                    // read playData.infoCommand
                    playDataInfoCommand = playData.infoCommand;
                }
        }
        // 0xd means a description change (0x1), a new model (0x4) or full refresh (0x8). Example:
        // after setPlayData alone the flags are 0x2, so the field is not re-read and
        // descriptionView keeps its text.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.descriptionField
                    viewModelDescription = viewModel.getDescriptionField();
                }
                // Points slot 0 at the current model's field, so the previous model's field stops
                // triggering rebinds; a null model just drops the listener.
                updateRegistration(0, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.descriptionField.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached once per full refresh; the inverse listener stays attached through later
            // partial passes.
            TextViewBindingAdapter.setTextWatcher(this.descriptionView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descriptionViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The root layout takes the presenter's infoCommand, re-wired only on a presenter
            // change or full refresh.
            ButtonViewAdapter.onClickCommand(this.rootLayout, playDataInfoCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.descriptionField
        flag 1 (0x2L): playData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
