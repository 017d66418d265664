// Replaces cn.telsarel.mvvm.base.ItemViewModel (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.base;

/** A list item that keeps the view model of the page it belongs to (null for items without one). */
public class ItemViewModel<VM extends BaseViewModel> {
    public VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
