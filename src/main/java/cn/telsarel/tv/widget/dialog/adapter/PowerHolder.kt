/*
 * Fills one row with a photo shown through WelcomeImageUtils, the item's percent and its label
 * text.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PowerInfoBean
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tvrecyclerview.BaseHolder
import com.facebook.drawee.view.SimpleDraweeView

class PowerHolder : BaseHolder {
    constructor(context: Context?, root: ViewGroup?, layoutId: Int, type: Int) : super(context, root, layoutId, type)


    fun bind(item: PowerInfoBean.ItemsBean){
        WelcomeImageUtils.displayImage(getView<SimpleDraweeView>(R.id.head_photo),item.pic)
        // percent is shown in its raw toString form, with no suffix or formatting added.
        setText(R.id.vote_numbers,item.percent.toString())
        setText(R.id.name,item.text)
    }
}
