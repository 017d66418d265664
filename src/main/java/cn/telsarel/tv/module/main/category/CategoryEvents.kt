/*
 * Turns CategoryView calls into events for observers of the view model. postCards sends the card
 * list through cardsEvent, and triggerEmpty fires emptyEvent3 with no value.
 */
package cn.telsarel.tv.module.main.category

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class CategoryEvents : ModuleViewModel(), CategoryView {

    val cardsEvent = LiveEvent<List<CardBindingItem>>()
    val emptyEvent3 = LiveEvent<Void>()

    override fun postCards(data: List<CardBindingItem>?) {
        cardsEvent.send(data)
    }

    override fun triggerEmpty() {
        emptyEvent3.call()
    }

}
