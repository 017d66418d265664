/*
 * Hosts the login fragment. Its static launcher passes the post-login destination code and an
 * optional value id as extras, and starts the activity for a result with request code 0.
 */
package cn.telsarel.tv.module.main.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.telsarel.tv.module.base.BaseActivity;
import cn.telsarel.tv.module.base.BaseFragment;

public class LoginActivity extends BaseActivity implements BaseFragment.FocusHelperProvider {
    public static void start(Activity activity, int toMain, String valueId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(LoginFragment.INTENT_KEY_TO_MAIN, toMain);
        // An empty id is left out, so the fragment later reads null for it.
        if (!TextUtils.isEmpty(valueId)) {
            intent.putExtra(LoginFragment.INTENT_KEY_VALUE_ID, valueId);
        }
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public BaseFragment createFragment() {
        return LoginFragment.newInstance();
    }
}
