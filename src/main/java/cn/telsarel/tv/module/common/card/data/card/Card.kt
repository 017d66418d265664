package cn.telsarel.tv.module.common.card.data.card

/**
 * Card sizes in grid units of the category page (MetroGridLayoutManager): a row of every Module is 1728 units wide,
 * e.g. two BIG2, four BIG1_SMALL4_S, or one BIG1_SMALL4_B (two small rows high) beside two small columns.
 */
enum class Card(var width: Int, var height: Int) {
    BIG2(864, 486),
    BIG1_SMALL4_S(432, 270),
    BIG1_SMALL4_B(864, 540),
    SMALL4_TWO_TITLE(432, 300),
    SMALL3(576, 380),
    SMALL6_1(288, 420),
    SMALL6_2(288, 200),
    SMALL6_3(288, 160),
    SMALL4_NARROW1(432, 140),
    SMALL4_NARROW2(432, 100),
    BIG1(1728, 500),
    BANNER1(1728, 200),
    FOOTER(1728, 120),
    TOP_PADDING(1728, 40);
}
