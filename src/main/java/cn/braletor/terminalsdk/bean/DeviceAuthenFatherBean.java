/*
 * Wraps the device details under data to form the registration request body.
 */
package cn.braletor.terminalsdk.bean;

/**
 * 设备注册请求体 {data: 设备信息}
 */
public class DeviceAuthenFatherBean {

	private DeviceAuthenBean data;

	public DeviceAuthenBean getData() {
		return data;
	}

	public void setData(DeviceAuthenBean data) {
		this.data = data;
	}
}
