/*
 * Turns a favourites response into card binding items, making one small two-title card per list
 * entry, with the entry's title as the label and zero for index and span. The instance transform
 * only hands off to the static convert, so subclasses can hook in before it runs.
 */
package cn.telsarel.tv.module.main.personal.favour

import cn.telsarel.tv.rx.ResponseMapper
import cn.telsarel.tv.bean.FavourListBean
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.data.card.Module

open class FavourListConverter : ResponseMapper<FavourListBean, List<CardBindingItem>>() {
    @Throws(Exception::class)
    override fun transform(from: FavourListBean): List<CardBindingItem> {
        return convert(from)
    }

    companion object {
        fun convert(from: FavourListBean): List<CardBindingItem> {
            val targetList: MutableList<CardBindingItem> = ArrayList()
            // The response list must be present: a null list throws here and fails the whole
            // mapping instead of giving an empty result.
            val data = from.list!!
            for (bean in data) {
                val tempCard = CardBindingItem(Module.SMALL4_TWO_TITLE, Card.SMALL4_TWO_TITLE, bean.getVideoCardBean(bean) as BaseCardBean?, 0, 0, bean.title, null)
                targetList.add(tempCard)
            }
            return targetList
        }
    }
}
