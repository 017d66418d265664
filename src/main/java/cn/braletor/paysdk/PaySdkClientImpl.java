/*
 * Provides a lazily created singleton PaySdkClient. initSdk passes the context and string to
 * SdkConfig, setLogEnabled switches Logger, and loadHotWords requests hot words through
 * AdvertLoader. A nested broadcast receiver forwards pay-result JSON from the broadcast extras to
 * every listener in resultListeners.
 */
package cn.braletor.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.braletor.paysdk.listener.PayResultListener;
import cn.braletor.paysdk.advert.AdvertLoader;
import cn.braletor.paysdk.base.SdkConfig;
import cn.braletor.paysdk.base.util.Logger;
import cn.braletor.paysdk.base.jni.NativeCallback;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PaySdkClientImpl implements PaySdkClient {
    private static final String logTag = "PaySdkClientImpl";

    protected long playTime = 0;

    private List<PayResultListener> resultListeners = new LinkedList<PayResultListener>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PaySdkClientImpl instance;

    private PaySdkClientImpl() {
    }

    public static PaySdkClient getInstance() {
        if (null == instance) {
            synchronized (PaySdkClientImpl.class) {
                if (null == instance) {
                    instance = new PaySdkClientImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 广播接收订购结果
     * 
     */
    public class PayResponseBroadcastReceiver extends BroadcastReceiver {
        /**
         * Must be set before a broadcast arrives, since onReceive reads its list first.
         */
        PaySdkClientImpl owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listeners, the broadcast is dropped before its extras are read.
            if (null == owner.resultListeners || owner.resultListeners.size() == 0) {
                return;
            }
            Bundle extras = intent.getExtras();
            // Register-result broadcasts are ignored; pay results carry their JSON in the extra
            // named PAY_RESULT_MSG_TYPE.
            if (intent.getAction().equals("CN.BRALETOR.PAYSDK.REGISTER_RESULT_MSG_TYPE")) {
                // 注册结果不处理
            } else if (intent.getAction().equals("CN.BRALETOR.PAYSDK.PAY_RESULT_MSG_TYPE")) {
                String json = extras.getString("PAY_RESULT_MSG_TYPE");
                Logger.debug("PayResponseBroadcastReceiver", json);
                // Each listener gets the same JSON string, in list order.
                for (Iterator<PayResultListener> iterator = owner.resultListeners.iterator(); iterator.hasNext();) {
                    PayResultListener resultListener = iterator.next();
                    resultListener.onPayResult(json);
                }
            }
        }

    }

    private void prepareSdk(Context context) {

    }

    /**
     * 初始化SDK
     *
     */
    @Override
    public void initSdk(Context context, String em) {
        // Configuration is set up before prepareSdk runs.
        SdkConfig.getInstance().init(context, em);
        prepareSdk(context);
    }

    /**
     * 热词列表
     */
    @Override
    public void loadHotWords(NativeCallback callback) {
        AdvertLoader.getInstance().load("http://api.epg.example/hotword?epgId=1000", new AdvertLoader.AdvertCallback() {
        });
    }

    /**
     * 设置日志打印
     * 
     */
    @Override
    public void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }

}
