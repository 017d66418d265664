/*
 * Full-screen playback controller overlay that reacts to player events, timer ticks and
 * remote-control keys. bindCardDetail supplies the show data, which fills the next-episode title,
 * the overlay title, the settings menu and the interactive vote window. onTimerUpdate then shows
 * or hides one vote hint depending on whether both the playback position and the wall-clock time
 * fall inside that window. Key handling runs only while a card is bound and the player is full
 * screen. Keys either drive the menu widget or ask the player to play or pause. Views are bound in
 * onCoverAttached and released in onCoverDetached, so every method touching them depends on that
 * order.
 */
package cn.telsarel.tv.module.common.player.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.cover.BaseControllerCover;
import cn.telsarel.krplayer.play.PlayerManager;
import cn.telsarel.krplayer.play.ResolutionUtils;
import cn.telsarel.playerbase.event.OnTimerUpdateListener;
import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.receiver.OnReceiverEventListener;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.player.view.menuview.MenuWidget;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.tools.WeakHandler;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 全屏播放器控制界面
 */
public class FullControllerCover extends BaseControllerCover implements OnTimerUpdateListener, OnReceiverEventListener {
    @BindView(R.id.time_hint)
    TextView tvTimeHint;
    @BindView(R.id.title_hint)
    TextView tvTitleHint;
    @BindView(R.id.next_hint_layout)
    RelativeLayout nextHintLayout;
    @BindView(R.id.menu_widget)
    MenuWidget mMenuWidget;
    @BindView(R.id.vote_hint_left_bottom)
    SimpleDraweeView mVoteHintLeftBottom;
    @BindView(R.id.vote_hint_right_bottom)
    SimpleDraweeView mVoteHintRightBootom;
    @BindView(R.id.vote_left_bottom_layout)
    LinearLayout mVoteLeftBottomLayout;
    @BindView(R.id.vote_right_bottom_layout)
    LinearLayout mVoteRightBottomLayout;
    @BindView(R.id.vote_hint_top)
    SimpleDraweeView mVoteHintTop;
    @BindView(R.id.vote_top_layout)
    RelativeLayout mVoteTopLayout;
    @BindView(R.id.vote_hint_left_text)
    TextView mVoteHintLeftText;
    @BindView(R.id.vote_hint_top_text)
    TextView mVoteHintTopText;
    @BindView(R.id.vote_hint_right_text)
    TextView mVoteHintRightText;
    @BindView(R.id.guide_layout)
    LinearLayout mGuideLayout;

    /**
     * Playback window of the vote hint, in seconds; compared against millisecond progress after
     * multiplying by 1000.
     */
    private long interactStartPosition;
    private long interactEndPosition;
    /**
     * Wall-clock window of the vote hint, in epoch seconds, matching System.currentTimeMillis() /
     * 1000.
     */
    private long interactStartTime;
    private long interactEndTime;
    private Unbinder unbinder;
    private CardDetailBean cardDetail;
    /**
     * Which vote hint to use: 1 top, 2 left-bottom, 3 right-bottom. Any other value, including the
     * reset value 0, shows none.
     */
    private int interactPos;

    public FullControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View createCoverView() {
        return View.inflate(getContext(), R.layout.player_layout_full_controller_cover, null);
    }

    /**
     * Views are bound only after the base attach, so no bound field may be used before this point.
     */
    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        unbinder = ButterKnife.bind(this, getView());
    }

    /**
     * The order matters here. The pending guide message is dropped, and the settings listener is
     * cleared through mMenuWidget, before unbind() nulls the fields. Reversing the order would
     * dereference a null menu widget. If detached before the 5 second guide timer fires, the guide
     * is never marked shown.
     */
    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        guideHandler.removeMessages(100);
        setSettingItemListener(null);
        unbinder.unbind();
    }

    /**
     * The hint is shown only while strictly inside both windows. For a start of 30 and an end of
     * 60 seconds, progress 45000 shows it, while 30000 or 60000 hides it. When all bounds are 0,
     * any non-negative progress fails the check, so all three layouts are hidden. Showing only
     * switches the layout for interactPos from GONE to VISIBLE.
     */
    @Override
    public void onTimerUpdate(int progress, int duration, int totalProgress) {
        super.onTimerUpdate(progress, duration, totalProgress);
        long nowTime = System.currentTimeMillis() / 1000;
        if (progress <= interactStartPosition * 1000 || progress >= interactEndPosition * 1000 || nowTime <= interactStartTime || nowTime
                >= interactEndTime) {
            setVisibilityIf(mVoteLeftBottomLayout, View.VISIBLE, View.GONE);
            setVisibilityIf(mVoteRightBottomLayout, View.VISIBLE, View.GONE);
            setVisibilityIf(mVoteTopLayout, View.VISIBLE, View.GONE);
        } else {
            switch (interactPos) {
                case 1:
                    //TOP
                    setVisibilityIf(mVoteTopLayout, View.GONE, View.VISIBLE);
                    break;
                case 2:
                    //LEFT_BOTTOM
                    setVisibilityIf(mVoteLeftBottomLayout, View.GONE, View.VISIBLE);
                    break;
                case 3:
                    //RIGHT_BOTTOM
                    setVisibilityIf(mVoteRightBottomLayout, View.GONE, View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the interactive window from the bound card. A null card leaves the previous values in
     * place, while a card without an interactive bean zeroes everything so onTimerUpdate hides
     * every hint. The image and guide text are set only when a picture URL is present; otherwise
     * the chosen slot keeps whatever it showed before.
     */
    private void refreshInteractiveBean() {
        if (cardDetail == null) {
            return;
        }
        if (cardDetail.getInteractiveBean() == null) {
            interactStartPosition = 0;
            interactEndPosition = 0;
            interactStartTime = 0;
            interactEndTime = 0;
            interactPos = 0;
            return;
        }
        CardDetailBean.InteractiveBean interactive = cardDetail.getInteractiveBean();
        interactStartPosition = interactive.getStartPosition();
        interactEndPosition = interactive.getEndPosition();
        interactStartTime = interactive.getStartTime();
        interactEndTime = interactive.getEndTime();
        interactPos = interactive.getPos();
        if (!TextUtils.isEmpty(interactive.getPic())) {
            switch (interactPos) {
                case 1:
                    ImageLoader.load(mVoteHintTop, interactive.getPic());
                    mVoteHintTopText.setText(interactive.getGuideText());
                    break;
                case 2:
                    ImageLoader.load(mVoteHintLeftBottom, interactive.getPic());
                    mVoteHintLeftText.setText(interactive.getGuideText());
                    break;
                case 3:
                    ImageLoader.load(mVoteHintRightBootom, interactive.getPic());
                    mVoteHintRightText.setText(interactive.getGuideText());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Changes visibility from the second argument to the third only when the view currently has
     * the second. A view in any other state, such as INVISIBLE, is left untouched, and repeated
     * timer ticks cause no redundant setVisibility calls.
     */
    private void setVisibilityIf(View mVoteRightBottomLayout, int gone, int visible) {
        if (mVoteRightBottomLayout.getVisibility() == gone) {
            mVoteRightBottomLayout.setVisibility(visible);
        }
    }

    /**
     * Message 100 is the delayed hide of the first-run guide. It also records in UserManager that
     * the guide was seen, so the guide is not shown again. The null check covers a message
     * arriving after the views were unbound.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler<ChannelPlayCover> guideHandler = new WeakHandler(this) {
        @Override
        public void onHandleMessage(Object o, Message msg) {
            if (msg.what == 100) {
                if (mGuideLayout != null) {
                    mGuideLayout.setVisibility(View.GONE);
                }
                UserManager.getInstance().markGuideShown(UserManager.GuideType.SHOW);
            }
        }
    };

    /**
     * Event -99019 drives the next-episode countdown. When auto-play-next is off, the hint is left
     * as it is. With 120000 ms duration and position 113500, the remaining 6500 ms is under 10 s,
     * so the hint shows "6" by integer division.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99019:
                if (currentPosition <= 0) {
                    nextHintLayout.setVisibility(View.GONE);
                } else {
                    if (PlayerManager.getInstance()
                            .isAutoPlayNext()) {
                        if (duration - currentPosition < 10 * 1000 && duration
                                - currentPosition > 0) {
                            nextHintLayout.setVisibility(View.VISIBLE);
                            tvTimeHint.setText(getContext().getString(R.string.next_hint_time, String.valueOf((duration
                                    - currentPosition) / 1000)));
                        } else {
                            nextHintLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Shows the guide only while it has not been marked shown, and schedules its hide and
            // mark 5000 ms later.
            case -99011:
                if (!UserManager.getInstance().isGuideShown(UserManager.GuideType.SHOW)) {
                    mGuideLayout.setVisibility(View.VISIBLE);
                    guideHandler.sendEmptyMessageDelayed(100, 5000);
                }
                break;
            case -99018:
                onPrepared();
                break;
            // Publishes the new DataSource in the shared group value under "data_source" so other
            // receivers on the same group can read it.
            case -99001:
                DataSource ds = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", ds);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Keys are ignored until a card is bound and the player is full screen, and the base
     * controller gets the first chance to consume them. On ACTION_DOWN, fast-forward is swallowed
     * and MENU toggles the menu even on auto-repeat. Other repeated presses fall through to the
     * final forwarding step.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (cardDetail == null) {
            return false;
        }
        if (!PlayerManager.getInstance()
                .isFullScreen()) {
            return false;
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    toggleMenu();
                    return true;
                }
                if (event.getRepeatCount() != 0) {
                    break;
                }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mMenuWidget.getVisibility() == View.GONE) {
                            toggleMenu();
                            return true;
                        } else {
                            return mMenuWidget.dispatchKeyEvent(event);
                        }
                    // UP never reaches the player while the menu is hidden. It raises receiver
                    // event -125 only when the card has interactive data, and is consumed either
                    // way.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (mMenuWidget.getVisibility() != View.VISIBLE) {
                            if (cardDetail.getInteractiveBean() != null) {
                                notifyReceiverEvent(-125, null);
                            }
                            return true;
                        } else {
                            return mMenuWidget.dispatchKeyEvent(event);
                        }
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        requestResume(null);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        requestPause(null);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (mMenuWidget.getVisibility() != View.VISIBLE) {
                            return true;
                        } else {
                            return mMenuWidget.dispatchKeyEvent(event);
                        }
                    // BACK closes an open menu and reports -114. With the menu closed it returns
                    // false so the key propagates to the host.
                    case KeyEvent.KEYCODE_BACK:
                        if (mMenuWidget.getVisibility() == View.VISIBLE) {
                            hideMenu();
                            notifyReceiverEvent(-114, null);
                            return true;
                        }
                        return false;
                }
                break;
        }

        // Reached for key-ups, repeats and unhandled keys; these go to the menu only while it is
        // visible.
        if (mMenuWidget.getVisibility() == View.VISIBLE) {
            return mMenuWidget.dispatchKeyEvent(event);
        }
        return false;
    }


    /**
     * Works out the next video by index, wrapping from the last to the first. In a list of 5,
     * position 2 gives 3 and position 4 gives 0. Any exception, such as one from a null card or a
     * null video list, is printed and skips the remaining UI updates. hideMenu still runs
     * afterwards.
     */
    public void bindCardDetail(CardDetailBean cardDetail) {
        this.cardDetail = cardDetail;
        try {
            int position = CardBeanHelper.findPosition(cardDetail.getVideoList(),
                    cardDetail.getMaterielId());
            refreshInteractiveBean();
            position = position == cardDetail.getVideoList()
                    .size() - 1 ? 0 : position + 1;
            if (this.cardDetail != null && !this.cardDetail.getVideoList()
                    .isEmpty()) {
                tvTitleHint.setText(((CardBean) this.cardDetail.getVideoList()
                        .get(position))
                        .getSubTitle());
            }
            // The title is formatted from the show_title resource with the card title, the episode
            // release description and the subtitle, in that order.
            setTitle(getContext().getString(R.string.show_title,
                            this.cardDetail.getTitle(), this.cardDetail.getEpisodesReleaseDec(),
                            this.cardDetail.getSubTitle()));
            mMenuWidget.setData(MenuWidget.MenuType.SHOW_PAGE, cardDetail,
                    cardDetail.getResolutionRatio(), ResolutionUtils.getCurrentValue(cardDetail.getResolutionRatio()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideMenu();
    }

    public void updateResolutionList(List<ResolutionRatioBean> list, String choosedValue) {
        mMenuWidget.notifyDpiData(list, choosedValue);
    }

    public void setSettingItemListener(MenuWidget.SettingItemClickListener listener) {
        mMenuWidget.setOnSettingItemClick(listener);
    }

    /**
     * The menu opens only when a card is bound. Focus is reset to the show-page default before it
     * becomes visible.
     */
    private void toggleMenu() {
        boolean menuVisible = mMenuWidget.getVisibility() == View.VISIBLE;
        if (menuVisible) {
            hideMenu();
        } else if (cardDetail != null) {
            mMenuWidget.setNormalFocus(MenuWidget.MenuType.SHOW_PAGE);
            mMenuWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the list selection before hiding, so the next open starts from that restored state.
     */
    private void hideMenu() {
        mMenuWidget.recoverListSelection();
        mMenuWidget.setVisibility(View.GONE);
    }

    /**
     * Controls count as enabled only while the menu is GONE; an INVISIBLE menu also disables them.
     */
    @Override
    protected boolean isControlEnabled() {
        return mMenuWidget.getVisibility() == View.GONE;
    }


    public void updateFavorite(CardDetailBean cardDetail) {
        mMenuWidget.notifyFav(cardDetail);
    }
}
