package cn.telsarel.tv.bean

/**
 * 播放记录页Bean
 */
class RecordPageListBean : RecordListBean<RecordBean>()
