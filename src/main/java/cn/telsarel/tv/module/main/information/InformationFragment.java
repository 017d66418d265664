/*
 * Runs the information screen: a horizontal list of entries, a vertical list of one entry's detail
 * items, a video area and an author profile, with an InformationPresenter doing the work. An entry
 * reported through the list's item listener makes the presenter load its details, which arrive in
 * showInformationDetail. selectItem and showPlayInfo then update the playing row and the author
 * profile. Entering full screen hides the lists, the line, the profile and the navigation and
 * strips padding; exitFullScreen reverses this, but shows the profile again only when its tag
 * records author info. setMainController must be called before either full-screen switch, because
 * both use mainController.
 */
package cn.telsarel.tv.module.main.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.krplayer.play.ScreenChangedListener;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InformationDetailBean;
import cn.telsarel.tv.bean.InformationListBean;
import cn.telsarel.tv.bean.InformationPlayInfoBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.main.MainFragment;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.tools.PlayerHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class InformationFragment extends BaseFragment implements InformationView, View.OnFocusChangeListener, ScreenChangedListener, MainFragment.Refreshable {
    @BindView(R.id.video_bg_layout)
    ViewGroup videoBgLayout;
    @BindView(R.id.play_view)
    KrPlayContainerView playLayout;
    @BindView(R.id.rv_information_list)
    TvRecyclerView rvInformationList;
    @BindView(R.id.rv_information_detail)
    TvRecyclerView rvInformationDetail;
    @BindView(R.id.information_line)
    View lineView;
    @BindView(R.id.all_layout)
    ViewGroup rlAllLayout;
    /**
     * Makes repeated enterFullScreen or exitFullScreen calls do nothing, and decides how
     * handleBackPressed treats a back press.
     */
    private boolean fullScreen = false;
    /**
     * The last item passed to selectItem. Each new detail adapter starts with it, so the playing
     * row stays marked when the details reload.
     */
    private InformationDetailBean.ItemBean selectedItem;

    @BindView(R.id.info_profile)
    View profileView;
    @BindView(R.id.info_profile_portrait)
    SimpleDraweeView profilePortraitImageView;
    @BindView(R.id.info_profile_name)
    TextView profileNameTextView;
    @BindView(R.id.info_profile_summary)
    TextView profileSummaryTextView;
    @BindView(R.id.info_profile_qrcode)
    SimpleDraweeView profileQrCodeImageView;

    /**
     * Created in showInformationList; it is null until the first list arrives.
     */
    private InformationListAdapter hAdapter;
    /**
     * Replaced on every showInformationDetail call.
     */
    private InformationDetailAdapter vAdapter;
    private MainFragment.ShowNavigator mainController;
    private PlayerHelper videoBgHelper;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View contentView) {
        // This runs after view binding, so videoBgLayout and playLayout are already set. The
        // fragment handles both the player's focus changes and its screen-change events.
        videoBgHelper = new PlayerHelper(videoBgLayout);
        playLayout.setOnFocusChangeListener(this);
        playLayout.setScreenChangedListener(this);
    }

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_information;
    }

    protected InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public void enterFullScreen() {
        if (!fullScreen) {
            // Uses the same string as the endPage call in exitFullScreen, so each full-screen
            // session is opened and closed under one key.
            startPage("30000299");
            fullScreen = true;
            ((InformationPresenter) presenter).setFullScreen(true);
            videoBgHelper.onEnterFullScreen();
            rvInformationList.setVisibility(View.GONE);
            rvInformationDetail.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            profileView.setVisibility(View.GONE);
            mainController.showNavigation(false);
            // The padding follows the flag, so it is applied only after fullScreen has changed.
            applyLayoutPadding();
        }
    }

    @Override
    public void exitFullScreen() {
        if (fullScreen) {
            endPage("30000299");
            fullScreen = false;
            ((InformationPresenter) presenter).setFullScreen(false);
            videoBgHelper.onExitFullScreen();
            rvInformationList.setVisibility(View.VISIBLE);
            rvInformationDetail.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // showPlayInfo and hideProfile write this tag: "1" when author info was shown, "0"
            // otherwise. A missing tag keeps the profile hidden.
            if (profileView.getTag() != null && TextUtils.equals(profileView.getTag().toString(), "1")) {
                profileView.setVisibility(View.VISIBLE);
            }
            mainController.showNavigation(true);
            applyLayoutPadding();
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    private void applyLayoutPadding() {
        if (fullScreen) {
            rlAllLayout.setPadding(0, 0, 0, 0);
            videoBgLayout.setPadding(0, 0, 0, 0);
            // This cast requires videoBgLayout to sit inside a LinearLayout.
            LinearLayout.LayoutParams playLayoutParams = (LinearLayout.LayoutParams) videoBgLayout.getLayoutParams();
            playLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Each padding and margin figure is passed through the same helper and cut to an int
            // by the cast.
            rlAllLayout.setPadding((int) com.owen.tvrecyclerview.focus.a.a().a(55.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(18.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(55.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(22.0F));
            videoBgLayout.setPadding((int) com.owen.tvrecyclerview.focus.a.a().a(2.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(2.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(2.0F), (int) com.owen.tvrecyclerview.focus.a.a().a(2.0F));
            LinearLayout.LayoutParams playLayoutParams = (LinearLayout.LayoutParams) videoBgLayout.getLayoutParams();
            playLayoutParams.setMargins(0, (int) com.owen.tvrecyclerview.focus.a.a().a(27.0F), 0, 0);
        }
    }

    @Override
    public void showInformationList(InformationListBean informationBean) {
        // Stable ids are switched on before setAdapter, because RecyclerView refuses the change
        // once the adapter has an observer.
        hAdapter = new InformationListAdapter(getActivity(), informationBean.getList());
        hAdapter.setHasStableIds(true);
        rvInformationList.setAdapter(hAdapter);
        rvInformationList.setOnItemListener(new TvRecyclerView.c() {

            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                hAdapter.onItemSelected(parent, itemView, position);
                // An out-of-range position gives null from getItem, and the detail load is then
                // skipped.
                InformationListBean.ItemBean item = hAdapter.getItem(position);
                if (item != null) {
                    ((InformationPresenter) presenter).loadInformationDetail(item.getId(), false);
                }
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                hAdapter.onItemClick(parent, itemView, position);
            }
        });

    }

    @Override
    public void showInformationDetail(InformationDetailBean information) {
        // Read before the adapter is replaced, because removing the old item views can drop the
        // focus they held.
        boolean hasFocus = rvInformationDetail.hasFocus();
        // Passing selectedItem carries the playing mark over to the new adapter.
        vAdapter = new InformationDetailAdapter(getActivity(), information.getList(), selectedItem);
        rvInformationDetail.setAdapter(vAdapter);
        // Each new detail list starts its selection at the first row.
        rvInformationDetail.setSelectPosition(0);
        rvInformationDetail.setOnItemListener(new TvRecyclerView.c() {

            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                vAdapter.onItemDeselected(parent, itemView, position);
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                InformationDetailBean.ItemBean item = vAdapter.getItem(position);
                if (item != null) {
                    ((InformationPresenter) presenter).playItem(item, false);
                }
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                vAdapter.onItemSelected(parent, itemView, position);
            }
        });
        rvInformationDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Focus is given back only when the list held it before the swap.
        requestDetailFocus(hasFocus, rvInformationDetail);
    }

    @Override
    public void showPlayInfo(InformationPlayInfoBean info) {
        // A null info or a missing author hides the profile and tags it "0", so exitFullScreen
        // will not bring it back.
        if (info != null) {
            InformationPlayInfoBean.AuthorInfo authorInfo = info.getAuthorInfo();
            if (authorInfo != null) {
                profileNameTextView.setText(authorInfo.getName());
                profileSummaryTextView.setText(authorInfo.getSummary());
                ImageLoader.load(profilePortraitImageView, authorInfo.getProfileImageUrl());
                ImageLoader.load(profileQrCodeImageView, authorInfo.getProfileUrlQrcode());

                profileView.setVisibility(View.VISIBLE);
                profileView.setTag("1");
            } else {
                profileView.setVisibility(View.GONE);
                profileView.setTag("0");
            }
        } else {
            profileView.setVisibility(View.GONE);
            profileView.setTag("0");
        }
    }

    @Override
    public void hideProfile() {
        profileView.setVisibility(View.GONE);
        profileView.setTag("0");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((InformationPresenter) presenter).attachPlayer(playLayout);
        applyParams();
    }

    public void setMainController(MainFragment.ShowNavigator mainController) {
        this.mainController = mainController;
    }


    @Override
    public void onError(ResponseThrowable error) {
        showRetryLayout();
    }


    @Override
    public void refresh() {
        // applyParams runs again only while the retry layout shown by onError is up.
        if (isRetryLayoutShown()) {
            applyParams();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // In full screen a back press leaves full screen and is consumed; otherwise the base
        // fragment decides what to do.
        if (fullScreen) {
            exitFullScreen();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void selectItem(String id, InformationDetailBean.ItemBean item) {
        this.selectedItem = item;
        // vAdapter redraws only if the item's index changes; hAdapter is given the id separately.
        vAdapter.setSelectedItem(item);

        hAdapter.setPlayingId(id);
    }

    /**
     * Posting lets the new adapter lay out its rows before focus is requested. The hasFocus check
     * stops a second request when focus has already come back.
     */
    private void requestDetailFocus(boolean hasFocus, final TvRecyclerView rv) {
        if (hasFocus) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    if (!rv.hasFocus()) {
                        rv.requestFocus();
                    }
                }
            });
        }
    }

    //焦点变化
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Copies playLayout's focus into videoBgLayout's selected state.
        videoBgLayout.setSelected(hasFocus);
    }
}
