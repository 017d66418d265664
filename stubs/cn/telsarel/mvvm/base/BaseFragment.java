// Replaces cn.telsarel.mvvm.base.BaseFragment (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a data binding and a view model. The subclass sets {@link #binding} in onCreateView; when the view
 * exists the view model (the class given as second type argument) is created, bound under {@link #getVariableId()},
 * and the hooks run in this order: readIntentParams, initialize, registerUiObservers, initView, initData, observeViewModel.
 */
public class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        if (binding != null) {
            binding.setVariable(getVariableId(), viewModel);
            binding.setLifecycleOwner(this);
        }
        readIntentParams();
        initialize();
        registerUiObservers();
        initView();
        initData();
        observeViewModel();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class) {
                    Class<VM> vmClass = (Class<VM>) args[1];
                    return new ViewModelProvider(this,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                            .get(vmClass);
                }
            }
        }
        return null;
    }

    protected int getVariableId() {
        return 0;
    }

    protected void readIntentParams() {
    }

    protected void initialize() {
    }

    protected void registerUiObservers() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void observeViewModel() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) viewModel.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) viewModel.onDestroy();
    }
}
