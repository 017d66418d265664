/*
 * Turns one business bean into an OkHttp Request, using the builder it is given.
 */
package cn.evvidor.sdk.upload;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

import okhttp3.Request;

/**
 * 请求生成工厂：把一条业务数据拼装成上报请求。
 */
public interface RequestFactory<T extends BaseBizBean> {

    Request build(Request.Builder builder, T bean);
}
