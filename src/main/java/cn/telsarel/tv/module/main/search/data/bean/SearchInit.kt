/*
 * Wraps one search-screen entry holding either a group heading string or an ItemBean; the type
 * decides which of the two accessors returns the payload and which returns null.
 */
package cn.telsarel.tv.module.main.search.data.bean

class SearchInit(
    private val data: Any,
    val type: Type
) {

    /**
     * The cast is unchecked, so an item type paired with a non-ItemBean payload throws
     * ClassCastException.
     */
    val itemBean get() = if (type == Type.ITEM_HOT || type == Type.ITEM_HISTORY) data as ItemBean else null

    val groupText get() = if (type == Type.GROUP_HISTORY || type == Type.GROUP_HOT) data as String else null

    class ItemBean(
        val title: String?,
        val subtitle: String?,
        val tag: String?,
        val icon: String?
    )

    enum class Type {
        GROUP_HISTORY,
        GROUP_HOT,
        ITEM_HISTORY,
        ITEM_HOT
    }

    companion object {
        fun isGroupType(type: Type?) = type == Type.GROUP_HISTORY || type == Type.GROUP_HOT
    }
}
