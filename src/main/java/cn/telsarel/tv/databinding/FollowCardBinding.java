/*
 * Binds a FollowAuthorGroup to two MyFollowCardLayout cards, pushing each author's follower count,
 * screen name, followed state, verified reason and head image into that author's card. Setting the
 * view model, calling invalidateAll, or a change in either author's ObservableField sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the card whose bits are set. Each author field is watched through an observable
 * slot that executeBindings re-registers every time it reads the field, so replacing a field
 * object in the view model moves the listener to the new object.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.module.main.personal.follow.FollowAuthorGroup;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;
import cn.telsarel.tv.widget.MyFollowCardLayout;

public class FollowCardBinding extends FollowCardBaseBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // variables
    private long mDirtyFlags = -1L;;

    public FollowCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of the 3 views: index 0 is the root layout, 1 the first
        // card and 2 the second card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FollowCardBinding(DataBindingComponent bindingComponent, View root, Object[] ret0) {
        // Two observable slots are reserved, one for each author field of the view model.
        super(bindingComponent, root, 2
            , (KeyEventRelativeLayout) ret0[0], (MyFollowCardLayout) ret0[1], (MyFollowCardLayout) ret0[2]
            );
        // Each view's tag held a binding marker used only for lookup; it is cleared once the view
        // is held in a field.
        this.rootLayout.setTag(null);
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills both cards even before a
        // view model is set; in that case they receive nulls and 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x8, which
                // both masks in executeBindings include, so both cards rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, that is, between a change and the
            // executeBindings pass that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 15 is accepted. A non-null value that is not a FollowAuthorGroup
            // fails the cast with a ClassCastException, and any other id returns false with
            // nothing changed.
            if (15 == variableId) {
                setViewModel((FollowAuthorGroup) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable FollowAuthorGroup ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model refreshes both cards, and the
            // next pass re-reads both author fields from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those given to updateRegistration in executeBindings. Slot 0 holds
        // viewModel.secondAuthor and slot 1 holds viewModel.firstAuthor, so a change to
        // secondAuthor arrives as case 0 and sets bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstAuthor((ObservableField<AuthorBean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondAuthor((ObservableField<AuthorBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFirstAuthor(ObservableField<AuthorBean> ViewModelFirstAuthor, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports from set(); any other
        // id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls only in mask 0xd, so the change refreshes only the second
                    // card. For example, secondAuthor.set(bean) gives flags 0x1; 0x1 & 0xd is
                    // non-zero while 0x1 & 0xe is zero.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondAuthor(ObservableField<AuthorBean> ViewModelSecondAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0xe, so a change to the field in slot 1,
                    // firstAuthor, refreshes only the first card.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        cn.telsarel.tv.bean.AuthorBean viewModelSecondAuthorGet = null;
        cn.telsarel.tv.bean.AuthorBean viewModelFirstAuthorGet = null;
        java.lang.String viewModelSecondAuthorGetProfileImage = null;
        int viewModelSecondAuthorGetFollowed = 0;
        java.lang.String viewModelFirstAuthorGetFollowersCount = null;
        java.lang.String viewModelSecondAuthorGetProfile2V = null;
        cn.telsarel.tv.module.main.personal.follow.FollowAuthorGroup viewModel2 = viewModel;
        androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorBean> viewModelSecondAuthor = null;
        java.lang.String viewModelSecondAuthorGetFollowersCount = null;
        java.lang.String viewModelFirstAuthorGetProfile2V = null;
        androidx.databinding.ObservableField<cn.telsarel.tv.bean.AuthorBean> viewModelFirstAuthor = null;
        java.lang.String viewModelSecondAuthorGetVerifiedReason = null;
        java.lang.String viewModelFirstAuthorGetProfileImage = null;
        java.lang.String viewModelSecondAuthorGetScreenName = null;
        int viewModelFirstAuthorGetFollowed = 0;
        java.lang.String viewModelFirstAuthorGetScreenName = null;
        java.lang.String viewModelFirstAuthorGetVerifiedReason = null;

        // 0xf covers all four bits, so this outer test skips the reads only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd = 0x8 | 0x4 | 0x1: the second card is reread on a full invalidate, a new
                // view model, or a change in slot 0.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel2 != null) {
                        // read viewModel.secondAuthor
                        viewModelSecondAuthor = viewModel2.secondAuthor;
                    }
                    // Re-registering slot 0 moves the listener to the current secondAuthor field,
                    // or drops it when the view model or field is null.
                    updateRegistration(0, viewModelSecondAuthor);


                    if (viewModelSecondAuthor != null) {
                        // read viewModel.secondAuthor.get()
                        viewModelSecondAuthorGet = viewModelSecondAuthor.get();
                    }


                    // With a null view model, field or author, all six values keep their defaults
                    // of null and 0, and those defaults are still pushed to the card below.
                    if (viewModelSecondAuthorGet != null) {
                        // read viewModel.secondAuthor.get().getFollowersCount()
                        viewModelSecondAuthorGetFollowersCount = viewModelSecondAuthorGet.getFollowersCount();
                        // read viewModel.secondAuthor.get().getProfile2V()
                        viewModelSecondAuthorGetProfile2V = viewModelSecondAuthorGet.getProfile2V();
                        // read viewModel.secondAuthor.get().getProfileImage()
                        viewModelSecondAuthorGetProfileImage = viewModelSecondAuthorGet.getProfileImage();
                        // read viewModel.secondAuthor.get().getVerifiedReason()
                        viewModelSecondAuthorGetVerifiedReason = viewModelSecondAuthorGet.getVerifiedReason();
                        // read viewModel.secondAuthor.get().isFollowed()
                        viewModelSecondAuthorGetFollowed = viewModelSecondAuthorGet.isFollowed();
                        // read viewModel.secondAuthor.get().getScreenName()
                        viewModelSecondAuthorGetScreenName = viewModelSecondAuthorGet.getScreenName();
                    }
                }
                // 0xe = 0x8 | 0x4 | 0x2: the first card is reread on a full invalidate, a new view
                // model, or a change in slot 1.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel2 != null) {
                        // read viewModel.firstAuthor
                        viewModelFirstAuthor = viewModel2.firstAuthor;
                    }
                    // Slot 1 tracks the firstAuthor field, matching case 1 in onFieldChange.
                    updateRegistration(1, viewModelFirstAuthor);


                    if (viewModelFirstAuthor != null) {
                        // read viewModel.firstAuthor.get()
                        viewModelFirstAuthorGet = viewModelFirstAuthor.get();
                    }


                    if (viewModelFirstAuthorGet != null) {
                        // read viewModel.firstAuthor.get().getFollowersCount()
                        viewModelFirstAuthorGetFollowersCount = viewModelFirstAuthorGet.getFollowersCount();
                        // read viewModel.firstAuthor.get().getProfile2V()
                        viewModelFirstAuthorGetProfile2V = viewModelFirstAuthorGet.getProfile2V();
                        // read viewModel.firstAuthor.get().getProfileImage()
                        viewModelFirstAuthorGetProfileImage = viewModelFirstAuthorGet.getProfileImage();
                        // read viewModel.firstAuthor.get().getScreenName()
                        viewModelFirstAuthorGetScreenName = viewModelFirstAuthorGet.getScreenName();
                        // read viewModel.firstAuthor.get().getVerifiedReason()
                        viewModelFirstAuthorGetVerifiedReason = viewModelFirstAuthorGet.getVerifiedReason();
                        // read viewModel.firstAuthor.get().isFollowed()
                        viewModelFirstAuthorGetFollowed = viewModelFirstAuthorGet.isFollowed();
                    }
                }
        }
        // Views are written only after both authors are read, and each card is written only when
        // its own mask matched above. A card therefore never receives unread defaults unless its
        // author is missing.
        if ((dirtyFlags & 0xeL) != 0) {
            cn.telsarel.tv.widget.MyFollowCardLayout.bindFollowsCount(this.firstCard, viewModelFirstAuthorGetFollowersCount);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindScreenName(this.firstCard, viewModelFirstAuthorGetScreenName);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindIsFollowed(this.firstCard, viewModelFirstAuthorGetFollowed);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindVerifiedReason(this.firstCard, viewModelFirstAuthorGetVerifiedReason);
            // bindHeadV takes the profile image and the Profile2V value together, with a fixed
            // third argument of 0.
            cn.telsarel.tv.widget.MyFollowCardLayout.bindHeadV(this.firstCard, viewModelFirstAuthorGetProfileImage, viewModelFirstAuthorGetProfile2V, 0);
        }
        // The same five adapters as above are applied to the second card with the second author's
        // values.
        if ((dirtyFlags & 0xdL) != 0) {
            cn.telsarel.tv.widget.MyFollowCardLayout.bindFollowsCount(this.secondCard, viewModelSecondAuthorGetFollowersCount);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindScreenName(this.secondCard, viewModelSecondAuthorGetScreenName);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindIsFollowed(this.secondCard, viewModelSecondAuthorGetFollowed);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindVerifiedReason(this.secondCard, viewModelSecondAuthorGetVerifiedReason);
            cn.telsarel.tv.widget.MyFollowCardLayout.bindHeadV(this.secondCard, viewModelSecondAuthorGetProfileImage, viewModelSecondAuthorGetProfile2V, 0);
        }
    }
}
