package cn.telsarel.tv.module.main.personal

/**
 * Marks the personal screen's two sides: the fragment and the events object that relays to it.
 */
interface PersonalView
