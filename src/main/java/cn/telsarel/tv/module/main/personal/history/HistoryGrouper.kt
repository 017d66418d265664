/*
 * Sorts the play history from HistoryStore into today, yesterday and earlier buckets by save time,
 * then copies each non-empty bucket into a titled list. loadHistory runs groupByDay and then
 * flattenList; historyList wraps each of those titled lists for display with no cursor. Both
 * helpers return null instead of an empty result, so having no history comes out as null from
 * loadHistory and as an empty list from historyList.
 */
package cn.telsarel.tv.module.main.personal.history

import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.bean.HistoryListBean
import cn.telsarel.tv.bean.RecordBean
import cn.telsarel.tv.bean.RecordConvertListBean
import cn.telsarel.tv.bean.RecordListBean
import java.util.ArrayList
import java.util.Calendar

object HistoryGrouper {
    fun loadHistory(): RecordConvertListBean<HistoryBean>? =
        flattenList(groupByDay(HistoryStore.instance.getPlayHistory()))

    /**
     * A getter, so every access reads the store again and regroups it from scratch.
     */
    val historyList: HistoryListBean get() {
        val history = loadHistory()
        val listBeans = history?.list
        val list = ArrayList<RecordListBean.ListBean<HistoryBean>>()
        if (listBeans != null) {
            for (i in listBeans.indices) {
                val bean = RecordListBean.ListBean<HistoryBean>()
                bean.title = listBeans[i].title
                // The whole flattened group, holding every record of that day bucket, becomes this
                // entry's item.
                bean.item = listBeans[i]
                list.add(bean)
            }
        }
        return HistoryListBean().also {
            it.list = list
            it.cursor = null
        }
    }

    /**
     * Returns null for null or empty input; buckets keep the input order of their records.
     */
    private fun <T : RecordBean?> groupByDay(data: List<T>?): RecordListBean<T>? {
        if (data == null || data.size <= 0) return null
        val bean = RecordListBean<T>()
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val costTime = System.currentTimeMillis()
        // milliseconds elapsed since the start of today, and since the start of yesterday
        val todayHead: Long = (hour * 60 * 60 + minute * 60) * 1000L
        val yesterdayHead = todayHead + 24 * 60 * 60 * 1000L
        val todayData = ArrayList<T>()
        val yesterdayData = ArrayList<T>()
        val historyData = ArrayList<T>()
        for (t in data) {
            // A record saved exactly at a cutoff falls into the next, older bucket.
            if (t!!.saveTime > costTime - todayHead) {
                todayData.add(t)
            } else if (t.saveTime > costTime - yesterdayHead) {
                yesterdayData.add(t)
            } else {
                historyData.add(t)
            }
        }
        val list = ArrayList<RecordListBean.ListBean<T>>()
        // Empty buckets are left out, so the list can hold one to three groups in the order today,
        // yesterday, earlier.
        if (todayData.size > 0) {
            val item1 = RecordListBean.ListBean<T>()
            item1.title = "今天"
            item1.item = todayData
            list.add(item1)
        }
        if (yesterdayData.size > 0) {
            val item1 = RecordListBean.ListBean<T>()
            item1.title = "昨天"
            item1.item = yesterdayData
            list.add(item1)
        }
        if (historyData.size > 0) {
            val item1 = RecordListBean.ListBean<T>()
            item1.title = "更早"
            item1.item = historyData
            list.add(item1)
        }
        return if (list.size > 0) bean.also { it.list = list } else null
    }

    fun <T : RecordBean> flattenList(recordListBean: RecordListBean<T>?): RecordConvertListBean<T>? {
        if (recordListBean == null || recordListBean.list == null) return null
        if (recordListBean.list.isNullOrEmpty()) return null
        val recordConvertListBean = RecordConvertListBean<T>()
        recordConvertListBean.cursor = recordListBean.cursor
        val list = ArrayList<RecordConvertListBean.ListBean<T>>()
        for (i in recordListBean.list.indices) {
            val item =
                recordListBean.list[i]
            // Groups with a null or empty item list are dropped, and the result is null if none
            // remain.
            if (item.item != null && item.item.isNotEmpty()) {
                val itemBean = RecordConvertListBean.ListBean<T>()
                itemBean.title = item.title
                itemBean.addAll(item.item)
                list.add(itemBean)
            }
        }
        return if (list.size > 0) recordConvertListBean.also { it.list = list } else null
    }
}
