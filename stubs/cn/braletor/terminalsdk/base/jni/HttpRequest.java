/*
 * Stand-in for the terminal SDK's native (JNI) request to its device-auth / licence server,
 * which is not available. It always refuses: every request ends in listener.onError.
 */
package cn.braletor.terminalsdk.base.jni;

public final class HttpRequest {

	private static final HttpRequest INSTANCE = new HttpRequest();

	public static HttpRequest getInstance() {
		return INSTANCE;
	}

	public void excute(String api, String url, String json, HttpResponseListener listener) {
		if (listener != null) {
			listener.onError(api + " refused");
		}
	}
}
