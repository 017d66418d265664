/*
 * Binds a VideoCardViewModel to a video card, showing the VideoCardBean held in the view model's
 * cardBean ObservableField. The image URL goes to the cover, and the title, duration and subtitle
 * go to three text views. A new view model, invalidateAll, or a set on the observed field each
 * mark the binding dirty and request a rebind. executeBindings then rereads the whole chain and
 * rewrites all four views together.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.main.play.card.VideoCardViewModel;

import com.facebook.drawee.view.SimpleDraweeView;

public class VideoCardBinding3 extends VideoCardBaseBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the title LinearLayout is found by id, at index 5; indexes 0 to 4 are tagged views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_title_layout, 5);
    }
    // views
    @NonNull
    private final TextView duration;
    @NonNull
    private final TextView subTitle;
    // variables
    private long mDirtyFlags = -1L;;

    public VideoCardBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the view array size: 0 is the container, 1 the cover, 2 the duration, 3 the title,
        // 4 the subtitle and 5 the title layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoCardBinding3(DataBindingComponent bindingComponent, View root, Object[] ret0) {
        // One observable slot is reserved for the view model's cardBean field.
        super(bindingComponent, root, 1
            , (SimpleDraweeView) ret0[1], (RelativeLayout) ret0[0], (TextView) ret0[3]
            , (LinearLayout) ret0[5]
            );
        this.cover.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.duration = (TextView) ret0[2];
        this.duration.setTag(null);
        this.subTitle = (TextView) ret0[4];
        this.subTitle.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4, so the first pass writes the views, with nulls, before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means the card field changed, 0x2 a new view model and 0x4 a full
                // rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 15 with a VideoCardViewModel or null is accepted; other ids return false.
            if (15 == variableId) {
                setViewModel((VideoCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read cardBean from the new view model and move slot 0's
            // listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the cardBean field registered in executeBindings.
            case 0 :
                return onChangeViewModelVideoCard((ObservableField<VideoCardBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVideoCard(ObservableField<VideoCardBean> ViewModelVideoCard, int fieldId) {
        // Field id 0 is what ObservableField.set reports. For example, cardBean.set(bean) sets
        // 0x1, which lies in mask 0x7, so all four views are rewritten.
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
            // Taking and zeroing the flags under the lock lets changes made during this pass
            // schedule another one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelVideoCardGetImgUrl = null;
        cn.telsarel.tv.module.main.play.card.VideoCardViewModel viewModel2 = viewModel;
        java.lang.String viewModelVideoCardGetSubTitle = null;
        java.lang.String viewModelVideoCardGetDuration = null;
        java.lang.String viewModelVideoCardGetTitle = null;
        androidx.databinding.ObservableField<cn.telsarel.tv.module.common.card.data.bean.VideoCardBean> viewModelVideoCard = null;
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean viewModelVideoCardGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel2 != null) {
                // read viewModel.videoCard
                viewModelVideoCard = viewModel2.cardBean;
            }
            // Re-registering keeps slot 0 on the current cardBean field, dropping the old one when
            // the view model changes or is null.
            updateRegistration(0, viewModelVideoCard);


            if (viewModelVideoCard != null) {
                // read viewModel.videoCard.get()
                viewModelVideoCardGet = viewModelVideoCard.get();
            }


            // A null view model, field or bean leaves all four strings null, and those nulls are
            // still written below.
            if (viewModelVideoCardGet != null) {
                // read viewModel.videoCard.get().getImg_url()
                viewModelVideoCardGetImgUrl = viewModelVideoCardGet.getImg_url();
                // read viewModel.videoCard.get().getDuration()
                viewModelVideoCardGetDuration = viewModelVideoCardGet.getDuration();
                // read viewModel.videoCard.get().getSub_title()
                viewModelVideoCardGetSubTitle = viewModelVideoCardGet.getSub_title();
                // read viewModel.videoCard.get().getTitle()
                viewModelVideoCardGetTitle = viewModelVideoCardGet.getTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // All four views are written together whenever any dirty bit was set; no view is
            // updated alone.
            cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter.setImageUrl(this.cover, viewModelVideoCardGetImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelVideoCardGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, viewModelVideoCardGetDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, viewModelVideoCardGetSubTitle);
        }
    }
}
