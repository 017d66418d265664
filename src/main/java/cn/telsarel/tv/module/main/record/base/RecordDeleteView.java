/*
 * Shows one of two tips above the record list: a normal tip outside delete mode and an edit tip
 * inside it, swapped by notifyDeleteMode. Clicking the edit tip opens a confirmation dialog.
 * Confirming calls DeleteListener.onDeleteAll, which RecordBaseFragment implements by asking its
 * presenter to delete everything.
 */
package cn.telsarel.tv.module.main.record.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.dialog.RecordDeleteAllDialog;

public class RecordDeleteView extends LinearLayout implements View.OnClickListener {

  private View deleteTipsNormal, deleteTipsEdit;
  private DeleteListener callback;

  public RecordDeleteView(Context context) {
    super(context);
    init();
  }

  public RecordDeleteView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RecordDeleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * All three constructors end here; only the edit tip takes clicks.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.record_delete, this, true);
    deleteTipsNormal = findViewById(R.id.delete_tips_normal);
    deleteTipsEdit = findViewById(R.id.delete_tips_edit);
    deleteTipsEdit.setOnClickListener(this);
  }

  public void notifyDeleteMode(final boolean deleteMode) {
    deleteTipsNormal.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
    // When delete mode ends while the edit tip holds focus, hiding it is posted to run later
    // rather than done at once. In every other case the visibility changes immediately.
    if (deleteTipsEdit.hasFocus() && !deleteMode) {
      deleteTipsEdit.post(new Runnable() {
        @Override
        public void run() {
          deleteTipsEdit.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        }
      });
    } else {
      deleteTipsEdit.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }
  }

  public void setCallback(DeleteListener callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    if (v == deleteTipsEdit) {
      RecordDeleteAllDialog dialog = new RecordDeleteAllDialog(getContext(), new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is read when the dialog button is clicked. With none set, confirming does
          // nothing.
          if (callback != null) {
            callback.onDeleteAll();
          }
        }
      });
      dialog.show();
    }
  }

  public interface DeleteListener {
    void onDeleteAll();
  }
}
