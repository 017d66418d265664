/*
 * Backs the personal page. It fetches the profile, copies the author's fields into observable
 * fields the layout binds to, and fills an observable item list with up to three history cards
 * plus a trailing more card. When UserManager holds no user, the page shows tips and history read
 * from HistoryStore instead. Click commands either open a login dialog through baseView or go to
 * follows, favourites or logout. onUserChanged finishes the route remembered in pendingRequestCode
 * and reloads the profile. Both listener setters should run before history is shown, because each
 * card keeps the listener that was current when it was built.
 */
package cn.telsarel.tv.module.main.personal

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.UserProfileRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.bean.ProfileBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.HistoryCardItem
import cn.telsarel.tv.widget.item.MoreCardItem
import cn.telsarel.util.ScreenAdapter

class PersonalViewModel(application: Application) : KrBaseViewModel<PersonalEvents>(application) {
    private var historyItemListener: HistoryCardItem.HistoryCardCallback? = null
    private var moreListener: MoreCardItem.MoreCardCallback? = null
    /**
     * Remembers which command opened the login dialog, so onUserChanged can continue to follows or
     * favourites after login; 0 means nothing is pending.
     */
    private var pendingRequestCode: Int = 0
    /**
     * Built on first use and reused on every reload, so its listener is fixed at the moment it is
     * first created.
     */
    private var moreItem: MoreCardItem? = null

    @JvmField
    val loggedIn = ObservableField<Boolean>()
    @JvmField
    val nickname = ObservableField<String>()
    @JvmField
    val followingCount = ObservableField<String>()
    @JvmField
    val followersCount = ObservableField<String>()
    @JvmField
    val verifiedReason = ObservableField<String>()
    @JvmField
    val avatarUrl = ObservableField<String>()
    @JvmField
    val verifiedProfile = ObservableField<String>()
    @JvmField
    val historyTitle = ObservableField<String>()

    /**
     * Cleared and refilled on every profile load; history cards come first, then the more card.
     */
    @JvmField
    var items: ObservableList<BindableItem<*>> = ObservableArrayList()
    @JvmField
    var itemBinding = ItemBindings.createItemBinding<BindableItem<*>>()

    @JvmField
    var loginCommand: BindingCommand<*> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // When logged out, this stores the follows route as pending, so a later onUserChanged
            // opens follows once login succeeds.
            if (!UserManager.getInstance().isLoggedIn) {
                pendingRequestCode = LOGIN_REQUEST_CODE
                baseView!!.fireLoginDialog()
            } else {
                SchemeRouter.openFollows()
            }
        }
    })

    @JvmField
    var vipCommand: BindingCommand<*> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            if (!UserManager.getInstance().isLoggedIn) {
                // This command stores LOGOUT_REQUEST_CODE, which onUserChanged maps to opening
                // favourites.
                pendingRequestCode = LOGOUT_REQUEST_CODE
                baseView!!.fireLoginDialog()
            } else {
                SchemeRouter.openFavourites()
            }
            // Tracked on every click, whether or not the user is logged in.
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.favouritesClick())
        }
    })

    @JvmField
    var moreCommand: BindingCommand<*> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // The same button offers login or logout depending on the current user and tracks
            // whichever dialog it shows.
            if (!UserManager.getInstance().isLoggedIn) {
                baseView!!.fireLoginDialog()
                StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.loginClick())
            } else {
                baseView!!.fireLogoutDialog()
                StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.logoutClick())
            }
        }
    })

    @JvmField
    var logoutCommand: BindingCommand<*> = BindingCommand<Any>(LogoutClickAction())
    @JvmField
    var refreshCommand: BindingCommand<*> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            baseView!!.fireRefresh()
        }
    })

    /**
     * Reflects only the user held at construction; after that, onUserChanged is the only place
     * that updates it.
     */
    init {
        loggedIn.set(UserManager.getInstance().isLoggedIn)
    }

    fun setHistoryItemListener(historyItemListener: HistoryCardItem.HistoryCardCallback?) {
        this.historyItemListener = historyItemListener
    }

    fun setMoreListener(moreListener: MoreCardItem.MoreCardCallback?) {
        this.moreListener = moreListener
    }

    /**
     * Ignores its params, so every call, including the one from onUserChanged, refetches the
     * profile and rebuilds the page; errors go to an empty handler and leave the current fields as
     * they were.
     */
    override fun onParamsReceived(vararg params: String) {
        request(
            ApiRequests.fetchProfile(UserProfileRequest(), false), object : ResponseObserver<ProfileBean>() {
                override fun onSuccess(profileBean: ProfileBean) {
                    applyProfile(profileBean)
                }

                override fun handleError(throwable: ResponseThrowable) {}
            })
    }

    private fun applyProfile(bean: ProfileBean) {
        // Clearing first keeps a reload from appending a second copy of the cards.
        items.clear()

        if (UserManager.getInstance().isLoggedIn) {
            // When logged in, the response must carry author and historyList; a null value throws
            // here.
            val author = bean.author!!
            nickname.set(author.screenName)
            followingCount.set(author.followingCount)
            followersCount.set(author.followersCount)
            verifiedReason.set(author.verifiedReason)
            avatarUrl.set(author.profileImage)
            verifiedProfile.set(author.profile2V)

            historyTitle.set(bean.historyList!!.title)
            applyHistoryList(bean.historyList)
        } else {
            // When logged out, history comes from local storage rather than the response, and the
            // nickname slot shows the response's login tips.
            loadLocalHistory()

            nickname.set(bean.loginTips)
            historyTitle.set("历史")
            // Fixed values replace the previous user's avatar and verification text.
            avatarUrl.set("#")
            verifiedReason.set("")

            baseView!!.setTips(bean.highQualityTips, bean.personalizeTips)
        }

        // Runs in both branches, after all fields are set.
        baseView!!.fireUserInfo()
    }

    private fun loadLocalHistory() {
        val bean = HistoryStore.instance.getPlayHistory()
        // A null or empty store hides the list instead of showing a lone more card.
        if (bean != null && !bean.isEmpty()) {
            showHistoryItems(bean)
        } else {
            baseView!!.setListVisible(false)
        }
    }

    private fun applyHistoryList(bean: ProfileBean.HistoryListBean?) {
        // A missing history block hides the list, just as an empty one does.
        if (bean == null) {
            baseView!!.setListVisible(false)
            return
        }

        val list = bean.item
        if (list != null && !list.isEmpty()) {
            showHistoryItems(list)
        } else {
            baseView!!.setListVisible(false)
        }
    }

    private fun showHistoryItems(list: List<HistoryBean>) {
        baseView!!.setListVisible(true)
        val size = list.size
        // Only the first three entries become cards; a list of 5, for example, gives 3 history
        // cards and then the more card, 4 items in all.
        for (i in 0 until size) {
            if (i < 3) {
                items.add(HistoryCardItem(this, list[i], historyItemListener))
            }
        }
        if (moreItem == null) {
            // The width is 259 sp, converted to pixels for the current screen.
            moreItem = MoreCardItem(this, ScreenAdapter.getInstance().spToPx(259f), moreListener)
        }
        // The more card is appended whenever the list is non-empty, even when it holds fewer than
        // three entries.
        if (list.size > 0) {
            items.add(moreItem!!)
        }

        baseView!!.fireRecentList()
    }

    fun onUserChanged(userBean: UserBean?) {
        // Continues the route chosen by whichever command opened the login dialog.
        if (this.pendingRequestCode == LOGOUT_REQUEST_CODE) {
            SchemeRouter.openFavourites()
        } else if (this.pendingRequestCode == LOGIN_REQUEST_CODE) {
            SchemeRouter.openFollows()
        }
        // Reset here so that each stored code triggers its route only once.
        this.pendingRequestCode = 0
        // Counts as logged in only when UserManager holds a user and the event also carried one.
        loggedIn.set(UserManager.getInstance().isLoggedIn && userBean != null)
        onParamsReceived()
    }

    companion object {
        private val LOGIN_REQUEST_CODE = 100
        private val LOGOUT_REQUEST_CODE = 101
    }
}
