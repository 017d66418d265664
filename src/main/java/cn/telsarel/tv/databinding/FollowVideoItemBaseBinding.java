/*
 * Holds the view references and the FollowVideoItem view model of a followed-video card, for a
 * concrete binding subclass to fill in and bind. Every view field is final and set once in the
 * constructor. mViewModel is protected so the subclass can set it in its setter and read it while
 * binding.
 */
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

public abstract class FollowVideoItemBaseBinding extends ViewDataBinding {

    public final View cardColorView;
    public final View cardColorViewPaly;
    public final FollowVideoCardContainerView cardContainer;
    public final SimpleDraweeView coverImageView;
    public final TextView descriptionText;
    public final HeadWidget headImage;
    public final ImageView icLike;
    public final TextView likeCount;
    public final RelativeLayout likeLayout;
    public final RelativeLayout playLayout;
    public final RelativeLayout playView;
    public final RelativeLayout titleLayout;
    public final TextView subtitleText;
    public final TextView tvNickName;
    public final RelativeLayout upLayout;
    public final KeyEventRelativeLayout videoItemLayout;
    public final ADTitleTextView videoTitleText;
    /**
     * Null until the subclass setter runs. FollowVideoItemBinding reads it in executeBindings and
     * in its two-way subtitle listener, and checks it for null each time.
     */
    protected FollowVideoItem mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass may register;
     * FollowVideoItemBinding passes 4. Many parameters share a type, such as the five
     * RelativeLayouts and four TextViews, so a caller that passes views in the wrong order still
     * compiles but points fields at the wrong views. The parameter order must match the order of
     * casts in the subclass.
     */
    protected FollowVideoItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         View cardColorView, View cardColorViewPaly,
                                         FollowVideoCardContainerView cardContainer,
                                         SimpleDraweeView coverImageView, TextView descriptionText,
                                         HeadWidget headImage, ImageView icLike, TextView likeCount,
                                         RelativeLayout likeLayout,
                                         RelativeLayout playLayout,
                                         RelativeLayout playView, RelativeLayout titleLayout,
                                         TextView subtitleText, TextView tvNickName,
                                         RelativeLayout upLayout, KeyEventRelativeLayout videoItemLayout,
                                         ADTitleTextView videoTitleText) {
        super(bindingComponent, root, localFieldCount);
        this.cardColorView = cardColorView;
        this.cardColorViewPaly = cardColorViewPaly;
        this.cardContainer = cardContainer;
        this.coverImageView = coverImageView;
        this.descriptionText = descriptionText;
        this.headImage = headImage;
        this.icLike = icLike;
        this.likeCount = likeCount;
        this.likeLayout = likeLayout;
        this.playLayout = playLayout;
        this.playView = playView;
        this.titleLayout = titleLayout;
        this.subtitleText = subtitleText;
        this.tvNickName = tvNickName;
        this.upLayout = upLayout;
        this.videoItemLayout = videoItemLayout;
        this.videoTitleText = videoTitleText;
    }
}
