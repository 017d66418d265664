/*
 * Binds PowerInfoBean items to rows built from the vote-photo layout and leaves the filling of
 * each row to PowerHolder. The adapter keeps no state of its own, so refreshAll is the only way it
 * offers to redraw after item data changes in place.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PowerInfoBean
import cn.telsarel.tvrecyclerview.BaseRecyclerAdapter

class PowerAdapter(context: Context?) : BaseRecyclerAdapter<PowerInfoBean.ItemsBean>(context) {
    override fun getLayoutId(i: Int): Int {
        return  R.layout.item_vote_photo
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(viewGroup, viewType) as RecyclerView.ViewHolder
    }

    override fun onBindItem(holder: BaseRecyclerAdapter.ViewHolder, item: PowerInfoBean.ItemsBean, position: Int) {
        val powerHolder = holder.getItemHolder() as PowerHolder
        powerHolder.bind(item)
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecyclerAdapter.ViewHolder{
        return BaseRecyclerAdapter.ViewHolder(PowerHolder(context, viewGroup, getLayoutId(viewType), 0))
    }

    /**
     * Rebinds the range from 0 up to getCount(); with no items the count passed is 0.
     */
    fun refreshAll(){
        refreshRange(0, getCount())
    }
    }
