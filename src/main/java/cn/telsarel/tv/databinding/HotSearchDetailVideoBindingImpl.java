/*
 * Renders one hot search video card from a HotSearchVideoItemViewModel. The picture, title and
 * play count come from the view model's item, while the observed isPlaying field switches the text
 * colors, the duration text size and what the duration view shows. Three bits drive it: 0x1 when
 * isPlaying changes, 0x2 when setViewModel runs, and 0x4 for a full refresh. executeBindings
 * snapshots and clears them and recomputes the playing-dependent values for any of the three, but
 * re-reads the item's fields only for 0x2 or 0x4.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel;

public class HotSearchDetailVideoBindingImpl extends HotSearchDetailVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, every slot of the five-slot bindings array is filled from the views'
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout rootLayout;

    public HotSearchDetailVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HotSearchDetailVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the view model's isPlaying
        // field.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.telsarel.tv.module.main.information.view.InformationDetailTextView) bindings[4]
            , (cn.telsarel.tv.module.main.information.view.InformationDetailTextView) bindings[3]
            );
        this.picView.setTag(null);
        this.cardVideoDuration.setTag(null);
        this.playCountView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone stands for a full refresh. Every mask tested in executeBindings
                // includes it except 0x200, which is set during the pass itself.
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
        // Only variable id 15 is accepted; any other id returns false without touching the
        // binding.
        if (15 == variableId) {
            setViewModel((HotSearchVideoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HotSearchVideoItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, which makes the next pass re-read both the playing
            // field and the item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaying((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(ObservableField<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        // ObservableField reports a set with field id 0. Other ids are ignored and return false,
        // so no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting 0x1 lets the base class schedule a rebind that
            // refreshes only the playing-dependent values.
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
        cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel viewModel = mViewModel;
        java.lang.Boolean ViewModelPlayingGet = null;
        boolean viewModelPlayingGet1 = false;
        int playCountTextColor = 0;
        int titleTextColor = 0;
        float durationTextSize = 0;
        cn.telsarel.tv.bean.HotSearchDetailVideoListBean.ItemBean swCaseViewModelGetItem = null;
        java.lang.String viewModelGetItemPlayCount = null;
        java.lang.String viewModelGetItemTitle = null;
        java.lang.String viewModelGetItemPic = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPlaying = null;
        java.lang.String viewModelGetItemDuration = null;
        java.lang.String swCaseItemDuration = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.playing
                    viewModelPlaying = viewModel.isPlaying;
                }
            // Attaches listener slot 0 to the current isPlaying field. When viewModel is null it
            // passes null, which drops the previous registration.
            updateRegistration(0, viewModelPlaying);


            if (viewModelPlaying != null) {
                // read viewModel.playing.get()
                ViewModelPlayingGet = viewModelPlaying.get();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.playing.get())
            viewModelPlayingGet1 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelPlayingGet);
            // A null Boolean unboxes to false, so a field that holds null counts as not playing,
            // and the branch bits below follow that value.
            if((dirtyFlags & 0x7L) != 0) {
                // For example, playing true adds 0x10, 0x40, 0x100 and 0x400 to the local
                // snapshot, and false adds 0x8, 0x20, 0x80 and 0x200. Of these, only 0x200 is
                // tested below, and only so the duration is read on the not-playing side.
                if(viewModelPlayingGet1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                playCountTextColor = ((viewModelPlayingGet1) ? (getColorFromResource(playCountView, R.color.common_color_primary)) : (getColorFromResource(playCountView, R.color.common_white)));
                titleTextColor = ((viewModelPlayingGet1) ? (getColorFromResource(titleView, R.color.common_color_primary)) : (getColorFromResource(titleView, R.color.common_white)));
                // getDimension returns pixels, and setTextSize below applies the value as a pixel
                // size: pt_20 while playing, pt_24 otherwise.
                durationTextSize = ((viewModelPlayingGet1) ? (cardVideoDuration.getResources().getDimension(R.dimen.pt_20)) : (cardVideoDuration.getResources().getDimension(R.dimen.pt_24)));

            // Skipped when only 0x1 is set, so a playing change alone never re-reads the picture,
            // title or play count.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getItem()
                    swCaseViewModelGetItem = viewModel.getItem();
                }


                if (swCaseViewModelGetItem != null) {
                    // read viewModel.getItem().getPlay_count()
                    viewModelGetItemPlayCount = swCaseViewModelGetItem.getPlay_count();
                    // read viewModel.getItem().getTitle()
                    viewModelGetItemTitle = swCaseViewModelGetItem.getTitle();
                    // read viewModel.getItem().getPic()
                    viewModelGetItemPic = swCaseViewModelGetItem.getPic();
                }
            }
        }

        // the duration is only shown while the item is not playing
        if ((dirtyFlags & 0x200L) != 0) {


                // Reads getItem again because the 0x6 block above is skipped when only isPlaying
                // changed, which leaves swCaseViewModelGetItem null at this point.
                if (viewModel != null) {
                    // read viewModel.getItem()
                    swCaseViewModelGetItem = viewModel.getItem();
                }

                if (swCaseViewModelGetItem != null) {
                    // read viewModel.getItem().getDuration()
                    swCaseItemDuration = swCaseViewModelGetItem.getDuration();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.playing.get()) ? "正在观看" : viewModel.getItem().getDuration()
                viewModelGetItemDuration = ((viewModelPlayingGet1) ? ("正在观看") : (swCaseItemDuration));
        }


        if ((dirtyFlags & 0x7L) != 0) {

            // The duration text and size and both text colors are rewritten on every pass, since
            // they depend on the playing state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardVideoDuration, viewModelGetItemDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.cardVideoDuration, durationTextSize);
            this.playCountView.setTextColor(playCountTextColor);
            this.titleView.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Picture, play count and title are written only for 0x2 or 0x4, which matches the
            // block that read them.
            cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter.setImageUrl(this.picView, viewModelGetItemPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playCountView, viewModelGetItemPlayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelGetItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.playing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
