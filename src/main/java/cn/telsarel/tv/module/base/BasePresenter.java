package cn.telsarel.tv.module.base;

import cn.telsarel.tv.module.common.event.EventBusHelper;
import cn.telsarel.tv.module.common.event.EventMessage;

/**
 * Presenter side of the older MVP screens: BaseFragment attaches itself in onCreateView and
 * detaches in onDestroy.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;

    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    /** Parameters handed on by BaseFragment.applyParams; presenters that take any override this. */
    public void applyParams(String... params) {
    }

    protected void postEvent(EventMessage event) {
        EventBusHelper.post(event);
    }
}
