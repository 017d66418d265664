/*
 * Loads picture details for the first param given to onParamsReceived, sending the id through
 * PicPageInfoRequest to ApiRequests.fetchPicDetail. On success it hides loading and passes the
 * bean to the PicDetailLiveModel view. On error it only hides loading.
 */
package cn.telsarel.tv.module.main.picdetails

import android.app.Application
import android.text.TextUtils
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.PicPageInfoRequest
import cn.telsarel.tv.bean.PicDetailBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.rx.ResponseObserver

class PicViewModel(application: Application) : KrBaseViewModel<PicDetailLiveModel>(application) {

    override fun onParamsReceived(vararg params: String) {
        baseView!!.showLoading(true)
        // If there are no params or the first one is empty, no request is sent.
        if (params.isEmpty() || TextUtils.isEmpty(params[0])) {
            return
        }

        request(
            ApiRequests.fetchPicDetail(PicPageInfoRequest().setPageId(params[0])),
            object : ResponseObserver<PicDetailBean>() {
                override fun onSuccess(profileBean: PicDetailBean) {
                    baseView!!.hideLoading()
                    baseView!!.setDetail(profileBean)
                }

                // On failure no detail is posted, so the fragment's title and image keep whatever
                // they already show.
                override fun handleError(e: ResponseThrowable) {
                    baseView!!.hideLoading()
                }
            }
        )
    }
}
