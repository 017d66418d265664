/*
 * Lists favourite records for one tab of the favourites page. Before attaching it, the host sets a
 * flag through showLoading2, a shared delete view and a DeleteModeListener. The flag drives both
 * the presenter's setAlbumMode and isAlbumMode. The delete view is wired in initView, shown only
 * when records exist and told of delete-mode changes, which also reach the host to lock its tabs.
 */
package cn.telsarel.tv.module.main.record.fav.item;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.module.main.record.base.RecordBaseAdapter;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment;
import cn.telsarel.tv.module.main.record.base.RecordBaseViewHolder;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;
import cn.telsarel.tv.module.main.show.ShowActivity;

public class FavFragment extends RecordBaseFragment implements FavItemDeleteModeListener {

    private boolean deleteMode;
    private DeleteModeListener deleteModeListener;

    @Override
    protected Object getLayout() {
        return R.layout.fragment_record_fav_item;
    }

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }

    protected FavItemPresenter setupRecyclerView() {
        FavItemPresenter favItemPresenter = new FavItemPresenter();
        // The flag is read once, when the presenter is created, so showLoading2 must be called
        // before that; later calls change only isAlbumMode.
        favItemPresenter.setAlbumMode(deleteMode);
        return favItemPresenter;
    }

    RecordDeleteView deleteView;

    public void setDeleteView(RecordDeleteView deleteView2) {
        deleteView = deleteView2;
    }

    public void showLoading2(boolean b) {
        deleteMode = b;
    }

    public void setCallback2(DeleteModeListener mRecordStateListener) {
        deleteModeListener = mRecordStateListener;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        super.initView(savedInstanceState, rootView);
        // Without a delete view from the host, delete-mode changes still reach the listener but
        // have no view to update.
        if (deleteView != null) {
            deleteView.setCallback(this);
            // Each new view starts outside delete mode.
            deleteView.notifyDeleteMode(false);
        }

    }

    @Override
    public RecordBaseAdapter<RecordBean, ? extends RecordBaseViewHolder> createAdapter() {
        return new FavAdapter(getContext());
    }

    @Override
    public void onRecordClick(RecordBean record) {
        trackEventWithParams("30000297", "3344", StatisticManager.getInstance().buildVideoParams(record.getVideoID()));
        ShowActivity.start(getActivity(), record.getMaterielId(), CardBeanHelper.fromRecord(record));
    }

    @Override
    protected void showRecords(RecordConvertListBean convertListBean) {
        if (deleteView != null) {
            // A null or empty list hides the delete view, while for example three records show it;
            // this runs before the base class renders the list.
            deleteView.setVisibility(convertListBean == null || convertListBean.getList().size() == 0 ?
                    View.GONE : View.VISIBLE);
        }
        super.showRecords(convertListBean);
    }

    @Override
    protected boolean isAlbumMode() {
        return deleteMode;
    }

    @Override
    public void onDeleteModeChanged(boolean deleteMode) {
        if (deleteView != null) {
            deleteView.notifyDeleteMode(deleteMode);
        }
        // The host receives the same flag, so entering delete mode locks its tabs and leaving
        // unlocks them.
        if (deleteModeListener != null) {
            deleteModeListener.setTabFocusLocked(deleteMode);
        }
    }

    public interface DeleteModeListener {
        void setTabFocusLocked(boolean deleteMode);
    }
}
