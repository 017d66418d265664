/*
 * Shows a two-tab favourites page and swaps one child FavFragment into the record_fav_content
 * container whenever a tab gains focus. contentType (10 for the video tab, 11 for the album tab)
 * serves both as the fragment tag and as the choice of flag passed to the child. initView
 * registers the tab focus listener, and onActivityCreated shows the first child. Key events are
 * forwarded to the shown child. The child reports delete mode back through setTabFocusLocked,
 * which makes the tab strip unfocusable while deleting.
 */
package cn.telsarel.tv.module.main.record.fav;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.main.record.RecordTabLayout;
import cn.telsarel.tv.module.main.record.base.KeyEventHandler;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;
import cn.telsarel.tv.module.main.record.fav.item.FavFragment;
import cn.telsarel.tv.widget.focus.FocusListeners;

public class FavPageFragment extends BaseFragment
        implements
        RecordBaseFragment.RecordStateListener,
        KeyEventHandler, FavDeleteModeListener, FavFragment.DeleteModeListener, FocusListeners.FocusChangeListener {

    @BindView(R.id.menu_video) View menuVideo;
    @BindView(R.id.menu_album) View menuAlbum;
    @BindView(R.id.record_fav_tab_layout) RecordTabLayout mRecordTabLayout;
    @BindView(R.id.record_delete_view) RecordDeleteView mRecordDeleteView;

    // 10: video tab, 11: album tab
    private int contentType = 10;


    @Override
    protected Object getLayout() {
        return R.layout.fragment_record_fav_page;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newFavPresenter();
    }

    protected FavPresenter newFavPresenter() {
        return new FavPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Focusing a tab item now calls onChildFocusChange, which updates contentType and swaps
        // the content.
        mRecordTabLayout.setFocusChangeListener(this);
        mRecordTabLayout.setSelectPosition(contentType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the fragment for the starting contentType of 10 before any tab focus event has
        // arrived.
        showContentFragment();

        mRecordTabLayout.setDefaultSelectedChild(0);
    }

    private void showContentFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag is contentType as a string, such as "10", matching the tag given in replace
        // below, so this finds the fragment earlier added for the same tab.
        Fragment newFragment = fragmentManager.findFragmentByTag("" + contentType);
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.record_fav_content);
        // the fragment for the current tab is already shown
        if (oldFragment != null && newFragment == oldFragment) {
            // A restored fragment still needs this host's listeners and delete view.
            if (newFragment instanceof FavFragment) {
                FavFragment shownFragment = (FavFragment) newFragment;
                shownFragment.setCallback2((RecordBaseFragment.RecordStateListener) this);
                shownFragment.setCallback2((FavFragment.DeleteModeListener) this);
                shownFragment.setDeleteView(mRecordDeleteView);
            }
            return;
        }
        // Every branch that reaches here builds a new fragment, so switching tabs always replaces
        // the child rather than reusing a hidden one.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (contentType) {
            case 10: {
                // Both tabs use FavFragment and differ only in the flag passed to showLoading2,
                // which FavFragment returns from isAlbumMode and hands to its presenter; the
                // delete view must be set before commit because the child's initView reads it.
                newFragment = new FavFragment();
                FavFragment favFragment = (FavFragment) newFragment;
                favFragment.setCallback2((RecordBaseFragment.RecordStateListener) this);
                favFragment.setCallback2((FavFragment.DeleteModeListener) this);
                favFragment.showLoading2(false);
                favFragment.setDeleteView(mRecordDeleteView);
                break;
            }
            case 11: {
                newFragment = new FavFragment();
                FavFragment albumFragment = (FavFragment) newFragment;
                albumFragment.setCallback2((RecordBaseFragment.RecordStateListener) this);
                albumFragment.setCallback2((FavFragment.DeleteModeListener) this);
                albumFragment.showLoading2(true);
                albumFragment.setDeleteView(mRecordDeleteView);
                break;
            }
        }
        // An unmatched contentType leaves only the tag lookup result; if that is null the
        // transaction is dropped uncommitted.
        if (newFragment == null) {
            return;
        }
        ft.replace(R.id.record_fav_content, newFragment, contentType + "");
        // Commits even after the host's state is saved; such a change can be lost on restore,
        // which the early-return branch above handles by re-attaching listeners.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onChildFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing; focus on an unmatched child keeps contentType and
        // showContentFragment returns early if that tab's fragment is already shown.
        if (hasFocus) {
            if (view == menuVideo) {
                contentType = 10;
            } else if (view == menuAlbum) {
                contentType = 11;
            }
            showContentFragment();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a FavFragment in the container receives keys; otherwise false reports the event as
        // unhandled.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.record_fav_content);
        if (fragment instanceof FavFragment) {
            return ((FavFragment) fragment).dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public void setTabFocusLocked(final boolean locked) {
        // Posting defers the change to the UI thread's queue, so it runs after the child's
        // delete-mode callback has returned.
        mRecordTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mRecordTabLayout.setFocusable(!locked);
                mRecordTabLayout.setFocusableInTouchMode(!locked);
                // Focus is pulled off the tabs only when locking while they hold it, so delete
                // mode keeps focus inside the list.
                if (locked && mRecordTabLayout.hasFocus()) {
                    mRecordTabLayout.clearFocus();
                }
            }
        });
    }

    /**
     * Empty-state reports from the child are ignored here.
     */
    @Override
    public void onStateChanged(boolean isEmpty) {
    }

}
