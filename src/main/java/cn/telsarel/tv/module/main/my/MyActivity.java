/*
 * Hosts MyFragment as its content fragment, and its launcher opens it with startActivityForResult
 * using request code 0.
 */
package cn.telsarel.tv.module.main.my;

import android.app.Activity;
import android.content.Intent;

import cn.telsarel.tv.module.base.BaseActivity;
import cn.telsarel.tv.module.base.BaseFragment;

public class MyActivity extends BaseActivity implements BaseFragment.FocusHelperProvider {

    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, MyActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public BaseFragment createFragment() {
        // A new MyFragment is built on each call; the activity keeps no reference of its own to
        // it.
        return MyFragment.newInstance();
    }
}
