/*
 * Response envelope holding code, msg and data, whose Gson names map the JSON keys; rawData has no
 * JSON key and is set by ResponseParser to the data field's text.
 */
package cn.telsarel.net.response;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    /**
     * 原始数据
     */
    private String rawData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
    public boolean isSuccess(){
        // Success is this single code only; any other value, including 200, counts as failure.
        return code == 200000;
    }
}
