/*
 * Shows a protocol text with its title and company name, filled from a ProtocolBean that
 * ProtocolViewModel fetches. The fragment observes two events on the view model's
 * ProtocolPresenter: one delivers the bean to showProtocol, and the other finishes the host
 * activity.
 */
package cn.telsarel.tv.module.main.personal.protocol

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.ProtocolBean
import cn.telsarel.tv.databinding.ProtocolBindingBase
import cn.telsarel.tv.module.KrBaseFragment

class ProtocolFragment : KrBaseFragment<ProtocolBindingBase, ProtocolViewModel>(), ProtocolView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_protocol
    }

    override fun initView() {
    }

    override fun initData() {
        sendParams()
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Fields with empty values keep whatever the layout already shows, and info is rendered as
     * HTML. The back button and the top bar are made visible only here, once data has arrived.
     */
    fun showProtocol(protocolBean: ProtocolBean) {
        if (!TextUtils.isEmpty(protocolBean.info)) {
            binding!!.protocolText.text = Html.fromHtml(protocolBean.info)
        }
        if (!TextUtils.isEmpty(protocolBean.company)) {
            binding!!.companyText.text = protocolBean.company
        }
        if (!TextUtils.isEmpty(protocolBean.title)) {
            binding!!.protocolTitle.text = protocolBean.title
        }
        binding!!.btnBack.visibility = View.VISIBLE
        binding!!.topView.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val presenter = viewModel!!.baseView!!
        presenter.closeLiveData.observe(this, Observer { finishActivity() })
        presenter.protocolLiveData.observe(this, Observer { bean -> showProtocol(bean) })
    }
}
