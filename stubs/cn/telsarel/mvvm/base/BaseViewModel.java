// Replaces cn.telsarel.mvvm.base.BaseViewModel (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** View model holding a model object; subscriptions added here are disposed when the model is cleared. */
public class BaseViewModel<M> extends AndroidViewModel {
    protected M model;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public void addSubscribe(Disposable disposable) {
        subscriptions.add(disposable);
    }

    /** Called by BaseFragment from the matching fragment callbacks. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
