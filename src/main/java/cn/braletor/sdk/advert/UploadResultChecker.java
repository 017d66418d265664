/*
 * Judges a beacon upload reply for the uploader. It returns true only when the body parses as
 * AuthentResultBean with code 1000, and false for an empty body, a parse error or any other code.
 */
package cn.braletor.sdk.advert;

import android.text.TextUtils;

import cn.braletor.sdk.advert.bean.AuthentResultBean;

class UploadResultChecker implements cn.evvidor.sdk.upload.ResponseHandler {

    final AdMonitorReporter owner;

    UploadResultChecker(AdMonitorReporter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handle(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                AuthentResultBean response = com.alibaba.fastjson.JSON.parseObject(responseString, AuthentResultBean.class);
                if (response != null && response.getCode() == 1000) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
