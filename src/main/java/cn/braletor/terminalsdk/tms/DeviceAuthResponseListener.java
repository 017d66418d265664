/*
 * Handles the registration reply for DeviceAuthMethod. Codes 4001, 4002, 4003 and 5001 become
 * authError calls with a reason, and any other code counts as success: its app and terminal ids go
 * into CibnBase statics before authSuccess. Every path, transport errors included, resets
 * authInProgress, so a later deviceAuth call can send a new request.
 */
package cn.braletor.terminalsdk.tms;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.jni.HttpResponseListener;
import cn.braletor.terminalsdk.bean.DeviceAuthenResultBean;

import com.alibaba.fastjson.JSON;

/**
 * The response listener for get deviceAuth
 *
 */
final class DeviceAuthResponseListener implements HttpResponseListener{

	/**
	 * Shared with the sender: the listener reads its current callback and handler and writes its
	 * authInProgress flag.
	 */
	final DeviceAuthMethod authMethod;

	DeviceAuthResponseListener(DeviceAuthMethod authMethod) {
		this.authMethod = authMethod;
	}

	@Override
	public final void onSuccess(String response) {
		Log.d(DeviceAuthMethod.TAG, "comcaUserAmsRegister----response>>>>"+ response);
		// Null and empty bodies both take the else branch and are reported as an error.
		if (!TextUtils.isEmpty(response)) {
			/** 将返回结果进行转型*/
			DeviceAuthenResultBean deviceAuthenResultBean = null;
			try {
				// A body that fastjson cannot parse into the bean throws here and ends with a
				// parse-failure error.
				deviceAuthenResultBean = JSON.parseObject(response,DeviceAuthenResultBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				String tempString = "comcaUserAmsRegister onError , 解析失败 !";
				if (authMethod.callback != null) {
					authMethod.callback.authError(tempString);
				}
				//单次请求完毕
				authMethod.authInProgress = false;
				return;
			}
			// Each known failure code is appended to its message; for example, 4001 yields the
			// invalid-timestamp text followed by 4001.
			if (null != deviceAuthenResultBean && deviceAuthenResultBean.getCode() == 4001) {
				Log.i(DeviceAuthMethod.TAG,"comcaUserAmsRegister onSuccess--> 时间戳无效 !");
				if (authMethod.callback != null) {
					authMethod.callback.authError("comcaUserAmsRegister onError , 时间戳无效 !"+ deviceAuthenResultBean.getCode());
				}
				//单次请求完毕
				authMethod.authInProgress = false;
				return;
			}
			if (null != deviceAuthenResultBean && deviceAuthenResultBean.getCode() == 4002) {
				Log.i(DeviceAuthMethod.TAG,"comcaUserAmsRegister onSuccess--> 签名失败 !");
				if (authMethod.callback != null) {
					authMethod.callback.authError("comcaUserAmsRegister onError , 签名失败 !"	+ deviceAuthenResultBean.getCode());
				}
				//单次请求完毕
				authMethod.authInProgress = false;
				return;
			}
			if (null != deviceAuthenResultBean && deviceAuthenResultBean.getCode() == 4003) {
				Log.i(DeviceAuthMethod.TAG,"comcaUserAmsRegister onSuccess--> 参数错误 !");
				if (authMethod.callback != null) {
					authMethod.callback.authError("comcaUserAmsRegister onError , 参数错误 !"+ deviceAuthenResultBean.getCode());
				}
				//单次请求完毕
				authMethod.authInProgress = false;
				return;
			}
			if (null != deviceAuthenResultBean && deviceAuthenResultBean.getCode() == 5001) {
				Log.i(DeviceAuthMethod.TAG,"comcaUserAmsRegister onSuccess--> 服务器错误 !");
				if (authMethod.callback != null) {
					authMethod.callback.authError("comcaUserAmsRegister onError , 服务器错误 !"+ deviceAuthenResultBean.getCode());
				}
				//单次请求完毕
				authMethod.authInProgress = false;
				return;
			}
			// Any code not listed above reaches here; a missing id is stored as an empty string,
			// which DeviceAuthMethod then treats as cached, so later deviceAuth calls get it
			// without a new request.
			CibnBase.cibnAppId = deviceAuthenResultBean.getData().getAppId()==null?"":deviceAuthenResultBean.getData().getAppId();
			CibnBase.cibnTermId = deviceAuthenResultBean.getData().getTermId()==null?"":deviceAuthenResultBean.getData().getTermId();
			if (authMethod.callback != null) {
				authMethod.callback.authSuccess(CibnBase.cibnAppId , CibnBase.cibnTermId);
			}
			// 101 equals DeviceAuthMethod's authMessageCode 0x65; AuthMessageHandler receives the
			// message on the main thread.
			authMethod.mHandler.sendEmptyMessage(101);
		}  else {
			Log.e(DeviceAuthMethod.TAG,"comcaUserAmsRegister onSucess --> response is null or empty !!!");
			String s = "comcaUserAmsRegister onError , null !";
			//单次请求完毕
			if (authMethod.callback != null) {
				authMethod.callback.authError(s);
			}
			authMethod.authInProgress = false;
			return;
		}
		//单次请求完毕
		authMethod.authInProgress = false;
	}

	@Override
	public final void onError(String errorMsg) {
		// A null errorMsg becomes an empty suffix, so the fixed prefix is still reported.
		String tempString = "comcaUserAmsRegister onError , " + (errorMsg !=null? errorMsg:"");
		Log.e(DeviceAuthMethod.TAG, tempString);
		if (authMethod.callback != null) {
			authMethod.callback.authError(tempString);
		}
		authMethod.authInProgress = false;
	}
}
