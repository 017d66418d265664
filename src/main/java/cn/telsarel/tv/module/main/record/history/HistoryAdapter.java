/*
 * Adapter for history records that builds HistoryItemViewHolder rows from one history layout.
 * createRecordHolder routes through createHistoryViewHolder, so every holder the base adapter
 * receives is the history subtype.
 */
package cn.telsarel.tv.module.main.record.history;

import android.content.Context;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.record.base.RecordBaseAdapter;
import cn.telsarel.tv.module.main.record.base.RecordBaseViewHolder;

public final class HistoryAdapter extends RecordBaseAdapter {

    public HistoryAdapter(Context context) {
        super(context);
    }

    public HistoryItemViewHolder createHistoryViewHolder(Context context, ViewGroup parent, int viewType, int layoutId,
                                                         RecordBaseViewHolder.ItemClickListener itemClickListener) {
        return new HistoryItemViewHolder(context, parent, viewType, layoutId, itemClickListener);
    }

    @Override
    public RecordBaseViewHolder createRecordHolder(Context context, ViewGroup parent, int viewType, int layoutId, RecordBaseViewHolder.ItemClickListener itemClickListener) {
        // The declared return type is the base holder, but the object is always a
        // HistoryItemViewHolder.
        return createHistoryViewHolder(context, parent, viewType, layoutId, itemClickListener);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row uses the history card layout.
        return R.layout.card_list_item_record_history;
    }

}
