/*
 * Binds an AuthorCardItem's author bean onto the card. The setter stores the item and sets bit
 * 0x1, and invalidateAll sets bit 0x2. Either bit makes executeBindings read the bean's fields and
 * push them into the container, the avatar and three text views. The dirty word is only touched
 * under the instance lock, and executeBindings copies and zeroes it in one step, so a setter call
 * during a pass leaves its bit for the next pass. The private constructor maps the root into five
 * slots and triggers the first full bind.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.module.common.card.item.AuthorCardItem;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.card.CardContainerView;

public class AuthorCardBindingImpl extends AuthorCardBinding  {


    /**
     * Both null: this layout has no included layouts and no views mapped by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    /**
     * Root view at slot 0; it has no public field and receives only the isAd value.
     */
    private final CardContainerView cardContainer;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public AuthorCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a five-slot array, which the private constructor below unpacks into
        // slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 0x2 alone passes the 0x3 mask in executeBindings, so
            // every view is rewritten from the current item.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 14 is handled; any other id returns false so the caller knows this binding has
        // no such variable. A value of another type makes the cast throw.
        if (14 == variableId) {
            setAuthorCardItem((cn.telsarel.tv.module.common.card.item.AuthorCardItem) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    /**
     * Stores the item before flagging, so the next pass reads the new reference. Null is allowed:
     * the pass then binds null strings and false for isAd.
     */
    public void setAuthorCardItem(AuthorCardItem authorCardItem) {
        this.authorCardItem = authorCardItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about the variable change first; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: this binding observes no fields, so no field change ever dirties it.
        switch (localFieldId) {

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock in one step, so a setter call during the pass re-flags the
        // binding instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.item.AuthorCardItem authorCardItem = this.authorCardItem;
        java.lang.String verifiedReasonAuthorCardItemAuthorBeanJavaLangString = null;
        java.lang.String profileImgUrlAuthorCardItemAuthorBeanJavaLangString = null;
        java.lang.String vIcon2xAuthorCardItemAuthorBeanJavaLangString = null;
        cn.telsarel.tv.module.common.card.data.bean.AuthorCardBean authorCardItemAuthorBean = null;
        java.lang.String niceNameAuthorCardItemAuthorBeanJavaLangString = null;
        boolean isAdAuthorCardItemAuthorBean = false;
        java.lang.String followersCountAuthorCardItemAuthorBeanJavaLangString = null;

        // Example: after setAuthorCardItem only, flags are 0x1 and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2. Both paths read the bean.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item or a null bean leaves every local at its default: null strings and
            // false.
            if (authorCardItem != null) {
                // read authorCardItem.authorBean
                authorCardItemAuthorBean = authorCardItem.getAuthorBean();
            }


            if (authorCardItemAuthorBean != null) {
                // read authorCardItem.authorBean.verified_reason
                verifiedReasonAuthorCardItemAuthorBeanJavaLangString = authorCardItemAuthorBean.getVerified_reason();
                // read authorCardItem.authorBean.profile_img_url
                profileImgUrlAuthorCardItemAuthorBeanJavaLangString = authorCardItemAuthorBean.getProfile_img_url();
                // read authorCardItem.authorBean.v_icon_2x
                vIcon2xAuthorCardItemAuthorBeanJavaLangString = authorCardItemAuthorBean.getV_icon_2x();
                // read authorCardItem.authorBean.nice_name
                niceNameAuthorCardItemAuthorBeanJavaLangString = authorCardItemAuthorBean.getNice_name();
                // read authorCardItem.authorBean.isAd
                isAdAuthorCardItemAuthorBean = authorCardItemAuthorBean.getIsAd();
                // read authorCardItem.authorBean.followers_count
                followersCountAuthorCardItemAuthorBeanJavaLangString = authorCardItemAuthorBean.getFollowers_count();
            }
        }
        // Same mask as the read step, so views are written exactly when the values were read. The
        // avatar gets both the profile image URL and the v_icon_2x URL, plus the constant 10.
        if ((dirtyFlags & 0x3L) != 0) {

            CardContainerView.bindIsAd(this.cardContainer, isAdAuthorCardItemAuthorBean);
            TextViewBindingAdapter.setText(this.followersText, followersCountAuthorCardItemAuthorBeanJavaLangString);
            HeadWidget.headV(this.avatarView, profileImgUrlAuthorCardItemAuthorBeanJavaLangString, vIcon2xAuthorCardItemAuthorBeanJavaLangString, 10);
            TextViewBindingAdapter.setText(this.niceNameText, niceNameAuthorCardItemAuthorBeanJavaLangString);
            TextViewBindingAdapter.setText(this.verifiedReasonText, verifiedReasonAuthorCardItemAuthorBeanJavaLangString);
        }
    }

    /**
     * Slot 0 is the CardContainerView root, 1 the avatar, 2 the nickname, 3 the verified reason
     * and 4 the follower count. localFieldCount is 0 because nothing is observed.
     */
    private AuthorCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[4]
                , (cn.telsarel.tv.widget.HeadWidget) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        this.cardContainer = (cn.telsarel.tv.widget.card.CardContainerView) bindings[0];
        // Clearing each mapped view's tag finishes the mapping before the first bind.
        this.cardContainer.setTag(null);
        this.followersText.setTag(null);
        this.avatarView.setTag(null);
        this.niceNameText.setTag(null);
        this.verifiedReasonText.setTag(null);
        setRootTag(root);
        // Forces the first full bind, so the views show the current item, which is null until a
        // setter runs.
        invalidateAll();
    }


}
