/*
 * Pairs one VideoItem with its PlayInfo, which the presenter fills in later.
 */
package cn.telsarel.tv.module.main.smallvideo.a.b

import cn.telsarel.tv.module.main.smallvideo.a.a.PlayInfo
import cn.telsarel.tv.module.main.smallvideo.a.a.VideoItem

class BindingItem(val videoItem: VideoItem?) {
    var playInfo: PlayInfo? = null
}
