package cn.telsarel.tv.module

import android.content.Context

import androidx.databinding.ViewDataBinding

open class ItemBindingAdapter<D : Any> : me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<D> {

    private var context: Context? = null

    constructor(context: Context?) {
        setHasStableIds(true)
        this.context = context
    }

    constructor() {
        setHasStableIds(true)
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: D) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        // The base binding runs first. A BindableItem then gets onBind with its adapter position.
        if (item is BindableItem<*>) {
            item.onBind(binding, position)
        }
    }

}
