/*
 * Hosts the player view and hands its work to a ShowPresenter. newInstance packs the id, title and
 * detail bean into arguments, and handleArguments unpacks them into fields that initView and
 * handleBackPressed read. A null detail bean means the screen loads by id; otherwise the bean is
 * given to the presenter directly. Player callbacks post event bus messages 5 and 6. Incoming
 * messages 7, 8 and 11 are routed to the matching presenter handler.
 */
package cn.telsarel.tv.module.main.show;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.event.EventMessage;

public class ShowFragment extends BaseFragment implements ShowView {
    @BindView(R.id.detail_play_view)
    KrPlayContainerView mPlayLayout;

    private String materielId;
    private String videoTitle;
    private CardDetailBean cardDetail;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static ShowFragment newInstance(String materielId, String title, CardDetailBean cardDetail) {
        Bundle args = new Bundle();
        args.putString("param_materiel_id", materielId);
        args.putString("param_video_title", title);
        args.putSerializable("param_card_detail", cardDetail);
        ShowFragment fragment = new ShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        ((ShowPresenter) presenter).attachPlayView(mPlayLayout);
        // In id mode the title is set before the request, and requestData gets the id as a
        // one-element array. In detail mode no request is made.
        if (cardDetail == null) {
            ((ShowPresenter) presenter).setTitle(videoTitle);
            requestData(new String[]{materielId});
        } else {
            ((ShowPresenter) presenter).setCardDetail(cardDetail);
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_show;
    }

    protected ShowPresenter newPresenter() {
        return new ShowPresenter();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        materielId = arguments.getString("param_materiel_id");
        videoTitle = arguments.getString("param_video_title");
        cardDetail = (CardDetailBean) arguments.getSerializable("param_card_detail");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume pass the same page id, so each startPage is matched by an endPage.
        endPage("30000299");
    }

    @Override
    public void onResume() {
        super.onResume();
        startPage("30000299");
    }

    @Override
    public boolean handleBackPressed() {
        // In id mode the presenter handles back and the press is always reported as consumed. In
        // detail mode playback is stopped and the base class decides.
        if (cardDetail == null) {
            ((ShowPresenter) presenter).handleBack();
        } else {
            ((ShowPresenter) presenter).stopPlay(false);
            return super.handleBackPressed();
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPlayRequest() {
        postEvent(new EventMessage(6));
    }

    @Override
    public void onPlayPause() {
        postEvent(new EventMessage(5));
    }

    @Override
    public void onClose() {
        if (getActivity() != null) {
            // The caller that started this screen for a result receives code 200. The null check
            // covers a fragment that is no longer attached.
            getActivity().setResult(200);
            getActivity().finish();
        }
    }

    @Override
    protected void onEvent(@NonNull EventMessage message) {
        // An exception from any presenter handler is printed and swallowed, so a bad payload does
        // not escape event delivery. Codes other than 7, 8 and 11 are ignored.
        try {
            if (message.getCode() == 7) {
                ((ShowPresenter) presenter).handleDataEvent(message.getData());
            } else if (message.getCode() == 8) {
                ((ShowPresenter) presenter).handleUpdateEvent(message.getData());
            } else if (message.getCode() == 11) {
                ((ShowPresenter) presenter).handleNotifyEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
