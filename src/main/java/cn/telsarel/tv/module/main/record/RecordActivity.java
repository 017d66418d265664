/*
 * Hosts a RecordFragment that opens on a chosen tab, and gives that fragment the first look at
 * each key event before normal dispatch.
 */
package cn.telsarel.tv.module.main.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.telsarel.tv.module.base.BaseActivity;
import cn.telsarel.tv.module.base.BaseFragment;

public class RecordActivity extends BaseActivity implements BaseFragment.FocusHelperProvider {

    /**
     * Opens the record screen on tab 0, because createFragment finds no tabIndex extra and uses
     * its default.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, RecordActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * @param tabIndex 0：历史，1：收藏，2：分享
     */
    public static void start(Context context, final int tabIndex) {
        // Starts without waiting for a result; the index travels as the tabIndex extra that
        // createFragment reads.
        final Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    public BaseFragment createFragment() {
        return RecordFragment.newInstance(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the fragment consumes the key, returning true stops further dispatch; otherwise the
        // activity handles the key as usual.
        if (contentFragment instanceof RecordFragment) {
            RecordFragment fragment = (RecordFragment) contentFragment;
            if (fragment.handleKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
