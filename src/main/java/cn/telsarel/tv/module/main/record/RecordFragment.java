/*
 * Runs the record screen: a focusable tab strip with history, favourites, share and mine entries,
 * and a content area whose page follows the focused tab. tabIndex is the shared state. It comes
 * from the arguments, changes as tab focus moves, and is the tag each content page is added under,
 * so refreshCurrentTab, handleKeyEvent and switchTab find the current page by it. Events swap the
 * content to the login or user page or refresh it, and the head image and update badge follow
 * login state and upgrade info.
 */
package cn.telsarel.tv.module.main.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.main.login.LoginFragment;
import cn.telsarel.tv.module.main.my.MyFragment;
import cn.telsarel.tv.module.main.record.base.KeyEventHandler;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment;
import cn.telsarel.tv.module.main.record.fav.FavPageFragment;
import cn.telsarel.tv.module.main.record.history.HistoryFragment;
import cn.telsarel.tv.module.main.record.share.ShareFragment;
import cn.telsarel.tv.tools.ImageLoader;
import cn.telsarel.tv.widget.focus.FocusListeners;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.HashMap;

public class RecordFragment extends BaseFragment implements
        RecordBaseFragment.RecordStateListener,
        VisibilityListener, FocusListeners.FocusChangeListener {

    @BindView(R.id.record_tab_layout)
    RecordTabLayout mRecordTabLayout;
    @BindView(R.id.menu_fav)
    View menuFav;
    @BindView(R.id.menu_history)
    View menuHistory;
    @BindView(R.id.menu_share)
    View menuShare;
    @BindView(R.id.menu_mine)
    View menuMine;
    @BindView(R.id.head_image)
    SimpleDraweeView mHeadImage;
    @BindView(R.id.update_new)
    ImageView mUpdateNew;

    /**
     * Ranges from 0 to 3, in the order history, favourites, share, mine; switchTab builds no new
     * page for any other value.
     */
    private int tabIndex = 0;
    /**
     * Cached so onEvent can reuse them; switchTab replaces both fields with new instances on the
     * mine tab.
     */
    private LoginFragment loginFragment;
    private MyFragment myFragment;
    /**
     * Read once in initView; when non-null it shows the update badge and lets focus changes switch
     * its colour.
     */
    private UpgradeInfo upgradeInfo;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the index under "tab_index" for handleArguments to read back.
     */
    public static RecordFragment newInstance(int tabIndex) {
        RecordFragment recordFragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tabIndex);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_record;
    }

    protected RecordPresenter newPresenter() {
        return new RecordPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View layoutView) {
        mRecordTabLayout.setFocusChangeListener(this);
        // The focus request is posted 10 ms later; the null check covers views that were unbound
        // before the runnable ran.
        mRecordTabLayout.setSelectPosition(tabIndex);
        mRecordTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecordTabLayout != null) {
                    mRecordTabLayout.requestFocus();
                }
            }
        }, 10);

        // Non-null upgrade info shows the update badge; null hides it.
        upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo != null) {
            mUpdateNew.setVisibility(View.VISIBLE);
        } else {
            mUpdateNew.setVisibility(View.GONE);
        }

        updateHeadImage();
    }

    private void updateHeadImage() {
        if (UserManager.getInstance().isLogin()) {
            // A logged-in avatar fills the view with no padding; if getUserInfo() is null, the
            // previous image stays.
            mHeadImage.setPadding(0, 0, 0, 0);
            if (UserManager.getInstance().getUser().getUserInfo() != null) {
                ImageLoader.load(mHeadImage, UserManager.getInstance().getUser().getUserInfo().getProfileImageUrl());
            }
        } else {
            // When logged out, the placeholder icon is inset on all four sides by the value this
            // call returns for 16.0F.
            int pad = (int) com.owen.tvrecyclerview.focus.a.a().a(16.0F);
            mHeadImage.setPadding(pad, pad, pad, pad);
            mHeadImage.setImageResource(R.drawable.selector_ic_record_user);
        }
    }

    @Override
    protected void onEvent(@NonNull EventMessage data) {
        switch (data.getType()) {
            case 4: // logged out: show the login page
                // The login page is created on first use and reused afterwards.
                if (loginFragment == null) {
                    loginFragment = new LoginFragment();
                }
                FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                // Tagging with the current tabIndex keeps refreshCurrentTab and handleKeyEvent
                // pointed at the page now shown.
                fragmentTransaction.replace(R.id.record_content, loginFragment, String.valueOf(tabIndex));
                // commitAllowingStateLoss lets the swap run even after the activity has saved its
                // state, so the swap may be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();

                updateHeadImage();
                break;
            // Types 5 and 6 both refresh whatever page is on screen.
            case 5:
            case 6:
                refreshCurrentTab();
                break;
            case 12: // show the user page
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.record_content, myFragment, String.valueOf(tabIndex));
                transaction.commitAllowingStateLoss();
                updateHeadImage();
                break;
            default:
                break;
        }
    }

    public void refreshCurrentTab() {
        // Returns early once the fragment is detached, before it touches the base activity.
        if (this.isDetached()) {
            return;
        }
        Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(String.valueOf(tabIndex));
        // Pages that do not implement RecordActionListener are left as they are.
        if (fragment instanceof RecordActionListener) {
            ((RecordActionListener) fragment).refresh();
        }
    }

    @Override
    public void onStateChanged(boolean isVisible) {
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        // A missing key falls back to tab 0.
        tabIndex = arguments.getInt("tab_index", 0);
    }

    private void switchTab() {
        Fragment findFragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(String.valueOf(tabIndex));
        Fragment current = getBaseActivity().getSupportFragmentManager().findFragmentById(R.id.record_content);
        // If focus lands on the tab whose page is already shown, nothing happens and the page is
        // not rebuilt. Example: history is shown under tag "0" and focus moves to favourites;
        // tabIndex becomes 1, no page has tag "1", so a new FavPageFragment is added under "1".
        if (current != null && findFragment == current) {
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        // Each known tab builds a fresh page; tracking events for history and favourites fire
        // before the commit.
        switch (tabIndex) {
            case 0: // 历史
                map.put("lfid", "kr_tv_mine_watch_history");
                trackEventWithParams("30000293", "3373", map);
                // History and share pages get this fragment passed to setCallback2.
                findFragment = new HistoryFragment();
                ((HistoryFragment) findFragment).setCallback2(this);
                break;
            case 1: // 收藏
                trackEvent("30000293", "3378");
                findFragment = new FavPageFragment();
                break;
            case 2: // 分享
                findFragment = new ShareFragment();
                ((ShareFragment) findFragment).setCallback2(this);
                break;
            case 3:
                // The mine tab shows the user page when logged in and the login page otherwise,
                // and stores the new page in the matching cached field.
                if (UserManager.getInstance().isLogin()) {
                    findFragment = myFragment = new MyFragment();
                } else {
                    findFragment = loginFragment = new LoginFragment();
                }
                break;
            default:
                break;
        }
        // For an index outside 0 to 3 the tag lookup result is kept, so the method stops here when
        // no page carries that tag.
        if (findFragment == null) {
            return;
        }
        fragmentTransaction.replace(R.id.record_content, findFragment, String.valueOf(tabIndex));
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onChildFocusChange(View view, boolean hasFocus) {
        // Only a focus gain changes the tab; a child losing focus just turns the badge red.
        if (hasFocus) {
            if (view == menuHistory) {
                tabIndex = 0;
            } else if (view == menuFav) {
                tabIndex = 1;
            } else if (view == menuShare) {
                tabIndex = 2;
            } else if (view == menuMine) {
                tabIndex = 3;
                // The badge turns white while the mine tab has focus, and only when upgrade info
                // exists.
                if (upgradeInfo != null) {
                    mUpdateNew.setImageResource(R.mipmap.ic_update_new_white);
                }
            }
            // Runs on every focus gain, including a return to the tab already shown, which
            // switchTab then ignores.
            switchTab();
        } else {
            if (upgradeInfo != null) {
                mUpdateNew.setImageResource(R.mipmap.ic_update_new_red);
            }
        }
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // The page tagged with the current tab gets the key first; returning false lets
        // RecordActivity pass the key on to normal dispatch.
        Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(String.valueOf(tabIndex));
        if (fragment instanceof KeyEventHandler) {
            return ((KeyEventHandler) fragment).onKeyEvent(event);
        }
        return false;
    }
}
