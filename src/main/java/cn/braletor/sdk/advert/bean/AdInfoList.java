package cn.braletor.sdk.advert.bean;

import java.util.List;

/**
 * Reply of getAdInfoList (and the cached splash list): request id and the ads.
 */
public class AdInfoList {

    private String reqId;
    private List<AdInfoBean> data;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public List<AdInfoBean> getData() {
        return data;
    }

    public void setData(List<AdInfoBean> data) {
        this.data = data;
    }
}
