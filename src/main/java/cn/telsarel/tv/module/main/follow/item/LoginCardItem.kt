/*
 * Binds the login card, which highlights its title and enlarges itself while focused and asks the
 * view model to follow with no uid when triggered.
 */
package cn.telsarel.tv.module.main.follow.item

import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.FollowCardBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.follow.FollowViewModel
import cn.telsarel.tv.widget.anim.ViewAnimator

/**
 * 登录卡片
 */
class LoginCardItem(private val mFollowViewModel: FollowViewModel) : BindableItem<FollowViewModel>(mFollowViewModel) {
    private lateinit var binding: FollowCardBaseBinding

    override fun onBind(binding: ViewDataBinding, index: Int) {
        super.onBind(binding, index)
        this.binding = binding as FollowCardBaseBinding
        // Selected and activated are set together on the title and cleared together on blur, while
        // the container scales to 1.08 over 300 and back.
        binding.cardContainer.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                this.binding.tvTitle.isSelected = true
                this.binding.tvTitle.isActivated = true
                ViewAnimator.scaleTo(this.binding.cardContainer, 300, 1.08f)
            } else {
                this.binding.tvTitle.isSelected = false
                this.binding.tvTitle.isActivated = false
                ViewAnimator.scaleIn(this.binding.cardContainer, 300, 1.08f)
            }
        }
    }

    @Suppress("unused")
    @JvmField
    val loginCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Passes null where author cards pass a uid, so FollowViewModel decides what a follow
            // without an author does.
            mFollowViewModel.toggleFollow(null)
        }
    })

    override fun getItemLayoutId() = R.layout.item_follow_login_card
    override fun getVariableId() = 15
}
