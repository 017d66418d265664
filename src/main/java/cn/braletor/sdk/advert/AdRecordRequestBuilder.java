/*
 * Supplies the uploader with requests for queued AdRecordBean items. The uploader passes in its
 * own Request.Builder and the record, and the request URL is set from the record's data.
 */
package cn.braletor.sdk.advert;

import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.braletor.sdk.advert.bean.AdRecordBean;

import okhttp3.Request;

class AdRecordRequestBuilder implements cn.evvidor.sdk.upload.RequestFactory {

    final AdMonitorReporter owner;

    AdRecordRequestBuilder(AdMonitorReporter owner) {
        this.owner = owner;
    }

    @Override
    public Request build(Request.Builder builder, BaseBizBean bizBean) {
        // The cast holds because the same uploader is configured with AdRecordBean as its bean
        // class in AdMonitorReporter.
        return buildRecordRequest(builder, (AdRecordBean) bizBean);
    }

    public Request buildRecordRequest(Request.Builder builder, AdRecordBean bizBean) {
        Request request = builder
                .url(bizBean.getData())
                .build();
        return request;
    }
}
