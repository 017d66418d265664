// Replaces cn.telsarel.mvvm.binding.command.BindingAction (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.binding.command;

/** The action a BindingCommand runs. */
public interface BindingAction {
    void call();
}
