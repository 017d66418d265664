package cn.braletor.sdk.advert.resource;

import android.graphics.Bitmap;

import cn.braletor.sdk.advert.bean.AdInfoList;

/**
 * 获取开屏展示资源
 *
 */
public interface ResourceProvider {

    /**
     * Lists of ad entries; the index arguments below refer to positions in this list.
     */
    AdInfoList getAdInfoList();
    void setAdInfoList(AdInfoList adInfoList);

    /**
     * True if at least one entry finished downloading and its file still exists.
     */
    boolean hasDownloadedResource();

    /**
     * 广告资源是否为视频
     */
    boolean isVideoResource();

    /**
     * 获取广告资源播放总时长
     */
    int getTotalTime();

    /**
     * 获取单个资源的播放时长
     */
    int getDuration(int index);
    
    /**
     * 获取图片Bitmap信息
     */
    Bitmap getBitmap(int index);

    /**
     * 显示开屏界面的广告的本地路径 
     */
    String getDownloadPath2(int index);
    
    /**
     *  获取资源的数量
     */
    int getResourceCount();

    /**
     * 清除缓存的所有开屏启动内容
     */
    void clearSplashCache();

    /**
     * 上报Click行为
     */
    void reportClick(int index);

    /**
     * Deletes files in the splash directory that no current entry points to.
     */
    void cleanUselessFiles();

    /**
     * 上报Start行为
     */
    void reportStart(int index);

    /**
     * 上报Finish行为
     */
    void reportFinish();

    /**
     * 上报播放了1/4时长的行为
     * @param index 哪个资源ID
     */
    void reportQuarter(int index);

    /**
     * 上报播放了1/2时长的行为
     * @param index 哪个资源ID
     */
    void reportHalf(int index);

    /**
     * 上报播放了3/4时长的行为
     * @param index 哪个资源ID
     */
    void reportThreeQuarter(int index);

    /**
     * 上报单个资源的End行为
     */
    void reportEnd(int index);

    /**
     * 当前播放资源中是否有广告链接
     * @return 存在 true，不存在 false
     */
    boolean hasLink(int index);

    /**
     * 当前播放资源的广告链接地址
     * @return 链接地址
     */
    String getLinkUrl(int index);
}
