package cn.telsarel.tv.module.main.search.data.init

/**
 * Keys of the search keyboard, in grid order: A to Z, then 1 to 9 and 0.
 */
class InputKeyProvider {
    companion object {
        fun getKeys(): Iterable<String?> = ('A'..'Z').map { it.toString() } + (1..9).map { it.toString() } + "0"
    }
}
