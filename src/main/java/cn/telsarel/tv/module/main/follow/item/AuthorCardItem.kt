/*
 * Drives one author card in a horizontal follow row. It shows the author's avatar, moves D-pad
 * focus between the avatar and the follow button, and passes follow actions to FollowViewModel.
 * onBind must run first, because it fills the binding and the focus targets that the key and focus
 * listeners read. Every card shares one focus index that decides which child a card hands focus
 * to, and up or down presses set it before focus leaves, so the next card lands on the right
 * child. Focus on either child also reports the card to its GroupItem and scrolls the row to it.
 */
package cn.telsarel.tv.module.main.follow.item

import android.view.KeyEvent
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.databinding.AuthorItemBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.follow.FollowView
import cn.telsarel.tv.module.main.follow.FollowViewModel
import cn.telsarel.tv.widget.anim.ViewAnimator

/**
 * 作者信息卡
 */
class AuthorCardItem(private val viewModel: FollowViewModel, private val followGroupItem: GroupItem, bean: AuthorBean?, private val position: Int) : BindableItem<FollowViewModel>(viewModel) {
    /**
     * Kept in the companion, so every card shares one value: 0 picks the avatar and 1 the follow
     * button, as indexes into focusViews.
     */
    companion object {
        //卡片内获得焦点的子元素下标
        private var focusIndex = 0
    }

    /**
     * Set once from the constructor bean and may hold null; onBind checks for null, while both
     * commands throw on it.
     */
    @JvmField
    val author = ObservableField<AuthorBean>()
    private lateinit var binding: AuthorItemBaseBinding//绑定元素

    //获取焦点的元素
    private lateinit var focusViews: Array<View>

    //最近一次按键离开时焦点是否在关注按钮上
    private var focusTransferred = false

    init {
        author.set(bean)
    }

    override fun onBind(binding: ViewDataBinding, index: Int) {
        super.onBind(binding, index)
        this.binding = binding as AuthorItemBaseBinding

        //头像元素+关注/已关注元素
        focusViews = arrayOf(binding.authorImgLayout, binding.followBtn)

        // index is this card's slot within its group row, while position is the row index that
        // GroupItem passed in.
        bindKeyEvents(index)

        bindingFocus(index)

        // Image URLs are set only when an author is present; a null bean leaves the avatar as
        // bound.
        if (author.get() != null) {
            binding.authorImgLayout.setHeadUrl(author.get()!!.profileImage)
            binding.authorImgLayout.setVUrl(author.get()!!.profile2V)
        }
    }

    private fun bindKeyEvents(index: Int) {
        //绑定整体
        binding.authorCardLayout.setOnDispatchKeyEvent { keyEvent ->

            val keyCode = keyEvent.keyCode
            // Only the first down event of a press is handled, so holding a key does not repeat
            // the bookkeeping; the listener always returns false, so the normal focus move still
            // happens after these updates.
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.repeatCount == 0) {
                when (keyCode) {
                    // Left and right only record which child has focus now, so that child is
                    // restored when focus comes back to a card.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        updateFocusIndex()
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        updateFocusIndex()
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (binding.authorImgLayout.hasFocus()) {
                            // Moving up from the avatar picks the child the next card should
                            // focus: the avatar (0) when logged out in row 1 or logged in in row
                            // 0, otherwise the follow button (1); for example, logged in at
                            // position 2, UP sets 1.
                            if (!viewModel.isLoggedIn() && position == 1) {
                                focusIndex = 0//切换数据
                            } else if (viewModel.isLoggedIn() && position == 0) {
                                focusIndex = 0//切换数据
                            } else {
                                focusIndex = 1
                            }
                            // In row 1, moving up sets refreshing and turns the fullscreen flag
                            // off, and focusTransferred records whether the press left from the
                            // follow button.
                            if (position == 1) {
                                viewModel.refreshing = true
                                viewModel.baseView!!.setFullscreenFlag(false)
                                focusTransferred = false
                            }
                        }
                        if (binding.followBtn.hasFocus() && position == 1) {
                            viewModel.refreshing = true
                            viewModel.baseView!!.setFullscreenFlag(false)
                            focusTransferred = true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Moving down from the follow button sends the next card to its avatar; in
                        // row 1 it also clears refreshing and turns fullscreen on, while in the
                        // row two from the end of authorItems it picks the follow button instead.
                        if (binding.followBtn.hasFocus()) {
                            focusIndex = 0//切换数据
                            if (position == 1) {
                                viewModel.refreshing = false
                                viewModel.baseView!!.setFullscreenFlag(true)
                                focusTransferred = true
                            } else if (position == viewModel.authorItems!!.size - 2) {
                                focusIndex = 1
                            }
                        }
                    }
                }
            }
            return@setOnDispatchKeyEvent false
        }

        //整体获得焦点时转给记录下标的子元素
        binding.authorCardLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // focusIndex is only ever 0 or 1 here, which matches the two-element focusViews.
                focusViews[focusIndex].requestFocus()
            }
        }
    }

    /**
     * When neither child has focus the shared value is left unchanged.
     */
    private fun updateFocusIndex() {
        for (index in focusViews.indices) {
            if (focusViews[index].hasFocus()) {
                focusIndex = index
            }
        }
    }

    private fun bindingFocus(index: Int) {
        // Follow-button focus records this card in its group without resetting the child index,
        // reports the row to the view model, scrolls the row to this card and scales the button to
        // 1.03 over 300; losing focus reverses the scale.
        binding.followBtn.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                followGroupItem.setFocusIndexSilently(index)
                viewModel.setCurrentItemProgress(position)
                (followGroupItem.getRecyclerView().layoutManager as FollowListLayoutManager).smoothScrollToPosition(followGroupItem.getRecyclerView(), RecyclerView.State(), index)
                ViewAnimator.scaleTo(v, 300, 1.03f)
            } else {
                ViewAnimator.scaleIn(v, 300, 1.03f)
            }
        }
        // The avatar does the same bookkeeping without scaling; in row 1, gaining avatar focus
        // clears refreshing unless this card's last recorded press left from the follow button.
        binding.authorImgLayout.setOnHeadWidgetFocusChange { hasFocus ->
            if (hasFocus) {
                followGroupItem.setFocusIndexSilently(index)
                viewModel.setCurrentItemProgress(position)
                (followGroupItem.getRecyclerView().layoutManager as FollowListLayoutManager).smoothScrollToPosition(followGroupItem.getRecyclerView(), RecyclerView.State(), index)
            }
            if (hasFocus && position == 1 && !focusTransferred) {
                viewModel.refreshing = false
                focusTransferred = false
            }
        }
    }

    // 关注
    @Suppress("unused")
    @JvmField
    val followCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Passes the author's uid to toggleFollow; throws if no author was set.
            viewModel.toggleFollow(author.get()!!.uid)
        }
    })

    @Suppress("unused")
    @JvmField
    val unfollowCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Calls showMessage with the author's uid; throws if no author was set.
            viewModel.showMessage(author.get()!!.uid)
        }
    })

    /**
     * Because focusIndex is shared, resetting it on any card sends every card's next forwarded
     * focus to the avatar; GroupItem.setFocusIndex reaches it through its first item.
     */
    fun resetFocusIndex() {
        focusIndex = 0
    }

    override fun getItemLayoutId() = R.layout.item_follow_author_card
    override fun getVariableId() = 15
}
