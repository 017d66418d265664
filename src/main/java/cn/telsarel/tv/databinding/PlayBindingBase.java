/*
 * Base class for the play screen's binding. It holds nineteen view references, a view model slot
 * and a presenter slot. The subclass passes every view to this constructor. Three of the values
 * are included bindings rather than plain views: headerLayout, controlsLayout and sideLayout. Each
 * is linked as a contained binding right after it is stored. Subclasses must implement
 * setPresenter.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;
import cn.telsarel.tv.module.main.play.view.PlayContainerView;
import cn.telsarel.tv.widget.ADTitleTextView;
import cn.telsarel.tv.widget.TopBarLayout;
import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class PlayBindingBase extends ViewDataBinding {
    /**
     * Both slots start null and are filled by the subclass.
     */
    protected PlayViewModel viewModel;
    protected PlayPresenter presenter;

    public final TextView subtitleText;
    /**
     * An included binding, linked below with setContainedBinding.
     */
    public final PlayInfoBaseBinding headerLayout;
    public final AppCompatTextView tagText;
    public final LinearLayout bottomLayout;
    public final RelativeLayout playerContainer;
    public final RelativeLayout overlayContainer;
    public final PlayContainerView playContainer;
    public final CardContainerView cardContainer;
    /**
     * An included binding, linked with setContainedBinding.
     */
    public final PlayBaseBinding controlsLayout;
    /**
     * An included binding, linked with setContainedBinding.
     */
    public final AuthorItemBaseBinding2 sideLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final TvRecyclerView episodeList;
    public final TvRecyclerView recommendList;
    public final TextView durationText;
    public final TopBarLayout topBar;
    public final TextView countText;
    public final RelativeLayout infoContainer;
    public final ADTitleTextView titleView;
    protected PlayBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView subtitleText
        , PlayInfoBaseBinding headerLayout
        , AppCompatTextView tagText
        , LinearLayout bottomLayout
        , RelativeLayout playerContainer
        , RelativeLayout overlayContainer
        , PlayContainerView playContainer
        , CardContainerView cardContainer
        , PlayBaseBinding controlsLayout
        , AuthorItemBaseBinding2 sideLayout
        , RelativeLayout leftPanel
        , RelativeLayout rightPanel
        , TvRecyclerView episodeList
        , TvRecyclerView recommendList
        , TextView durationText
        , TopBarLayout topBar
        , TextView countText
        , RelativeLayout infoContainer
        , ADTitleTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        // Linking each child binding right after storing it routes its rebind requests through
        // this binding.
        setContainedBinding(this.headerLayout);
        this.tagText = tagText;
        this.bottomLayout = bottomLayout;
        this.playerContainer = playerContainer;
        this.overlayContainer = overlayContainer;
        this.playContainer = playContainer;
        this.cardContainer = cardContainer;
        this.controlsLayout = controlsLayout;
        setContainedBinding(this.controlsLayout);
        this.sideLayout = sideLayout;
        setContainedBinding(this.sideLayout);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.episodeList = episodeList;
        this.recommendList = recommendList;
        this.durationText = durationText;
        this.topBar = topBar;
        this.countText = countText;
        this.infoContainer = infoContainer;
        this.titleView = titleView;
    }
    /**
     * Subclasses decide how a PlayPresenter is stored and applied to the views.
     */
    public abstract void setPresenter(PlayPresenter Presenter);
}
