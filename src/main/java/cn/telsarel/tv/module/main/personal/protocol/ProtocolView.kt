package cn.telsarel.tv.module.main.personal.protocol

/**
 * Marks the protocol screen's two sides: the fragment and the presenter that relays to it.
 */
interface ProtocolView
