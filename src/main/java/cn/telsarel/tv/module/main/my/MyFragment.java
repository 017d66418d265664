/*
 * Shows the logged-in user's avatar, id and nickname with the app version and an update entry, and
 * routes button clicks to a MyPresenter or to UpdateHelper. initView fills the views once from
 * UserManager and UpdateHelper. Logging out sends an EventMessage of type 4 through onData, and
 * RecordFragment's onEvent handles type 4 by showing its login page. showProtocolDialog, from
 * MyView, opens a dialog for a given address.
 */
package cn.telsarel.tv.module.main.my;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.update.UpdateHelper;
import cn.telsarel.tv.tools.AppInfo;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.widget.ProtocolDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public class MyFragment extends BaseFragment implements MyView {

    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.version_name)
    TextView tvVersionName;
    @BindView(R.id.new_version_hint)
    TextView tvNewVersionHint;
    @BindView(R.id.update_layout)
    RelativeLayout mUpdateLayout;

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different MyPresenter; the casts in
        // the click handlers need the object returned here to be a MyPresenter, or they throw
        // ClassCastException.
        return newPresenter();
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_my;
    }

    @OnClick(R.id.btn_login_out)
    void loginOutClick() {
        trackEvent("30000298", "3380");
        ((MyPresenter) presenter).logout();
        // 4: logged out
        onData(new EventMessage(4));
    }

    @OnClick(R.id.btn_update)
    void updateClick() {
        UpdateHelper.checkUpdate(getActivity(), true);
    }

    @OnClick(R.id.btn_protocol)
    void protocolClick() {
        ((MyPresenter) presenter).loadProtocol();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page id as startPage in onResume, so the two calls pair up and both ids
        // must change together.
        endPage("30000298");
    }

    @Override
    public void onResume() {
        super.onResume();
        startPage("30000298");
    }

    protected MyPresenter newPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View layoutView) {
        // Objects.requireNonNull throws if the fragment has no context, so this must run while the
        // fragment is attached.
        tvVersionName.setText(getString(R.string.version_name_hint, AppInfo.getVersionName(Objects.requireNonNull(getContext()))));
        // With no new version the whole update row is hidden; otherwise CardBeanHelper fills the
        // hint text and the update button.
        if (!UpdateHelper.hasNewVersion()) {
            mUpdateLayout.setVisibility(View.GONE);
        } else {
            CardBeanHelper.showNewVersionHint(tvNewVersionHint, btnUpdate);
        }

        // When nobody is logged in, the avatar, id and nickname keep whatever the layout gives
        // them.
        if (UserManager.getInstance().isLogin()) {
            final UserBean bean = UserManager.getInstance().getUser();
            // Falls back to a fixed bundled image when the user, their info or the image URL is
            // null or empty.
            if (bean != null && bean.getUserInfo() != null && !TextUtils.isEmpty(bean.getUserInfo().getProfileImageUrl())) {
                ImageLoader.load(ivHead, bean.getUserInfo().getProfileImageUrl());
            } else {
                ivHead.setImageURI(Uri.parse("res://cn.telsarel.tv/2131361829"));
            }
            // Id and nickname are set only when user info exists; the id is shown through the
            // uid_hint format string.
            if (bean != null && bean.getUserInfo() != null) {
                tvUserId.setText(getString(R.string.uid_hint, String.valueOf(bean.getUserInfo().getId())));
                tvNickName.setText(bean.getUserInfo().getNickName());
            }
        }
    }

    @Override
    public void showProtocolDialog(String url) {
        // The dialog reads its address through the callback's getUrl, which returns the url
        // captured here.
        new ProtocolDialog(Objects.requireNonNull(getContext()), new ProtocolDialog.ProtocolCallback() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void onResult(int code) {

            }
        }).show();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
