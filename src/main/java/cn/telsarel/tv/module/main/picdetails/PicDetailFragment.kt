/*
 * Shows a picture's detail page: the id read from the launching URI goes to PicViewModel, which
 * fetches the detail and posts it through PicDetailLiveModel. The fragment observes that live
 * event and fills in the title and background image when a bean arrives. initData starts the load
 * only if readIntentParams has already stored a non-empty id.
 */
package cn.telsarel.tv.module.main.picdetails

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PicDetailBean
import cn.telsarel.tv.databinding.PicDetailsBindingBase
import cn.telsarel.tv.module.KrBaseFragment

class PicDetailFragment : KrBaseFragment<PicDetailsBindingBase, PicViewModel>(), PicDetailView {

    private var picId: String? = null

    override fun initData() {
        // Html.fromHtml turns the font tag in TIP_TEXT into a colored span before the text is
        // shown.
        binding!!.hintText.text = Html.fromHtml(TIP_TEXT)

        if (!TextUtils.isEmpty(picId)) {
            viewModel!!.onParamsReceived(picId!!)
        }
    }

    // The picture id comes from the "id" query parameter of the launching URI
    override fun readIntentParams() {
        baseActivity!!.intent.data?.let { uri ->
            picId = uri.getQueryParameter("id")
        }
    }

    override fun setDetail(bean: PicDetailBean?) {
        // A null bean is ignored, and an empty title or image URL leaves that view as it was.
        if (bean == null) return

        if (!TextUtils.isEmpty(bean.title)) {
            binding!!.titleText.setTitle(bean.title, bean.isAD)
        }

        if (!bean.imgUrl.isNullOrEmpty()) {
            ImageLoader.loadInto(binding!!.backImage, bean.imgUrl)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel!!.baseView!!.detailLiveData.observe(this, object : Observer<PicDetailBean> {
            override fun onChanged(bean: PicDetailBean?) {
                setDetail(bean)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_picdetails

    companion object PicDetailCompanion {
        private const val TIP_TEXT = "单击<font color= \"#FF7700\"> [返回键] </font>退出"
    }
}
