/*
 * RecyclerView adapter on the binding-collection library. After the library binds an item, it
 * makes the row focusable when selectable is on and hands BindableItem rows their binding and
 * position. Both constructors turn on stable ids, and only the first one keeps a context.
 */
package cn.telsarel.tv.module

import android.content.Context

import androidx.databinding.ViewDataBinding

open class ItemBindingAdapter<D : Any> : me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<D> {

    private var context: Context? = null

    private var selectable = false

    constructor(context: Context?) {
        setHasStableIds(true)
        this.context = context
    }

    constructor() {
        setHasStableIds(true)
    }

    /**
     * Selectable rows take focus, so the list reports them as selected.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: D) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        if (selectable) {
            binding.root.isFocusable = true
        }
        if (item is BindableItem<*>) {
            item.onBind(binding, position)
        }
    }

}
