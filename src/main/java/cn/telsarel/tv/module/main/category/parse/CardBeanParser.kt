/*
 * Turns one raw card entry into a typed bean, choosing the target class from the entry's type
 * string and deserializing its JSON payload with Gson. Null input or an unknown type gives null,
 * which sends the item factory to its layout-based fallback. Banner cards also record their
 * position within the module.
 */
package cn.telsarel.tv.module.main.category.parse

import android.text.TextUtils
import cn.telsarel.tv.bean.CategoryBean
import cn.telsarel.tv.module.common.card.data.bean.AuthorCardBean
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean
import cn.telsarel.tv.module.common.card.data.bean.LiveCardBean
import cn.telsarel.tv.module.common.card.data.bean.PicCardBean
import cn.telsarel.tv.module.common.card.data.bean.TextCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import com.google.gson.Gson
import com.google.gson.JsonObject

object CardBeanParser {
    fun toCardBean(bean: CategoryBean.CardBean?, index: Int): BaseCardBean? {
        if (bean == null) {
            return null
        }
        val type = bean.type
        val data = bean.data
        // TextUtils.equals accepts null, so a card with no type falls through to the final null
        // branch.
        return if (TextUtils.equals(type, "c_normal")
                || TextUtils.equals(
                type,
                "c_normal_pro"
            )
            || TextUtils.equals(type, "c_normal_v")
        ) {
            fromJsonObject(data, VideoCardBean::class.java)
        } else if (TextUtils.equals(type, "c_img")) {
            fromJsonObject(data, PicCardBean::class.java)
        } else if (TextUtils.equals(type, "c_live")) {
            fromJsonObject(data, LiveCardBean::class.java)
        } else if (TextUtils.equals(type, "c_news")) {
            fromJsonObject(data, InfoCardBean::class.java)
        } else if (TextUtils.equals(type, "c_user")) {
            fromJsonObject(data, AuthorCardBean::class.java)
        } else if (TextUtils.equals(type, "c_banner_1")
                || TextUtils.equals(
                type,
                "c_banner_2"
            )
        ) {
            val bean = fromJsonObject(data, TextCardBean::class.java)!!
            // The banner position is the card's index in its module as passed by the converter,
            // for example 1 for the second card.
            bean.index = index
            bean
        } else {
            null
        }
    }

    /**
     * A new Gson instance per call; Gson returns null for a null JsonObject, so a missing data
     * field gives a null result.
     */
    private fun <T : BaseCardBean> fromJsonObject(jsonObject: JsonObject?, clazz: Class<T>): T? {
        return Gson().fromJson(jsonObject, clazz)
    }
}
