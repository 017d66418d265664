/*
 * Maps a module's type string to a Module layout, and a card's position within that module to a
 * Card layout. toModule also forces the module's card list to the slot count of the chosen layout,
 * trimming from the end or padding with nulls. Because that list is changed in place, any caller
 * holding the same list sees the new size after the call. toCard gives BIG1_SMALL4 a big card at
 * index 0 and small cards elsewhere, while every other listed module uses one card type for all
 * positions.
 */
package cn.telsarel.tv.module.main.category.parse

import android.text.TextUtils
import cn.telsarel.tv.bean.CategoryBean
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.data.card.Module

object ModuleMapper {
    fun toModule(bean: CategoryBean.ModuleBean?): Module? {
        if (bean == null) {
            return null
        }
        val type = bean.type
        val data = bean.data
        // Modules with no cards are rejected before any resizing, so they never reach the card
        // loop.
        if (data == null || data.size == 0) {
            return null
        }
        // Each matched branch resizes before returning its layout; an unknown type returns null
        // and leaves the list untouched.
        return if (TextUtils.equals("m_b_2", type)) {
            resizeCards(data, 2)
            Module.BIG2
        } else if (TextUtils.equals("m_b_1_s_4", type)) {
            // Five slots are one big card followed by four small ones, matching toCard's index-0
            // rule.
            resizeCards(data, 5)
            Module.BIG1_SMALL4
        } else if (TextUtils.equals("m_s_3", type)) {
            resizeCards(data, 3)
            Module.SMALL3
        } else if (TextUtils.equals("m_s_4", type)) {
            resizeCards(data, 4)
            Module.SMALL4
        } else if (TextUtils.equals("m_s_4_2", type)) {
            resizeCards(data, 4)
            Module.SMALL4_TWO_TITLE
        } else if (TextUtils.equals("m_s_4_n", type)) {
            resizeCards(data, 4)
            Module.SMALL4_NARROW1
        } else if (TextUtils.equals("m_s_4_n_2", type)) {
            resizeCards(data, 4)
            Module.SMALL4_NARROW2
        } else if (TextUtils.equals("m_s_6_h", type)) {
            resizeCards(data, 6)
            Module.SMALL6_1
        } else if (TextUtils.equals("m_s_6_v", type)) {
            resizeCards(data, 6)
            Module.SMALL6_2
        } else if (TextUtils.equals("m_s_6_v_2", type)) {
            resizeCards(data, 6)
            Module.SMALL6_3
        } else if (TextUtils.equals("m_b_1", type)) {
            resizeCards(data, 1)
            Module.BIG1
        } else if (TextUtils.equals("pic_banner", type)) {
            resizeCards(data, 1)
            Module.BANNER1
        } else {
            null
        }
    }

    fun toCard(module: Module?, index: Int): Card? {
        var card: Card? = null
        if (module == null) {
            return card
        }
        when (module) {
            Module.BIG2 -> card = Card.BIG2
            Module.BIG1_SMALL4 -> card =
                if (index == 0) Card.BIG1_SMALL4_B else Card.BIG1_SMALL4_S
            Module.SMALL3 -> card = Card.SMALL3
            // Plain four-card modules reuse the small card layout of BIG1_SMALL4.
            Module.SMALL4 -> card = Card.BIG1_SMALL4_S
            Module.SMALL4_TWO_TITLE -> card = Card.SMALL4_TWO_TITLE
            Module.SMALL4_NARROW1 -> card = Card.SMALL4_NARROW1
            Module.SMALL4_NARROW2 -> card = Card.SMALL4_NARROW2
            Module.SMALL6_1 -> card = Card.SMALL6_1
            Module.SMALL6_2 -> card = Card.SMALL6_2
            Module.SMALL6_3 -> card = Card.SMALL6_3
            Module.BIG1 -> card = Card.BIG1
            Module.BANNER1 -> card = Card.BANNER1
            else -> {}
        }
        return card
    }

    /**
     * For example, a target of 4 turns a two-card list into two cards plus two nulls, and a target
     * of 6 trims a seven-card list by dropping its last card.
     */
    private fun resizeCards(list: ArrayList<CategoryBean.CardBean?>?, size: Int) {
        if (list == null || list!!.size == 0) {
            return
        }
        if (list!!.size > size) {
            while (list!!.size > size) {
                list!!.removeAt(list!!.size - 1)
            }
        } else if (list!!.size < size) {
            val toAdd = size - list!!.size
            var i = 0
            while (i < toAdd) {
                list!!.add(null)
                ++i
            }
        }
    }
}
