/*
 * Adapter for favourite records that builds plain RecordBaseViewHolder rows from a single layout,
 * leaving list data handling to RecordBaseAdapter.
 */
package cn.telsarel.tv.module.main.record.fav.item;

import android.content.Context;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.module.main.record.base.RecordBaseAdapter;
import cn.telsarel.tv.module.main.record.base.RecordBaseViewHolder;

public final class FavAdapter extends RecordBaseAdapter<RecordBean, RecordBaseViewHolder> {

    public FavAdapter(Context context) {
        super(context);
    }

    @Override
    public RecordBaseViewHolder createRecordHolder(Context context, ViewGroup parent, int itemViewType, int layoutId,
                       RecordBaseViewHolder.ItemClickListener itemClickListener) {
        // The holder receives the click listener that the base adapter passes in.
        return new RecordBaseViewHolder<>(context, parent, itemViewType, layoutId, itemClickListener);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row uses the same card layout.
        return R.layout.card_list_item_record_base;
    }

}
