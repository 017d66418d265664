/*
 * Binds an AuthorViewModel to the author page: head image, name, verified reason, follow counts,
 * follow button, the QR code in the included empty view, and the video list. Changes arrive as
 * bits. setViewModel, invalidateAll and the observable listeners handled in onFieldChange each set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears the mask, reads
 * only the view-model values whose bits are set, and writes only the views that depend on them.
 * Each read re-attaches its listener through updateRegistration, so a new view model moves the
 * listeners to its own observables.
 */
package cn.telsarel.tv.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.bean.AuthorDetailBean;
import cn.telsarel.tv.module.common.card.item.BaseCardItem;
import cn.telsarel.tv.module.main.author.AuthorViewModel;
import cn.telsarel.tv.module.welcome.WelcomeConfig;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.LineProfileView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class AuthorBindingImpl extends AuthorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 is the size of the array that mapBindings fills. Slot 1, the inner layout, holds an
        // include tagged "author_empty"; its binding object lands in slot 10 and is built from
        // R.layout.author_empty.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            1, new String[] {"author_empty"}, new int[] {10}, new int[] {R.layout.author_empty});
        // Views that have ids but no bound expressions take slots 11 to 13, so they can still be
        // passed to the base constructor as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.normal_bg, 11);
        sViewsWithIds.put(R.id.top_layout, 12);
        sViewsWithIds.put(R.id.follow_count, 13);
    }
    /**
     * Bits: 0x1 followed, 0x2 author, 0x4 included binding, 0x8 qrCode, 0x10 videoListItems, 0x20
     * view model replaced, 0x40 everything. Bits 0x80 to 0x4000 are only added to the local copy
     * inside executeBindings, to record which branch was taken. The field starts at -1 until the
     * constructor's invalidateAll sets it to 0x40.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;
    /**
     * Slot 7 of the bindings array; its visibility follows whether the author has a following
     * count.
     */
    private final LineProfileView profileView;

    public AuthorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns 14 slots, indexed as in sIncludes and
        // sViewsWithIds; the private constructor then casts each slot into its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, local field ids 0 to 4, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 5
            , (cn.telsarel.tv.databinding.QrCodeBinding) bindings[10]
            , (cn.telsarel.tv.widget.HeadWidget) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (cn.telsarel.tv.widget.button.CommonButton) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[2]
            );
        // mapBindings found these views through their tags, and each tag is cleared once its view
        // is captured.
        this.authorImgLayout.setTag(null);
        this.authorLayout.setTag(null);
        this.titleView.setTag(null);
        this.description.setTag(null);
        this.followBtn.setTag(null);
        this.followingCountView.setTag(null);
        this.followersCountView.setTag(null);
        // Slot 0 is authorLayout, the root. Slot 1 is the inner RelativeLayout that holds the
        // included empty view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.profileView = (cn.telsarel.tv.widget.LineProfileView) bindings[7];
        this.profileView.setTag(null);
        this.videoListRecyclerview.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass; until executeBindings runs, none of
        // the view-model values are in the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside every mask that executeBindings tests (0x62, 0x61, 0x60, 0x70,
                // 0x68, 0x7b), so the next pass re-reads every value and rewrites every bound
                // view.
                mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        authorEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding alone still reports true, even when this mask is 0.
        if (authorEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the one variable id this binding takes. Any other id returns false and changes
        // nothing. A value for 15 that is not an AuthorViewModel fails the cast.
        if (15 == variableId) {
            setViewModel((AuthorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AuthorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in every mask tested in executeBindings, so the new view model's follow
            // command, list, author, follow state and QR code are all re-read.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that property 15 changed, then schedules a pass.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        authorEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 followed, 1 author, 3 qrCode, 4
        // videoListItems, and 2 the included binding. Returning true leads to a rebind; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFollowState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAuthor((androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorBean>) object, fieldId);
            case 2 :
                return onChangeAuthorEmpty((cn.telsarel.tv.databinding.QrCodeBinding) object, fieldId);
            case 3 :
                return onChangeViewModelQrCode((androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorDetailBean.QRCode>) object, fieldId);
            case 4 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<cn.telsarel.tv.module.common.card.item.BaseCardItem<cn.telsarel.tv.module.main.author.AuthorViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFollowState(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFollowState, int fieldId) {
        // Only field id 0, which observable fields and lists report for a whole-value change, sets
        // the bit. Other ids return false and trigger no pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAuthor(androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorBean> ViewModelAuthor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAuthorEmpty(cn.telsarel.tv.databinding.QrCodeBinding AuthorEmpty, int fieldId) {
        // 0x4 lies in none of the masks in executeBindings, so this change only leads to a pass
        // whose last step runs the included binding.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelQrCode(androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorDetailBean.QRCode> ViewModelQrCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<cn.telsarel.tv.module.common.card.item.BaseCardItem<cn.telsarel.tv.module.main.author.AuthorViewModel>> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A change that arrives while the views are
        // being written then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthorViewModel viewModel = this.viewModel;
        // Author, view-model and full-invalidate bits. Example: an author change alone gives 0x2 &
        // 0x62 = 0x2, so the switch and the author fields are re-read, while 0x2 & 0x61 = 0 leaves
        // the follow text and 0x2 & 0x60 = 0 leaves the click command untouched.
        long authorDirtyFlags = dirtyFlags & 0x62L;
        boolean followSwitchOn;
        if (authorDirtyFlags != 0) {
            // read WelcomeConfig.getInstance().isFollowSwitchOn()
            followSwitchOn = WelcomeConfig.getInstance().isFollowSwitchOn();
            if (authorDirtyFlags != 0) {
                if (followSwitchOn) {
                    // 0x400 records the switch as on and 0x200 as off; 0x400 is tested again below
                    // to decide the follow button's visibility.
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            followSwitchOn = false;
        }
        AuthorBean viewModelAuthorGet;
        String viewModelAuthorFollowingCount;
        boolean followingCountNotNull;
        String followButtonText;
        BindingCommand viewModelFollowCommand;
        ObservableList<BaseCardItem<AuthorViewModel>> viewModelItems;
        ItemBinding viewModelItemBinding;
        String viewModelAuthorProfileImage;
        String viewModelAuthorVerifiedReason;
        String viewModelAuthorProfile2V;
        AuthorDetailBean.QRCode viewModelQrCodeGet;
        Drawable followButtonDrawable;
        String viewModelAuthorScreenName;
        String viewModelAuthorFollowersCount;
        // 0x7b covers every value bit except 0x4. When none of them is set, all values stay null
        // and no view is written; only the included binding runs.
        if ((dirtyFlags & 0x7bL) != 0) {
            // The command is fetched only when the view model was replaced or everything was
            // invalidated. With no view model it stays null.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.followCommand
                viewModelFollowCommand = viewModel.followCommand;
            } else {
                viewModelFollowCommand = null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.videoListItems
                    viewModelItems = viewModel.videoListItems;
                } else {
                    viewModelItemBinding = null;
                    viewModelItems = null;
                }
                // Re-registering slot 4 moves the list listener to the current list, or removes it
                // when the list is null.
                updateRegistration(4, viewModelItems);
            } else {
                viewModelItems = null;
                viewModelItemBinding = null;
            }
            long followStateDirtyFlags = dirtyFlags & 0x61L;
            if (followStateDirtyFlags != 0) {
                ObservableField<Integer> viewModelFollowState;
                if (viewModel != null) {
                    // read viewModel.followed
                    viewModelFollowState = viewModel.followed;
                } else {
                    viewModelFollowState = null;
                }
                // Slot 0 now listens to the current followed field, so a later set on it arrives
                // as bit 0x1.
                updateRegistration(0, viewModelFollowState);
                // safeUnbox turns a missing field or null value into 0, so only exactly 1 counts
                // as followed. For example 0, 2 or null all give the not-followed text with the
                // follow icon.
                boolean followed = ViewDataBinding.safeUnbox(viewModelFollowState != null ? viewModelFollowState.get() : null) == 1;
                if (followStateDirtyFlags != 0) {
                    if (followed) {
                        // These bits only record which branch was taken: 0x1000 and 0x4000 for
                        // followed, 0x800 and 0x2000 for not followed.
                        dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    }
                }
                Resources resources;
                int followTextId;
                if (followed) {
                    resources = followBtn.getResources();
                    followTextId = R.string.video_information_is_followed;
                } else {
                    resources = followBtn.getResources();
                    followTextId = R.string.video_information_no_followed;
                }
                // Both branches read resources from followBtn; only the string id differs.
                followButtonText = resources.getString(followTextId);
                if (followed) {
                    followButtonDrawable = null;
                } else {
                    // A followed author gets text only; the not-followed state adds the selector
                    // icon at the start of the button.
                    followButtonDrawable = getDrawableFromResource(followBtn, R.drawable.selector_follow_icon_big);
                }
            } else {
                followButtonDrawable = null;
                followButtonText = null;
            }
            long authorBlockDirtyFlags = dirtyFlags & 0x62L;
            if (authorBlockDirtyFlags != 0) {
                ObservableField<AuthorBean> viewModelAuthor;
                if (viewModel != null) {
                    // read viewModel.author
                    viewModelAuthor = viewModel.author;
                } else {
                    viewModelAuthor = null;
                }
                // Slot 1 now listens to the current author field, so a later set on it arrives as
                // bit 0x2.
                updateRegistration(1, viewModelAuthor);
                if (viewModelAuthor != null) {
                    // read viewModel.author.get()
                    viewModelAuthorGet = viewModelAuthor.get();
                } else {
                    viewModelAuthorGet = null;
                }
                // With no author loaded, every author string becomes null, and that null is what
                // gets written into the text views.
                if (viewModelAuthorGet != null) {
                    viewModelAuthorFollowingCount = viewModelAuthorGet.getFollowingCount();
                    viewModelAuthorProfileImage = viewModelAuthorGet.getProfileImage();
                    viewModelAuthorScreenName = viewModelAuthorGet.getScreenName();
                    viewModelAuthorFollowersCount = viewModelAuthorGet.getFollowersCount();
                    viewModelAuthorVerifiedReason = viewModelAuthorGet.getVerifiedReason();
                    viewModelAuthorProfile2V = viewModelAuthorGet.getProfile2V();
                } else {
                    viewModelAuthorFollowingCount = null;
                    viewModelAuthorProfileImage = null;
                    viewModelAuthorScreenName = null;
                    viewModelAuthorFollowersCount = null;
                    viewModelAuthorVerifiedReason = null;
                    viewModelAuthorProfile2V = null;
                }
                // read viewModel.author.get().followingCount != null
                if (viewModelAuthorFollowingCount != null) {
                    followingCountNotNull = true;
                } else {
                    followingCountNotNull = false;
                }
                if (authorBlockDirtyFlags != 0) {
                    if (followingCountNotNull) {
                        // 0x100 records a present following count and 0x80 a missing one.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelAuthorGet = null;
                viewModelAuthorFollowingCount = null;
                viewModelAuthorProfileImage = null;
                viewModelAuthorScreenName = null;
                viewModelAuthorFollowersCount = null;
                viewModelAuthorVerifiedReason = null;
                viewModelAuthorProfile2V = null;
                followingCountNotNull = false;
            }
            // 0x68 covers the qrCode, view-model and full bits.
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<AuthorDetailBean.QRCode> viewModelQrCode;
                if (viewModel != null) {
                    // read viewModel.qrCode
                    viewModelQrCode = viewModel.qrCode;
                } else {
                    viewModelQrCode = null;
                }
                // Slot 3 now follows the current qrCode field, or drops its listener when there is
                // none.
                updateRegistration(3, viewModelQrCode);
                if (viewModelQrCode != null) {
                    // read viewModel.qrCode.get()
                    viewModelQrCodeGet = viewModelQrCode.get();
                } else {
                    viewModelQrCodeGet = null;
                }
            } else {
                viewModelQrCodeGet = null;
            }
        } else {
            viewModelAuthorScreenName = null;
            viewModelAuthorFollowersCount = null;
            viewModelAuthorVerifiedReason = null;
            viewModelAuthorProfile2V = null;
            viewModelQrCodeGet = null;
            viewModelAuthorProfileImage = null;
            followButtonDrawable = null;
            viewModelAuthorGet = null;
            viewModelAuthorFollowingCount = null;
            followingCountNotNull = false;
            followButtonText = null;
            viewModelFollowCommand = null;
            viewModelItemBinding = null;
            viewModelItems = null;
        }
        // Each view group is written only when its bits are set. Values computed for other groups
        // stay null and are never applied.
        long authorViewsDirtyFlags = dirtyFlags & 0x62L;
        if (authorViewsDirtyFlags != 0) {
            if (!followingCountNotNull) {
                followingCountNotNull = false;
            }
        } else {
            followingCountNotNull = false;
        }
        // the follow button is shown only for a loaded author while the follow switch is on
        boolean followButtonVisible = (dirtyFlags & 0x400L) != 0 ? viewModelAuthorGet != null : false;
        if (authorViewsDirtyFlags != 0) {
            if (!followSwitchOn) {
                followButtonVisible = false;
            }
        } else {
            followButtonVisible = false;
        }
        // Passes the QR code to the included binding, which applies it during its own pass.
        if ((dirtyFlags & 0x68L) != 0) {
            this.authorEmpty.setQrCode(viewModelQrCodeGet);
        }
        if (authorViewsDirtyFlags != 0) {
            // Sets the head image from the author's profile image and profile2V strings.
            HeadWidget.headV(this.authorImgLayout, viewModelAuthorProfileImage, viewModelAuthorProfile2V, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelAuthorScreenName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelAuthorVerifiedReason);
            // Both visibility results are passed to ButtonViewAdapter.setVisible as boxed
            // Booleans.
            ButtonViewAdapter.setVisible(this.followBtn, Boolean.valueOf(followButtonVisible));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followingCountView, viewModelAuthorFollowingCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followersCountView, viewModelAuthorFollowersCount);
            ButtonViewAdapter.setVisible(this.profileView, Boolean.valueOf(followingCountNotNull));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Text and icon are rewritten on 0x61, the followed, view-model or full bits, and stay
            // unchanged on an author-only change.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.followBtn, followButtonDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followBtn, followButtonText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Binds the click to the view model's follow command; with no view model the command
            // passed is null.
            ButtonViewAdapter.onClickCommand(this.followBtn, viewModelFollowCommand, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Hands the item binding and list to the recycler view. The nulls supply no custom
            // adapter, item ids, view holder factory or differ config.
            BindingRecyclerViewAdapters.setAdapter(this.videoListRecyclerview, viewModelItemBinding, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
        }
        // Runs on every pass, after setQrCode above, so the included binding applies the latest QR
        // code in the same pass.
        executeBindingsOn(authorEmpty);
    }
}
