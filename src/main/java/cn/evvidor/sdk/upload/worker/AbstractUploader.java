/*
 * Package-level base for uploaders that adds the network-availability callback ResultListener
 * delivers.
 */
package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.BizUploader;
import cn.evvidor.sdk.upload.bean.BaseBizBean;

/**
 * 内部使用类。
 * 不对外暴露的基类，向内部提供标准的功能。
 */
abstract class AbstractUploader<T extends BaseBizBean> implements BizUploader<T> {


    abstract void onNetworkChanged(boolean networkEnable);

}
