/*
 * Builds the labels for a player menu from either resolution beans or numeric rates, shows them in
 * a RecyclerView, and marks one selected row with a dot and a selected text state. The constructor
 * and the two set…List methods turn the input into plain strings. onBindViewHolder and
 * onFocusChange both apply the same focus and selection styling, so a row looks the same whether
 * it was just bound or just changed focus. Clicks and focus changes are mapped back to a row
 * through the RecyclerView saved in onAttachedToRecyclerView. That method must therefore run
 * before any row is clicked or focused, since both handlers dereference the saved view with !!.
 */
package cn.telsarel.tv.module.common.player.cover.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder

class MenuAdapter(
    private val context: Context,
    list: List<*>?,
    position: Int,
    type: Int,
    private val focusBorder: FocusBorder?
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>(),
    View.OnClickListener,
    View.OnFocusChangeListener {

    /**
     * Display labels, one per row; getItemCount and onBindViewHolder read only this list.
     */
    private val items: MutableList<String> = ArrayList()
    /**
     * Index of the row that carries the dot, or -1 when no row is marked; the constructor replaces
     * it with its position argument.
     */
    private var selectedPosition = -1
    private var recyclerView: RecyclerView? = null
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    /**
     * With TYPE_RESOLUTION, each element must be a ResolutionRatioBean and its desc becomes the
     * label. Any other type uses the element's string form plus "X", so 1.5f becomes "1.5X". A
     * null list leaves the menu empty.
     */
    init {
        this.selectedPosition = position
        if (list != null) {
            if (type == TYPE_RESOLUTION) {
                for (bean in list) {
                    val item = (bean as ResolutionRatioBean).desc
                    items.add(item)
                }
            } else {
                for (ration in list) {
                    items.add(ration.toString() + "X")
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so onClick and onFocusChange can turn a row view into its adapter position.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): MenuViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_menu_button, viewGroup, false)
        // One adapter instance listens to every row, and getChildAdapterPosition tells the rows
        // apart.
        view.onFocusChangeListener = this
        view.setOnClickListener(this)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: MenuViewHolder, position: Int) {
        viewHolder.menuButton.text = items[position]
        // Only the selected row shows the dot; all other rows hide it.
        if (selectedPosition == position) {
            viewHolder.circleView.visibility = View.VISIBLE
        } else {
            viewHolder.circleView.visibility = View.GONE
        }
        // A focused row always gets the white dot and unselected text. Without focus, the selected
        // row gets the yellow dot and selected text, and every other row gets no dot background.
        if (viewHolder.buttonLayout.hasFocus()) {
            viewHolder.circleView.background = context.resources
                .getDrawable(R.drawable.shape_menu_circle_white)
            viewHolder.menuButton.isSelected = false
        } else {
            if (selectedPosition == position) {
                viewHolder.circleView.background = context.resources
                    .getDrawable(R.drawable.shape_menu_circle_yellow)
                viewHolder.menuButton.isSelected = true
                viewHolder.menuButton.isSelected = true
            } else {
                viewHolder.circleView.background = null
                viewHolder.menuButton.isSelected = false
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item id is the row position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only the row at the new position is rebound here; other rows take their styling the next
     * time they are bound.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyItemChanged(selectedPosition)
    }

    /**
     * A null or empty list keeps the current labels, but the whole list is still redrawn.
     */
    fun setResolutionList(list: List<ResolutionRatioBean?>?) {
        if (list != null && list.size > 0) {
            items.clear()
            for (bean in list) {
                items.add((bean as ResolutionRatioBean).desc)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Each rate is labelled with its string form plus "X", for example 2.0 becomes "2.0X". A null
     * or empty list keeps the current labels.
     */
    fun setRatioList(list: List<Float>?) {
        if (list != null && list.size > 0) {
            items.clear()
            for (bean in list) {
                items.add(bean.toString() + "X")
            }
        }
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION for a view it cannot map, and
        // that value is passed to the listener unchanged.
        val position = recyclerView!!.getChildAdapterPosition(v)
        onItemClickListener?.invoke(v, position)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val position = recyclerView!!.getChildAdapterPosition(v)
        // Gaining focus shows the white dot and the focus border. Losing focus restores the yellow
        // dot and selected state only on the selected row; other rows only clear their selected
        // state, and the border is hidden.
        if (hasFocus) {
            v.findViewById<View>(R.id.menu_circle).background = context.resources
                .getDrawable(R.drawable.shape_menu_circle_white)
            v.findViewById<View>(R.id.menu_button).setSelected(false)
            if (focusBorder != null) focusBorder.setVisible(true)
            FocusBorders.applyFocus(focusBorder, v, 1.1f, 8.0f)
        } else {
            if (selectedPosition == position) {
                v.findViewById<View>(R.id.menu_circle).background = context.resources
                    .getDrawable(R.drawable.shape_menu_circle_yellow)
                v.findViewById<View>(R.id.menu_button).setSelected(true)
            } else {
                v.findViewById<View>(R.id.menu_button).setSelected(false)
            }
            if (focusBorder != null) focusBorder.setVisible(false)
        }
    }

    fun setOnItemClickListener(onItemClick: (View, Int) -> Unit) {
        onItemClickListener = onItemClick
    }

    /**
     * Looks up the three child views once so binding does not search the layout again.
     */
    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val menuButton: TextView
        val circleView: View
        val buttonLayout: View

        init {
            menuButton = itemView.findViewById(R.id.menu_button)
            circleView = itemView.findViewById(R.id.menu_circle)
            buttonLayout = itemView.findViewById(R.id.menu_button_layout)
        }
    }

    /**
     * TYPE_RESOLUTION picks the bean path in the constructor, and any other value, including
     * TYPE_RATIO, picks the numeric path.
     */
    companion object {
        private const val TYPE_RESOLUTION = 1
        private const val TYPE_RATIO = 2
        fun getTYPE_RESOLUTION(): Int {
            return TYPE_RESOLUTION
        }

        fun getTYPE_RATIO(): Int {
            return TYPE_RATIO
        }
    }
}
