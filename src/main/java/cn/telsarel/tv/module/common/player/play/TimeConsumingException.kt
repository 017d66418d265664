/*
 * Exception that carries only a message, passed straight to Exception.
 */
package cn.telsarel.tv.module.common.player.play

class TimeConsumingException(message: String?) : Exception(message)
