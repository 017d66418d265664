/*
 * Callback for a chosen scale factor or a chosen resolution with its description.
 */
package cn.telsarel.tv.module.common.player.cover.widget

interface OnRatioSelectListener {
    fun onScaleChanged(ratio: Float)
    fun onResolutionSelected(resolution: String?, desc: String?)
}
