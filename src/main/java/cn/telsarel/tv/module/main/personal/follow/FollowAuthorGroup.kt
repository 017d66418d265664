/*
 * Shows up to two followed authors as a pair of cards in one list row and passes their follow and
 * head clicks on. The constructor copies the first two entries of authors into observable fields.
 * onBind hides any card whose field is empty, then wires the focus, key and click listeners.
 * focusIndex is kept in the companion, so every row reads and writes the same value, and moving
 * between rows keeps the same horizontal slot. D-pad left and right keep that value within 0..3
 * and copy it into lastFocus on the card that owns it.
 */
package cn.telsarel.tv.module.main.personal.follow

import android.view.KeyEvent
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.databinding.FollowCardBaseBinding2
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.widget.MyFollowCardLayout

class FollowAuthorGroup(viewModel: MyFollowViewModel, val authors: ArrayList<AuthorBean>)
    : BindableItem<MyFollowViewModel>(viewModel) {

    /**
     * Set on each onBind and read by every listener through !!, so the listeners need a bind to
     * have happened first.
     */
    private var binding: FollowCardBaseBinding2? = null
    @JvmField
    var firstAuthor = ObservableField<AuthorBean>()
    @JvmField
    var secondAuthor = ObservableField<AuthorBean>()

    companion object {
        // Focus position shared by all rows: 0..1 lies on the first card, 2..3 on the second
        private var focusIndex = 0
    }

    init {
        if (authors.size > 0 && authors[0] != null) {
            this.firstAuthor.set(authors[0])
        }
        if (authors.size > 1 && authors[1] != null) {
            this.secondAuthor.set(authors[1])
        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_myfollow_author_group

    override fun getVariableId(): Int = 15

    /**
     * A card whose author field is empty is set to GONE, so a row with a single author shows only
     * the first card.
     */
    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as FollowCardBaseBinding2

        val secondCard = this.binding!!.secondCard
        secondCard.visibility = if (this.secondAuthor.get() == null) View.GONE else View.VISIBLE

        val firstCard = this.binding!!.firstCard
        firstCard.visibility = if (this.firstAuthor.get() == null) View.GONE else View.VISIBLE

        setupFocusListeners(position)
        setupFollowButtons(position)
    }


    private fun setupFocusListeners(position: Int) {

        // When the row container itself takes focus, for example on entering from another row,
        // focus is sent on to the card that owns the shared index.
        this.binding!!.rootLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (focusIndex <= 1) {
                    this.binding!!.firstCard.requestFocus()
                } else if (focusIndex <= 3) {
                    this.binding!!.secondCard.requestFocus()
                }
            }
        }


        this.binding!!.rootLayout.setOnDispatchKeyEvent { event: KeyEvent ->

            val keyCode = event.keyCode
            // Only the first key-down counts, so holding a key moves the index one step, not once
            // per repeat.
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    when (keyCode) {
                        // The index stops at 0. From 0 it stays at 0, and restoreFocus still
                        // writes 0 to the first card.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (focusIndex >= 1)
                                focusIndex--
                            restoreFocus()
                        }
                        // The index stops at 3. From 1 it goes to 2, and restoreFocus writes 2 to
                        // secondCard.lastFocus.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (focusIndex <= 2)
                                focusIndex++
                            restoreFocus()
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> if (position == 0) {
                            resetFocus()
                        }
                    }
                }

            }

            // Returning false leaves the event unconsumed, so normal focus movement still happens
            // after the index is updated.
            false
        }


        val count = this.binding!!.rootLayout.getChildCount()

        for (i in 0 until count) {
            val view = this.binding!!.rootLayout.getChildAt(i)
            // When a card gains focus it records the shared index as its lastFocus. Every child of
            // rootLayout must be a MyFollowCardLayout for the cast below.
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val v = this.binding!!.rootLayout.getChildAt(i)
                    (v as MyFollowCardLayout).lastFocus = focusIndex
                }
            }
        }
    }

    /**
     * Called on D-pad up in the top row (position 0). It puts the shared index back on the first
     * card's first slot.
     */
    fun resetFocus() {
        focusIndex = 0
        val firstCard = this.binding!!.firstCard
        firstCard.lastFocus = focusIndex
    }

    private fun restoreFocus() {
        if (focusIndex > 1) {
            this.binding!!.secondCard.lastFocus = focusIndex
        } else {
            this.binding!!.firstCard.lastFocus = focusIndex
        }
    }

    private fun setupFollowButtons(position: Int) {
        // The position captured at bind time is passed with each follow toggle.
        this.binding!!.firstCard.setOnFollowBtnClick(object : MyFollowCardLayout.OnFollowBtnClickListener {

            override fun onFollowClick() {
                follow(firstAuthor, position)
            }

            override fun onHeadClick() {
                try {
                    // The !! throws when there is no first author. The catch below handles that
                    // case, so nothing opens.
                    SchemeRouter.openAuthor(firstAuthor.get()!!.uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        this.binding!!.secondCard.setOnFollowBtnClick(object : MyFollowCardLayout.OnFollowBtnClickListener {
            override fun onFollowClick() {
                follow(secondAuthor, position)
            }

            override fun onHeadClick() {
                try {
                    SchemeRouter.openAuthor(secondAuthor.get()!!.uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Does nothing when the field is null or holds no author.
     */
    private fun follow(field: ObservableField<AuthorBean>?, i: Int) {
        if (field != null && field.get() != null) {
            viewModel!!.toggleFollow(field, i)
        }
    }

    /**
     * Returns the constructor's list itself, so changes made through it show in authors.
     */
    fun getAuthorList(): List<AuthorBean> {
        return authors
    }
}
