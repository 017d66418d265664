/*
 * Binds a followed-video card to a FollowVideoItem: the cover image, the author avatar and name,
 * the subtitle, the like icon and like text, and click commands for the like, play and follow
 * areas. setViewModel, invalidateAll and the per-field change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, masks them to choose which groups to recompute, and re-registers each observable it reads.
 * The subtitle is also bound the other way: an InverseBindingListener copies text edited in
 * subtitleText back into the current PlayInfoBean.
 */
package cn.telsarel.tv.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.bean.PlayInfoBean;
import cn.telsarel.tv.module.main.follow.item.FollowVideoItem;
import cn.telsarel.tv.module.main.follow.item.FollowVideoCardContainerView;
import cn.telsarel.tv.widget.ADTitleTextView;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class FollowVideoItemBinding extends FollowVideoItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 likeCountHidden, 0x2 isLiked, 0x4 likeCount, 0x8 playInfo, 0x10 new view model,
     * 0x20 full invalidation; 0x100 and higher are set only inside executeBindings. The -1 start
     * value marks every bit dirty until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        // These views have ids but no binding expression. mapBindings stores them at slots 10 to
        // 16, after the ten tagged views at slots 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_layout, 10);
        sViewsWithIds.put(R.id.video_title, 11);
        sViewsWithIds.put(R.id.description_text, 12);
        sViewsWithIds.put(R.id.card_color_view, 13);
        sViewsWithIds.put(R.id.card_container, 14);
        sViewsWithIds.put(R.id.play_view, 15);
        sViewsWithIds.put(R.id.card_color_view_paly, 16);
    }


    public FollowVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots: 0 to 9 for the tagged bound views and 10 to 16 for the id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FollowVideoItemBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Slots are cast in the parameter order of FollowVideoItemBaseBinding. localFieldCount 4
        // matches the four slots used with updateRegistration in executeBindings.
        super(bindingComponent, root, 4, (View) bindings[13], (View) bindings[16],
                (FollowVideoCardContainerView) bindings[14], (SimpleDraweeView) bindings[9],
                (TextView) bindings[12], (HeadWidget) bindings[3], (ImageView) bindings[6],
                (TextView) bindings[7], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[15], (RelativeLayout) bindings[10],
                (TextView) bindings[1], (TextView) bindings[4], (RelativeLayout) bindings[2],
                (KeyEventRelativeLayout) bindings[0], (ADTitleTextView) bindings[11]);

        // Clears the tag that mapBindings used to find each of the ten bound views at slots 0 to
        // 9, leaving those view tags null. The id-only views are found by id and are not touched
        // here.
        this.coverImageView.setTag(null);
        this.headImage.setTag(null);
        this.icLike.setTag(null);
        this.likeCount.setTag(null);
        this.likeLayout.setTag(null);
        this.playLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.tvNickName.setTag(null);
        this.upLayout.setTag(null);
        this.videoItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone meets every mask in executeBindings (0x3f, 0x30, 0x35, 0x32, 0x38 and
            // 0x20), so a full invalidation recomputes all values and also attaches the subtitle
            // text watcher.
            mDirtyFlags = 0x20L;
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
        // Only id 15 is handled, and any other id returns false. If a value of another type is
        // passed under id 15, the cast throws ClassCastException.
        if (15 == variableId) {
            setViewModel((FollowVideoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FollowVideoItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 meets every mask except the 0x20 check, so a new view model rebinds all values
            // but does not attach the subtitle watcher again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // likeCountHidden, 1 isLiked, 2 likeCount, 3 playInfo. Returning true tells the library
        // that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeVmLiked((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeVmLikeState((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeVmLikeText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeVmPlayInfo((ObservableField<PlayInfoBean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmLiked(ObservableField<Boolean> vmLiked, int fieldId) {
        // An ObservableField reports a new value with fieldId 0, and that is the only id that
        // marks this binding dirty; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLikeState(ObservableField<Boolean> vmLikeState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLikeText(ObservableField<String> vmLikeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayInfo(ObservableField<PlayInfoBean> vmPlayInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // two-way binding: writes the edited subtitle back into the play info
    private InverseBindingListener subtitleTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString reads the text currently shown. The view model, its playInfo field and
            // that field's value are each checked for null, and the edit is dropped if any of them
            // is missing.
            String Text = TextViewBindingAdapter.getTextString(subtitleText);
            FollowVideoItem viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                ObservableField<PlayInfoBean> viewModelPlayInfo =
                        viewModel.playInfo;

                boolean viewModelPlayInfoJavaLangObjectNull = (viewModelPlayInfo) != (null);
                if (viewModelPlayInfoJavaLangObjectNull) {


                    PlayInfoBean viewModelPlayInfoGet = viewModelPlayInfo.get();

                    boolean viewModelPlayInfoGetJavaLangObjectNull =
                            (viewModelPlayInfoGet) != (null);
                    if (viewModelPlayInfoGetJavaLangObjectNull) {


                        // The edited text is written into the current bean in place; the playInfo
                        // field itself is not given a new value here.
                        viewModelPlayInfoGet.setSubTitle(Text);
                    }
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowVideoItem viewModel = mViewModel;
        // 0x3f covers every change bit. With none of them set, the outer else branch sets all
        // values to null or false and no group runs.
        long dirtyFlagsnullviewModel = dirtyFlags & 0x3fL;
        boolean viewModelLikeCountHiddenGet;
        Drawable viewModelIsLikedIdAndroidDrawableDrawableLike;
        String viewModelPlayInfoSubTitle;
        BindingCommand viewModelFollowCommand;
        BindingCommand viewModelLikeCommand;
        BindingCommand viewModelPlayCommand;
        String viewModelPlayInfoHead2V;
        String viewModelPlayInfoAuthorScreenNameNB;
        String viewModelPlayInfoCoverImageV;
        String viewModelPlayInfoHeadProfileImageV;
        if (dirtyFlagsnullviewModel != 0) {
            // The commands are plain fields, not observables, so they are read only for a new view
            // model or a full invalidation (0x30) and need no registration.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                viewModelPlayCommand = viewModel.playCommand;
                viewModelLikeCommand = viewModel.likeCommand;
                viewModelFollowCommand = viewModel.followCommand;
            } else {
                viewModelFollowCommand = null;
                viewModelLikeCommand = null;
                viewModelPlayCommand = null;
            }

            long dirtyFlagsnullviewModelnullviewModelIsLiked = dirtyFlags & 0x35L;
            // Worked case: likeCount changes and sets bit 0x4; 0x4 & 0x35 is nonzero, so
            // likeCountHidden is read again here. If it is false, bit 0x100 is added and the block
            // further down reads the new count.
            if ((dirtyFlagsnullviewModelnullviewModelIsLiked) != 0) {
                ObservableField<Boolean> viewModelLikeCountHidden;
                if (viewModel != null) {
                    viewModelLikeCountHidden = viewModel.likeCountHidden;
                } else {
                    viewModelLikeCountHidden = null;
                }
                // updateRegistration moves the listener on slot 0 to the current observable, or
                // drops it when that observable is null, so the fields of a replaced view model
                // stop marking this binding dirty.
                updateRegistration(0, viewModelLikeCountHidden);
                // safeUnbox turns a null Boolean into false, so a missing view model or value
                // counts as not hidden.
                viewModelLikeCountHiddenGet = ViewDataBinding.safeUnbox(
                        viewModelLikeCountHidden != null ? viewModelLikeCountHidden.get() : null);
                if ((dirtyFlagsnullviewModelnullviewModelIsLiked) != 0) {
                    if (viewModelLikeCountHiddenGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                viewModelLikeCountHiddenGet = false;
            }

            long dirtyFlagsnullviewModelnullviewModelIsLiked1 = dirtyFlags & 0x32L;
            // isLiked chooses between the two like selector drawables. A null view model or null
            // value unboxes to false and selects selector_play_like_no.
            if ((dirtyFlagsnullviewModelnullviewModelIsLiked1) != 0) {
                ObservableField<Boolean> viewModelIsLiked;
                if (viewModel != null) {
                    // read viewModel.isLiked
                    viewModelIsLiked = viewModel.isLiked;
                } else {
                    viewModelIsLiked = null;
                }
                updateRegistration(1, viewModelIsLiked);

                // read viewModel.isLiked.get()
                boolean viewModelIsLikedGet = ViewDataBinding.safeUnbox(
                        viewModelIsLiked != null ? viewModelIsLiked.get() : null);
                if ((dirtyFlagsnullviewModelnullviewModelIsLiked1) != 0) {
                    if (viewModelIsLikedGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.isLiked.get() ? @drawable/selector_play_like : @drawable/selector_play_like_no
                viewModelIsLikedIdAndroidDrawableDrawableLike = getDrawableFromResource(icLike, (viewModelIsLikedGet) ? (R.drawable.selector_play_like) : (R.drawable.selector_play_like_no));
            } else {
                viewModelIsLikedIdAndroidDrawableDrawableLike = null;
            }

            long dirtyFlagsnullviewModelnullviewModelIsLiked2 = dirtyFlags & 0x38L;
            // playInfo is the only source for the cover, avatar, nickname and subtitle. Each
            // nested read falls back to null, so a missing bean or author passes null to all of
            // those adapters.
            if ((dirtyFlagsnullviewModelnullviewModelIsLiked2) != 0) {
                ObservableField<PlayInfoBean> viewModelPlayInfo;
                if (viewModel != null) {
                    // read viewModel.playInfo
                    viewModelPlayInfo = viewModel.playInfo;
                } else {
                    viewModelPlayInfo = null;
                }
                // Only the ObservableField holding the bean is registered, so this block reruns
                // when a bean is set through that field or on a model change or invalidation.
                updateRegistration(3, viewModelPlayInfo);


                PlayInfoBean viewModelPlayInfoGet;
                if (viewModelPlayInfo != null) {
                    // read viewModel.playInfo.get()
                    viewModelPlayInfoGet = viewModelPlayInfo.get();
                } else {
                    viewModelPlayInfoGet = null;
                }


                AuthorBean viewModelPlayInfoGetAuthor;
                if (viewModelPlayInfoGet != null) {
                    viewModelPlayInfoSubTitle = viewModelPlayInfoGet.getSubTitle();
                    viewModelPlayInfoGetAuthor = viewModelPlayInfoGet.getAuthor();
                    viewModelPlayInfoCoverImageV = viewModelPlayInfoGet.getCoverImage();
                } else {
                    viewModelPlayInfoCoverImageV = null;
                    viewModelPlayInfoSubTitle = null;
                    viewModelPlayInfoGetAuthor = null;
                }


                if (viewModelPlayInfoGetAuthor != null) {
                    viewModelPlayInfoAuthorScreenNameNB = viewModelPlayInfoGetAuthor.getScreenName();
                    viewModelPlayInfoHeadProfileImageV = viewModelPlayInfoGetAuthor.getProfileImage();
                    viewModelPlayInfoHead2V = viewModelPlayInfoGetAuthor.getProfile2V();
                } else {
                    viewModelPlayInfoHead2V = null;
                    viewModelPlayInfoAuthorScreenNameNB = null;
                    viewModelPlayInfoHeadProfileImageV = null;
                }
            } else {
                viewModelPlayInfoHead2V = null;
                viewModelPlayInfoAuthorScreenNameNB = null;
                viewModelPlayInfoHeadProfileImageV = null;
                viewModelPlayInfoCoverImageV = null;
                viewModelPlayInfoSubTitle = null;
            }
        } else {
            viewModelPlayInfoHead2V = null;
            viewModelPlayInfoAuthorScreenNameNB = null;
            viewModelIsLikedIdAndroidDrawableDrawableLike = null;
            viewModelPlayInfoHeadProfileImageV = null;
            viewModelPlayInfoCoverImageV = null;
            viewModelLikeCountHiddenGet = false;
            viewModelPlayInfoSubTitle = null;
            viewModelLikeCommand = null;
            viewModelPlayCommand = null;
            viewModelFollowCommand = null;
        }

        String viewModelLikeCountGet;
        // The count is read only when 0x100 was set above, that is, when the count is shown. Slot
        // 2 is registered only in that case.
        if ((dirtyFlags & 0x100L) != 0) {
            ObservableField<String> viewModelLikeCount;
            if (viewModel != null) {
                // read viewModel.likeCount
                viewModelLikeCount = viewModel.likeCount;
            } else {
                viewModelLikeCount = null;
            }
            updateRegistration(2, viewModelLikeCount);
            if (viewModelLikeCount != null) {
                viewModelLikeCountGet = viewModelLikeCount.get();
            } else {
                viewModelLikeCountGet = null;
            }
        } else {
            viewModelLikeCountGet = null;
        }

        // when the count is hidden, the like text shows the "liked" label instead
        long dirtyFlagsLikeText = dirtyFlags & 0x35L;
        // Uses the same mask as the hidden check. For example, with hidden true the text becomes
        // the R.string.liked resource; with hidden false and a count of "12" it stays "12". With
        // no bit of 0x35 set, likeCount is left untouched.
        if (dirtyFlagsLikeText != 0) {
            if (viewModelLikeCountHiddenGet) {
                viewModelLikeCountGet = this.likeCount.getResources().getString(R.string.liked);
            }
        } else {
            viewModelLikeCountGet = null;
        }

        // All four playInfo-derived views are pushed together whenever 0x38 matches, even if only
        // one of their values changed.
        if ((dirtyFlags & 0x38L) != 0) {
            ImageViewAdapter.setImageUrl(coverImageView, viewModelPlayInfoCoverImageV);
            HeadWidget.headV(headImage, viewModelPlayInfoHeadProfileImageV, viewModelPlayInfoHead2V, 0);
            TextViewBindingAdapter.setText(subtitleText, viewModelPlayInfoSubTitle);
            TextViewBindingAdapter.setText(tvNickName, viewModelPlayInfoAuthorScreenNameNB);
        }

        if ((dirtyFlags & 0x32L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icLike, viewModelIsLikedIdAndroidDrawableDrawableLike);
        }

        if (dirtyFlagsLikeText != 0) {
            TextViewBindingAdapter.setText(likeCount, viewModelLikeCountGet);
        }
        // Commands are rebound only under the same 0x30 mask that gated reading them, so null
        // placeholders from other passes never reach the click adapters.
        if ((dirtyFlags & 0x30L) != 0) {
            ButtonViewAdapter.onClickCommand(likeLayout, viewModelLikeCommand, false);
            ButtonViewAdapter.onClickCommand(this.playLayout, viewModelPlayCommand, false);
            ButtonViewAdapter.onClickCommand(upLayout, viewModelFollowCommand, false);
        }
        // The watcher is attached only in a pass that follows invalidateAll (0x20). setViewModel
        // and field changes do not attach it again.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(subtitleText, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    subtitleTextandroidTextAttrChanged);
        }
    }
}
