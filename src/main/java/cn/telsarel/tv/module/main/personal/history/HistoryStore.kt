/*
 * Keeps two recent-history lists in the private SharedPreferences file "history_v2": search terms
 * as one Gson-serialized SearchHistoryBean under "search_history", and played videos under
 * "play_history" as a JSON array whose elements are each the Gson string of a HistoryBean. Each
 * write reads the stored value, rebuilds it with the newest entry first and duplicates removed,
 * trims it to 4 searches or 20 plays, and writes it back with apply(). Readers parse the same keys
 * and return null when nothing is stored. Nothing is cached in memory, so every call reads the
 * stored value again.
 */
package cn.telsarel.tv.module.main.personal.history

import android.content.Context
import android.text.TextUtils
import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.bean.SearchHistoryBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import com.google.gson.Gson
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException

class HistoryStore private constructor(private val context: Context) {

    companion object {

        /**
         * Created on first access to instance, with ConfigFacade.instance passed as the Context;
         * lazy's default mode synchronizes that first creation.
         */
        private val instanceLazy = lazy { HistoryStore(ConfigFacade.instance) }

        val instance: HistoryStore
            get() = instanceLazy.value
    }

    fun addSearchHistory(content: String?) {
        // Null or empty terms are ignored, which also guarantees that content!! below is non-null.
        if (TextUtils.isEmpty(content))
            return
        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
        val editor = sp.edit()

        val json = sp.getString("search_history", null)
        val searchBean: SearchHistoryBean = if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(json, SearchHistoryBean::class.java)
        } else {
            SearchHistoryBean()
        }
        val size = searchBean.size
        // Stays -1 when the term is new; otherwise it holds the position of the first equal entry.
        var oldContentIndex = -1
        for (i in 0 until size) {
            val item = searchBean[i]
            if (TextUtils.equals(item, content)) {
                oldContentIndex = i
                break
            }
        }
        // The term is already the newest, so nothing is written and saveTime keeps its old value.
        if (oldContentIndex == 0)
            return
        if (oldContentIndex > 0) {
            searchBean.removeAt(oldContentIndex)
        }
        // Moves or inserts the term at the front. For example, adding c to [a,b,c,d] gives
        // [c,a,b,d]; adding e gives [e,a,b,c,d], which the loop below trims to [e,a,b,c].
        searchBean.add(0, content!!)

        while (searchBean.size > 4) {
            searchBean.removeAt(searchBean.size - 1)
        }
        searchBean.saveTime = System.currentTimeMillis()
        editor.putString("search_history", Gson().toJson(searchBean))
        editor.apply()
    }

    fun clearSearchHistory() {
        // Putting null for the key removes it, so getSearchHistory returns null afterwards.
        context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
                .edit().putString("search_history", null).apply()
    }

    fun getSearchHistory(): SearchHistoryBean? {
        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)

        val json = sp.getString("search_history", null)
        if (!TextUtils.isEmpty(json)) {
            val searchBean = Gson().fromJson(json, SearchHistoryBean::class.java)
            // The trim applies only to the returned object; the stored value is not changed.
            while (searchBean.size > 4) {
                searchBean.removeAt(searchBean.size - 1)
            }
            return searchBean
        }
        return null
    }

    fun savePlayHistory(itemInfo: HistoryBean?) {
        // Items without a positive durationReal are not saved. saveTime is stamped on the caller's
        // own object before it is serialized.
        if (itemInfo == null || itemInfo.durationReal <= 0)
            return
        itemInfo.saveTime = System.currentTimeMillis()
        val jsonItem = Gson().toJson(itemInfo)
        if (TextUtils.isEmpty(jsonItem))
            return

        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
        val editor = sp.edit()
        val json = sp.getString("play_history", null)
        try {

            val jsonArray = if (!TextUtils.isEmpty(json)) {
                JSONArray(json)
            } else {
                JSONArray()
            }
            // Built fresh so the new item sits at index 0, with the older entries appended after
            // it in their stored order.
            val jsonArrayNew = JSONArray()
            jsonArrayNew.put(jsonItem)
            // Entries are removed in place, so the index only advances past kept ones
            var i = 0
            while (i < jsonArray.length()) {
                val jsonStr = jsonArray.getString(i)
                val item = Gson().fromJson(jsonStr, HistoryBean::class.java)
                // Entries that Gson parses to null, and older copies with the same video_id, are
                // dropped rather than copied.
                if (item == null) {
                    jsonArray.remove(i)
                    continue
                } else if (TextUtils.equals(itemInfo.video_id, item.video_id)) {
                    jsonArray.remove(i)
                    continue
                } else {
                    jsonArrayNew.put(jsonArray[i])
                    i++
                }
            }
            // The cap drops the oldest entries from the end: with 20 stored and a new video added,
            // the 21st, which is the oldest, is removed.
            while (jsonArrayNew.length() > 20) {
                jsonArrayNew.remove(jsonArrayNew.length() - 1)
            }
            editor.putString("play_history", jsonArrayNew.toString())
            editor.apply()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun removePlayHistory(id: String?) {
        // Does nothing when id is empty or when no play history is stored.
        if (TextUtils.isEmpty(id))
            return
        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
        val editor = sp.edit()
        val json = sp.getString("play_history", null)
        try {
            if (TextUtils.isEmpty(json))
                return

            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val jsonStr = jsonArray.getString(i)
                val item = Gson().fromJson(jsonStr, HistoryBean::class.java)
                if (item == null) {
                    jsonArray.remove(i)
                } else if (TextUtils.equals(id, item.video_id)) {
                    jsonArray.remove(i)
                    break
                }
            }
            while (jsonArray.length() > 20) {
                jsonArray.remove(jsonArray.length() - 1)
            }
            // The array is written back even when no entry matched id.
            editor.putString("play_history", jsonArray.toString())
            editor.apply()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun clearPlayHistory() {
        context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
                .edit().putString("play_history", null).apply()
    }

    /**
     * Returns null when nothing is stored or the array can't be parsed; entries that parse to null
     * are skipped and the list is cut to 20.
     */
    fun getPlayHistory(): List<HistoryBean>? {
        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)

        val json = sp.getString("play_history", null)
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonArray = JSONArray(json)
                val playHistories = ArrayList<HistoryBean>()
                for (i in 0 until jsonArray.length()) {
                    val jsonStr = jsonArray.getString(i)
                    val item = Gson().fromJson(jsonStr, HistoryBean::class.java)
                    if (item != null)
                        playHistories.add(item)
                }
                while (playHistories.size > 20) {
                    playHistories.removeAt(playHistories.size - 1)
                }
                return playHistories
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Linear scan that returns the first entry whose video_id equals videoId. TextUtils.equals
     * treats two nulls as equal, so a null videoId matches only an entry with a null video_id.
     */
    fun findPlayHistory(videoId: String?): HistoryBean? {
        val sp = context.getSharedPreferences("history_v2", Context.MODE_PRIVATE)
        val json = sp.getString("play_history", null)
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonArray = JSONArray(json)
                for (i in 0 until jsonArray.length()) {
                    val jsonStr = jsonArray.getString(i)
                    val item = Gson().fromJson(jsonStr, HistoryBean::class.java)
                    if (item != null && TextUtils.equals(videoId, item.video_id))
                        return item
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
