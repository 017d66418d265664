package cn.braletor.paysdk.listener;

import java.util.List;

import cn.braletor.paysdk.base.bean.StreamInfo;

/**
 * Told which streams the content has once its video info is loaded.
 */
public interface GetStreamListener {

    void onGetStreams(List<StreamInfo> streams);
}
