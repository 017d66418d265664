/*
 * Binds a PlayPresenter (playData) and a PlayViewModel to the play action bar. Its four text views
 * run the presenter's commands on click, and their text and left drawables follow the view model's
 * favorite, liked, zero-likes and like-count fields. Setters and observable changes each OR a bit
 * into mDirtyFlags: 0x1 to 0x8 for the four observed fields, 0x10 for playData, 0x20 for viewModel
 * and 0x40 for full invalidation. Each then requests a rebind. executeBindings tests those bits
 * against per-view masks, so each change rewrites only the views that depend on it.
 */
package cn.telsarel.tv.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.BR;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;

public class PlayBarBindingImpl extends PlayInfoBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout actionBar;
    // pending change bits; -1 marks everything as changed
    private long mDirtyFlags = -1L;

    public PlayBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
                              @NonNull  View root) {
        // mapBindings fills five slots: slot 0 is the LinearLayout root and slots 1 to 4 are the
        // four text views handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayBarBindingImpl(DataBindingComponent bindingComponent,
                               // views
                               @NonNull  View root,
                               @NonNull  Object[] bindings
            ) {
        // Four observable slots, 0 to 3, one for each view model field that executeBindings
        // registers.
        super(bindingComponent, root, 4
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                );
        this.nameView.setTag(null);
        this.timeView.setTag(null);
        this.countView.setTag(null);
        this.priceView.setTag(null);
        // actionBar is the layout root, so it is taken from slot 0 after the base class has
        // received the text views.
        this.actionBar = (LinearLayout) bindings[0];
        this.actionBar.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x40, which lies in every mask executeBindings tests
        // except the derived 0x200 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 15 route to the two setters; any other id returns false.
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

    /**
     * A new presenter marks only 0x10, which lies in the 0x50 mask alone, so only the four click
     * commands are re-attached.
     */
    @Override
    public void setPlayData(@Nullable PlayPresenter PlayData) {
        this.playData = PlayData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * 0x20 lies in the 0x61, 0x62 and 0x6c masks, so a new view model re-reads and re-registers
     * its favorite, liked and zero-likes fields but leaves the click commands alone.
     */
    @Override
    public void setViewModel(@Nullable PlayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to the bit tested for the field registered there: slot 0 favorite (0x1),
        // slot 1 liked (0x2), slot 2 like count (0x4), slot 3 zero-likes (0x8).
        switch (localFieldId) {
            case 0 :
                return onLikeStateChanged((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onLikeCountChanged((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onFavoriteChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLikeStateChanged(ObservableField<Integer> PlayPresenterLikeState, int fieldId) {
        // Only BR._all notifications count; other ids leave the flags untouched and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLikeCountChanged(ObservableField<Integer> PlayPresenterLikeCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> PlayPresenterTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFavoriteChanged(ObservableField<Boolean> PlayPresenterFavorite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable PlayPresenter playData = this.playData;
        @Nullable PlayViewModel viewModel = this.viewModel;
        BindingCommand playDataLikeCommand = null;
        BindingCommand playDataCollectCommand = null;
        BindingCommand playDataShareCommand = null;
        BindingCommand playDataNextCommand = null;
        String nameViewText = null;
        Drawable nameViewDrawable = null;
        Drawable countViewDrawable = null;
        boolean viewModelZeroLikesGetValue = false;
        String countViewText = null;

        // 0x50 combines playData (0x10) and full invalidation (0x40); a null presenter leaves all
        // four commands null.
        if ((dirtyFlags & 0x50L) != 0) {
            if (playData != null) {
                // read playData.likeCommand
                playDataLikeCommand = playData.likeCommand;
                // read playData.collectCommand
                playDataCollectCommand = playData.collectCommand;
                // read playData.shareCommand
                playDataShareCommand = playData.shareCommand;
                // read playData.nextCommand
                playDataNextCommand = playData.nextCommand;
            }
        }
        // 0x6f covers every view-model-related bit, so this block is skipped when only the
        // presenter changed.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel != null ? viewModel.getFavoriteField() : null
                    ObservableField<Integer> viewModelFavorite = (viewModel != null ? viewModel.getFavoriteField() : null);
                    // Registering slot 0 to the favorite field just read keeps onFieldChange
                    // pointed at the current object; a null view model registers null and drops
                    // the listener.
                    updateRegistration(0, viewModelFavorite);
                // favorite state 1 means the video is in the favorites
                boolean viewModelFavoriteGetValue0 = ViewDataBinding.safeUnbox(viewModelFavorite != null ? viewModelFavorite.get() : null) == 1;
            // The higher bits set here exist only in the local copy, never in mDirtyFlags, and
            // record which branch of the condition was taken.
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModelFavoriteGetValue0) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
                    nameViewText = viewModelFavoriteGetValue0 ? this.nameView.getResources().getString(R.string.video_information_is_liked) : this.nameView.getResources().getString(R.string.video_information_no_liked);
                    nameViewDrawable = viewModelFavoriteGetValue0 ? getDrawableFromResource(this.nameView, R.drawable.selector_play_fav) : getDrawableFromResource(this.nameView, R.drawable.selector_play_fav_no);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel != null ? viewModel.getLikedField() : null
                    ObservableField<Integer> viewModelLiked = (viewModel != null ? viewModel.getLikedField() : null);
                    updateRegistration(1, viewModelLiked);
                // As with the favorite field, a null liked field unboxes to 0 and picks the
                // selector_play_like_no drawable for countView.
                boolean viewModelLikedGetValue = ViewDataBinding.safeUnbox(viewModelLiked != null ? viewModelLiked.get() : null) == 1;
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelLikedGetValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                    countViewDrawable = viewModelLikedGetValue ? getDrawableFromResource(this.countView, R.drawable.selector_play_like) : getDrawableFromResource(this.countView, R.drawable.selector_play_like_no);
            }
            // 0x6c also covers a like-count change (0x4), so a new count re-reads the zero-likes
            // flag before the text is chosen.
            if ((dirtyFlags & 0x6cL) != 0) {
                    // read viewModel != null ? viewModel.getZeroLikesField() : null
                    ObservableField<Boolean> viewModelZeroLikes = (viewModel != null ? viewModel.getZeroLikesField() : null);
                    updateRegistration(3, viewModelZeroLikes);
                // A null zero-likes field or value unboxes to false.
                viewModelZeroLikesGetValue = ViewDataBinding.safeUnbox(viewModelZeroLikes != null ? viewModelZeroLikes.get() : null);
            if((dirtyFlags & 0x6cL) != 0) {
                // true keeps the liked string path for the count view; false sets 0x200, which
                // makes the next block read the like count text.
                if(viewModelZeroLikesGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            }
        }
        // 0x200 is set only in the local copy above, so the like count is read and slot 2
        // registered only when zero-likes is false. For example, setting the view model (0x20)
        // with zero-likes false sets 0x200, and countView then shows likeCount.get().
        if ((dirtyFlags & 0x200L) != 0) {
                // read viewModel != null ? viewModel.getLikeCountField() : null
                ObservableField<String> viewModelLikeCount = (viewModel != null ? viewModel.getLikeCountField() : null);
                updateRegistration(2, viewModelLikeCount);
                if (viewModelLikeCount != null) {
                    countViewText = viewModelLikeCount.get();
                }
        }
        // When zero-likes is true, countView shows R.string.liked instead of the count;
        // countViewText reaches the view only under this same 0x6c mask.
        if ((dirtyFlags & 0x6cL) != 0) {
                if (viewModelZeroLikesGetValue) {
                    countViewText = this.countView.getResources().getString(R.string.liked);
                }
        }
        else {
                countViewText = null;
        }

            // Each view is written only when one of its inputs changed: a favorite change (0x1)
            // rewrites only nameView, and a liked change (0x2) only countView's drawable.
            if ((dirtyFlags & 0x61L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.nameView, nameViewDrawable);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameViewText);
            }
            if ((dirtyFlags & 0x50L) != 0) {
                    // Each view's click runs one presenter command through ButtonViewAdapter:
                    // nameView collect, timeView next, countView like, priceView share.
                    ButtonViewAdapter.onClickCommand(this.nameView, playDataCollectCommand, false);
                    ButtonViewAdapter.onClickCommand(this.timeView, playDataNextCommand, false);
                    ButtonViewAdapter.onClickCommand(this.countView, playDataLikeCommand, false);
                    ButtonViewAdapter.onClickCommand(this.priceView, playDataShareCommand, false);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.countView, countViewDrawable);
            }
            if ((dirtyFlags & 0x6cL) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewText);
            }
    }
}
