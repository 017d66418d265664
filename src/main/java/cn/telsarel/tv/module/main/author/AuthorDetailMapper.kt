/*
 * Turns an AuthorDetailBean response into the card list for the author page, one card per video.
 * transform only delegates to the companion buildCards, so a subclass can override transform to
 * read other response fields before calling super, as the author view model does.
 */
package cn.telsarel.tv.module.main.author

import cn.telsarel.tv.bean.AuthorDetailBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.data.card.Module
import cn.telsarel.tv.rx.ResponseMapper

/***
 *
 *  根据AuthorDetailBean解析cardBindings
 *
 */

open class AuthorDetailMapper : ResponseMapper<AuthorDetailBean, List<CardBindingItem>>() {
    override fun transform(authorDetail: AuthorDetailBean): List<CardBindingItem> {
        return buildCards(authorDetail)
    }

    companion object{
        fun buildCards(authorDetailBean: AuthorDetailBean): MutableList<CardBindingItem> {
            val list = mutableListOf<CardBindingItem>()
            // A null or empty videoList yields an empty list; each video becomes a
            // SMALL4_TWO_TITLE card holding the bean itself, both numeric slots set to 0, its
            // title as label and a null key.
            if (authorDetailBean.videoList != null && !authorDetailBean.videoList!!.isEmpty()) {
                for (videoCardBean in authorDetailBean.videoList!!) {
                    list.add(
                        CardBindingItem(
                            Module.SMALL4_TWO_TITLE,
                            Card.SMALL4_TWO_TITLE,
                            videoCardBean,
                            0,
                            0,
                            videoCardBean.title,
                            null
                        )
                    )
                }
            }
            return list
        }
    }
}
