/*
 * Lists vote options as buttons and holds two pieces of state that every VoteHolder reads on bind:
 * whether tallies are shown, and which option was chosen. setSelection updates both and rebinds
 * the whole list, because switching to tally mode changes every button, not just the chosen one.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.VoteInfoBean
import cn.telsarel.tvrecyclerview.BaseRecyclerAdapter

class VoteAdapter(context: Context?) : BaseRecyclerAdapter<VoteInfoBean.OptionsBean>(context) {
    /**
     * While false, buttons show only the option text.
     */
    private var showVotes = false
    /**
     * Only read by the holder when showVotes is true.
     */
    private var selectedIndex = 0

    override fun getLayoutId(i: Int): Int {
        return R.layout.item_vote_button
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(viewGroup, viewType) as RecyclerView.ViewHolder
    }

    override fun onBindItem(holder: BaseRecyclerAdapter.ViewHolder, item: VoteInfoBean.OptionsBean, position: Int) {
        val voteHolder: VoteHolder = holder.getItemHolder() as VoteHolder
        voteHolder.bind(item, position, showVotes, selectedIndex)
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecyclerAdapter.ViewHolder {
        return BaseRecyclerAdapter.ViewHolder(VoteHolder(context, viewGroup, getLayoutId(viewType), 0))
    }

    fun setSelection(index: Int, showVotes: Boolean) {
        this.showVotes = showVotes
        selectedIndex = index
        refreshRange(0, getCount())
    }

}
