/*
 * Registers the device once and caches the returned app and terminal ids in CibnBase statics.
 * Cached ids answer deviceAuth(callback) at once. Otherwise a JSON registration request is sent,
 * and DeviceAuthResponseListener fills the cache, clears authInProgress and reports through the
 * stored callback.
 */
package cn.braletor.terminalsdk.tms;

import android.os.Handler;
import android.os.Looper;

import cn.braletor.terminalsdk.base.BaseUrl;
import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.base.jni.HttpRequest;
import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.base.utils.Util;
import cn.braletor.terminalsdk.bean.DeviceAuthenBean;
import cn.braletor.terminalsdk.bean.DeviceAuthenFatherBean;

import com.alibaba.fastjson.JSON;

/**
 * 设备注册 
 */
public class DeviceAuthMethod {
	
	static final String TAG = CibnBase.class.getSimpleName();
	
	/** 标记设备响应状态*/
	boolean authInProgress = false;
	
	/** is a instance for DeviceAuthMethod */
	private static DeviceAuthMethod instance = null;
	
	/** 单例获取*/
	public static DeviceAuthMethod getInstance(){
		// Created lazily on first call, so callback and authInProgress are shared by every caller
		// of getInstance.
		if(null == instance){
			instance = new DeviceAuthMethod();
		}
		return instance;
	}
	
	/** 设备验证回调*/
	DeviceAuthCallback callback;
	
	/** 主线程 handler */
	Handler mHandler;
	/** handle what code */
	private final int authMessageCode = 0x65;
	
	public DeviceAuthMethod() {
		
		// Bound to the main looper, so messages and the timeout task run on the UI thread whatever
		// thread posts them.
		mHandler = new Handler(Looper.getMainLooper(), new AuthMessageHandler(this));
		
	}
	
	/** 
	 * 设备校验
	 * @param callback {@link DeviceAuthCallback}
	 */
	public void deviceAuth(DeviceAuthCallback callback){
		// Stored even while a request is pending, so only the latest callback receives that
		// request's result; a null callback stops here with no request.
		this.callback = callback;
		if(null!=callback){
			if(CibnBase.cibnAppId!= null&&CibnBase.cibnTermId != null){
				callback.authSuccess(CibnBase.cibnAppId, CibnBase.cibnTermId);
			}else{
				if(!authInProgress){//先判断设备验证接口是否已经在请求当中，若没有，则进行设备验证，若在请求当中则等待回调后callback.authSuccess进行回调
					deviceAuth();
				}
			}
		}
	}
	
	/**设备注册方法*/
	public void deviceAuth() {
		// Set before sending; every outcome in DeviceAuthResponseListener resets it, which allows
		// a later retry.
		authInProgress = true;
		DeviceAuthenFatherBean  fbean = new DeviceAuthenFatherBean();
		fbean.setData(new DeviceAuthenBean(SystemConfig.getContext()));
		
		String  json = JSON.toJSONString(fbean);
		Lg.d(TAG,"comcaUserAmsRegister---->>>>"+ json);
		HttpRequest.getInstance().excute("comcaUserAmsRegister", BaseUrl.returnUtermUrl(), json, new DeviceAuthResponseListener(this));
	}
	
	public void deviceAuthRun(){
		// Removing first means repeated calls restart the 10-second countdown rather than stacking
		// timeouts.
		mHandler.removeCallbacks(timeoutTask);
		mHandler.postDelayed(timeoutTask, 10000);
	}

	public static void postPrameter(){
		Util.reportAppPermission(SystemConfig.getContext());
	}
	
	
	
	/** 延时执行的任务*/
	private Runnable timeoutTask = new AuthTimeoutTask(this);

}
