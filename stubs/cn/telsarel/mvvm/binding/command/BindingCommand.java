// Replaces cn.telsarel.mvvm.binding.command.BindingCommand (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.binding.command;

/** A command a layout binds to a view's click (see ButtonViewAdapter.onClickCommand). */
public class BindingCommand<T> {
    private final BindingAction action;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }
}
