/*
 * Backs the share screen's record list. Every item inflates the same base record layout and is
 * wrapped in a plain RecordBaseViewHolder, so this adapter adds no binding of its own.
 */
package cn.telsarel.tv.module.main.record.share;

import android.content.Context;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.module.main.record.base.RecordBaseAdapter;
import cn.telsarel.tv.module.main.record.base.RecordBaseViewHolder;

public final class ShareAdapter extends RecordBaseAdapter<RecordBean, RecordBaseViewHolder> {

    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public RecordBaseViewHolder createRecordHolder(Context context, ViewGroup parent, int gravity, int w, RecordBaseViewHolder.ItemClickListener itemClickListener) {
        // Passes gravity, width and the click listener straight to the base holder unchanged.
        return new RecordBaseViewHolder<>(context, parent, gravity, w, itemClickListener);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row uses one layout.
        return R.layout.card_list_item_record_base;
    }
}
