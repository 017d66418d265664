/*
 * Shows a channel list next to a video player and switches between a windowed layout and full
 * screen. Playback and data go through a ChannelPresenter; the ChannelListener callbacks below
 * fill the list and the hint texts. Full-screen state lives in isShown: showChannel and
 * hideChannel flip it, toggle the player through PlayerHelper, hide or show the list, hint, shadow
 * and top bar, then resize the layout. mainCallback must be set through setMainCallback, and
 * adapter exists only after onChannelListLoaded, before the methods that use them run.
 */
package cn.telsarel.tv.module.main.channel;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.krplayer.play.ScreenChangedListener;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.ChannelListBean;
import cn.telsarel.tv.bean.ChannelPlayBean;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.module.main.MainFragment;
import cn.telsarel.tv.tools.PlayerHelper;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.Objects;

public class ChannelFragment extends BaseFragment implements ScreenChangedListener,
        MainFragment.Refreshable, ChannelListener {

    @BindView(R.id.all_layout)
    RelativeLayout mChannelLayout;

    @BindView(R.id.content_layout)
    AutoFocusLinearLayout mContentLayout;

    @BindView(R.id.play_view)
    KrPlayContainerView mPlayLayout;

    @BindView(R.id.rv_channel_list)
    TvRecyclerView mChannelList;

    @BindView(R.id.video_bg_layout)
    RelativeLayout mVideoBg;

    @BindView(R.id.full_hint)
    RelativeLayout mFullHintLayout;

    @BindView(R.id.tv_full_hint_title)
    TextView mFullHintTitle;

    @BindView(R.id.tv_full_hint_subtitle)
    TextView mOkFullHintSubTitle;

    @BindView(R.id.tv_ok_full_hint)
    TextView mOkFullHint;

    @BindView(R.id.blur_shadow_view)
    View mBlurShadowView;

    /**
     * Replaced on every onChannelListLoaded and null before the first load.
     */
    private ChannelAdapter adapter;
    private PlayerHelper playerHelper;
    /**
     * True while in full screen; it guards showChannel and hideChannel so that repeated calls do
     * nothing.
     */
    private boolean isShown = false;
    private MainFragment.ShowNavigator mainCallback;
    /**
     * Set when the user picks the channel that is already playing, so that leaving full screen
     * returns focus to the list rather than updating the play state.
     */
    private boolean needsFocusRestore = false;

    @Override
    protected BasePresenter createPresenter() {
        return createChannelPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // playerHelper is created only here, so showChannel and hideChannel depend on initView
        // having run.
        playerHelper = new PlayerHelper(mPlayLayout);
        mPlayLayout.setScreenChangedListener(this);
        resumePlayer();
    }

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_channel;
    }

    protected ChannelPresenter createChannelPresenter() {
        return new ChannelPresenter();
    }

    @Override
    public void showChannel() {
        if (!isShown) {
            // isShown is set before setChannelVisibility and updateLayoutSizes because both read
            // it to pick the full-screen branch.
            startPage("30000299");
            isShown = true;

            playerHelper.enterFullScreen();
            setChannelVisibility(View.GONE, false);
            updateLayoutSizes();
        }
    }

    @Override
    public void hideChannel() {
        if (isShown) {
            endPage("30000299");
            // Cleared first so that setChannelVisibility passes false to the presenter and
            // updateLayoutSizes takes the windowed branch.
            isShown = false;
            playerHelper.exitFullScreen();
            setChannelVisibility(View.VISIBLE, true);

            if (needsFocusRestore) {
                mChannelList.requestFocus();
                // Puts the list selection back on the row that is marked as playing.
                mChannelList.setSelection(adapter.getSelectedPosition());
                needsFocusRestore = false;
            } else {
                ((ChannelPresenter) presenter).updatePlayState(true);
                updateHintColors(true);
            }

            updateLayoutSizes();
        }
    }

    @Override
    public boolean isChannelShown() {
        return isShown;
    }

    private void setChannelVisibility(int visibility, boolean visible) {
        ((ChannelPresenter) presenter).setFullScreen(isShown);
        mainCallback.setTopBarVisible(visible);
        mChannelList.setVisibility(visibility);
        // visibility applies to the list, the hint and the shadow together, while the separate
        // boolean drives the top bar.
        mFullHintLayout.setVisibility(visibility);
        mBlurShadowView.setVisibility(visibility);
    }

    private void updateLayoutSizes() {
        ViewGroup.LayoutParams videoParams = mVideoBg.getLayoutParams();
        // Full screen stretches the video background to the parent width and removes both
        // paddings; the windowed branch restores a fixed width and padding, equal on left and
        // right.
        if (isShown) {
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentLayout.setPadding(0, 0, 0, 0);
            mChannelLayout.setPadding(0, 0, 0, 0);

        } else {
            videoParams.width = (int) com.owen.tvrecyclerview.focus.a.a().a(1340.0F);
            mContentLayout.setPadding(0, (int) com.owen.tvrecyclerview.focus.a.a().a(18.0F), 0, 0);
            mChannelLayout.setPadding((int) com.owen.tvrecyclerview.focus.a.a().a(55.0F),
                    (int) com.owen.tvrecyclerview.focus.a.a().a(0.0F),
                    (int) com.owen.tvrecyclerview.focus.a.a().a(55.0F),
                    (int) com.owen.tvrecyclerview.focus.a.a().a(22.0F));
        }
        // Reassigning the params makes the changed width take effect in layout.
        mVideoBg.setLayoutParams(videoParams);
    }

    @Override
    public void onChannelListLoaded(String carouselId, final ChannelListBean channelListBean) {
        // update Channel List
        adapter = new ChannelAdapter(getActivity(), channelListBean.getList());
        // Stable ids equal positions, as ChannelAdapter.getItemId returns them.
        adapter.setHasStableIds(true);
        mChannelList.setAdapter(adapter);
        mChannelList.setOnItemListener(new TvRecyclerView.c() {
            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                // The two overrides below style only the selected row, as active with
                // playing_cheng or inactive with playing_hei.
                updateItemState(itemView, position, true, R.drawable.playing_cheng);
            }

            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                updateItemState(itemView, position, false, R.drawable.playing_hei);
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                // A negative position or an empty list is ignored.
                if (position >= 0 && !channelListBean.getList().isEmpty()) {
                    String newCarouselId = channelListBean.getList().get(position).getCarouselId();
                    // The card id joins carousel id, show id and title with underscores, for
                    // example c1, 5 and News give c1_5_News.
                    String statCardId = channelListBean.getList().get(position).getCarouselId() + "_"
                            + channelListBean.getList().get(position).getShowId() + "_"
                            + channelListBean.getList().get(position).getTitle();
                    // The row is marked at once, before the presenter reports the change through
                    // onCarouselChanged.
                    adapter.setCarouselId(newCarouselId);
                    mFullHintTitle.setText(Objects.requireNonNull(getContext()).getString(R.string
                            .channel_title, channelListBean.getList().get(position).getShowId(),
                            channelListBean.getList().get(position).getTitle()));
                    // Picking the channel that is already playing goes full screen; otherwise the
                    // new carousel starts, the old subtitle is cleared until showPlayInfo fills
                    // it, and an event is tracked.
                    if (newCarouselId.equals(((ChannelPresenter) presenter).getCurrentCarouselId())) {
                        showChannel();
                        needsFocusRestore = true;
                    } else {
                        ((ChannelPresenter) presenter).playCarousel(newCarouselId, "");
                        mOkFullHintSubTitle.setText("");
                        trackEventWithParams("30000292", "3381",
                                StatisticManager.getInstance().buildCardParams(statCardId));
                    }
                }
            }
        });
        // The initial selection is drawn in the adapter and the list cursor is moved to the same
        // position.
        adapter.setCarouselId(carouselId);
        mChannelList.setSelectPosition(CardBeanHelper.getPosition(channelListBean.getList(), carouselId));
    }

    private void updateItemState(View itemView, int position, boolean active, int resId) {
        // Rows other than the selected one are left untouched; the background is replaced, so its
        // animation is restarted.
        if (adapter.getSelectedPosition() == position) {
            itemView.setActivated(active);
            itemView.findViewById(R.id.iv_playing).setBackgroundResource(resId);
            ((AnimationDrawable) itemView.findViewById(R.id.iv_playing).getBackground()).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ChannelPresenter) presenter).pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void jumpToPlay(String showId, String waterMark) {
        // The player is stopped before leaving, and request code 100 lets onFragmentResult
        // recognise the return.
        mPlayLayout.stop();
        mainCallback.openShow(showId, waterMark, 100);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle args) {
        super.onFragmentResult(requestCode, resultCode, args);
        // Only a return from that request with result 200 reattaches and reinitialises the player.
        if (requestCode == 100 && resultCode == 200) {
            resumePlayer();
            mPlayLayout.initPlayer();
        }
    }

    private void resumePlayer() {
        ((ChannelPresenter) presenter).attachPlayer(mPlayLayout);
        ((ChannelPresenter) presenter).setFullScreen(isShown);
        applyParams();
    }

    @Override
    public void onCarouselChanged(String carouselId) {
        // Keeps the highlighted row in step with the carousel the presenter is playing.
        adapter.setCarouselId(carouselId);
    }

    @Override
    public void showPlayInfo(ChannelPlayBean bean) {
        // The title and subtitle are formatted from string resources with the show id, the name
        // and the subtitle.
        mFullHintTitle.setText(getContext().getString(R.string.channel_title, bean
                .getShowId(), bean.getShowName()));
        mOkFullHintSubTitle.setText(getContext().getString(R.string.channel_now_play, bean.getSubTitle()));
    }

    @Override
    public void updateHintColors(boolean isPlaying) {
        // Only a playing channel in windowed mode gets the primary background and white text; all
        // other cases use the full-hint colours.
        if (!isShown && isPlaying) {
            mFullHintLayout.setBackgroundColor(ConfigManager.getAppContext().getResources().getColor(R
                    .color.common_color_primary));
            mOkFullHint.setTextColor(Color.WHITE);
        } else {
            mFullHintLayout.setBackgroundColor(ConfigManager.getAppContext().getResources().getColor(R
                    .color.channel_hint_full));
            mOkFullHint.setTextColor(ConfigManager.getAppContext().getResources().getColor(R.color.ok_full_hint));
        }
    }

    public void setMainCallback(MainFragment.ShowNavigator mainCallback) {
        this.mainCallback = mainCallback;
    }

    @Override
    public void onError(ResponseThrowable e) {
        // A failed request shows the retry layout, which refresh checks.
        showRetryLayout();
    }

    @Override
    public void refresh() {
        // refresh reapplies params only while the retry layout is shown.
        if (isRetryLayoutShown()) {
            applyParams();
        }
    }
}
