package cn.telsarel.tv.module.main.personal.favour

/**
 * Marks the favourites screen's two sides: the fragment and the events object that relays to it.
 */
interface MyFavourContract
