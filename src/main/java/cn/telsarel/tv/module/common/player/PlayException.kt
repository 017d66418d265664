/*
 * Exception carrying a play error code, message, video id and video URL as mutable nullable fields
 * set after construction; toString prints all four on one line, with unset fields shown as null.
 */
package cn.telsarel.tv.module.common.player

class PlayException : Exception() {
    var playErrorMessage: String? = null
    var playErrorCode: String? = null
    var errorVideoId: String? = null
    var errorVideoUrl: String? = null

    override fun toString(): String {
        return "PlayException{" +
                "mPlayErrorCode='" + playErrorCode + '\''.toString() +
                ", mPlayErrorMessage='" + playErrorMessage + '\''.toString() +
                ", mErrorVideoId='" + errorVideoId + '\''.toString() +
                ", mErrorVideoUrl='" + errorVideoUrl + '\''.toString() +
                '}'.toString()
    }
}
