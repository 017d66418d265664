/*
 * Draws the overlay of a live channel player: a channel list panel, a video list for the hovered
 * channel, a settings menu, a simple hint and a progress hint with seek bar and times. The host
 * supplies data through setPlayInfo, setChannelList, setVideoList and setCurrentChannel;
 * setPlayInfo and setChannelList must run first, because setVideoList and setCurrentChannel read
 * playBean and channelListAdapter. Remote keys enter through dispatchKeyEvent, which closes or
 * forwards to the menu, video list or channel list, checked in that order, and otherwise switches
 * channel. Play and load requests leave as receiver events carrying a materiel id, while the
 * active flag, the requestingCarousel flag and a 6-second hide timer decide what is shown.
 */
package cn.telsarel.tv.player.cover;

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

import cn.telsarel.krplayer.bean.Definition;
import cn.telsarel.krplayer.play.PlayerManager;
import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.playerbase.cover.BaseCover;
import cn.telsarel.playerbase.event.EventReceiver;
import cn.telsarel.playerbase.progress.OnProgressUpdateListener;
import cn.telsarel.playerbase.utils.TimeUtil;
import cn.telsarel.tools.WeakHandler;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.ChannelBean;
import cn.telsarel.tv.bean.ChannelListBean;
import cn.telsarel.tv.bean.ChannelPlayBean;
import cn.telsarel.tv.bean.ChannelSubListBean;
import cn.telsarel.tv.module.common.AnalyticsManager;
import cn.telsarel.tv.player.cover.adapter.FullListAdapter;
import cn.telsarel.tv.player.cover.adapter.VideoListAdapter;
import cn.telsarel.tv.player.view.menuview.MenuWidget;
import cn.telsarel.tv.tools.ToastUtil;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播遮盖功能
 */
public class ChannelPlayCover extends BaseCover implements EventReceiver, OnProgressUpdateListener {
    /**
     * ButterKnife fills these views from the inflated layout in onBindViews and clears them in
     * onDestroy; they stay package-private so the binding class in the same package can assign
     * them.
     */
    @BindView(R.id.rv_channel_list)
    TvRecyclerView rvChannelList;
    @BindView(R.id.rv_video_list)
    TvRecyclerView rvVideoList;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_progress_no)
    TextView tvProgressNo;
    @BindView(R.id.tv_simple_title)
    TextView tvSimpleTitle;
    @BindView(R.id.tv_simple_no)
    TextView tvSimpleNo;
    @BindView(R.id.tv_progress_subtitle)
    TextView tvProgressSubtitle;
    @BindView(R.id.tv_progress_title)
    TextView tvProgressTitle;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.ll_progress_hint)
    LinearLayout llProgressHint;
    @BindView(R.id.rl_simple_hint)
    RelativeLayout rlSimpleHint;
    @BindView(R.id.play_seek_bar)
    PlayerTimeBar mSeekBar;
    @BindView(R.id.bg_view)
    View mBgView;
    @BindView(R.id.list_line)
    View listLine;

    @BindView(R.id.line_top)
    View mLineTop;
    @BindView(R.id.line_left)
    View mLineLeft;
    @BindView(R.id.line_right)
    View mLineRight;

    @BindView(R.id.menu_widget)
    MenuWidget mMenuWidget;

    private Unbinder unbinder;
    /**
     * Created once, on the first setVideoList call, and then reused; only its playing marker and
     * data change on later calls.
     */
    private VideoListAdapter videoListAdapter;
    /**
     * Rebuilt on every setChannelList call; dispatchKeyEvent, setVideoList and setCurrentChannel
     * all read it, so each needs setChannelList to have run first.
     */
    private FullListAdapter channelListAdapter;
    /**
     * Copy of the current sub-list's items that backs videoListAdapter; it is cleared and refilled
     * in place so the adapter keeps the same list instance.
     */
    private List<ChannelBean> videoList;
    /**
     * Copy of the host's channel list; positions in it match adapter positions, so playChannel and
     * the right key look items up by adapter index.
     */
    private List<ChannelListBean.ChannelListItemBean> channelList;


    /**
     * Kept as well as videoList because the video item click handler reads titles, ids and release
     * text straight from this bean.
     */
    private ChannelSubListBean subList;
    private ChannelPlayBean playBean;
    /**
     * Worked out once from the first duration that updateProgress receives; later calls reuse it
     * even if the duration changes.
     */
    private String timeFormat;
    /**
     * Last duration from updateProgress, used to scale buffer percent; it is zero until the first
     * update, so buffer progress stays zero until then.
     */
    private int duration;

    // 激活状态下才可切台、打开菜单及显示进度提示
    private boolean active;

    public ChannelPlayCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return 1;
    }

    @Override
    public View createCoverView(Context context) {
        // Inflated with no parent, so the layout's root layout params are not applied here.
        return View.inflate(context, R.layout.player_layout_channel_cover, null);
    }

    @Override
    public void onBindViews() {
        super.onBindViews();
        // Must follow super.onBindViews, and ButterKnife needs getView to return the inflated
        // cover view; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only this event code is handled; it shows the progress hint, which showHint ignores
        // while the cover is inactive.
        if (eventCode == -99011) {
            showHint(ShowType.SHOW_PROGRESS);
        }
    }

    @Override
    public void onExtraEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onEventIgnored(int eventCode, Bundle bundle) {

    }

    /**
     * Turns a buffer percent into the seek bar's units. For example, percent 40 with duration
     * 200000 gives 40 * 200000 / 100 = 80000.
     */
    public void onBufferUpdate(int percent, Bundle bundle) {
        int buffer = percent * duration / 100;
        mSeekBar.setSecondaryProgress(buffer);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When PlayerManager turns key handling off, every key passes through unhandled. Only
        // ACTION_DOWN is handled below, so key-up events always return false.
        if (!PlayerManager.getInstance().isKeyEventEnabled()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                toggleMenu();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(event);
                } else if (rvVideoList.getVisibility() == View.VISIBLE) {
                    return rvVideoList.dispatchKeyEvent(event);
                } else if (rvChannelList.getVisibility() == View.VISIBLE) {
                    return rvChannelList.dispatchKeyEvent(event);
                } else if (rvChannelList.getVisibility() == View.GONE) {
                    showChannelListPanel();
                    focusChannelList();
                    // 悬停位置定位到正在播放的频道
                    channelListAdapter.setHoverPosition(channelListAdapter.getPlayingPosition());
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    mMenuWidget.setVisibility(View.GONE);
                    showHint(ShowType.SHOW_PROGRESS);
                    return true;
                } else if (rvVideoList.getVisibility() == View.VISIBLE) {
                    rvVideoList.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    channelListAdapter.setListFocused(true);
                    channelListAdapter.refresh();
                    return true;
                } else if (rvChannelList.getVisibility() == View.VISIBLE) {
                    hideAllLists();
                    showHint(ShowType.SHOW_PROGRESS);
                    return true;
                } else {
                    return false;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(event);
                } else if (rvVideoList.getVisibility() == View.VISIBLE) {
                    rvVideoList.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    channelListAdapter.setListFocused(true);
                    channelListAdapter.refresh();
                }
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mMenuWidget.getVisibility() == View.VISIBLE) {
                    return mMenuWidget.dispatchKeyEvent(event);
                } else if (rvVideoList.getVisibility() == View.VISIBLE) {
                    return true;
                } else if (!requestingCarousel && rvChannelList.getVisibility() == View.VISIBLE) {
                    requestingCarousel = true;
                    String materielId = channelList.get(channelListAdapter.getHoverPosition()).getCarouselId();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_data_materiel_id", materielId);
                    sendReceiverEvent(-117, bundle);
                    return true;
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // A null result means no layer took the key, so Up switches to the previous
                // channel, and Down below to the next.
                Boolean keyHandled = dispatchListKeyEvent(event);
                if (keyHandled != null) {
                    return keyHandled;
                }
                playPreviousChannel();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                Boolean keyHandled = dispatchListKeyEvent(event);
                if (keyHandled != null) {
                    return keyHandled;
                }
                playNextChannel();
                return true;
            }
        }
        return false;
    }

    /**
     * True from the moment a right key asks for a video list until setVideoList or
     * resetVideoRequest runs; meanwhile Up, Down and further Right presses are swallowed.
     */
    private boolean requestingCarousel = false;

    /**
     * Returns a three-state answer: true or false when a layer decides the key, null when no
     * overlay is open. An open menu swallows Up and Down; an inactive cover returns false so no
     * channel switch happens.
     */
    private Boolean dispatchListKeyEvent(KeyEvent event) {
        if (mMenuWidget.getVisibility() == View.VISIBLE) {
            return true;
        } else if (!active) {
            return false;
        } else if (requestingCarousel) {
            return true;
        } else if (rvVideoList.getVisibility() == View.VISIBLE) {
            return rvVideoList.dispatchKeyEvent(event);
        } else if (rvChannelList.getVisibility() == View.VISIBLE) {
            return rvChannelList.dispatchKeyEvent(event);
        } else {
            return null;
        }
    }

    /**
     * A null list is ignored and the old one kept. Hover and playing markers are both set from
     * showId, and a new adapter and item listener replace any earlier ones.
     */
    public void setChannelList(List<ChannelListBean.ChannelListItemBean> mChannelList, String showId) {
        if (mChannelList == null) {
            return;
        }
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        channelList.clear();
        channelList.addAll(mChannelList);

        channelListAdapter = new FullListAdapter(getContext(), channelList);
        channelListAdapter.setHoverByShowId(showId);
        channelListAdapter.setPlayingByShowId(showId);
        channelListAdapter.setTrackPlaying(true);
        rvChannelList.setAdapter(channelListAdapter);
        rvChannelList.setOnItemListener(new TvRecyclerView.c() {
            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                setChannelItemPlaying(itemView, position);
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                if (channelListAdapter.getPlayingPosition() == position) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.now_play_channel_hint));
                    return;
                }
                playChannel(position);
                hideAllLists();
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                updateChannelItemState(itemView, position);
            }
        });
    }

    /**
     * The bean and its list must be non-null. Opens the video list beside the channel list, clears
     * requestingCarousel, and hands focus from the channel list to the video list.
     */
    public void setVideoList(final ChannelSubListBean subListBean) {
        subList = subListBean;
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.clear();
        videoList.addAll(subListBean.getList());

        if (videoListAdapter == null) {
            videoListAdapter = new VideoListAdapter(getContext(), videoList);
            videoListAdapter.setTrackPlaying(true);
            // The playing video is matched against playBean's materiel id, so setPlayInfo must
            // have run before the first call.
            videoListAdapter.setPlayingByName(playBean.getMaterielId());
            rvVideoList.setAdapter(videoListAdapter);

            rvVideoList.setOnItemListener(new TvRecyclerView.c() {
                @Override
                public void a(TvRecyclerView parent, View itemView, int position) {
                    if (videoListAdapter.getPlayingPosition() == position) {
                        itemView.setActivated(false);
                        ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_hei);

                        ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing))
                                .getDrawable()).start();
                    }
                }

                @Override
                public void b(TvRecyclerView parent, View itemView, int position) {
                    // The guards stop on a missing bean, list or item; position is not checked
                    // against the list size.
                    if (subList == null) {
                        return;
                    }
                    if (subList.getList() == null) {
                        return;
                    }
                    if (subList.getList().isEmpty()) {
                        return;
                    }
                    if (subList.getList().get(position) == null) {
                        return;
                    }
                    String materielId = subList.getList().get(position).getMaterielId();
                    String title = subList.getList().get(position).getTitle();
                    String videoId = subList.getList().get(position).getVideoId();
                    String subtitle = subList.getList().get(position).getSubTitle();
                    String episodesReleaseDec = subList.getList().get(position).getEpisodesReleaseDec();
                    String video_title = getContext().getString(R.string.show_title, title, episodesReleaseDec, subtitle);
                    AnalyticsManager.getInstance().reportEvent("30000292", "3382",
                            AnalyticsManager.getInstance().buildVideoParams(videoId));

                    // Any pending timer message is removed before the play request is sent as
                    // event -119 with the materiel id and a title built from the show_title
                    // string.
                    hideHintHandler.removeMessages(MSG_HIDE_HINT);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_data_materiel_id", materielId);
                    bundle.putString("key_data_video_title", video_title);
                    sendReceiverEvent(-119, bundle);
                }

                @Override
                public void c(TvRecyclerView parent, View itemView, int position) {
                    if (videoListAdapter.getPlayingPosition() == position) {
                        itemView.setActivated(true);
                        ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_cheng);
                        ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing))
                                .getDrawable()).start();
                    }
                }
            });
        } else {
            // The playing marker is kept only when the hovered channel is the playing one; for any
            // other channel, -1 makes no row show as playing.
            if (channelListAdapter.getPlayingPosition() == channelListAdapter.getHoverPosition()) {
                videoListAdapter.setPlayingByName(playBean.getMaterielId());
            } else {
                videoListAdapter.setPlayingPosition(-1);
            }
            videoListAdapter.refresh();
        }
        requestingCarousel = false;
        showVideoList();
        // For the playing channel the list is moved to the playing video and selected once the
        // posted runnable runs; for another channel it scrolls smoothly to the first item.
        if (channelListAdapter.getPlayingPosition() == channelListAdapter.getHoverPosition()) {
            ((V7LinearLayoutManager) rvVideoList.getLayoutManager()).b(videoListAdapter.getPlayingPosition(), 1);
            rvVideoList.post(new Runnable() {
                @Override
                public void run() {
                    rvVideoList.setSelection(videoListAdapter.getPlayingPosition());
                }
            });
        } else {
            rvVideoList.setSelectionWithSmooth(0);
        }

        channelListAdapter.setListFocused(false);
        channelListAdapter.refresh();
    }

    /**
     * The channel's carousel id goes out under the same materiel id key the video requests use,
     * with event -118.
     */
    private void playChannel(int position) {
        String materielId = channelList.get(position).getCarouselId();
        String title = channelList.get(position).getTitle();
        Bundle bundle = new Bundle();
        bundle.putString("key_data_materiel_id", materielId);
        bundle.putString("key_data_video_title", title);
        sendReceiverEvent(-118, bundle);
    }

    /**
     * Sets the hover first, so the right key and setVideoList see this row. The playing row gets
     * the white animated icon, the others only the activated flag.
     */
    private void setChannelItemPlaying(View itemView, int position) {
        channelListAdapter.setHoverPosition(position);
        itemView.setActivated(true);
        itemView.setSelected(false);
        if (channelListAdapter.getPlayingPosition() == position) {
            ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_bai);
            itemView.findViewById(R.id.iv_playing).setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing))
                    .getDrawable()).start();
        }
    }

    private void setLinesVisibility(int visibility) {
        mLineTop.setVisibility(visibility);
        mLineLeft.setVisibility(visibility);
        mLineRight.setVisibility(visibility);
    }

    /**
     * The playing row gets the orange animated icon with selected set; other rows get activated
     * set and the icon hidden. Together with setChannelItemPlaying, the item's look depends on
     * these two flags.
     */
    private void updateChannelItemState(View itemView, int position) {
        if (channelListAdapter.getPlayingPosition() == position) {
            ((ImageView) itemView.findViewById(R.id.iv_playing)).setImageResource(R.drawable.playing_cheng);
            itemView.findViewById(R.id.iv_playing).setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_playing))
                    .getDrawable()).start();
            itemView.setActivated(false);
            itemView.setSelected(true);
        } else {
            itemView.setActivated(true);
            itemView.setSelected(false);
            itemView.findViewById(R.id.iv_playing).setVisibility(View.GONE);
        }
    }

    /**
     * Wraps past the end. With 5 channels and position 4 playing, the next is 0; the playing
     * marker itself moves only when setCurrentChannel is called.
     */
    private void playNextChannel() {
        int oldPosition = channelListAdapter.getPlayingPosition();
        if (oldPosition == channelList.size() - 1) {
            oldPosition = 0;
        } else {
            oldPosition++;
        }
        playChannel(oldPosition);
        showHint(ShowType.SHOW_PROGRESS);
    }

    /**
     * Wraps before the start: with 5 channels and position 0 playing, the previous is 4.
     */
    private void playPreviousChannel() {
        int oldPosition = channelListAdapter.getPlayingPosition();
        if (oldPosition > 0) {
            oldPosition--;
        } else if (oldPosition == 0) {
            oldPosition = channelList.size() - 1;
        }
        playChannel(oldPosition);
        showHint(ShowType.SHOW_PROGRESS);
    }

    /**
     * Fills the simple and progress hints with the show id and name, passes the play URL and
     * hoverId to the menu, and closes any open lists.
     */
    public void setPlayInfo(ChannelPlayBean playBean, String hoverId) {
        this.playBean = playBean;
        tvSimpleNo.setText(playBean.getShowId());
        tvSimpleTitle.setText(playBean.getShowName());
        tvProgressNo.setText(playBean.getShowId());
        tvProgressTitle.setText(playBean.getShowName());
        tvProgressSubtitle.setText(playBean.getSubTitle());

        mMenuWidget.setData(MenuWidget.MenuType.FIND_PAGE, null, playBean.getPlayUrl(), hoverId);

        hideAllLists();
    }

    /**
     * Does nothing unless the channel panel is open; if the video list is not GONE it is left as
     * it is.
     */
    private void showVideoList() {
        if (rvChannelList.getVisibility() != View.VISIBLE) {
            return;
        }
        if (rvVideoList.getVisibility() == View.GONE) {
            rvVideoList.setVisibility(View.VISIBLE);
            listLine.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
            channelListAdapter.setListFocused(false);
        }
    }

    private void focusChannelList() {
        channelListAdapter.setListFocused(true);
        channelListAdapter.refresh();
        // Selection is posted so it runs after the adapter refresh has been processed.
        rvChannelList.post(new Runnable() {
            @Override
            public void run() {
                rvChannelList.setSelection(channelListAdapter.getPlayingPosition());
            }
        });
    }

    private void showChannelListPanel() {
        // Opening an already open panel is a no-op; otherwise it hides both hints while the list
        // is shown.
        if (rvChannelList.getVisibility() == View.VISIBLE) {
            return;
        }
        rvChannelList.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.VISIBLE);
        listLine.setVisibility(View.VISIBLE);
        showHint(ShowType.SHOW_LIST);
    }

    /**
     * SHOW_PROGRESS is the only case with a timer: each call restarts a 6-second countdown (6 *
     * 1000 ms) after which the handler switches to the simple hint. SHOW_NORMAL hides both hints
     * and cancels the countdown, while SHOW_LIST hides them without cancelling it.
     */
    public void showHint(ShowType type) {
        switch (type) {
            case SHOW_SIMPLE:
                rlSimpleHint.setVisibility(View.VISIBLE);
                llProgressHint.setVisibility(View.GONE);
                break;
            case SHOW_LIST:
                rlSimpleHint.setVisibility(View.GONE);
                llProgressHint.setVisibility(View.GONE);
                break;
            case SHOW_NORMAL:
                rlSimpleHint.setVisibility(View.GONE);
                llProgressHint.setVisibility(View.GONE);
                hideHintHandler.removeMessages(MSG_HIDE_HINT);
                break;
            case SHOW_PROGRESS:
                if (!active) {
                    return;
                }
                rlSimpleHint.setVisibility(View.GONE);
                llProgressHint.setVisibility(View.VISIBLE);
                hideHintHandler.removeMessages(MSG_HIDE_HINT);
                hideHintHandler.sendEmptyMessageDelayed(MSG_HIDE_HINT, 6 * 1000);
                break;
            default:
                break;
        }
    }

    private void hideAllLists() {
        rvChannelList.setVisibility(View.GONE);
        rvVideoList.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        listLine.setVisibility(View.GONE);
    }

    private void toggleMenu() {
        //未激活状态不可打开菜单，激活状态下才可打开菜单
        if (!active) {
            return;
        }
        // Closing returns to the progress hint; opening hides both hints, cancels the countdown,
        // then focuses the menu.
        if (mMenuWidget.getVisibility() == View.VISIBLE) {
            mMenuWidget.setVisibility(View.GONE);
            showHint(ShowType.SHOW_PROGRESS);
        } else {
            showHint(ShowType.SHOW_NORMAL);
            mMenuWidget.setVisibility(View.VISIBLE);
            mMenuWidget.setNormalFocus(MenuWidget.MenuType.FIND_PAGE);
        }
    }

    public void setMenuItemClickListener(MenuWidget.SettingItemClickListener listener) {
        mMenuWidget.setOnSettingItemClick(listener);
    }


    /**
     * 更新进度
     *
     * @param currentPosition 当前播放进度
     * @param duration        视频时长
     * @param bufferPosition  缓冲进度
     */
    @Override
    public void updateProgress(int currentPosition, int duration, int bufferPosition) {
        // 设置时间格式
        if (timeFormat == null) {
            // Computed only while timeFormat is null, so the first duration fixes the format for
            // both time labels.
            timeFormat = TimeUtil.getFormat(duration);
        }
        // Saved for onBufferUpdate, which scales buffer percent by it.
        this.duration = duration;
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currentPosition);

        mCurrTime.setText(TimeUtil.formatTime(timeFormat, currentPosition));
        mTotalTime.setText(TimeUtil.formatTime(timeFormat, duration));
    }


    /**
     * Needs setChannelList first. The playing marker is refreshed before the hover is moved, and
     * both follow showId.
     */
    public void setCurrentChannel(String showId) {
        channelListAdapter.setPlayingByShowId(showId);
        channelListAdapter.refresh();
        channelListAdapter.setHoverByShowId(showId);
    }


    public enum ShowType {
        SHOW_NORMAL, SHOW_PROGRESS, SHOW_SIMPLE, SHOW_LIST
    }

    /**
     * The handler's only message: fire it to swap the progress hint for the simple hint.
     */
    private static final int MSG_HIDE_HINT = 0x01;

    @SuppressLint("HandlerLeak")
    private WeakHandler<ChannelPlayCover> hideHintHandler = new WeakHandler<ChannelPlayCover>(this) {
        @Override
        public void onHandleMessage(ChannelPlayCover launcherCover, Message msg) {
            if (msg.what == MSG_HIDE_HINT) {
                showHint(ShowType.SHOW_SIMPLE);
            }
        }
    };

    public void setDpiData(List<Definition> dpiUrls, String currentUrl) {
        mMenuWidget.notifyDpiData(dpiUrls, currentUrl);
    }

    public void setLineVisibilityIfInactive(boolean visible) {
        // Lines show only when the cover is inactive and visible is true; for example active false
        // and visible true gives VISIBLE, and any active state gives GONE.
        setLinesVisibility(!active && visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the pending-request flag without a video list arriving, so the right key can send a
     * new request.
     */
    public void resetVideoRequest() {
        requestingCarousel = false;
    }

    public void setActive(boolean active) {
        // The flag is set before showHint, because SHOW_PROGRESS checks it and would otherwise do
        // nothing. Going inactive cancels the countdown and hides both hints.
        this.active = active;
        if (active) {
            showHint(ShowType.SHOW_PROGRESS);
            setLinesVisibility(View.GONE);
        } else {
            hideHintHandler.removeMessages(MSG_HIDE_HINT);
            // 不激活的话隐藏所有悬浮框
            showHint(ShowType.SHOW_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The menu listener is cleared before unbind nulls mMenuWidget. unbind throws if called
        // twice, so onDestroy must run only once.
        setMenuItemClickListener(null);
        unbinder.unbind();
        hideHintHandler.removeMessages(MSG_HIDE_HINT);
    }
}
