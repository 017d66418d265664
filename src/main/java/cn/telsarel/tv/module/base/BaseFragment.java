/*
 * Base for fragments built on a presenter-view pair: onCreateView handles arguments, gets the
 * content from getLayout, creates and attaches the presenter, registers on the event bus if asked,
 * wraps the content in a LoadingView unless useLoadingView is false, then binds views and calls
 * initView. onDestroy undoes the event bus registration, the view binding and the presenter
 * attachment. The loading, retry and empty helpers act on that LoadingView and do nothing without
 * it. Focus drawing goes through the FocusBorder taken from the host activity when attaching, and
 * tracking calls go through StatisticManager.
 */
package cn.telsarel.tv.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.module.common.event.EventBusHelper;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.widget.LoadingView;
import cn.telsarel.tvrecyclerview.focus.FocusBorder;
import cn.telsarel.util.ScreenAdapter;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Fragment的基类
 * 悬浮动画图层在Activity上
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements BaseView {

    /**
     * Created by createPresenter in onCreateView and attached to this view, detached in onDestroy;
     * null before the view is first created, which applyParams checks.
     */
    protected T presenter;
    private Unbinder unbinder;
    /**
     * Null when useLoadingView returns false; every loading, retry and empty helper then returns
     * without effect.
     */
    private LoadingView loadingView;
    private View contentView;
    /**
     * Taken from the host activity in onAttach(Context) only when it implements
     * FocusHelperProvider; otherwise null and the focus methods do nothing.
     */
    private FocusBorder focusHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Density is adapted against the host activity before any inflation.
        ScreenAdapter.getInstance().adaptDensity(getActivity());
        if (getArguments() != null) {
            this.handleArguments(getArguments());
        }
        // getLayout may return a layout resource id as an Integer or a ready View; anything else
        // throws ClassCastException. An id is inflated without attaching to container because the
        // returned view is attached by the fragment framework.
        Object layout = getLayout();
        if (layout instanceof Integer) {
            contentView = inflater.inflate((int) layout, container, false);
        } else if (layout instanceof View) {
            contentView = (View) layout;
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        // createPresenter must not return null, since attachView is called on its result at once.
        this.presenter = this.createPresenter();
        this.presenter.attachView(this);
        // The isRegistered check keeps a second onCreateView on the same instance from registering
        // twice, as unregistering only happens in onDestroy.
        if (this.useEventBus() && !EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }

        if (this.useLoadingView()) {
            try {
                loadingView = this.createLoadingView();
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            // The content is placed inside the LoadingView and binding and initView run against
            // that wrapper, so the wrapper is the fragment's root view.
            loadingView.addContentView(contentView);
            unbinder = ButterKnife.bind(this, loadingView);
            this.initView(savedInstanceState, loadingView);
            return loadingView;
        } else {
            unbinder = ButterKnife.bind(this, contentView);
            this.initView(savedInstanceState, contentView);
            return contentView;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The cast throws ClassCastException if the host activity is not a BaseActivity.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.getActivity() instanceof BaseFragment.FocusHelperProvider) {
            this.focusHelper = ((BaseFragment.FocusHelperProvider) this.getActivity()).getFocusHelper();
        }
    }

    @Override
    public Context getHostContext() {
        return this.getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration uses the current useEventBus value, the same condition that gated
        // registration.
        if (this.useEventBus()) {
            EventBusHelper.unregister(this);
        }
        if (null != this.unbinder) {
            this.unbinder.unbind();
        }
        if (null != this.presenter) {
            this.presenter.detachView();
        }
    }

    /**
     * 通过EventBus发送事件
     */
    protected void sendEvent(final EventMessage event) {
        EventBusHelper.post(event);
    }

    /**
     * Delivered on the main thread while the fragment is registered; final so subclasses handle
     * events in onEvent, which never receives null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventBusCome(final EventMessage event) {
        if (event != null) {
            this.onEvent(event);
        }
    }

    @Override
    public void showLoading(boolean focus) {
        // The focus flag is passed straight to the LoadingView.
        if (null == loadingView) {
            return;
        }
        loadingView.showLoadingShowing(focus);
    }

    @Override
    public void hideLoading() {

        if (null == loadingView) {
            return;
        }
        loadingView.hideLoadingView();
    }

    public void showRetryLayout() {
        if (null == loadingView) {
            return;
        }
        loadingView.showRetryView();
    }

    public boolean isRetryLayoutShown() {
        // Without a loading view there is no retry layout, so this reports false.
        if (null == loadingView) {
            return false;
        }
        return loadingView.isShowRetryLayout();
    }

    /**
     * 自定义点击事件
     */
    @Override
    public void showRetryLayout(View.OnClickListener onClickListener) {
        if (null == loadingView) {
            return;
        }
        loadingView.showRetryView(onClickListener);
    }

    public void showEmptyLayout() {
        if (null == loadingView) {
            return;
        }
        loadingView.showEmptyView();
    }

    /**
     * 空布局点击回调
     */
    @Override
    public void onEmptyClick() {
    }

    @Override
    public void onError(ResponseThrowable responseThrowable) {

    }

    @Override
    public <D> void onData(D data) {

    }

    /**
     * Forwards to the presenter; calls made before onCreateView are dropped because presenter is
     * still null.
     */
    public final void applyParams(final String... params) {
        if (null == this.presenter) {
            return;
        }
        this.presenter.applyParams(params);
    }


    /**
     * Must return an Integer layout id or a View, as onCreateView checks.
     */
    protected abstract Object getLayout();

    /**
     * Returning false skips the LoadingView wrapper, leaving the loading, retry and empty helpers
     * inert.
     */
    protected boolean useLoadingView() {
        return true;
    }

    protected abstract T createPresenter();

    protected boolean useEventBus() {
        return false;
    }

    protected LoadingView createLoadingView() {
        // requireNonNull throws NullPointerException if the fragment has no context at this point.
        return new LoadingView(Objects.requireNonNull(getContext()));
    }

    /**
     * 处理arguments
     */
    protected void handleArguments(@NonNull Bundle arguments) {

    }

    /**
     * Receives the view ButterKnife was bound to: the LoadingView wrapper when useLoadingView is
     * true, otherwise the raw content view.
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState, @NonNull View view);

    protected void onEvent(@NonNull EventMessage event) {
    }

    /**
     * 控制焦点是否可见
     */
    public void setFocusVisible(boolean visible) {
        if (null != this.focusHelper) {
            this.focusHelper.setVisible(visible);
        }
    }

    /**
     * 设置焦点控制
     *
     * @param focusView 目标view
     */
    public void requestFocusAt(View focusView, float ratio,
                               float shadowLeft, float shadowRight) {
        if (null != this.focusHelper) {
            // ratio and the two shadow values are packed into FocusBorder.Options for this focus
            // move.
            this.focusHelper.onFocus(focusView, FocusBorder.Options.get(ratio, shadowLeft, shadowRight));
        }
    }

    /**
     * 控制焦点的切换时间
     */
    public void setFocusDuration(long duration) {
        if (null != this.focusHelper) {
            this.focusHelper.setOldFocusViewDuration(duration);
        }
    }

    /**
     * 上报事件
     */
    protected void trackEvent(String category, String action) {
        // category is accepted but not passed on; only action reaches StatisticManager.
        StatisticManager.getInstance().trackEvent(action);
    }

    /**
     * 上报带属性的事件
     */
    protected void trackEventWithParams(String category, String action, HashMap<String, String> attributes) {
        // As in trackEvent, category is dropped; action and the attribute map are reported.
        StatisticManager.getInstance().trackEventWithParams(action, attributes);
    }

    /**
     * 页面开始
     */
    protected void startPage(String page) {
        // Pairs with endPage through the same page string, separate from the class-name page that
        // BaseActivity reports.
        StatisticManager.getInstance().pageStart(page);
    }

    /**
     * 页面结束
     */
    protected void endPage(String page) {
        StatisticManager.getInstance().pageEnd(page);
    }

    /**
     * 焦点最终是控制在Activity上，Fragment中控制焦点时应使用此接口控制
     */
    public interface FocusHelperProvider {
        /**
         * Implemented by BaseActivity; a fragment looks it up on its activity in
         * onAttach(Context).
         */
        FocusBorder getFocusHelper();
    }

    /**
     * Called by BaseActivity.onActivityResult with the result's extras, or null when there is no
     * result intent.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }

    /**
     * Return true to consume the back press; false lets BaseActivity run the default behaviour.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
