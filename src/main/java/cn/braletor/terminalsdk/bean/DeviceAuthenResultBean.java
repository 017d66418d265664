/*
 * Holds the registration reply: a numeric code and a nested Data holding the app id and the
 * terminal id, each with a getter and a setter.
 */
package cn.braletor.terminalsdk.bean;

/**
 * 设备注册应答 {code, data: {appId, termId}}
 */
public class DeviceAuthenResultBean {

	private int code;
	private Data data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an outer instance.
	 */
	public static class Data {
		private String appId;
		private String termId;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getTermId() {
			return termId;
		}

		public void setTermId(String termId) {
			this.termId = termId;
		}
	}
}
