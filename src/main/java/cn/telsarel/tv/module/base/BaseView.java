package cn.telsarel.tv.module.base;

import android.content.Context;
import android.view.View;

import cn.telsarel.net.exception.ResponseThrowable;

/**
 * View side of the older MVP screens: what a presenter may ask of its fragment (BaseFragment).
 */
public interface BaseView {

    Context getHostContext();

    void showLoading(boolean focus);

    void hideLoading();

    void showRetryLayout(View.OnClickListener onClickListener);

    void onEmptyClick();

    void onError(ResponseThrowable responseThrowable);

    <D> void onData(D data);
}
