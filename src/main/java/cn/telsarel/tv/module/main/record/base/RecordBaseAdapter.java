/*
 * Feeds grouped records to a TvRecyclerView grid. bindData casts each item to the record type and
 * passes it to the holder wrapped in the ViewHolder, along with its position and the current
 * delete-mode flag. a(...) supplies a title view for each titled group to the title decoration.
 * Subclasses only supply the concrete holder through createRecordHolder. The deleteMode flag is
 * set by the fragment, and holders see a change only after the adapter is notified and rebinds.
 */
package cn.telsarel.tv.module.main.record.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.module.base.BaseMetroAdapter;

import com.owen.tvrecyclerview.a_2;
import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;

public abstract class RecordBaseAdapter<T extends RecordBean, VH extends RecordBaseViewHolder>
        extends BaseMetroAdapter
        implements MetroTitleItemDecoration.a {

  private RecordBaseViewHolder.ItemClickListener itemListener;
  private boolean deleteMode;

  public RecordBaseAdapter(Context context) {
    super(context);
  }

  public void setItemListener(RecordBaseViewHolder.ItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  public void setDeleteMode(boolean deleteMode) {
    this.deleteMode = deleteMode;
  }

  public boolean isDeleteMode() {
    return deleteMode;
  }

  /**
   * The cast is unchecked, so callers must pass only items of type T.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void bindData(ViewHolder holder, Object data, int position, int spanIndex) {
    bindRecord(holder, (T) data, position, spanIndex);
  }

  public void bindRecord(ViewHolder holder, T data, int position, int spanIndex) {
    a_2 wrapper = holder.getWrapper();
    View itemView = holder.itemView;
    final MetroGridLayoutManager.LayoutParams lp = (MetroGridLayoutManager.LayoutParams) itemView.getLayoutParams();
    lp.c = spanIndex;
    // Only RecordBaseViewHolder wrappers get a position and a bind. Other wrappers keep their
    // layout params apart from the span index set above.
    if (wrapper instanceof RecordBaseViewHolder) {
      RecordBaseViewHolder vh = (RecordBaseViewHolder) wrapper;
      // Holders are built with position 0 in createMetroViewHolder, so the real position is set
      // here on every bind.
      vh.setPosition(position);
      vh.bind(data, deleteMode);

      lp.a = 9;
      lp.b = 16;
    }
    itemView.setLayoutParams(lp);
  }

  /**
   * Returns 1 for every position, so createMetroViewHolder takes the record-holder branch and the
   * super call serves only other view types.
   */
  @Override
  public int getItemViewType(int position) {
    return 1;
  }

  @NonNull
  @Override
  public ViewHolder createMetroViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) { // item view type
      return new ViewHolder(createRecordHolder(context, parent, getLayoutId(viewType), 0, itemListener));
    }
    return super.createMetroViewHolder(parent, viewType);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createMetroViewHolder(parent, viewType);
  }

  public abstract VH createRecordHolder(Context context, ViewGroup parent, int layoutId, int position, RecordBaseViewHolder.ItemClickListener listener);

  /**
   * Returns a header view showing the group's title. It returns null when the position has no
   * group or the title is empty, so untitled groups get no header.
   */
  @Override
  public View a(int position, RecyclerView rv) {
    RecordConvertListBean.ListBean info = (RecordConvertListBean.ListBean) getGroup(position);
    if (info == null) return null;

    String title = info.getTitle();
    if (!TextUtils.isEmpty(title)) {
      View view = LayoutInflater.from(rv.getContext()).inflate(R.layout.card_list_title, rv, false);
      TextView textView = view.findViewById(R.id.title);
      textView.setText(title);
      return view;
    }
    return null;
  }
}
