/*
 * Hosts the main screen: a top bar with clock, Wi-Fi icon and account entry, a tab strip built
 * from loaded categories, and a content area swapped as tabs change. initView starts the clock and
 * network receiver, shows the first-run guide, and asks the presenter for categories.
 * onCategoriesLoaded then fills the tabs, and TabSelectListener replaces the content fragment,
 * tagging it with the tab position as a string. Back handling, tab clicks and result forwarding
 * all find the current child by that tag.
 */
package cn.telsarel.tv.module.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AllCategoryBean;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.bean.InitBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.update.UpdateHelper;
import cn.telsarel.tv.module.main.category.CategoryFragment;
import cn.telsarel.tv.module.main.channel.ChannelFragment;
import cn.telsarel.tv.module.main.home.HomeFragment;
import cn.telsarel.tv.module.main.home.HomeHelper;
import cn.telsarel.tv.module.main.information.InformationFragment;
import cn.telsarel.tv.module.main.record.RecordActivity;
import cn.telsarel.tv.module.main.search.SearchActivity;
import cn.telsarel.tv.module.main.show.ShowActivity;
import cn.telsarel.tv.data.cache.CacheManager;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.tools.TimeUpdater;
import cn.telsarel.tv.widget.dialog.ExitAppDialog;
import cn.telsarel.tv.widget.dialog.PlayExitDialog;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.tablayout.TabLayout;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 主界面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, NetWorkReceiverManager.NetWorkListener, MainView {

    @BindView(R.id.main)
    AutoFocusLinearLayout mMainView;
    @BindView(R.id.tab_layout)
    TvTabLayout mTabLayout;
    @BindView(R.id.main_top_wifi_status)
    ImageView mWifiStatusView;
    @BindView(R.id.main_top_time)
    TextView mTimeTextView;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.head_image)
    SimpleDraweeView mHeadSimpleDraweeView;
    @BindView(R.id.tv_nick_name)
    TextView mNickName;
    @BindView(R.id.head_layout)
    FrameLayout mHeadLayout;//头像布局
    @BindView(R.id.mine_layout)
    RelativeLayout mMineLayout;
    @BindView(R.id.guide_layout)
    RelativeLayout mGuideLayout;
    @BindView(R.id.tab_guide_0)
    TextView mTabGuide0;
    @BindView(R.id.tab_guide_4)
    TextView mTabGuide4;
    /**
     * Bound to nav_guide_2 and filled by setupGuide from the nav tips' get$2 value.
     */
    @BindView(R.id.nav_guide_2)
    TextView mNavGuide4;

    /**
     * Built on the first exit that has recommended cards and reused afterwards, so it keeps the
     * card list it was first built with.
     */
    private PlayExitDialog playExitDialog;
    /**
     * Both are created in initView and stopped in onDestroy; they stay null until initView runs,
     * hence the null checks there.
     */
    private TimeUpdater timeUpdater;
    private NetWorkReceiverManager netWorkReceiverManager;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every later use casts presenter to MainPresenter, so an override of newPresenter must
        // return that class or a subclass.
        return newPresenter();
    }

    @OnClick(R.id.main_search)
    public void onSearchClick() {
        trackEvent("30000293", "3370");
        // Stops the channel fragment before leaving for search, as the record and mine clicks also
        // do.
        stopChannelIfSelected();
        SearchActivity.start(getActivity());
    }

    @OnClick(R.id.main_record)
    public void onRecordClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lfid", "kr_tv_toppage_history");
        trackEventWithParams("30000293", "3373", params);
        stopChannelIfSelected();
        RecordActivity.start(getActivity(), 1);
    }

    @Override
    protected void onEvent(@NonNull EventMessage event) {
        // Type 10 only resets HomeHelper; 3 and 4 also refresh the account area; 6 and 9 refresh
        // after a delay. In each refreshing case the home refresh is skipped while tab 1 is
        // selected.
        if (event.getType() == 10) {
            HomeHelper.reset();
        } else if (event.getType() == 3 || event.getType() == 4) {
            refreshUserInfo();
            if (mTabLayout.getSelectedTabPosition() != 1) {
                HomeHelper.requestRefresh();
            }
        } else if (event.getType() == 6 || event.getType() == 9) {
            // Without a view there is nothing to post the delayed check on, so the event is
            // dropped.
            if (this.getView() == null) {
                return;
            }

            // The tab check runs one second later against whatever tab is selected then, not at
            // event time; any exception there is printed instead of being thrown on the UI thread.
            this.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mTabLayout.getSelectedTabPosition() != 1) {
                            HomeHelper.requestRefresh();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }, 1000);

        }
    }


    @Override
    protected Object getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        applyParams();

        // The update check is asked of the presenter only when UpdateHelper enables it.
        if (UpdateHelper.isCheckEnabled()) {
            ((MainPresenter) presenter).checkUpdate();
        }

        timeUpdater = new TimeUpdater(mTimeTextView);
        timeUpdater.start();
        // The receiver is registered here with this fragment as its listener and unregistered in
        // onDestroy.
        netWorkReceiverManager = new NetWorkReceiverManager(getActivity(), this);
        netWorkReceiverManager.register();
        setupGuide();
        refreshUserInfo();

        // 加载栏目列表
        ((MainPresenter) presenter).loadCategories();
    }

    /**
     * 设置引导页
     */
    private void setupGuide() {
        // Each early return leaves the guide hidden: already shown once, no cached INIT data, no
        // tips, or either the nav or tab tips missing.
        if (UserManager.getInstance().isGuideShown(UserManager.GuideType.MAIN)) {
            return;
        }

        InitBean initBean = (InitBean) CacheManager.getInstance().get("INIT");
        if (initBean == null) {
            return;
        }

        InitBean.GuideTipsBean guideTipsBean = initBean.getGuideTips();
        if (guideTipsBean == null) {
            return;
        }

        if (guideTipsBean.getNav() == null || guideTipsBean.getTab() == null) {
            return;
        }

        mTabGuide0.setText(guideTipsBean.getTab().get$0());
        mTabGuide4.setText(guideTipsBean.getTab().get$4());
        mNavGuide4.setText(guideTipsBean.getNav().get$2());


        // The guide stays visible until the tab layout reports it dismissed; only then is it
        // marked shown, so a session that never dismisses it shows it again next time.
        mGuideLayout.setVisibility(View.VISIBLE);
        mTabLayout.setShowGuideListener(new TvTabLayout.ShowGuideListener() {
            @Override
            public void onGuideDismissed() {
                mGuideLayout.setVisibility(View.GONE);
                UserManager.getInstance().markGuideShown(UserManager.GuideType.MAIN);
            }
        });
    }

    @OnClick(R.id.mine_layout)
    public void mineClick() {
        trackEvent("30000293", "3379");
        stopChannelIfSelected();
        RecordActivity.start(getActivity());
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Logged in: avatar, nickname, right-only padding and head size 50. Logged out: login
        // text, a bundled image, padding on both sides and head size 30.
        if (UserManager.getInstance().isLogin()) {
            // An exception from the user lookups is printed, and the remaining updates in this
            // branch are skipped; any applied before it stay.
            try {
                ImageLoader.load(mHeadSimpleDraweeView, UserManager.getInstance().getUser().getUserInfo().getProfileImageUrl());
                mNickName.setText(UserManager.getInstance().getUser().getUserInfo().getNickName());
                mMineLayout.setPadding(0, 0, (int) com.owen.tvrecyclerview.focus.a.a().a(24), 0);
                setHeadSize(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mNickName.setText(getString(R.string.common_login));
            mHeadSimpleDraweeView.setImageURI(Uri.parse("res://cn.telsarel.tv/2131099782"));
            mMineLayout.setPadding((int) com.owen.tvrecyclerview.focus.a.a().a(15), 0, (int) com.owen.tvrecyclerview.focus.a.a().a(24), 0);
            setHeadSize(30);
        }

    }

    /**
     * 设置头像大小
     */
    private void setHeadSize(int headSize) {
        // The same value a(headSize) is written to both width and height, so the head frame stays
        // square; setHeadSize(50) and setHeadSize(30) differ only in that argument.
        ViewGroup.LayoutParams layoutParams = mHeadLayout.getLayoutParams();
        layoutParams.width = (int) com.owen.tvrecyclerview.focus.a.a().a(headSize);
        layoutParams.height = (int) com.owen.tvrecyclerview.focus.a.a().a(headSize);
        mHeadLayout.setLayoutParams(layoutParams);
    }

    private void stopChannelIfSelected() {
        // Only tab 0 holds a ChannelFragment. Its onStop is called directly, so it stops before
        // another activity is launched.
        if (mTabLayout.getSelectedTabPosition() == 0 && getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + 0);
            if (fragment instanceof ChannelFragment) {
                fragment.onStop();
            }
        }
    }

    private void focusHomeTab() {
        // Index 1 is the position onTabSelected treats as the home tab.
        this.mMainView.setSelectPosition(1);
        this.mMainView.requestFocus();
    }

    @Override
    public boolean handleBackPressed() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // 优先由 fragment 自己处理退出逻辑
        int position = mTabLayout.getSelectedTabPosition();
        // The cast holds for every fragment onTabSelected creates, since each is a BaseFragment; a
        // child that handles back itself ends the search here.
        BaseFragment fragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag("" + position);
        if (fragment != null && fragment.handleBackPressed()) {
            return true;
        }

        // 下面是默认操作，除了 HomeTab
        if (mTabLayout.getSelectedTabPosition() != 1) {
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            if (tab == null) {
                activity.finish();
                return true;
            } else {
                tab.select();
                focusHomeTab();
                return true;
            }
        }

        // 默认操作，退出 app
        showExitDialog(((MainPresenter) presenter).getExitCards());
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netWorkReceiverManager != null) {
            netWorkReceiverManager.unregister();
        }
        if (timeUpdater != null) {
            timeUpdater.cancel();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A negative position means no tab is selected, so there is no child to forward the result
        // to.
        int position = mTabLayout.getSelectedTabPosition();
        if (position < 0 || getActivity() == null) {
            return;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + position);
        // Only BaseFragment children receive the result; any other fragment under that tag is
        // ignored.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCategoriesLoaded(Object data) {
        // The data must be an AllCategoryBean; anything else fails this cast.
        AllCategoryBean categories = (AllCategoryBean) data;
        this.mTabLayout.setScaleValue(1.1f);
        this.mTabLayout.addOnTabSelectedListener(new TabSelectListener());
        // Existing tabs are cleared first, so a reload rebuilds the strip instead of appending to
        // it.
        this.mTabLayout.removeAllTabs();
        for (int index = 0; index < categories.size(); index++) {
            AllCategoryBean.Category category = categories.get(index);
            // Categories without a name or id get no tab, so every later category's tab position
            // shifts down; e.g. if entry 2 is skipped, entry 3 becomes tab 2.
            if (category == null || TextUtils.isEmpty(category.getName()) || TextUtils.isEmpty(category.getId())) {
                continue;
            }

            TabLayout.Tab tab = this.mTabLayout.newTab();
            tab.setText(category.getName());
            // The category rides on the tab so onTabSelected and selectInformationTab can read it
            // back.
            tab.setTag(category);
            // Selects, as it is added, the tab built from list entry 1.
            mTabLayout.addTab(tab, index == 1);
        }
        // Clicks on the strip itself go to onClick, which refreshes the current child if it is
        // Refreshable.
        this.mTabLayout.setOnClickListener(this);
        focusHomeTab();
        mMainView.setDelayFocusMillisecond(10);
    }

    @Override
    public void onError(ResponseThrowable throwable) {
        // A load error and an empty-state click show the same retry layout, whose click reloads
        // through the presenter.
        showRetryLayout(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainPresenter) presenter).reload();
            }
        });
    }

    @Override
    public void onEmptyClick() {
        showRetryLayout(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainPresenter) presenter).reload();
            }
        });
    }

    @Override
    public void setWifiStatus(boolean isConnected) {
        mWifiStatusView.setImageResource(isConnected ? R.mipmap.ic_main_wifi : R.mipmap.ic_main_wifi_none);
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }

        // Only clicks on the tab strip act; the selected position gives the tag of the child to
        // refresh.
        if (view == mTabLayout) {
            int index = mTabLayout.getSelectedTabPosition();
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + index);
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    //点击退出，首页推荐卡片弹框
    public void showExitDialog(final List<CardBean> cardViewModelList) {
        // With no cards a plain confirm dialog is shown, and only its ok button exits.
        if (cardViewModelList == null || cardViewModelList.isEmpty()) {
            new ExitAppDialog(getContext(), new ExitAppDialog.ExitListener() {
                @Override
                public void onClick(int id) {
                    if (id == R.id.check_dialog_ok) {
                        exitApp();
                    }
                }
            }).show();
            return;
        }

        if (this.playExitDialog == null) {
            PlayExitDialog playExitDialog = new PlayExitDialog(this.getContext(),
                    cardViewModelList, PlayExitDialog.DialogType.APP_EXIT, new PlayExitDialog.PlayExitListener() {
                @Override
                public void onExitConfirmed(PlayExitDialog dialog) {
                    dialog.dismiss();
                    exitApp();
                }

                @Override
                public void onCardClick(CardBean bean) {
                    // A card opens its show page while the dialog stays as it is; only confirming
                    // exits.
                    ShowActivity.start(MainFragment.this.getActivity(), bean.getMaterielId(), CardBeanHelper.getContentId(bean));
                }
            });
            this.playExitDialog = playExitDialog;
        }
        this.playExitDialog.showWithFocus();
    }

    private void exitApp() {
        // Clears the cache, finishes the activity, then ends the process one second later; the
        // Handler posts to the looper of the calling thread.
        CacheManager.getInstance().clear();
        getActivity().finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 1000);

    }

    /**
     * 首页 fragment 回调接口
     */
    public class TabSelectListener implements ShowNavigator, TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();

            if (getActivity() == null) {
                return;
            }

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            BaseFragment fragment;
            // Position 0 is the channel tab and 1 the home tab; every other position takes its
            // fragment from the category tag.
            if (position == 0) {
                trackEvent("30000292", "3366");
                fragment = ChannelFragment.newInstance();
                ((ChannelFragment) fragment).setMainCallback(this);
            } else if (position == 1) {
                trackEvent("30000293", "3367");
                // Home always comes back with the top bar shown, since a child may have hidden it
                // through setTopBarVisible(false).
                if (mTabLayout.getVisibility() == View.GONE || mTopLayout.getVisibility() == View.GONE) {
                    setTopBarVisible(true);
                }
                fragment = HomeFragment.newInstance();
                ((HomeFragment) fragment).setNavigator(this);
            } else {
                AllCategoryBean.Category category = (AllCategoryBean.Category) tab.getTag();
                if (category == null) {
                    return;
                }

                // entityId stays null without a log code. It is still passed to CategoryFragment
                // when only act is empty, while tracking needs both act and entityId.
                String entityId = null;
                AllCategoryBean.Category.LogCodeBean logCodeBean = category.getLogCode();
                if (logCodeBean != null) {
                    String act = logCodeBean.getAct();
                    entityId = logCodeBean.getUi();
                    if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(entityId)) {
                        trackEvent(entityId, act);
                    }
                }

                // Type id "5" selects the information page; any other type gets a CategoryFragment
                // for the category id.
                if(TextUtils.equals("5", category.getTypeId())){
                    fragment = InformationFragment.newInstance();
                    ((InformationFragment) fragment).setMainController(this);
                }else {
                    fragment = CategoryFragment.newInstance(category.getId(), entityId);
                    ((CategoryFragment) fragment).setNavigator(this);
                }
            }
            // Every lookup by tag relies on this: selecting tab 3 puts a fragment tagged "3" into
            // the content area. commitAllowingStateLoss avoids the exception a plain commit throws
            // once state is saved, but the change may then be lost on restore.
            transaction.replace(R.id.content, fragment, "" + position);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (getActivity() == null) {
                return;
            }

            int position = tab.getPosition();
            // Removes the outgoing child by its old position tag; onTabSelected adds the incoming
            // one.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + position);
            if (fragment != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void openRecord() {
            RecordActivity.start(getActivity(), 1);
        }

        @Override
        public void openShowByIds(String seriesId, String contentId) {
            ShowActivity.start(getActivity(), seriesId, contentId);
        }

        @Override
        public void openShow(String seriesId, String contentId, int startTime) {
            ShowActivity.startForResult(getActivity(), seriesId, contentId, startTime);
        }

        @Override
        public void openCardDetail(CardDetailBean cardBean, int row) {
            ShowActivity.startWithDetail(getActivity(), cardBean, row);
        }

        @Override
        public void setTopBarVisible(boolean visible) {
            if (visible) {
                mTopLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);
            } else {
                mTopLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void selectInformationTab() {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                // The scan stops entirely at the first missing tab or tab without a category, so
                // information tabs after it are never reached.
                if(tab == null || tab.getTag() == null ){
                    return;
                }
                // A tab is picked by its category type id "5", the same test onTabSelected uses
                // for the information page.
                if(TextUtils.equals( "5", ((AllCategoryBean.Category)tab.getTag()).getTypeId())){
                    mTabLayout.selectTab(i);
                }
            }
        }
    }

    /**
     * 设置TopBar和TabLayout是否隐藏的接口
     */
    public interface ShowNavigator {
        /**
         * 设置TopBar和TabLayout是否可见
         */
        void setTopBarVisible(boolean visible);

        /**
         * 打开记录页
         */
        void openRecord();

        void openShowByIds(String seriesId, String contentId);

        /**
         * Unlike openShowByIds, starts the show page for a result and passes the start time along.
         */
        void openShow(String seriesId, String contentId, int startTime);

        /**
         * Opens the show page from an already loaded card detail and the row it came from.
         */
        void openCardDetail(CardDetailBean detailBean, int row);

        /**
         * 选中资讯栏目
         */
        void selectInformationTab();
    }

    /**
     * A tab's content fragment that implements this is refreshed when the tab strip is clicked.
     */
    public interface Refreshable {
        void refresh();
    }
}
