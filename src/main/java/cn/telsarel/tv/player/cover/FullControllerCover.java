/*
 * Drives the full-screen controller overlay of a TV player: it shows a menu, a next-episode
 * countdown, a one-time key guide and a time-windowed interactive vote hint, and it maps
 * remote-control keys to player actions. bindCardDetail loads the card's interactive settings,
 * next title and menu data, and hides the menu. Player events and progress callbacks then show or
 * hide the hints. Key events pass through dispatchKeyEvent, which lets the menu consume them
 * whenever it is open. Views are bound in onBindViews and released in onDestroy, so any use of
 * them must fall between those two calls.
 */
package cn.telsarel.tv.player.cover;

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

import cn.telsarel.krplayer.cover.BaseControllerCover;
import cn.telsarel.krplayer.entity.Definition;
import cn.telsarel.krplayer.play.PlayManager;
import cn.telsarel.krplayer.play.PlayUtils;
import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.event.ProgressListener;
import cn.telsarel.playerbase.receiver.EventReceiver;
import cn.telsarel.tools.WeakHandler;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.common.CardListUtils;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.player.view.menuview.MenuWidget;
import cn.telsarel.tv.tools.ImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FullControllerCover extends BaseControllerCover implements ProgressListener, EventReceiver {
    private Unbinder unbinder;
    @BindView(R.id.time_hint)
    TextView tvTimeHint;
    @BindView(R.id.title_hint)
    TextView tvTitleHint;
    @BindView(R.id.next_hint_layout)
    RelativeLayout nextHintLayout;
    @BindView(R.id.menu_widget)
    MenuWidget mMenuWidget;
    @BindView(R.id.vote_left_bottom_layout)
    LinearLayout mVoteLeftBottomLayout;
    @BindView(R.id.vote_right_bottom_layout)
    LinearLayout mVoteRightBottomLayout;
    @BindView(R.id.vote_top_layout)
    RelativeLayout mVoteTopLayout;
    @BindView(R.id.vote_hint_left_bottom)
    SimpleDraweeView mVoteHintLeftBottom;
    @BindView(R.id.vote_hint_top)
    SimpleDraweeView mVoteHintTop;
    @BindView(R.id.vote_hint_right_bottom)
    SimpleDraweeView mVoteHintRightBootom;
    @BindView(R.id.vote_hint_left_text)
    TextView mVoteHintLeftText;
    @BindView(R.id.vote_hint_top_text)
    TextView mVoteHintTopText;
    @BindView(R.id.vote_hint_right_text)
    TextView mVoteHintRightText;
    @BindView(R.id.guide_layout)
    LinearLayout mGuideLayout;
    /**
     * Playback offsets in seconds for the vote window; updateProgress multiplies them by 1000 to
     * compare with the millisecond position.
     */
    private long startPosition;
    private long endPosition;
    private int pos;
    /**
     * Wall-clock bounds in epoch seconds, compared with System.currentTimeMillis() / 1000.
     */
    private long startTime;
    private long endTime;
    /**
     * Null until bindCardDetail runs; while it is null, dispatchKeyEvent ignores every key and
     * toggleMenu will not open the menu.
     */
    private CardDetailBean cardDetail;

    public FullControllerCover(Context context) {
        super(context);
    }

    /**
     * Message 100 hides the guide and records it as shown, so the guide counts as seen only once
     * this delayed message actually runs.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler<ChannelPlayCover> guideHandler = new WeakHandler(this) {
        @Override
        public void handleMessage(Object owner, Message msg) {
            if (msg.what == 100) {
                // The view can already be null if the message runs after unbind.
                if (mGuideLayout != null) {
                    mGuideLayout.setVisibility(View.GONE);
                }
                UserManager.getInstance().markGuideShown(UserManager.GuideType.SHOW);
            }
        }
    };

    /**
     * 切换当前控件的显示状态
     */
    private void switchVisibility(View instance, int fromState, int toSatet) {
        // Views in any state other than fromState are left alone, so an INVISIBLE view is never
        // touched by the GONE/VISIBLE swaps.
        if (instance.getVisibility() == fromState) {
            instance.setVisibility(toSatet);
        }
    }

    private void updateInteractiveInfo() {
        if (cardDetail == null)
            return;

        // Zeroing all bounds makes the window check in updateProgress impossible to pass (position
        // > 0 and < 0 cannot both hold), so no vote hint appears.
        if (cardDetail.getInteractiveBean() == null) {
            startPosition = 0;
            endPosition = 0;
            startTime = 0;
            endTime = 0;
            pos = 0;
            return;
        }

        CardDetailBean.InteractiveBean interactiveBean = cardDetail.getInteractiveBean();
        startPosition = interactiveBean.getStartPosition();
        endPosition = interactiveBean.getEndPosition();
        startTime = interactiveBean.getStartTime();
        endTime = interactiveBean.getEndTime();
        pos = interactiveBean.getPos();

        // Timing fields are taken even without a picture; only the image and guide text depend on
        // it. pos 1 is the top slot, 2 left-bottom, 3 right-bottom.
        if (!TextUtils.isEmpty(interactiveBean.getPic())) {
            switch (pos) {
                case 1:
                    ImageUtils.loadImage(mVoteHintTop, interactiveBean.getPic());
                    mVoteHintTopText.setText(interactiveBean.getGuideText());
                    break;
                case 2:
                    ImageUtils.loadImage(mVoteHintLeftBottom, interactiveBean.getPic());
                    mVoteHintLeftText.setText(interactiveBean.getGuideText());
                    break;
                case 3:
                    ImageUtils.loadImage(mVoteHintRightBootom, interactiveBean.getPic());
                    mVoteHintRightText.setText(interactiveBean.getGuideText());
                    break;
            }
        }
    }

    private void toggleMenu() {
        if (mMenuWidget.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            // The menu opens only once a card is bound, with focus placed on the SHOW_PAGE
            // section.
            if (cardDetail != null) {
                mMenuWidget.setNormalFocus(MenuWidget.MenuType.SHOW_PAGE);
                mMenuWidget.setVisibility(View.VISIBLE);
            }

        }
    }

    private void hideMenu() {
        // Restores the list selection before hiding, so the next opening starts from the recovered
        // state.
        mMenuWidget.recoverListSelection();
        mMenuWidget.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress(int currentPosition, int duration, int bufferPercentage) {
        super.updateProgress(currentPosition, duration, bufferPercentage);
        long currentTime = System.currentTimeMillis() / 1000;
        // Example: startPosition 30 and endPosition 60 show the hint for positions 30001–59999 ms,
        // but only while the current epoch second is strictly between startTime and endTime.
        if (currentPosition > startPosition * 1000 && currentPosition < endPosition * 1000
                && currentTime > startTime && currentTime < endTime) {
            View styleTmp;
            switch (pos) {
                case 1:
                    styleTmp = mVoteTopLayout;
                    break;
                case 2:
                    styleTmp = mVoteLeftBottomLayout;
                    break;
                case 3:
                    styleTmp = mVoteRightBottomLayout;
                    break;
                default:
                    // An unknown pos returns without hiding anything.
                    return;
            }
            switchVisibility(styleTmp, View.GONE, View.VISIBLE);
        } else {
            // Outside the window all three slots are hidden, whichever one was shown.
            switchVisibility(mVoteTopLayout, View.VISIBLE, View.GONE);
            switchVisibility(mVoteLeftBottomLayout, View.VISIBLE, View.GONE);
            switchVisibility(mVoteRightBottomLayout, View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // 数据源更新
            case -99001:
                // Stores the new source in the shared group value under "data_source".
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", dataSource);
                break;
            case -99018:
                refreshController();
                break;
            // 首次播放时显示操作引导
            case -99011:
                // The guide appears for 5 seconds, after which guideHandler hides it and marks it
                // shown.
                if (!UserManager.getInstance().isGuideShown(UserManager.GuideType.SHOW)) {
                    mGuideLayout.setVisibility(View.VISIBLE);
                    guideHandler.sendEmptyMessageDelayed(100, 5 * 1000);
                }
                break;
            // 播放进度更新，剩余不足10秒时提示下一个
            case -99019:
                // Example: duration 120000 and position 112500 leave 7500 ms, so the hint shows 7
                // after integer division. Position 0, auto-play-next off, or 10 s or more
                // remaining all fall through to hiding the hint.
                if (currentPosition > 0) {
                    if (!PlayManager.getInstance().isAutoPlayNext()) {
                        break;
                    }
                    int remaining = duration - currentPosition;
                    if (remaining < 10 * 1000 && remaining > 0) {
                        nextHintLayout.setVisibility(View.VISIBLE);
                        tvTimeHint.setText(getCoverContext().getString(R.string.next_hint_time, String.valueOf((duration - currentPosition) / 1000)));
                        break;
                    }
                }
                nextHintLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void bindCardDetail(CardDetailBean cardDetail) {
        this.cardDetail = cardDetail;
        // Any exception is only printed, leaving the steps after it unapplied, but hideMenu below
        // still runs.
        try {
            // This local index is separate from the pos field. The next index wraps to the first
            // video after the last one; for a list of 5, index 4 gives 0.
            int pos = CardListUtils.findIndex(cardDetail.getVideoList(), cardDetail.getMaterielId());
            updateInteractiveInfo();
            int nextPos = pos == cardDetail.getVideoList().size()-1 ? 0 : pos+1;
            if (this.cardDetail != null && !this.cardDetail.getVideoList().isEmpty()) {
                tvTitleHint.setText(this.cardDetail.getVideoList().get(nextPos).getSubTitle());
            }
            setTitle(getCoverContext().getString(R.string.show_title, this.cardDetail.getTitle(), this.cardDetail.getEpisodesReleaseDec(), this.cardDetail.getSubTitle()));
            mMenuWidget.setData(MenuWidget.MenuType.SHOW_PAGE, cardDetail, cardDetail.getResolutionRatio(), PlayUtils.getDefaultDefinition(cardDetail.getResolutionRatio()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideMenu();
    }



    public void setMenuItemClickListener(MenuWidget.SettingItemClickListener listener) {
        mMenuWidget.setOnSettingItemClick(listener);
    }

    public void updateDpiData(List<Definition> definitionList, String currentPlayPath) {
        mMenuWidget.notifyDpiData(definitionList, currentPlayPath);
    }

    public void updateFavorite(CardDetailBean cardDetailBean) {
        mMenuWidget.notifyFav(cardDetailBean);
    }
    @Override
    public void onExtraEventIgnored(int eventCode, Bundle bundle) {

    }

    @Override
    public void onEventIgnored(int event, Bundle bundle) {

    }

    @Override
    protected boolean canAutoHide() {
        // The controller may auto-hide only while the menu is gone, so an open menu keeps it on
        // screen.
        return mMenuWidget.getVisibility() == View.GONE;
    }


    @Override
    protected View createCoverView() {
        return View.inflate(getCoverContext(), R.layout.player_layout_full_controller_cover, null);
    }

    /**
     * 菜单展开时按键交给菜单处理，否则处理菜单、互动投票和播放控制按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        // No card or an unready player passes every key on unhandled; after that the base
        // controller gets the first chance to consume the key.
        if (cardDetail == null) {
            return false;
        }
        if (!PlayManager.getInstance().isReady())
            return false;
        if (super.dispatchKeyEvent(event))
            return true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            // Fast-forward is consumed and does nothing here.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                return true;
            }
            //菜单键
            else if (keyCode == KeyEvent.KEYCODE_MENU) {
                toggleMenu();
                return true;
            } else if (event.getRepeatCount() == 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mMenuWidget.getVisibility() == View.GONE) {
                            toggleMenu();
                            return true;
                        }

                        return mMenuWidget.dispatchKeyEvent(event);
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (mMenuWidget.getVisibility() == View.VISIBLE) {
                            return mMenuWidget.dispatchKeyEvent(event);
                        }
                        //判断互动投票的显示状态
                        if (cardDetail.getInteractiveBean() != null)
                            notifyEvent(-125, null);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        requestPause(null);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        requestResume(null);
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        // Back closes an open menu and raises -114; with the menu closed it
                        // returns false so Back is handled elsewhere.
                        if (mMenuWidget.getVisibility() == View.VISIBLE) {
                            hideMenu();
                            notifyEvent(-114, null);
                            return true;
                        } else {
                            return false;
                        }
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (mMenuWidget.getVisibility() == View.VISIBLE) {
                            return mMenuWidget.dispatchKeyEvent(event);
                        }
                        // With the menu closed these keys are consumed without any action.
                        return true;
                    default:
                        break;
                }

            }
        }


        if (mMenuWidget.getVisibility() == View.VISIBLE) {
            return mMenuWidget.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public void onBindViews() {
        super.onBindViews();
        // Must run before any view field is used; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, getCoverView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending guide message keeps it from running after teardown; the listener is
        // cleared before the views are unbound.
        guideHandler.removeMessages(100);
        setMenuItemClickListener(null);
        // Clears every bound view; a second onDestroy would throw from the binding's unbind.
        unbinder.unbind();
    }
}
