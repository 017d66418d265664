package cn.telsarel.tv.module

import android.content.Context

import androidx.databinding.ViewDataBinding

open class ItemBindingAdapter<D : Any> : me.tatarka.bindingcollectionadapter2.c<D> {

    private var context: Context? = null

    constructor(context: Context?) {
        a(true)
        this.context = context
    }

    constructor() {
        a(true)
    }

    override fun a(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: D) {
        super.a(binding, variableId, layoutRes, position, item)
        // The base binding runs first. A BindableItem then gets onBind with its adapter position.
        if (item is BindableItem<*>) {
            item.onBind(binding, position)
        }
    }

}
