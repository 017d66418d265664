/*
 * Callback for the outcome of an HTTP call: the response text on success, otherwise an error
 * message.
 */
package cn.braletor.terminalsdk.base.jni;

public interface HttpResponseListener {

	void onSuccess(String response);

	void onError(String errorMsg);
}
