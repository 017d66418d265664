/*
 * Shows the share records list on top of the shared record base fragment and adds a delete bar
 * that is hidden whenever there is nothing to delete. The presenter comes from setupRecyclerView,
 * and each loaded result reaches showRecords, which toggles the delete bar before handing the data
 * to the base fragment. The fragment registers itself as the delete bar's callback and pushes
 * delete-mode changes back into that bar. Clicking a record logs a statistics event and then opens
 * the show screen for that record.
 */
package cn.telsarel.tv.module.main.record.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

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

public class ShareFragment extends RecordBaseFragment implements RecordDeleteCallback {

    @BindView(R.id.record_delete_view)
    RecordDeleteView mRecordDeleteView;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is whatever setupRecyclerView returns, so a subclass overriding that
        // method also changes the presenter.
        return setupRecyclerView();
    }


    @Override
    protected Object getLayout() {
        return R.layout.fragment_record_history;
    }

    protected ShareController setupRecyclerView() {
        return new ShareController();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The base setup runs first, and only then is this fragment attached as the delete bar's
        // callback.
        super.initView(savedInstanceState, view);
        mRecordDeleteView.setCallback(this);
    }

    @Override
    public RecordBaseAdapter<RecordBean, RecordBaseViewHolder> createAdapter() {
        return new ShareAdapter(getContext());
    }

    @Override
    protected void showRecords(RecordConvertListBean recordConvertListBean) {
        // A null result or an empty list hides the delete bar; for a non-null bean, getList() must
        // not return null or this line throws.
        mRecordDeleteView.setVisibility(recordConvertListBean == null || recordConvertListBean.getList().size() == 0 ? View.GONE : View.VISIBLE);
        super.showRecords(recordConvertListBean);
    }


    @Override
    public void onRecordClick(RecordBean recordBean) {
        // The event is logged with the record's video id before navigation, so it is sent even if
        // starting the activity fails.
        trackEventWithParams("30000297", "3344", StatisticManager.getInstance().buildVideoParams(recordBean.getVideoID()));
        // The materiel id and a card converted from the record are both handed to the show screen.
        ShowActivity.start(getActivity(), recordBean.getMaterielId(), CardBeanHelper.convert(recordBean));
    }

    @Override
    public void onDeleteModeChanged(boolean deleteMode) {
        // The new mode is only mirrored into the delete bar; the list itself is not touched here.
        mRecordDeleteView.notifyDeleteMode(deleteMode);
    }
}
