/*
 * Row layouts, each carrying the total width of its cards, computed as card count times card
 * width. For example, BIG1_SMALL4 is one big card plus two small ones.
 */
package cn.telsarel.tv.module.common.card.data.card

enum class Module(var width: Int) {
    BIG2(2 * Card.BIG2.width),
    SMALL4(4 * Card.BIG1_SMALL4_S.width),
    SMALL4_TWO_TITLE(4 * Card.SMALL4_TWO_TITLE.width),
    BIG1_SMALL4(Card.BIG1_SMALL4_B.width + 2 * Card.BIG1_SMALL4_S.width),
    SMALL3(3 * Card.SMALL3.width),
    SMALL6_1(6 * Card.SMALL6_1.width),
    SMALL6_2(6 * Card.SMALL6_2.width),
    SMALL6_3(6 * Card.SMALL6_3.width),
    SMALL4_NARROW1(4 * Card.SMALL4_NARROW1.width),
    SMALL4_NARROW2(4 * Card.SMALL4_NARROW2.width),
    BIG1(Card.BIG1.width),
    BANNER1(Card.BANNER1.width);
}
