/*
 * Player overlay for channel playback that draws the time bar, a short and a long channel hint, a
 * channel list with a per-channel video list, and a settings menu, all from
 * player_layout_channel_cover. Remote keys reach it through dispatchKeyEvent and either open,
 * close or move within these panels, or become calls to d with a code and a Bundle: -117 with the
 * selected channel's carousel id, -118 with a channel's carousel id and title, -119 with a video's
 * materiel id and title. Data must arrive in order: setChannelList before any key or call that
 * uses the channel adapter, and setPlayInfo before setSubList. A switching flag blocks new -117
 * requests until setSubList or resetSwitching clears it, and a delayed message shrinks the long
 * hint to the short one after six seconds.
 */
package cn.telsarel.tv.module.common.player.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.playerbase.e.d;
import cn.telsarel.playerbase.g.b;
import cn.telsarel.playerbase.i.c;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.ChannelBean;
import cn.telsarel.tv.bean.ChannelListBean;
import cn.telsarel.tv.bean.ChannelPlayBean;
import cn.telsarel.tv.bean.ChannelSubListBean;
import cn.telsarel.tv.module.common.player.cover.adapter.FullListAdapter;
import cn.telsarel.tv.module.common.player.cover.adapter.VideoListAdapter;
import cn.telsarel.tv.module.common.player.view.menuview.MenuWidget;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.ToastUtils;
import cn.telsarel.tv.tools.WeakHandler;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelPlayCover extends b implements d,c {
    @BindView(R.id.tv_simple_no)
    TextView mSimpleNoView;
    @BindView(R.id.tv_simple_title)
    TextView mSimpleTitleView;
    @BindView(R.id.rl_simple_hint)
    RelativeLayout rlSimpleHint;

    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.play_seek_bar)
    PlayerTimeBar mSeekBar;
    @BindView(R.id.tv_progress_no)
    TextView mProgressNoView;
    @BindView(R.id.tv_progress_title)
    TextView mProgressTitleView;
    @BindView(R.id.tv_progress_subtitle)
    TextView mProgressSubtitleView;
    @BindView(R.id.ll_progress_hint)
    LinearLayout llProgressHint;

    @BindView(R.id.rv_channel_list)
    TvRecyclerView mChannelListView;
    @BindView(R.id.rv_video_list)
    TvRecyclerView mVideoListView;
    @BindView(R.id.tv_more)
    TextView mMoreTextView;
    @BindView(R.id.list_line)
    View listLine;

    @BindView(R.id.menu_widget)
    MenuWidget mMenuWidget;

    @BindView(R.id.bg_view)
    View mBgView;

    @BindView(R.id.line_top)
    View mLineTop;
    @BindView(R.id.line_left)
    View mLineLeft;
    @BindView(R.id.line_right)
    View mLineRight;

    private Unbinder unbinder;
    /**
     * The same list is handed to the channel adapter, so positions reported by the adapter index
     * straight into it.
     */
    private List<ChannelListBean.ChannelListItemBean> channelItems;
    private List<ChannelBean> videoItems;
    private FullListAdapter channelAdapter;
    private VideoListAdapter videoAdapter;
    /**
     * Built from the first duration seen and reused for all later updates.
     */
    private String timeFormat;
    /**
     * Last duration from the progress callback; updateBuffer scales buffer percentages by it.
     */
    private int duration;
    /**
     * When false, the progress hint, the menu and up/down channel browsing are all disabled.
     */
    private boolean interactive;
    private ChannelSubListBean subList;
    /**
     * Set when a -117 request is sent, so further right presses and up/down keys are swallowed
     * until it is cleared.
     */
    private boolean switching = false;

    private ChannelPlayBean playBean;

    public ChannelPlayCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.player_layout_channel_cover, null);
    }

    @Override
    public void d() {
        super.d();
        // Bound views exist only after this call, so every method that touches a bound field must
        // run between d and e.
        unbinder = ButterKnife.bind(this, k());
    }

    @Override
    public void e() {
        super.e();
        // Cleared before unbind, because ButterKnife's unbind sets the bound fields, mMenuWidget
        // among them, to null.
        setMenuListener(null);
        unbinder.unbind();
        // Drops a pending switch to the short hint so it cannot fire after the views are unbound.
        handler.removeMessages(1);
    }

    @Override
    public void a(int currentTime, int duration, int bufferPercent) {
        // The format is chosen once; a later, longer duration is still printed with the first
        // format.
        if (timeFormat == null) {
            timeFormat = cn.telsarel.playerbase.j.d.a(duration);
        }
        this.duration = duration;
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currentTime);
        String time = cn.telsarel.playerbase.j.d.a(timeFormat, currentTime);
        mCurrTime.setText(time);
        time = cn.telsarel.playerbase.j.d.a(timeFormat, duration);
        mTotalTime.setText(time);
    }

    @Override
    public void b(int i, Bundle bundle) {

    }

    /**
     * Handles only message 1, which setShowType(SHOW_PROGRESS) posts with a 6 * 1000 = 6000 ms
     * delay; it switches the overlay to the short hint.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler<ChannelPlayCover> handler = new WeakHandler<ChannelPlayCover>(this) {
        @Override
        public void handleMessage(Object obj, Message msg) {
            switch (msg.what) {
                case 1:
                    setShowType(ShowType.SHOW_SIMPLE);
                    break;
            }
        }
    };

    @Override
    public void a_(int i, Bundle bundle) {
        switch (i) {
            // Event -99011 brings back the long hint, which falls back to the short one again
            // after six seconds.
            case -99011:
                setShowType(ShowType.SHOW_PROGRESS);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (!cn.telsarel.krplayer.play.PlayerManager.getInstance().isPlaying())//视频停止状态不需要处理按键
            return false;

        // Only key-down events are handled; key-up events fall through to false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                toggleMenu();
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Confirm goes to the topmost open panel, checking the menu first, then the video
                // list, then the channel list; with none open, it opens the channel list and
                // selects the playing channel.
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(keyEvent);
                } else if (mVideoListView.getVisibility() == View.VISIBLE) {
                    return mVideoListView.dispatchKeyEvent(keyEvent);
                } else if (mChannelListView.getVisibility() == View.VISIBLE) {
                    return mChannelListView.dispatchKeyEvent(keyEvent);
                } else if (mChannelListView.getVisibility() == View.GONE) {
                    showChannelList();
                    refreshChannelList();
                    channelAdapter.setSelectedIndex(channelAdapter.getPlayingIndex());
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back closes one layer at a time: the menu, then the video list (leaving the
                // channel list open with its highlight kept), then all lists; with nothing open it
                // returns false and the key is not consumed.
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    mMenuWidget.setVisibility(View.GONE);
                    setShowType(ShowType.SHOW_PROGRESS);
                    return true;
                } else if (mVideoListView.getVisibility() == View.VISIBLE) {
                    mVideoListView.setVisibility(View.GONE);
                    mMoreTextView.setVisibility(View.VISIBLE);
                    channelAdapter.setKeepActivated(true);
                    channelAdapter.notifyDataSetChanged();
                    return true;
                } else if (mChannelListView.getVisibility() == View.VISIBLE) {
                    hideLists();
                    setShowType(ShowType.SHOW_PROGRESS);
                    return true;
                }
                return false;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(keyEvent);
                }
                // Leaving the video list restores the channel list's highlight but still returns
                // false, so the key stays unconsumed.
                if (mVideoListView.getVisibility() == View.VISIBLE) {
                    mVideoListView.setVisibility(View.GONE);
                    mMoreTextView.setVisibility(View.VISIBLE);
                    channelAdapter.setKeepActivated(true);
                    channelAdapter.notifyDataSetChanged();
                }
                return false;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(keyEvent);
                }
                if (mVideoListView.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // With selected index 2, the carousel id of channelItems.get(2) is sent under code
                // -117; switching stays true until setSubList or resetSwitching, so repeated
                // presses send only one request.
                if (!switching && mChannelListView.getVisibility() == View.VISIBLE) {
                    switching = true;
                    String carouselId = channelItems.get(channelAdapter.getSelectedIndex()).getCarouselId();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_data_carousel_id", carouselId);
                    d(-117, bundle);
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // A non-null result means a panel took the key or it was blocked; null means no
                // panel is open, so up and down change the channel directly.
                Boolean result = handleDirectionKey(keyEvent);
                if (result != null) return result;

                //播放上一条频道
                playPrevious();

                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                Boolean result = handleDirectionKey(keyEvent);
                if (result != null) return result;

                //播放下一条频道
                playNext();

                return true;
            }
        }
        return false;
    }

    /**
     * Returns three values: true consumes the key, false leaves it unhandled, and null tells the
     * caller that nothing claimed it. The order matters: an open menu swallows the key before the
     * interactive check, and while a request is pending the key is swallowed so the lists stay
     * put.
     */
    private Boolean handleDirectionKey(KeyEvent keyEvent) {
        if (mMenuWidget.getVisibility() == View.VISIBLE) { //菜单列表处理
            return true;
        }

        if (!interactive)//非交互视频不处理按键
            return false;

        if (switching)
            return true;

        if (mVideoListView.getVisibility() == View.VISIBLE) {
            return mVideoListView.dispatchKeyEvent(keyEvent);
        } else if (mChannelListView.getVisibility() == View.VISIBLE) {
            return mChannelListView.dispatchKeyEvent(keyEvent);
        }
        return null;
    }

    /**
     * Wraps from the last channel to the first: with 5 channels and playing index 4, next is 0;
     * otherwise it is index + 1, so a playing index of -1 also gives 0.
     */
    private void playNext() {
        int playingIndex = channelAdapter.getPlayingIndex();
        int next;
        if (playingIndex == channelItems.size() - 1) {
            next = 0;
        } else {
            next = playingIndex + 1;
        }
        playChannel(next);
        setShowType(ShowType.SHOW_PROGRESS);
    }

    private void playPrevious() {
        int playingIndex = channelAdapter.getPlayingIndex();
        int next;
        // Wraps from the first channel to the last: with 5 channels, index 0 gives 4 and index 3
        // gives 2; a negative playing index is kept as is.
        if (playingIndex > 0) {
            next = playingIndex - 1;
        } else {
            if (playingIndex == 0) {
                next = channelItems.size() - 1;
            } else {
                next = playingIndex;
            }
        }
        playChannel(next);
        setShowType(ShowType.SHOW_PROGRESS);
    }

    /**
     * index must be a valid position in channelItems. This method leaves the adapter's playing
     * marker alone; setPlayingId updates it.
     */
    private void playChannel(int index) {
        String carouselId = channelItems.get(index).getCarouselId();
        String title = channelItems.get(index).getTitle();

        Bundle bundle = new Bundle();
        bundle.putString("key_data_carousel_id", carouselId);
        bundle.putString("key_data_video_title", title);
        d(-118, bundle);
    }

    /**
     * Redraws all rows with the selection highlight kept and moves the list to the playing
     * channel.
     */
    private void refreshChannelList() {
        channelAdapter.setKeepActivated(true);
        channelAdapter.notifyDataSetChanged();
        mChannelListView.setSelection(channelAdapter.getPlayingIndex());
    }

    private void showVideoList() {
        if (mChannelListView.getVisibility() != View.VISIBLE)//只在单通道列表打开时处理视频列表
            return;

        // Opening the video list hides the more label and lets the channel list drop its kept
        // highlight.
        if (mVideoListView.getVisibility() == View.GONE) {
            mVideoListView.setVisibility(View.VISIBLE);
            listLine.setVisibility(View.VISIBLE);
            mMoreTextView.setVisibility(View.GONE);
            channelAdapter.setKeepActivated(false);
        }
    }

    /**
     * Does nothing if the list is already open; otherwise it shows the list with its background,
     * label and divider and hides both hints.
     */
    private void showChannelList() {
        if (mChannelListView.getVisibility() == View.VISIBLE)
            return;

        mChannelListView.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        mMoreTextView.setVisibility(View.VISIBLE);
        listLine.setVisibility(View.VISIBLE);

        setShowType(ShowType.SHOW_LIST);
    }

    public void setChannelList(List<ChannelListBean.ChannelListItemBean> list, String playingId) {
        // A null list is ignored, and the current adapter stays in place.
        if (list == null) {
            return;
        }
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        channelItems.clear();
        channelItems.addAll(list);

        // Each call builds a new adapter over the reused channelItems list, with the row whose id
        // matches playingId both selected and marked as playing.
        channelAdapter = new FullListAdapter(n(), channelItems);
        channelAdapter.setSelectedById(playingId);
        channelAdapter.setPlayingById(playingId);
        // Stable ids must be set before setAdapter, because RecyclerView refuses the change once
        // the adapter has observers.
        channelAdapter.setHasStableIds(true);
        mChannelListView.setAdapter(channelAdapter);
        mChannelListView.setOnItemListener(new TvRecyclerView.c() {
            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                markChannelFocused(itemView, position);
            }

            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                markChannelIdle(itemView, position);
            }

            // Clicking the playing channel only shows a toast; any other channel is requested with
            // -118 and all lists close.
            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                if (channelAdapter.getPlayingIndex() == position) {
                    ToastUtils.show(ChannelPlayCover.this.n(), ChannelPlayCover.this.n().getString(R.string.now_play_channel_hint));
                } else {
                    //播放该频道
                    playChannel(position);
                    hideLists();
                }
            }
        });
    }

    /**
     * Called from the listener's a callback. It records position as selected, shows the row as
     * activated but not selected, and gives the playing row the playing_bai animation.
     */
    private void markChannelIdle(View view, int position) {
        channelAdapter.setSelectedIndex(position);
        view.setActivated(true);
        view.setSelected(false);

        if (channelAdapter.getPlayingIndex() == position) {
            ((ImageView) view.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_bai);
            view.findViewById(R.id.iv_playing).setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_playing)).getDrawable()).start();
        }
    }

    /**
     * Called from the listener's c callback. The playing row gets the playing_cheng animation and
     * the selected state; any other row is activated with its playing icon hidden.
     */
    private void markChannelFocused(View view, int position) {
        if (channelAdapter.getPlayingIndex() == position) {
            ((ImageView) view.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_cheng);
            view.findViewById(R.id.iv_playing).setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_playing)).getDrawable()).start();
            view.setActivated(false);
            view.setSelected(true);
        } else {
            view.setActivated(true);
            view.setSelected(false);
            view.findViewById(R.id.iv_playing).setVisibility(View.GONE);
        }
    }

    /**
     * Needs setPlayInfo first, because playBean's materiel id marks the playing video, and
     * setChannelList first, because the channel adapter's indexes decide the marking. The items
     * are copied into videoItems, which the video adapter shares.
     */
    public void setSubList(ChannelSubListBean subList) {
        this.subList = subList;
        if (videoItems == null) {
            videoItems = new ArrayList<>();
        }
        videoItems.clear();
        videoItems.addAll(subList.getList());

        // The adapter and its listener are created once; later calls reuse them and only refresh
        // the playing marker.
        if (videoAdapter == null) {
            videoAdapter = new VideoListAdapter(n(), videoItems);
            videoAdapter.setHasStableIds(true);
            videoAdapter.setPlayingById(playBean.getMaterielId());
            mVideoListView.setAdapter(videoAdapter);
            mVideoListView.setOnItemListener(new TvRecyclerView.c() {
                @Override
                public void c(TvRecyclerView parent, View itemView, int position) {
                    // Only the playing row changes its look here, with its activated state and its
                    // playing animation.
                    if (videoAdapter.getPlayingIndex() == position) {
                        itemView.setActivated(true);
                        ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_cheng);
                        ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing)).getDrawable()).start();
                    }
                }

                @Override
                public void a(TvRecyclerView parent, View itemView, int position) {
                    if (videoAdapter.getPlayingIndex() == position) {
                        itemView.setActivated(false);
                        ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_hei);
                        ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing)).getDrawable()).start();
                    }
                }

                @Override
                public void b(TvRecyclerView parent, View itemView, int position) {
                    // Reads the field rather than the method argument, so the latest sub list is
                    // used; null or empty data ignores the click.
                    ChannelSubListBean subList = ChannelPlayCover.this.subList;
                    if (subList == null)
                        return;
                    if (subList.getList()==null)
                        return;
                    if (subList.getList().isEmpty())
                        return;
                    if (subList.getList().get(position)==null)
                        return;

                    String materielId = subList.getList().get(position).getMaterielId();
                    String title = subList.getList().get(position).getTitle();
                    String videoId = subList.getList().get(position).getVideoId();
                    String subTitle = subList.getList().get(position).getSubTitle();
                    String episodesReleaseDec = subList.getList().get(position).getEpisodesReleaseDec();

                    // The shown title joins the title, release description and subtitle through
                    // the show_title string resource.
                    String showTitle = ChannelPlayCover.this.n().getString(R.string.show_title, title, episodesReleaseDec, subTitle);

                    // Reports the clicked video id to StatisticManager before the play request is
                    // sent.
                    StatisticManager.getInstance().report(
                            "30000292",
                            "3382",
                            StatisticManager.getInstance().buildParam(videoId));

                    // Cancels the pending switch to the short hint.
                    handler.removeMessages(1);
                    //播放
                    Bundle bundle = new Bundle();
                    bundle.putString("key_data_materiel_id", materielId);
                    bundle.putString("key_data_video_title", showTitle);
                    ChannelPlayCover.this.d(-119, bundle);
                }
            });
        } else {
            // Marks the playing video only when the channel being browsed is the playing one;
            // otherwise -1 leaves no row marked.
            if ((channelAdapter.getSelectedIndex() == channelAdapter.getPlayingIndex())) {
                videoAdapter.setPlayingById(playBean.getMaterielId());
            } else {
                videoAdapter.setPlayingIndex(-1);
            }
            videoAdapter.notifyDataSetChanged();
        }

        // Clears the lock set by the right key, so the next request can go out.
        switching = false;
        showVideoList();
        // For the playing channel, the list jumps to the playing video, first scrolling it to
        // offset 1 if it is not the selected position; for any other channel, it smoothly selects
        // the first video.
        if ((channelAdapter.getSelectedIndex() == channelAdapter.getPlayingIndex())) {
            if (mVideoListView.getSelectedPosition() != videoAdapter.getPlayingIndex()) {
                ((V7LinearLayoutManager) mVideoListView.getLayoutManager()).scrollToPositionWithOffset(videoAdapter.getPlayingIndex(), 1);
            }
            mVideoListView.setSelection(videoAdapter.getPlayingIndex());
        } else {
            mVideoListView.setSelectionWithSmooth(0);
        }
        // Repeated here because showVideoList only does this when the video list was hidden; the
        // redraw applies it to all rows.
        channelAdapter.setKeepActivated(false);
        channelAdapter.notifyDataSetChanged();
    }

    private void hideLists() {
        mChannelListView.setVisibility(View.GONE);
        mVideoListView.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
        mMoreTextView.setVisibility(View.GONE);
        listLine.setVisibility(View.GONE);
    }

    @Override
    public int f() {
        return 1;
    }

    @Override
    public void c(int i, Bundle bundle) {

    }

    public enum ShowType {
        SHOW_NORMAL, SHOW_PROGRESS, SHOW_SIMPLE, SHOW_LIST
    }

    /**
     * SHOW_NORMAL and SHOW_LIST hide both hints, SHOW_SIMPLE shows only the short one, and
     * SHOW_PROGRESS shows the long one only in interactive mode. Each SHOW_PROGRESS call restarts
     * the 6000 ms countdown, so the long hint lasts six seconds after the most recent trigger.
     */
    public void setShowType(ShowType showType) {
        switch (showType) {
            case SHOW_NORMAL:
                rlSimpleHint.setVisibility(View.GONE);
                llProgressHint.setVisibility(View.GONE);
                handler.removeMessages(1);
                break;
            case SHOW_SIMPLE:
                rlSimpleHint.setVisibility(View.VISIBLE);
                llProgressHint.setVisibility(View.GONE);
                break;
            case SHOW_PROGRESS:
                if (interactive) {
                    rlSimpleHint.setVisibility(View.GONE);
                    llProgressHint.setVisibility(View.VISIBLE);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 6 * 1000);
                }
                break;
            case SHOW_LIST:
                rlSimpleHint.setVisibility(View.GONE);
                llProgressHint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Interactive playback starts on the long hint with the frame lines hidden; non-interactive
     * playback cancels the countdown and hides both hints.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;

        if (interactive) {
            setShowType(ShowType.SHOW_PROGRESS);
            setLinesVisibility(View.GONE);
        } else {
            handler.removeMessages(1);
            setShowType(ShowType.SHOW_NORMAL);
        }
    }

    /**
     * Stores playBean for setSubList, fills both hints with the show id and name, gives the menu
     * the play URL and resolution, and closes any open list.
     */
    public void setPlayInfo(ChannelPlayBean playBean, String dpi) {
        this.playBean = playBean;

        mSimpleNoView.setText(playBean.getShowId());
        mSimpleTitleView.setText(playBean.getShowName());

        mProgressNoView.setText(playBean.getShowId());
        mProgressTitleView.setText(playBean.getShowName());
        mProgressSubtitleView.setText(playBean.getSubTitle());

        mMenuWidget.setData(MenuWidget.MenuType.FIND_PAGE, null,
                playBean.getPlayUrl(), dpi);

        hideLists();
    }

    public void updateResolutions(List<ResolutionRatioBean> resolutions, String dpiSelected) {
        mMenuWidget.notifyDpiData(resolutions, dpiSelected);
    }

    public void resetSwitching() {
        switching = false;
    }

    /**
     * The lines appear only when playback is not interactive and visible is true; in interactive
     * mode they stay hidden.
     */
    public void setLinesVisible(boolean visible) {
        if (interactive || !visible) {
            setLinesVisibility(View.GONE);
        } else {
            setLinesVisibility(View.VISIBLE);
        }
    }

    private void setLinesVisibility(int visibility) {
        mLineTop.setVisibility(visibility);
        mLineLeft.setVisibility(visibility);
        mLineRight.setVisibility(visibility);
    }

    /**
     * Needs setChannelList first. It marks the row matching playingId as playing, redraws the
     * rows, then selects that row.
     */
    public void setPlayingId(String playingId) {
        channelAdapter.setPlayingById(playingId);
        channelAdapter.notifyDataSetChanged();
        channelAdapter.setSelectedById(playingId);
    }

    /**
     * Turns a percentage into the seek bar's scale: with duration 200000 and 25 percent, the
     * progress is 50000. Before the first progress update, duration is 0 and so is the result.
     */
    public void updateBuffer(int bufferPercentage, Bundle bundle) {
        int progress = bufferPercentage * duration / 100;
        mSeekBar.setSecondaryProgress(progress);
    }

    /**
     * Works only in interactive mode. Opening goes through SHOW_NORMAL, which hides both hints and
     * cancels the countdown; closing brings back the long hint.
     */
    private void toggleMenu() {
        if (!interactive) {
            return;
        }
        boolean isMenuShowing = mMenuWidget.getVisibility() == View.VISIBLE;
        if (isMenuShowing) {
            mMenuWidget.setVisibility(View.GONE);
            setShowType(ShowType.SHOW_PROGRESS);
        } else {
            setShowType(ShowType.SHOW_NORMAL);
            mMenuWidget.setVisibility(View.VISIBLE);
            mMenuWidget.setNormalFocus(MenuWidget.MenuType.FIND_PAGE);
        }
    }

    public void setMenuListener(MenuWidget.SettingItemClickListener listener) {
        mMenuWidget.setOnSettingItemClick(listener);
    }
}
