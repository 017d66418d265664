/*
 * Handles user actions on the play page. Bound commands route like, favourite, share and follow
 * through a login check, then to a method that sends an add or delete request. Which request is
 * sent depends on the matching observable field in PlayViewModel, and on success the method
 * updates that field. Failures and results reach the user through PlayView.showToast. Both view
 * and viewModel are nullable: view calls use ?., while several viewModel calls use !! after an
 * early return.
 */
package cn.telsarel.tv.module.main.play

import android.text.TextUtils
import android.view.View
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.FavAddRequest
import cn.telsarel.tv.api.request.FavDelRequest
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.FollowDelRequest
import cn.telsarel.tv.api.request.LikeAddRequest
import cn.telsarel.tv.api.request.LikeDelRequest
import cn.telsarel.tv.api.request.ShareAddRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.ShareDialog

class PlayPresenter(private val view: PlayView?, private val viewModel: PlayViewModel?) {

    @JvmField
    var infoCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val baseView = viewModel?.videoInfo
        if (baseView != null) {
            val title = baseView.title
            val playCount = baseView.playCount
            val description = baseView.description
            view?.updateVideoInfo(title, playCount, description)
        }
    })

    @JvmField
    var nextCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        view?.showNextVideo()
    })

    @JvmField
    var likeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { performAction(like) })

    @JvmField
    var collectCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        StatisticManager.getInstance().trackEvent(StatisticEvents.playEventId())
        performAction(collect)
    })

    @JvmField
    var shareCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { performAction(share) })

    @JvmField
    var followCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { performAction(follow) })

    /**
     * Needs a non-null viewModel when clicked; the !! throws otherwise.
     */
    @JvmField
    var retryListener = View.OnClickListener { viewModel!!.openAuthorPage() }

    @JvmField
    var moreCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        view?.showMoreVideos()
    })

    /**
     * 切换喜欢
     */
    private fun toggleLike() {
        if (viewModel == null) {
            return
        }
        val videoId = viewModel.videoId
        // TextUtils.isEmpty is true for both null and "", so a missing video id ends the toggle
        // without a request.
        if (TextUtils.isEmpty(videoId)) {
            return
        }
        val liked = viewModel.likedField.get()
        // Any value other than 1, including null or 0, counts as not liked, so an add request is
        // sent.
        if (liked == null || liked != 1) {
            val observable = ApiRequests
                    .addLike(LikeAddRequest()
                            .setVideoId(videoId))
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    // Fields are updated only if videoInfo is still present when the response
                    // arrives.
                    if (viewModel.videoInfo != null) {
                        viewModel.likedField.set(1)
                        val likes = DeviceInfo.parseIntWithComma(viewModel.likeCountField.get())
                        // The count is changed only when the parsed value is at least 0. For
                        // example, a parsed 5 becomes intToString(6) and clears the zero-likes
                        // flag.
                        if (likes > -1) {
                            viewModel.likeCountField.set(DeviceInfo.intToString(likes + 1))
                            viewModel.zeroLikesField.set(false)
                        }
                    }
                }

                override fun handleError(error: ResponseThrowable) {
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        } else {
            val observable = ApiRequests
                    .deleteLike(LikeDelRequest()
                            .setVideoId(videoId))
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    if (viewModel.videoInfo != null) {
                        viewModel.likedField.set(0)
                        val likes = DeviceInfo.parseIntWithComma(viewModel.likeCountField.get())
                        if (likes > -1) {
                            viewModel.likeCountField.set(DeviceInfo.intToString(likes - 1))
                            // A count going from 1 to 0 sets the zero-likes flag; going from 5 to
                            // 4 leaves the flag unchanged.
                            if (likes - 1 == 0) {
                                viewModel.zeroLikesField.set(true)
                            }
                        }
                    }
                }

                override fun handleError(error: ResponseThrowable) {
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        }
    }

    /**
     * 切换收藏
     */
    private fun toggleCollect() {
        val videoId = viewModel?.videoId
        // A null viewModel makes videoId null, so this return also keeps the !! below from firing
        // on null.
        if (TextUtils.isEmpty(videoId)) {
            return
        }
        val collected = viewModel!!.favoriteField.get()
        if (collected == null || collected != 1) {
            val observable = ApiRequests.addFavourite(
                    FavAddRequest().setVideoId(videoId)
            )
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    // Unlike toggleLike, this does not check videoInfo before updating the field.
                    viewModel.favoriteField.set(1)
                }

                override fun handleError(error: ResponseThrowable) {
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        } else {
            val observable = ApiRequests.deleteFavourite(
                    FavDelRequest().setVideoId(videoId)
            )
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    viewModel.favoriteField.set(0)
                }

                override fun handleError(error: ResponseThrowable) {
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        }
    }

    /**
     * The share request is sent only from onConfirm; both buttons dismiss the dialog.
     */
    private fun openShare() {
        view?.showShareDialog(object : ShareDialog.ShareDialogCallback {
            override fun onConfirm(dialog: ShareDialog) {
                share()
                dialog.dismiss()
            }

            override fun onCancel(dialog: ShareDialog) {
                dialog.dismiss()
            }
        })
    }

    /**
     * 分享
     */
    fun share() {
        // share has no login check of its own; the check comes only from the performAction path.
        val videoId = viewModel?.videoId
        if (TextUtils.isEmpty(videoId)) {
            return
        }

        val observable = ApiRequests.addShare(
                ShareAddRequest().setVideoId(videoId)
        )
        viewModel!!.request(observable, object : ResponseObserver<NoneBean>() {
            override fun onSuccess(data: NoneBean) {
                view?.showToast(ConfigFacade.applicationContext.getString(R.string.share_success))
            }

            override fun handleError(error: ResponseThrowable) {
                view?.showToast(ConfigFacade.applicationContext.getString(R.string.share_error))
            }
        })
    }

    /**
     * 切换关注
     */
    private fun toggleFollow() {
        // Follow works on the author's uid rather than the video id. A null viewModel gives a null
        // uid, which returns before the !! below.
        val uid = viewModel?.getAuthorUid()
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val isFollowed = viewModel!!.followedField.get()
        if (isFollowed == null || isFollowed != 1) {
            val observable = ApiRequests
                    .addFollow(FollowAddRequest()
                            .setUid(uid))
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    viewModel.followedField.set(1)
                    // The player state is given the same 1 or 0 as followedField, so the two stay
                    // in step.
                    viewModel.showPlayerState(1)
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.followed_success))
                }

                override fun handleError(error: ResponseThrowable) {
                    // Uses the error's own message when it has one, otherwise the generic text;
                    // the unfollow path always shows the generic text.
                    view?.showToast(if (TextUtils.isEmpty(error.message)) ConfigFacade.applicationContext.getString(R.string.ommon_error_message) else error.message
                    )
                }
            })
        } else {
            val observable = ApiRequests
                    .deleteFollow(FollowDelRequest()
                            .setUid(uid))
            viewModel.request(observable, object : ResponseObserver<NoneBean>() {
                override fun onSuccess(data: NoneBean) {
                    viewModel.followedField.set(0)
                    viewModel.showPlayerState(0)
                }

                override fun handleError(error: ResponseThrowable) {
                    view?.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        }
    }

    fun performAction(action: Int) {
        // Public entry point for all four actions; any code other than 1 to 4 falls through
        // dispatchAction and does nothing.
        performActionWithLogin(action)
    }

    // Asks the user to log in first; the action runs once login succeeds.
    private fun performActionWithLogin(action: Int) {
        if (!UserManager.getInstance().isLoggedIn) {
            // After a successful login, view.onLoginSuccess runs before the action. If login never
            // succeeds, the action is never run.
            view?.showLoginDialog(object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(user: UserBean) {
                    view?.onLoginSuccess()
                    dispatchAction(action)
                }
            })
        } else {
            dispatchAction(action)
        }
    }

    private fun dispatchAction(action: Int) {
        when (action) {
            like -> toggleLike()
            collect -> toggleCollect()
            share -> openShare()
            follow -> toggleFollow()
        }
    }

    companion object {
        /**
         * Action codes shared by the commands, performAction and dispatchAction.
         */
        private const val like = 1
        private const val collect = 2
        private const val share = 3
        private const val follow = 4
    }
}
