/*
 * Butter Knife binding for ShareFragment. The base binding binds the shared record fields first,
 * and then the delete bar is looked up. unbind clears this class's field before letting the base
 * clear its own.
 */
package cn.telsarel.tv.module.main.record.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment_ViewBinding;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;

public class ShareFragment_ViewBinding extends RecordBaseFragment_ViewBinding {
    private ShareFragment target;

    @UiThread
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        // The base binding must run before this one so the inherited fields exist when the delete
        // bar is added.
        super(target, source);

        this.target = target;

        // Throws with the field name in the message if the id is missing or the view is not a
        // RecordDeleteView.
        target.mRecordDeleteView = Utils.findRequiredViewAsType(source, R.id.record_delete_view, "field 'mRecordDeleteView'", RecordDeleteView.class);
    }

    @Override
    public void unbind() {
        ShareFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordDeleteView = null;

        super.unbind();
    }
}
