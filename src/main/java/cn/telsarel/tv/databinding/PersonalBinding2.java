/*
 * Binds a PersonalViewModel's observable fields and commands onto a personal page: title,
 * nickname, hint, subtitle, a head image, a login/logout text, three clickable controls and two
 * visibility switches. Each of the seven observable fields has a local slot whose change handler
 * sets one dirty bit. setViewModel sets 0x80 and invalidateAll sets 0x100. executeBindings takes a
 * snapshot of the bits, reads and re-registers only the groups whose masks match, and then writes
 * the views, so a change to one field redraws only the views that depend on it.
 */
package cn.telsarel.tv.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.personal.PersonalViewModel;
import cn.telsarel.tv.module.welcome.WelcomeConfig;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.LineProfileView;
import cn.telsarel.tv.widget.button.PersonalButton;

public class PersonalBinding2 extends PersonalBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three views are only found by id, into slots 10 to 12; executeBindings never
        // writes to them.
        sViewsWithIds.put(R.id.top_layout, 10);
        sViewsWithIds.put(R.id.sub_title_layout, 11);
        sViewsWithIds.put(R.id.tips, 12);
    }
    // views
    private final RelativeLayout rootLayout;

    public PersonalBinding2(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 is the root layout, 1 to 9 are the bound views and 10 to 12 the
        // id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PersonalBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local slots, one per observable: 0 title, 1 nickname, 2 profile2V, 3 hint, 4 login
        // state, 5 subtitle, 6 profile image. These numbers must match both onFieldChange and the
        // updateRegistration calls.
        super(bindingComponent, root, 7
            , (HeadWidget) bindings[6]
            , (PersonalButton) bindings[9]
            , (PersonalButton) bindings[8]
            , (AppCompatTextView) bindings[7]
            , (LineProfileView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[5]
            );
        this.headWidget.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.loginTextView.setTag(null);
        this.lineProfileView.setTag(null);
        this.subtitleView.setTag(null);
        this.nicknameView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask in executeBindings, including the one that alone reads
                // the follow switch.
                mDirtyFlags = 0x100L;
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
        // Id 15 is the only variable accepted; any other id returns false.
        if (15 == variableId) {
            setViewModel((PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PersonalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask except the follow-switch one. A new model therefore causes
            // all seven fields to be re-read and re-registered against its own observables, and
            // the three commands to be re-wired.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts are unchecked: slot 4 holds an ObservableField<Boolean> and the other slots
        // hold String fields, so slot numbers here must agree with those in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelNickname((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelProfile2V((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoginState((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelProfileImage((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Field id 0 means the value changed. The handler sets this slot's bit and returns true so
        // a rebind is requested, and any other id is ignored. Example: nickname.set(...) reaches
        // slot 1 and sets 0x2, and the next pass matches only the 0x182 group, so only
        // nicknameView is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(ObservableField<String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfile2V(ObservableField<String> ViewModelProfile2V, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginState(ObservableField<Boolean> ViewModelLoginState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 is what the 0x190 login-text group reacts to.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileImage(ObservableField<String> ViewModelProfileImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // The flags are read and cleared under the lock, so field changes that arrive while
            // views are being written set new bits and cause another pass.
            mDirtyFlags = 0;
        }
        PersonalViewModel viewModel = this.viewModel;
        boolean followFeatureOn = false;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelNicknameGet = null;
        java.lang.String viewModelProfile2VGet = null;
        java.lang.String viewModelProfileImageGet = null;
        java.lang.String viewModelHintGet = null;
        java.lang.String viewModelLoginStateText = null;
        BindingCommand viewModelPrimaryClick = null;
        BindingCommand viewModelSecondaryClick = null;
        BindingCommand viewModelLoginClick = null;
        java.lang.String viewModelSubtitleGet = null;
        boolean viewModelSubtitleNotNull = false;

        // The follow switch is read only on a full refresh, never on a model or field change.
        // Example: setViewModel alone gives 0x80, which skips this read, so a new switch value
        // appears only after invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {
            // read WelcomeConfig.getInstance().isFollowSwitchOn()
            followFeatureOn = WelcomeConfig.getInstance().isFollowSwitchOn();
        }

        // 0x1ff covers every bit, so this test is false only when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 means the title bit, the model bit or full refresh; the title text comes from
            // the model's historyTitle.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.historyTitle;
                }
                // Attaches slot 0 to the current field so its later set() calls reach
                // onChangeViewModelTitle; a null model passes null, which drops the earlier
                // registration.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelNickname = null;
                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.nickname;
                }
                updateRegistration(1, viewModelNickname);
                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
            // Image and profile2V form one group because HeadWidget.headV takes both. A change to
            // either one (0x40 or 0x4) re-reads and re-registers both, so the call always gets a
            // matching pair.
            if ((dirtyFlags & 0x1c4L) != 0) {
                ObservableField<String> viewModelProfile2V = null;
                ObservableField<String> viewModelProfileImage = null;
                if (viewModel != null) {
                    // read viewModel.profile2V
                    viewModelProfile2V = viewModel.verifiedProfile;
                    // read viewModel.profileImage
                    viewModelProfileImage = viewModel.avatarUrl;
                }
                updateRegistration(2, viewModelProfile2V);
                updateRegistration(6, viewModelProfileImage);
                // verifiedProfile feeds the profile2V slot and avatarUrl feeds the image slot; a
                // null field gives null instead of skipping headV.
                viewModelProfile2VGet = viewModelProfile2V != null ? viewModelProfile2V.get() : null;
                viewModelProfileImageGet = viewModelProfileImage != null ? viewModelProfileImage.get() : null;
            }
            // 0x188 group: the hint text comes from the model's followersCount field.
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelHint = null;
                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.followersCount;
                }
                updateRegistration(3, viewModelHint);
                if (viewModelHint != null) {
                    // read viewModel.hint.get()
                    viewModelHintGet = viewModelHint.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<Boolean> viewModelLoginState = null;
                if (viewModel != null) {
                    // read viewModel.loginState
                    viewModelLoginState = viewModel.loggedIn;
                }
                updateRegistration(4, viewModelLoginState);
                // safeUnbox turns a null Boolean into false. A missing model, a null loggedIn
                // field or an unset value all show common_login_now, and only TRUE shows
                // common_login_out.
                boolean viewModelLoginStateGet = ViewDataBinding.safeUnbox(viewModelLoginState != null ? viewModelLoginState.get() : null);
                // read viewModel.loginState.get() ? R.string.common_login_out : R.string.common_login_now
                Resources loginTextViewResources = loginTextView.getResources();
                viewModelLoginStateText = loginTextViewResources.getString(viewModelLoginStateGet ? R.string.common_login_out : R.string.common_login_now);
            }
            // The commands are plain fields with no observable slot, so they are re-read only when
            // the model is replaced or on a full refresh. primaryButton gets vipCommand,
            // secondaryButton gets loginCommand and loginTextView gets moreCommand.
            if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondaryClick
                    viewModelSecondaryClick = viewModel.loginCommand;
                    // read viewModel.loginClick
                    viewModelLoginClick = viewModel.moreCommand;
                    // read viewModel.primaryClick
                    viewModelPrimaryClick = viewModel.vipCommand;
                }
            }
            // 0x1a0 group: the subtitle comes from verifiedReason and also controls
            // lineProfileView's visibility. Only null hides the line; an empty string counts as
            // present and shows it with blank text.
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.verifiedReason;
                }
                updateRegistration(5, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
                // read viewModel.subtitle.get() != null
                viewModelSubtitleNotNull = (viewModelSubtitleGet) != (null);
            }
        }
        if ((dirtyFlags & 0x1c4L) != 0) {

            // Runs when either image field or the model changes; with no model both strings are
            // null.
            HeadWidget.headV(this.headWidget, viewModelProfileImageGet, viewModelProfile2VGet, 0);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            ButtonViewAdapter.onClickCommand(this.primaryButton, viewModelPrimaryClick, false);
            ButtonViewAdapter.onClickCommand(this.secondaryButton, viewModelSecondaryClick, false);
            // All three controls are re-wired together, and a null model gives all three null
            // commands.
            ButtonViewAdapter.onClickCommand(this.loginTextView, viewModelLoginClick, false);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The secondary button's visibility follows the follow switch read at the start of
            // this pass.
            ButtonViewAdapter.setVisible(this.secondaryButton, Boolean.valueOf(followFeatureOn));
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Besides a login-state change, a model swap or full refresh also rewrites this text,
            // since 0x190 includes 0x80 and 0x100.
            TextViewBindingAdapter.setText(this.loginTextView, viewModelLoginStateText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            ButtonViewAdapter.setVisible(this.lineProfileView, Boolean.valueOf(viewModelSubtitleNotNull));
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameView, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.hintView, viewModelHintGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
