/*
 * Specialises RecordListBean to HistoryBean entries without adding members.
 */
package cn.telsarel.tv.bean

class HistoryListBean : RecordListBean<HistoryBean>()
