/*
 * Base for the app's activities, built around a fixed onCreate sequence: it clears the window
 * background, keeps the screen on, adapts density, passes the launch intent to handleIntent,
 * builds the content and then builds the FocusBorder. A subclass supplies its content either as a
 * fragment from createFragment, placed in a container of activity_base, or as a layout id from
 * getContentViewId. The FocusBorder is handed to fragments through getFocusHelper. Back presses
 * and activity results go to the content fragment first. Resume and pause report page start and
 * end under the class's simple name.
 */
package cn.telsarel.tv.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigFacade;
import cn.telsarel.tvrecyclerview.focus.FocusBorder;
import cn.telsarel.util.ScreenAdapter;
import cn.telsarel.tv.module.common.statistic.StatisticManager;

/**
 * 所有Activity的基类
 * 悬浮动画图层在Activity上
 */
public abstract class BaseActivity extends FragmentActivity implements
        BaseFragment.FocusHelperProvider {
    /**
     * Built once in initFocus at the end of onCreate and handed out through getFocusHelper; null
     * before that.
     */
    private FocusBorder focusHelper;

    /**
     * Set by initContent from createFragment and null when the activity uses a plain layout, which
     * is why onBackPressed and onActivityResult check it.
     */
    protected BaseFragment contentFragment;

    /**
     * Final, so subclasses customise through handleIntent, createFragment and getContentViewId;
     * handleIntent runs before initContent, so intent data is already read when createFragment
     * builds the fragment.
     */
    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenAdapter.getInstance().adaptDensity(this);
        if (this.getIntent() != null) {
            this.handleIntent(this.getIntent());
        }
        this.initContent(savedInstanceState);
        this.initFocus();
    }

    /**
     * A non-null fragment takes precedence over the layout id, so a subclass that returns both
     * gets the fragment and its layout id is ignored; a layout id of 0 or below with no fragment
     * makes onCreate fail with an Error.
     */
    private void initContent(@Nullable final Bundle savedInstanceState) {
        contentFragment = this.createFragment();
        int contentViewId = this.getContentViewId();
        if (null != contentFragment) {
            this.setContentView(R.layout.activity_base);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_base_content, contentFragment);
            // commitAllowingStateLoss commits even if the activity state has already been saved,
            // instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (contentViewId > 0) {
            this.setContentView(contentViewId);
        } else {
            throw new Error("请设置Fragment或者contenViewId");
        }
    }

    /**
     * The early return keeps the border to one instance per activity; the config values are cast
     * to int and float, so those entries must hold those types.
     */
    private void initFocus() {
        if (null != focusHelper) {
            return;
        }

        focusHelper = new FocusBorder.Builder()
                .border()
                .borderColor((int) ConfigFacade.Companion.getInstance().get(ConfigKeys.TV_RECYCLER_VIEW_BORDER))
                .shadowColor((int) ConfigFacade.Companion.getInstance().get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW))
                .borderWidth(0, ((float) ConfigFacade.Companion.getInstance().get(ConfigKeys.TV_RECYCLER_VIEW_BORDER_WIDTH)))
                .shadowWidth(0, ((float) ConfigFacade.Companion.getInstance().get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW_WIDTH)))
                .build(this);

    }

    @Override
    public FocusBorder getFocusHelper() {
        return this.focusHelper;
    }

    /**
     * Default null means no fragment; override this or getContentViewId.
     */
    public BaseFragment createFragment() {
        return null;
    }

    /**
     * Default -1 fails the positive check in initContent, so a subclass overriding neither hook
     * gets an Error.
     */
    public int getContentViewId() {
        return -1;
    }

    /**
     * Called only when getIntent() is non-null, and before the content is created.
     */
    protected void handleIntent(@NonNull final Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Density is adapted again on every resume and configuration change, not only in onCreate.
        ScreenAdapter.getInstance().adaptDensity(this);
        // The simple class name is the page key, so this pageStart pairs with the pageEnd in
        // onPause under the same name.
        StatisticManager.getInstance().pageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticManager.getInstance().pageEnd(getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenAdapter.getInstance().adaptDensity(this);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; the default back behaviour runs only when there is
        // no fragment or handleBackPressed returns false.
        if (null == contentFragment || !contentFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != contentFragment) {
            // Only the result's extras reach the fragment; a null result intent becomes a null
            // bundle.
            final Bundle bundle = data != null ? data.getExtras() : null;
            contentFragment.onFragmentResult(requestCode, resultCode, bundle);
        }
    }

}
