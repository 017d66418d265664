/*
 * Builds the list-item view model for one card binding on the category screen and wraps it in a
 * proxy. createItem calls createViewModel, which picks the item class first by the runtime type of
 * the parsed bean. It falls back to the Card layout value only when the bean is null or of a type
 * not checked there. A null item passes straight through. Otherwise BIG1 cards get the Mb1
 * container proxy and all other cards get CategoryCardProxy. The player host reaches only the two
 * autoplay items.
 */
package cn.telsarel.tv.module.main.category.cardlist

import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.AuthorCardItem
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.Big2AutoplayCardItem
import cn.telsarel.tv.module.common.card.item.AutoplayCardItem
import cn.telsarel.tv.module.common.card.item.InfoCardItem
import cn.telsarel.tv.module.common.card.item.LiveCardItem
import cn.telsarel.tv.module.common.card.item.PicCardItem
import cn.telsarel.tv.module.common.card.item.TextCardItem1
import cn.telsarel.tv.module.common.card.item.TextCardItem2
import cn.telsarel.tv.module.common.card.item.Title2VideoCardItem
import cn.telsarel.tv.module.common.card.item.TopPaddingCardItem
import cn.telsarel.tv.module.common.card.item.VideoCardItem2
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.main.category.CategoryViewModel
import cn.telsarel.tv.module.main.category.proxy.CategoryCardProxy
import cn.telsarel.tv.module.main.category.proxy.CategoryContainerMb1Proxy
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean
import cn.telsarel.tv.module.common.card.data.bean.LiveCardBean
import cn.telsarel.tv.module.common.card.data.bean.PicCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean

object CardItemViewModelFactory {
    fun createItem(viewModel: CategoryViewModel, cardModel: CardBindingItem, playerHost: PlayerHost?): BaseCardItem<CategoryViewModel>? {
        val card = cardModel.card
        val cardItem: BaseCardItem<CategoryViewModel>? = createViewModel(viewModel, cardModel, playerHost)
        // The proxy choice uses the card layout, not the item class, so a BIG1 card holding a
        // video bean still gets the Mb1 container.
        return if (cardItem == null) null
            else if (card == Card.BIG1) CategoryContainerMb1Proxy(cardItem)
            else CategoryCardProxy(cardItem)
    }

    private fun createViewModel(model: CategoryViewModel, cardModel: CardBindingItem, playerHost: PlayerHost?): BaseCardItem<CategoryViewModel>? {
        val card = cardModel.card
        val bean = cardModel.bean
        // Bean checks run before any card check, so the bean type wins over the layout: a
        // VideoCardBean on a SMALL6_1 card becomes a video item, not a PicCardItem.
        if (bean is InfoCardBean) {
            return InfoCardItem(model, cardModel)
        }
        if (bean is LiveCardBean) {
            return LiveCardItem(model, cardModel)
        }
        if (bean is PicCardBean) {
            return PicCardItem(model, cardModel)
        }
        if (bean is VideoCardBean) {
            val videoCardBean = bean
            // Autoplay splits again by layout, for example autoplay on BIG2 gives
            // Big2AutoplayCardItem and autoplay on SMALL3 gives AutoplayCardItem.
            if (videoCardBean.isAutoPlay) {
                return if (card == Card.BIG2) {
                    Big2AutoplayCardItem(model, cardModel, playerHost)
                } else {
                    AutoplayCardItem(model, cardModel, playerHost)
                }
            } else {
                return VideoCardItem2(model, cardModel)
            }
        }
        // This fallback is reached for null beans and for bean types such as text or author beans;
        // the TOP_PADDING entries built with a null bean land here.
        return when (card) {
            Card.BIG2, Card.BIG1_SMALL4_B, Card.BIG1_SMALL4_S, Card.SMALL3, Card.SMALL6_3 ->
                VideoCardItem2(model, cardModel)
            Card.SMALL4_NARROW1 -> TextCardItem1(model, cardModel)
            Card.SMALL4_NARROW2 -> TextCardItem2(model, cardModel)
            Card.SMALL4_TWO_TITLE -> Title2VideoCardItem(model, cardModel)
            Card.SMALL6_1 -> PicCardItem(model, cardModel)

            Card.SMALL6_2 -> AuthorCardItem(model, cardModel)

            // Any card not listed, BIG1 and BANNER1 included, yields null here, and createItem
            // then returns null as well.
            Card.TOP_PADDING -> TopPaddingCardItem(model, cardModel)
            else -> null
        }
    }
}
