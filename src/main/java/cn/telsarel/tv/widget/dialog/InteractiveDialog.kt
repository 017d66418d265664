/*
 * Shows a top-anchored, horizontally scrolling dialog that lists either vote options or power
 * items and reports clicks to an OnInteractiveListener. The constructor inflates the layout, binds
 * views and sets spacing and title hint by mode: 1 means power, any other value means vote.
 * showVote or showPower then refills one backing list, builds a new adapter and shows the dialog
 * again. Clicks branch on whether voteOptions is non-empty, so vote mode depends on that list
 * being filled. A power click saves the heart's window position in targetLocation, and
 * applyPowerAdd later starts the +1 animation from that point.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PowerAddBean
import cn.telsarel.tv.bean.PowerInfoBean
import cn.telsarel.tv.bean.VoteInfoBean
import cn.telsarel.tv.widget.PlusOneAnimatorView
import cn.telsarel.tv.widget.dialog.adapter.PowerAdapter
import cn.telsarel.tv.widget.dialog.adapter.VoteAdapter
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.TwoWayLayoutManager
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.ListLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter

class InteractiveDialog(
    private val mContext: Activity,
    mode: Int,
    private val mOnInteractiveListener: OnInteractiveListener
) : Dialog(mContext, R.style.KCornerDialog) {

    private var titleText: TextView? = null
    private var voteAdapter: VoteAdapter? = null
    private var powerAdapter: PowerAdapter? = null
    private var focusHandler: FocusBorder? = null
    private var recyclerView: TvRecyclerView? = null
    private var titleHintImage: ImageView? = null
    private var voteHint: TextView? = null
    /**
     * Window coordinates (x, y) of the last clicked power heart, written in onItemClick and read
     * by applyPowerAdd.
     */
    private val targetLocation = IntArray(2)
    private var plusOneView: PlusOneAnimatorView? = null
    /**
     * Click positions index straight into these lists, so their order must match the items given
     * to the adapters.
     */
    private val powerItems = mutableListOf<PowerInfoBean.ItemsBean>()
    private val voteOptions = mutableListOf<VoteInfoBean.OptionsBean>()

    interface OnInteractiveListener {
        fun onVoteSelected(optionId: String?)
        fun onPowerAdded(optionId: String?)
    }

    init {
        setupDialog()

        // Mode 1 gives power items wider spacing and hides the vote hint; every other mode gives
        // tighter spacing and shows it.
        if (mode == 1) {
            recyclerView!!.setSpacingWithMargins(0, ScreenAdapter.getInstance()
                    .spToPx(95f).toInt())
            setHint(View.GONE, R.mipmap.ic_title_power)
        } else {
            recyclerView!!.setSpacingWithMargins(0, ScreenAdapter.getInstance()
                    .spToPx(60f).toInt())
            setHint(View.VISIBLE, R.mipmap.ic_title_vote)
        }
    }

    /**
     * Creates the focus border once; later calls keep the existing one.
     */
    private fun ensureFocusHandler() {
        if (focusHandler != null) return
        focusHandler = FocusBorders.createBorder(mContext)
    }

    private fun setupDialog() {
        setCanceledOnTouchOutside(true)
        val root = View.inflate(mContext, R.layout.play_vote_dialog, null)
        setContentView(root)
        setCancelable(false)

        // Views must be bound here, before the init block uses recyclerView, voteHint and
        // titleHintImage.
        applyWindowLayout()
        bindViews()
        ensureFocusHandler()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.vote_list_view)
        titleText = findViewById(R.id.title_text)
        titleHintImage = findViewById(R.id.title_hint_image)
        plusOneView = findViewById(R.id.periscope)

        voteHint = findViewById(R.id.vote_hint)

        recyclerView?.let { rv ->
            rv.layoutManager = ListLayoutManager(rv.context, TwoWayLayoutManager.Orientation.HORIZONTAL)
        }
        recyclerView?.let { rv ->
            rv.setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                    // The item losing selection returns to its unfocused look.
                    applyItemState(itemView, false, View.GONE)
                }

                override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                    applyItemState(itemView, true, View.VISIBLE)
                    val head = itemView.findViewById<RelativeLayout>(R.id.head_layout)
                    // The focus border scales the selected item's head layout by 1.15 on both
                    // axes.
                    head?.let { scaleFocus(it) }
                }

                override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                    try {
                        // A non-empty voteOptions means vote mode; otherwise the click counts as a
                        // power click. An out-of-range position throws, and the catch below only
                        // prints it.
                        if (voteOptions.isNotEmpty()) {
                            mOnInteractiveListener.onVoteSelected(voteOptions[position].optionId)
                        } else {
                            val heart = itemView.findViewById<ImageView>(R.id.icon_add)
                            val anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_power_heart) as ScaleAnimation
                            heart.startAnimation(anim)
                            // Saved so that the +1 animation in applyPowerAdd starts at this
                            // heart.
                            heart.getLocationInWindow(targetLocation)
                            mOnInteractiveListener.onPowerAdded(powerItems[position].optionId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Places plusOneView with its top margin at y minus half its width, then animates it from (x,
     * y) to (x + 230, y - 230). For example, a start of (100, 500) ends at (330, 270).
     */
    fun showPlusOne(x: Int, y: Int) {
        val params = ViewGroup.MarginLayoutParams(plusOneView!!.layoutParams)
        params.setMargins(x, y - plusOneView!!.width / 2, params.width, params.height)
        val layoutParams = RelativeLayout.LayoutParams(params)
        plusOneView!!.layoutParams = layoutParams
        plusOneView!!.startPosition = Point(x,y)
        plusOneView!!.endPosition = Point(x + 230,y - 230)
        plusOneView!!.startAnimation()
        plusOneView!!.visibility = View.VISIBLE
    }

    /**
     * Used for both preselect and select. focused sets the heart's activated state and picks the
     * text color, and select is the visibility of the focus background. Views missing from the
     * item layout are skipped, and text colors change only when both name and count exist.
     */
    private fun applyItemState(itemView: View, focused: Boolean, select: Int) {
        val bg = itemView.findViewById<ImageView>(R.id.focus_bg)
        val heart = itemView.findViewById<ImageView>(R.id.icon_add)
        val count = itemView.findViewById<TextView>(R.id.vote_numbers)
        val name = itemView.findViewById<TextView>(R.id.name)
        heart?.isActivated = focused
        bg?.visibility = select
        if (focused) {
            if (name != null && count != null) {
                count.setTextColor(Color.parseColor("#FFFF6E00"))
                name.setTextColor(Color.parseColor("#FFFF6E00"))
            }
        } else {
            if (name != null && count != null) {
                count.setTextColor(Color.parseColor("#FFFFFFFF"))
                name.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }
    }

    /**
     * Finds the option with this id, stores the new count if one is given, and then asks the
     * adapter to select it. A null or empty voteCount leaves the total unchanged. If several
     * options share the id, the last match is selected. A non-numeric count throws
     * NumberFormatException.
     */
    fun updateVote(optionId: String, voteCount: String?) {
        var pos = -1
        for (i in voteOptions.indices) {
            if (voteOptions[i].optionId == optionId) {
                if (!TextUtils.isEmpty(voteCount)) {
                    voteOptions[i].voteTotal = voteCount!!.toInt()
                }
                pos = i
            }
        }
        if (pos != -1) {
            voteAdapter!!.setSelection(pos, true)
        }
    }

    /**
     * Starts the +1 animation at the last clicked heart, then copies in each percent whose id
     * matches an item's optionId. A null bean or null percent list only refreshes the adapter.
     */
    fun applyPowerAdd(bean: PowerAddBean?) {
        showPlusOne(targetLocation[0], targetLocation[1])
        if (bean?.percent != null) {
            for (i in powerItems.indices) {
                for (item in bean.percent!!) {
                    if (item.id == powerItems[i].optionId) {
                        powerItems[i].percent = item.percent
                    }
                }
            }
        }

        powerAdapter!!.refreshAll()
    }

    /**
     * Full-width window pinned to the top, with nothing dimmed behind it.
     */
    private fun applyWindowLayout() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.TOP)
        window?.setDimAmount(0f)
        window?.setWindowAnimations(R.style.dialogWindowAnim)
    }

    /**
     * Gives power items 100 sp of horizontal padding and no top padding. If the dialog is already
     * showing, it is dismissed and shown again so the new content starts fresh. A null items list
     * throws.
     */
    fun showPower(bean: PowerInfoBean?) {
        if(bean == null) return

        recyclerView!!.let {
            it.setPadding(ScreenAdapter.getInstance().spToPx(100f).toInt(), ScreenAdapter.getInstance().spToPx(0f).toInt(), ScreenAdapter.getInstance().spToPx(100f).toInt(), 0)
        }
        powerItems.clear()
        powerItems.addAll(bean.items!!)
        titleText!!.text = bean.text
        powerAdapter = PowerAdapter(context)
        powerAdapter!!.setItems(powerItems)
        recyclerView!!.adapter = powerAdapter
        if (isShowing) {
            dismiss()
        }
        show()
    }

    private fun setHint(point: Int, hintText: Int) {
        voteHint!!.visibility = point
        titleHintImage!!.setImageResource(hintText)
    }

    /**
     * voted holds a previously chosen option id. A nonzero value is turned into a string and
     * selected without changing its count.
     */
    fun showVote(voteInfoBean: VoteInfoBean?) {
        if(voteInfoBean == null) return
        voteOptions.clear()
        voteOptions.addAll(voteInfoBean.options!!)
        titleText!!.text = voteInfoBean.text
        recyclerView!!.setPadding(ScreenAdapter.getInstance().spToPx(25f)
                .toInt(), ScreenAdapter.getInstance().spToPx(30f)
                .toInt(), ScreenAdapter.getInstance().spToPx(25f)
                .toInt(), 0)
        voteAdapter = VoteAdapter(context)
        voteAdapter!!.setItems(voteOptions)
        recyclerView!!.adapter = voteAdapter
        if (voteInfoBean.voted != 0) {
            val selectedId = voteInfoBean.voted.toString()
            updateVote(selectedId, null)
        }
        if (isShowing) {
            dismiss()
        }
        show()
    }

    /**
     * Back key down dismisses the dialog, and the event still goes on to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> dismiss()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object

    /**
     * The margin comes from 0 sp, so the border adds no gap around the scaled view.
     */
    private fun scaleFocus(view: View) {
        val margin = ScreenAdapter.getInstance()
                .spToPx(0f)
        focusHandler?.onFocus(view, FocusBorder.Options.get(1.15f, 1.15f, margin))
    }

}
