/*
 * Immutable bundle of what one list cell needs. A null bean makes BaseCardItem hide the cell
 * unless its card is FOOTER.
 */
package cn.telsarel.tv.module.common.card.data.binding

import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.data.card.Module

class CardBindingItem(
    val module: Module,
    val card: Card,
    val bean: BaseCardBean?,
    val index: Int,
    val span: Int,
    val label: String?,
    val key: String?
)
