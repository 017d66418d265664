/*
 * Lists history records with a delete view bound from its own layout. Page tracking for the same
 * id starts on resume and ends on pause. Deleting one item or clearing all runs the base handling
 * first, then sends EventMessage 9 or 10 through onEvent.
 */
package cn.telsarel.tv.module.main.record.history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.HistoryBean;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.module.main.record.base.RecordBaseAdapter;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;
import cn.telsarel.tv.module.main.show.ShowActivity;

public class HistoryFragment extends RecordBaseFragment implements HistoryDeleteModeListener {
    @BindView(R.id.record_delete_view) RecordDeleteView mRecordDeleteView;

    @Override
    protected Object getLayout() {
        return R.layout.fragment_record_history;
    }

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }

    protected HistoryPresenter setupRecyclerView() {
        return new HistoryPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        super.initView(savedInstanceState, rootView);
        // The delete view forwards its actions to this fragment once the base view setup has
        // finished.
        mRecordDeleteView.setCallback(this);
    }

    @Override
    public RecordBaseAdapter<HistoryBean, HistoryItemViewHolder> createAdapter() {
        return new HistoryAdapter(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endPage in onPause under the same id, so each visible period is recorded
        // once.
        startPage("30000297");
    }


    @Override
    public void onPause() {
        super.onPause();
        endPage("30000297");
    }

    @Override
    protected void showRecords(RecordConvertListBean convertListBean) {
        // A null or empty list hides the delete view before the base class renders the records.
        mRecordDeleteView.setVisibility(convertListBean == null || convertListBean.getList().size() == 0 ?
                View.GONE : View.VISIBLE);
        super.showRecords(convertListBean);
    }

    @Override
    public void onRecordClick(RecordBean record) {
        trackEventWithParams("30000297", "3344", StatisticManager.getInstance().buildVideoParams(record.getVideoID()));
        ShowActivity.start(getActivity(), record.getMaterielId(), CardBeanHelper.fromRecord(record));
    }

    @Override
    public void onDeleteModeChanged(boolean deleteMode) {
        mRecordDeleteView.notifyDeleteMode(deleteMode);
    }

    @Override
    public void onItemDeleted(String id, int position) {
        super.onItemDeleted(id, position);
        // Sent only after the base class has handled the deletion.
        onEvent(new EventMessage(9));
    }

    @Override
    public void onRecordsCleared() {
        super.onRecordsCleared();
        // Sent after the base class has finished clearing the records.
        onEvent(new EventMessage(10));
    }

}
