/*
 * Shows the login QR code, the version name, an optional update prompt and a protocol button.
 * LoginPresenter sends data back through the LoginView callbacks: onData loads the QR image,
 * showProtocol opens the protocol dialog, and onLoginSuccess posts events and routes on by the
 * destination code in the launching intent. Page tracking starts in onResume and ends in onPause
 * with the same page code.
 */
package cn.telsarel.tv.module.main.login;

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
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.update.UpdateHelper;
import cn.telsarel.tv.module.main.my.MyActivity;
import cn.telsarel.tv.tools.AppInfo;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.widget.ProtocolDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public class LoginFragment extends BaseFragment implements LoginView {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public static final String INTENT_KEY_TO_MAIN = "intent_key_to_main";
    /**
     * These keys are shared with LoginActivity.start, which writes the extras this fragment reads
     * on login success.
     */
    public static final String INTENT_KEY_VALUE_ID = "intent_key_value_id";


    @BindView(R.id.iv_qrcode)
    SimpleDraweeView ivQRcode;
    @BindView(R.id.new_version_hint)
    TextView tvNewVersionHint;
    @BindView(R.id.version_name)
    TextView tvVersionName;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.update_layout)
    RelativeLayout mUpdateLayout;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // requireNonNull throws if the fragment has no context when the view is set up.
        tvVersionName.setText(getString(R.string.version_name_hint, AppInfo.getVersionName(Objects.requireNonNull(getContext()))));
        // With no new version the whole update area is hidden. Otherwise the hint text and the
        // button are filled in.
        if (!UpdateHelper.hasNewVersion()) {
            mUpdateLayout.setVisibility(View.GONE);
        } else {
            CardBeanHelper.showUpdateHint(tvNewVersionHint, btnUpdate);
        }
    }

    @OnClick(R.id.btn_update)
    void updateClick() {
        UpdateHelper.startUpdate(getActivity(), true);
    }

    @OnClick(R.id.btn_protocol)
    void protocolClick() {
        ((LoginPresenter) presenter).requestProtocol();
    }


    @Override
    protected Object getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * createPresenter goes through this method, so a subclass can supply a different
     * LoginPresenter, and the casts in the click and pause handlers still hold.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyParams();
        // The same page code is passed to endPage in onPause, so each resume and pause form a
        // matched pair.
        startPage("30000301");
    }

    @Override
    public void onPause() {
        super.onPause();
        ((LoginPresenter) presenter).pause();
        endPage("30000301");
    }

    @Override
    public void onData(LoginQrImageBean loginQrImageBean) {
        ImageLoader.load(ivQRcode, loginQrImageBean.getImage());
    }

    @Override
    public void onLoginSuccess() {
        // Event 3 is posted before routing, whatever the destination code is.
        postEvent(new EventMessage(3));
        // A missing extra reads as 0 and falls to the default branch. That branch posts event 12
        // and does not finish the activity.
        int tagToPage = getActivity().getIntent().getIntExtra(INTENT_KEY_TO_MAIN, 0);
        String valueId = getActivity().getIntent().getStringExtra(INTENT_KEY_VALUE_ID);
        // Continue to the page that asked for the login
        switch (tagToPage) {
            // Destination 1 opens MyActivity and closes the login screen.
            case 1:
                MyActivity.start(getActivity());
                Objects.requireNonNull(getActivity()).finish();
                break;
            case 2:
                // Cases 2, 3 and 4 differ only in the event code (7, 8 or 11). The value id is
                // attached only when it is non-empty.
                EventMessage<String> message = new EventMessage<>(7);
                if (!TextUtils.isEmpty(valueId)) {
                    message.setData(valueId);
                }
                postEvent(message);
                Objects.requireNonNull(getActivity()).finish();
                break;
            case 3:
                EventMessage<String> message1 = new EventMessage<>(8);
                if (!TextUtils.isEmpty(valueId)) {
                    message1.setData(valueId);
                }
                postEvent(message1);
                Objects.requireNonNull(getActivity()).finish();
                break;
            case 4:
                EventMessage<String> message2 = new EventMessage<>(11);
                if (!TextUtils.isEmpty(valueId)) {
                    message2.setData(valueId);
                }
                postEvent(message2);
                Objects.requireNonNull(getActivity()).finish();
                break;
            default:
                postEvent(new EventMessage(12));
                break;
        }
    }

    @Override
    public void showProtocol(final String content) {
        // The final content parameter is captured and handed to the dialog through getContent.
        ProtocolDialog dialog = new ProtocolDialog(Objects.requireNonNull(getContext()), new ProtocolDialog.ProtocolCallback() {
            @Override
            public String getContent() {
                return content;
            }

            @Override
            public void onResult(int type) {

            }
        });
        dialog.show();
    }
}
