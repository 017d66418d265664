/*
 * Receives the AMS authorization outcome: an auth type and a service string, or an error message.
 */
package cn.braletor.terminalsdk.ams;

/**
 * AMS 授权结果
 */
public interface AmsAuthLisitener {

	void onSuccess(int authType, String serviceType);

	void onError(String error);
}
