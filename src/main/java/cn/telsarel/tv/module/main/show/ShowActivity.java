/*
 * Opens a playback screen that hosts a single ShowFragment built from the launch extras. All three
 * launchers use startActivityForResult, and start always uses request code 0. startWithDetail
 * sends only a serialized CardDetailBean, while the other two send an id and a title.
 * createFragment reads all three extras either way, so whichever were not sent arrive as null.
 */
package cn.telsarel.tv.module.main.show;

import android.app.Activity;
import android.content.Intent;

import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.base.BaseActivity;
import cn.telsarel.tv.module.base.BaseFragment;

public class ShowActivity extends BaseActivity implements BaseFragment.FragmentHost {
    public static void start(Activity activity, String materielId, String title) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra("materielId", materielId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 0);
    }

    public static void startForResult(Activity activity, String materielId, String title, int requestCode) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra("materielId", materielId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithDetail(Activity activity, CardDetailBean detailBean, int requestCode) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra("cardDetailBean", detailBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseFragment createFragment() {
        // ShowFragment treats a null detail bean as the signal to load by materiel id, so the
        // launcher used decides the fragment's mode.
        return ShowFragment.newInstance(getIntent().getStringExtra("materielId"),
                getIntent().getStringExtra("title"),
                (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean"));
    }
}
