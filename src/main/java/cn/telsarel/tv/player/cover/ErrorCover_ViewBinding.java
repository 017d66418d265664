/*
 * Binds ErrorCover's errorHint field to the TextView with id error_hint, throwing if the layout
 * lacks it. unbind() sets the field back to null and throws on a second call.
 */
package cn.telsarel.tv.player.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

public class ErrorCover_ViewBinding implements Unbinder {
    private ErrorCover target;

    public ErrorCover_ViewBinding(ErrorCover target, View source) {
        this.target = target;

        target.errorHint = Utils.findRequiredViewAsType(source, R.id.error_hint, "field 'errorHint'", TextView.class);
    }

    @Override
    public void unbind() {
        ErrorCover target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorHint = null;
    }
}
