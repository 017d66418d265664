package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.follow.item.FollowVideoCardContainerView;
import cn.telsarel.tv.module.main.follow.item.FollowVideoItem;
import cn.telsarel.tv.widget.ADTitleTextView;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the view references of a follow-tab video card. The concrete binding maps them out of the
 * inflated layout and passes them in.
 */
public abstract class FollowVideoItemBaseBinding extends ViewDataBinding {

    public final View cardColorView;
    public final View cardColorViewPlay;
    public final FollowVideoCardContainerView cardContainer;
    public final SimpleDraweeView coverImageView;
    public final TextView descriptionText;
    public final HeadWidget headWidget;
    public final ImageView likeIcon;
    public final TextView likeText;
    public final RelativeLayout leftActionLayout;
    public final RelativeLayout rightActionLayout;
    public final RelativeLayout playView;
    public final RelativeLayout titleLayout;
    public final TextView subtitleText;
    public final TextView nameText;
    public final RelativeLayout bottomLayout;
    public final KeyEventRelativeLayout rootLayout;
    public final ADTitleTextView videoTitleText;
    /**
     * Set through the subclass's setViewModel. Null is accepted: the bound views then get null
     * text, images and click commands.
     */
    protected FollowVideoItem mViewModel;

    protected FollowVideoItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         View cardColorView, View cardColorViewPlay,
                                         FollowVideoCardContainerView cardContainer,
                                         SimpleDraweeView coverImageView, TextView descriptionText,
                                         HeadWidget headWidget, ImageView likeIcon, TextView likeText,
                                         RelativeLayout leftActionLayout,
                                         RelativeLayout rightActionLayout,
                                         RelativeLayout playView, RelativeLayout titleLayout,
                                         TextView subtitleText, TextView nameText,
                                         RelativeLayout bottomLayout, KeyEventRelativeLayout rootLayout,
                                         ADTitleTextView videoTitleText) {
        // localFieldCount is the number of observable slots the subclass fills through
        // updateRegistration. FollowVideoItemBinding passes 4.
        super(bindingComponent, root, localFieldCount);
        // Each reference is final and assigned exactly once. The subclass calls setTag on several
        // of these without a null check, so the layout must contain them.
        this.cardColorView = cardColorView;
        this.cardColorViewPlay = cardColorViewPlay;
        this.cardContainer = cardContainer;
        this.coverImageView = coverImageView;
        this.descriptionText = descriptionText;
        this.headWidget = headWidget;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
        this.leftActionLayout = leftActionLayout;
        this.rightActionLayout = rightActionLayout;
        this.playView = playView;
        this.titleLayout = titleLayout;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.bottomLayout = bottomLayout;
        this.rootLayout = rootLayout;
        this.videoTitleText = videoTitleText;
    }
}
