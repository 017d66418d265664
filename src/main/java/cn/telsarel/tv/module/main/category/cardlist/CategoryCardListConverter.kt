/*
 * Flattens a CategoryBean's groups and modules into one ordered list of card bindings for the list
 * view. For each module, ModuleMapper gives the layout and resizes the module's card list in
 * place. CardBeanParser then parses each card, and ModuleMapper assigns each card a layout by its
 * position. A module's cards are added only when every card gets a layout. The row and module
 * indexes stamped on each binding count only the groups and modules that actually added cards,
 * with rows starting from the constructor's rowIndex.
 */
package cn.telsarel.tv.module.main.category.cardlist

import cn.telsarel.tv.rx.ResponseMapper
import cn.telsarel.tv.bean.CategoryBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.main.category.parse.CardBeanParser
import cn.telsarel.tv.module.main.category.parse.ModuleMapper

open class CategoryCardListConverter(private val rowIndex: Int) :
    ResponseMapper<CategoryBean, List<CardBindingItem>>() {

    override fun transform(d: CategoryBean): List<CardBindingItem> {
        return buildCardList(d)
    }

    private fun buildCardList(bean: CategoryBean): List<CardBindingItem> {
        val lists = ArrayList<CardBindingItem>()
        return collectCards(lists, bean)
    }

    /**
     * Appends into the caller's list and returns that same list, so when groupBeans is null or
     * empty the list comes back unchanged.
     */
    fun collectCards(
        lists: ArrayList<CardBindingItem>,
        categoryBean: CategoryBean,
    ): List<CardBindingItem> {
        if (categoryBean.groupBeans == null || categoryBean.groupBeans.size == 0) {
            return lists
        }
        // Rises once per group that added at least one module; with rowIndex 0 and groups A (shows
        // cards), B (shows none) and C (shows cards), A's cards get row 0 and C's get row 1.
        var rowClickedIndex = rowIndex
        var moduleClickedIndex: Int
        val groupBeans = categoryBean.groupBeans
        for (i in groupBeans.indices) {
            val groupBean = groupBeans[i] ?: continue
            val groupTitle = groupBean.title
            val bgImg = groupBean.bg_img_url
            val modules = groupBean.data
            var addedGroups = 0
            // Reset for each group and raised only for shown modules, so the shown modules of a
            // group are numbered 0, 1, 2 with no gaps.
            moduleClickedIndex = 0
            var j = 0
            while (j < modules.size) {
                val moduleBean = modules[j]
                val cards = moduleBean.data
                // toModule resizes moduleBean.data in place, and cards points to that same list,
                // so the card loop below sees the padded size; the null padding entries parse to
                // null beans.
                val module = ModuleMapper.toModule(moduleBean)
                if (module == null) {
                    //不支持的模块类型
                    j++
                    continue
                }
                if (cards == null || cards.size == 0) {
                    //此模块无内容，不显示
                    j++
                    continue
                }

                //分区顶部填充
                if (rowClickedIndex == 0 &&
                    j == 0 &&
                    categoryBean.top_padding > 0
                ) {
                    // The padding item is added only for the first module slot while the row index
                    // is still 0. It is added before the card check below, so it stays even if
                    // this module's cards are then dropped.
                    val paddingCardModel = CardBindingItem(
                        module,
                        Card.TOP_PADDING,
                        null,
                        rowClickedIndex,
                        -1,
                        groupTitle,
                        bgImg
                    )
                    lists.add(paddingCardModel)
                }
                val tmpList = mutableListOf<CardBindingItem>()
                for (k in cards.indices) {
                    val card = cards[k]
                    val cardBean = CardBeanParser.toCardBean(card, k)
                    val cardType = ModuleMapper.toCard(module, k)
                    // Breaking here leaves tmpList shorter than cards, which makes the size check
                    // below reject the whole module.
                    if (cardType == null) {
                        //此模块不支持某种类型的多列卡片
                        //某一模块不支持的卡，导致全部模块不展示
                        break
                    }

                    val cardEntity = CardBindingItem(
                        module,
                        cardType,
                        cardBean,
                        rowClickedIndex,
                        moduleClickedIndex,
                        groupTitle,
                        bgImg
                    )
                    tmpList.add(cardEntity)
                }
                // The module's cards are committed as a block only when every card got a layout.
                if (tmpList.size > 0 && tmpList.size == cards.size) {
                    lists.addAll(tmpList)
                    addedGroups = 1
                    moduleClickedIndex++
                }
                j++
            }
            if (addedGroups == 1) {
                rowClickedIndex++
            }
        }

        return lists
    }
}
