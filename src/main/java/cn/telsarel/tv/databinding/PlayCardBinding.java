/*
 * Binds a PlayCardViewModel to a card whose body is the included card_list_item_title2 layout,
 * held as the child binding cardItem. It reads the VideoCardBean from the view model's
 * ObservableField and hands it to the child through setVideoCard, and the child then binds its own
 * views. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to the child so the
 * pair behaves as one binding. executeBindings always finishes by running the child's pending
 * bindings.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.main.play.card.PlayCardViewModel;
import cn.telsarel.tv.widget.card.CardContainerView;

public class PlayCardBinding extends PlayCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 1, the RelativeLayout, contains one include of card_list_item_title2, whose
        // binding lands at index 2 of the 3-slot view array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1
            , new String[] {"card_list_item_title2"}
            , new int[] {2}
            , new int[] {R.layout.card_list_item_title2});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardContainerView cardContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;;

    public PlayCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayCardBinding(DataBindingComponent bindingComponent, View root, Object[] ret0) {
        // Slot 0 is for cardItem and slot 1 for the view model's card field, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (VideoCardBinding4) ret0[2]
            );
        this.cardContainer = (CardContainerView) ret0[0];
        this.cardContainer.setTag(null);
        this.rootLayout = (RelativeLayout) ret0[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means cardItem reported a change, 0x2 the card field changed, 0x4 a
                // new view model and 0x8 a full rebind.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so a full rebind redraws the included card too.
        cardItem.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, since the child runs from this binding's pass.
        if (cardItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 15 with a PlayCardViewModel or null is accepted; other ids return false.
            if (15 == variableId) {
                setViewModel((PlayCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable PlayCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // This is forwarded so the child observes LiveData under the same owner as this binding.
        cardItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardItem((VideoCardBinding4) object, fieldId);
            case 1 :
                return onChangeViewModelVideoCard((ObservableField<VideoCardBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardItem(VideoCardBinding4 CardItem, int fieldId) {
        // Bit 0x1 is outside mask 0xe, so a change from the child alone does not reread the card;
        // it only keeps hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoCard(ObservableField<VideoCardBean> ViewModelVideoCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        cn.telsarel.tv.module.main.play.card.PlayCardViewModel viewModel2 = viewModel;
        androidx.databinding.ObservableField<cn.telsarel.tv.module.common.card.data.bean.VideoCardBean> viewModelVideoCard = null;
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean viewModelVideoCardGet = null;

        // 0xe = 0x8 | 0x4 | 0x2. For example, cardBean.set(bean) gives flags 0x2; 0x2 & 0xe is
        // non-zero, so the bean is reread and pushed to the child.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel2 != null) {
                // read viewModel.videoCard
                viewModelVideoCard = viewModel2.cardBean;
            }
            // Slot 1 follows the current cardBean field, so replacing the view model moves the
            // listener to the new field.
            updateRegistration(1, viewModelVideoCard);


            if (viewModelVideoCard != null) {
                // read viewModel.videoCard.get()
                viewModelVideoCardGet = viewModelVideoCard.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or field passes null to the child.
            this.cardItem.setVideoCard(viewModelVideoCardGet);
        }
        // This runs outside the mask test, so the child's own pending changes are applied in every
        // pass, after it has received the new card.
        executeBindingsOn(cardItem);
    }
}
