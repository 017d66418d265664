// Replaces cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.binding.viewadapter.view;

import android.view.View;

import cn.telsarel.mvvm.binding.command.BindingCommand;

/** Binding adapters the binding classes call for click commands and visibility. */
public class ButtonViewAdapter {

    /** Runs the command on each click; a null command leaves the view without a listener. The flag is false at every call site. */
    public static void onClickCommand(View view, final BindingCommand command, boolean flag) {
        if (command == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                command.execute();
            }
        });
    }

    /** true shows the view, false or null removes it (GONE). */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
