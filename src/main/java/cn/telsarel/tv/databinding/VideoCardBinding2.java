/*
 * Binds a history video card and its two included layouts to a HistoryCardItem. It forwards the
 * item's video card to the included bindings and sets the duration text, the progress bar's
 * maximum and progress, the visibility values for the play layout and progress bar, and the card's
 * click command. Setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, recomputes each group whose mask matches, and
 * finally executes the included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each pass through to both included bindings.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tv.widget.item.HistoryCardItem;

public class VideoCardBinding2 extends VideoCardBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout deleteLayout;
    /**
     * Bits: 0x1 cardTitleBottom, 0x2 deleteMode, 0x4 playedTime, 0x8 cardTop, 0x10 videoCard, 0x20
     * duration, 0x40 new item, 0x80 full invalidation; 0x100 and higher are set only inside
     * executeBindings. The -1 start value stands until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 1, deleteLayout, contains two includes: card_list_item_top is stored at slot 5 and
        // card_list_item_title3_bottom at slot 6. del_text is found by id at slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"card_list_item_top", "card_list_item_title3_bottom"},
                new int[]{5, 6},
                new int[]{R.layout.card_list_item_top, R.layout.card_list_item_title3_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.del_text, 7);
    }

    public VideoCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding2(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Slot 6 becomes cardTop and slot 5 becomes cardTitleBottom. localFieldCount 6 covers
        // slots 0 to 5, which onFieldChange handles.
        super(bindingComponent, root, 6, (CardContainerView) bindings[0],
                (CardItemBottomBinding) bindings[6], (CardImageBinding) bindings[5],
                (AppCompatTextView) bindings[3], (RelativeLayout) bindings[4],
                (AppCompatTextView) bindings[7], (PlayerTimeBar) bindings[2]);
  
        this.cardContainer.setTag(null);
        this.durationText.setTag(null);
        this.playLayout.setTag(null);
        // deleteLayout is a tagged view with no field in the base class, so it can only be
        // assigned here, after super returns.
        this.deleteLayout = (RelativeLayout) bindings[1];
        this.deleteLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone meets every mask in executeBindings. The included bindings are
            // invalidated as well, so they do their own full pass when executeBindingsOn runs
            // them.
            mDirtyFlags = 0x80L;
        }
        cardTitleBottom.invalidateAll();
        cardTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either included binding also counts as pending for this binding.
        if (cardTitleBottom.hasPendingBindings()) {
            return true;
        }
        if (cardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 15 is handled, and any other id returns false.
        if (15 == variableId) {
            setViewModel((HistoryCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(HistoryCardItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is in every mask, so a new item recomputes all values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Keeps both included bindings on the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        cardTitleBottom.setLifecycleOwner(lifecycleOwner);
        cardTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1, 2, 4 and 5 are registered in executeBindings with deleteMode, playedTime,
        // videoCard and duration. Slots 0 and 3 map to the included bindings.
        switch (localFieldId) {
            case 0:
                return onChangeCardTitleBottom((CardImageBinding) object, fieldId);
            case 1:
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeCardTop((CardItemBottomBinding) object, fieldId);
            case 4:
                return onChangeViewModelVideo((ObservableField<VideoCardBean>) object, fieldId);
            case 5:
                return onChangeViewModelMax((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardTitleBottom(CardImageBinding cardTitleBottom, int fieldId) {
        // An observable reports a whole-value change with fieldId 0, and that is the only id that
        // marks this binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableField<Boolean> viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardTop(CardItemBottomBinding cardTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideo(ObservableField<VideoCardBean> viewModelVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMax(ObservableInt viewModelMax, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryCardItem viewModel = mViewModel;
        // 0xf6 leaves out 0x1 and 0x8, the included-binding bits. When only those are set, every
        // read here is skipped and the pass reaches only the executeBindingsOn calls at the end.
        long dirtyFlagsnullviewModel = dirtyFlags & 0xf6L;
        BindingCommand viewModelClickListener;
        VideoCardBean viewModelVideoCard;
        String viewModelVideoCardDuration;
        String viewModelVideoCardImgUrl;

        boolean viewModelSelectedBoolean;
        int viewModelMax;
        boolean viewModelCountGreaterThan0;
        int viewModelCount;

        if (dirtyFlagsnullviewModel != 0) {
            // The value comes from deleteMode. A null item or a null Boolean becomes false through
            // safeUnbox.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<Boolean> viewModelSelected;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.deleteMode;
                } else {
                    viewModelSelected = null;
                }
                updateRegistration(1, viewModelSelected);

                // read viewModel.selected.get()
                viewModelSelectedBoolean = ViewDataBinding.safeUnbox(
                        viewModelSelected != null ? viewModelSelected.get() : null);


                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelSelectedBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                viewModelSelectedBoolean = false;
            }
            // Worked case: playedTime is set to 90, which sets bit 0x4, so count is 90 and count >
            // 0 is true. The progress bar then gets progress 90 and true for visibility. A value
            // of 0, or a missing observable, gives 0 and false.
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableInt viewModelCountObs;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCountObs = viewModel.playedTime;
                } else {
                    viewModelCountObs = null;
                }
                updateRegistration(2, viewModelCountObs);

                if (viewModelCountObs != null) {
                    // read viewModel.count.get()
                    viewModelCount = viewModelCountObs.get();
                } else {
                    viewModelCount = 0;
                }
                // read viewModel.count > 0
                viewModelCountGreaterThan0 = viewModelCount > 0;


                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelCountGreaterThan0) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelCount = 0;
                viewModelCountGreaterThan0 = false;
            }
            // clickListener is a plain field, so it is read only for a new item or a full
            // invalidation and has no registration.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read viewModel.clickListener
                viewModelClickListener = viewModel.clickListener;
            } else {
                viewModelClickListener = null;
            }
            // A null item, observable or bean gives null for the image URL and the duration. Those
            // nulls are still forwarded to the included binding and to the text view.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<VideoCardBean> viewModelVideoCache;
                if (viewModel != null) {
                    // read viewModel.video
                    viewModelVideoCache = viewModel.videoCard;
                } else {
                    viewModelVideoCache = null;
                }
                updateRegistration(4, viewModelVideoCache);

                if (viewModelVideoCache != null) {
                    // read viewModel.video.get()
                    viewModelVideoCard = viewModelVideoCache.get();
                } else {
                    viewModelVideoCard = null;
                }
                if (viewModelVideoCard != null) {
                    // read viewModel.video.get().getImg_url()
                    viewModelVideoCardImgUrl = viewModelVideoCard.getImg_url();
                    // read viewModel.video.get().getDuration()
                    viewModelVideoCardDuration = viewModelVideoCard.getDuration();
                } else {
                    viewModelVideoCardImgUrl = null;
                    viewModelVideoCardDuration = null;
                }
            } else {
                viewModelVideoCard = null;
                viewModelVideoCardImgUrl = null;
                viewModelVideoCardDuration = null;
            }
            // duration supplies the progress bar's maximum, and a null observable gives 0.
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableInt viewModelMaxObs;
                if (viewModel != null) {
                    // read viewModel.max
                    viewModelMaxObs = viewModel.duration;
                } else {
                    viewModelMaxObs = null;
                }
                updateRegistration(5, viewModelMaxObs);

                if (viewModelMaxObs != null) {
                    // read viewModel.max.get()
                    viewModelMax = viewModelMaxObs.get();
                } else {
                    viewModelMax = 0;
                }
            } else {
                viewModelMax = 0;
            }
        } else {
            viewModelVideoCardDuration = null;
            viewModelClickListener = null;
            viewModelVideoCard = null;
            viewModelMax = 0;
            viewModelCount = 0;
            viewModelSelectedBoolean = false;
            viewModelVideoCardImgUrl = null;
            viewModelCountGreaterThan0 = false;
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            ButtonViewAdapter.onClickCommand(cardContainer, viewModelClickListener, false);
        }
        // cardTop receives the whole VideoCardBean, while cardTitleBottom receives only its image
        // URL; the included bindings bind these values when they are executed at the end.
        if ((dirtyFlags & 0xd0L) != 0) {
            // field viewModel.video
            cardTop.setVideoCard(viewModelVideoCard);
            // field viewModel.video
            this.cardTitleBottom.setImageUrl(viewModelVideoCardImgUrl);
            TextViewBindingAdapter.setText(durationText, viewModelVideoCardDuration);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // field viewModel.selected
            ButtonViewAdapter.setVisible(playLayout, viewModelSelectedBoolean);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // field viewModel.max
            progressBar.setMax(viewModelMax);
        }
        // Progress and visibility both come from playedTime, under the same mask that read it.
        if ((dirtyFlags & 0xc4L) != 0) {
            // field viewModel.count
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(progressBar, viewModelCount);
            // field viewModel.count
            ButtonViewAdapter.setVisible(progressBar, viewModelCountGreaterThan0);
        }
        // The included bindings run last, so they bind the values set earlier in this same pass.
        executeBindingsOn(this.cardTitleBottom);
        executeBindingsOn(cardTop);
    }
}
