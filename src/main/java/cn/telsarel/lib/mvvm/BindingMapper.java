/*
 * A data binding mapper that registers no layouts of its own. It resolves no binding itself, maps
 * only binding ID 0 to a name, and hands three library mappers to the framework through
 * collectDependencies so their layouts can still be bound.
 */
package cn.telsarel.lib.mvvm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl;

public class BindingMapper extends DataBinderMapper {
    /**
     * Empty and never filled, so get returns the default 0 for any layout ID.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // With no registered IDs this check never throws, and the method returns null for every
        // layout.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer result;
        // A null tag gives 0, and so does any tag missing from the empty map.
        return (tag == null) ? 0 :
                ((result = NameToIdMap.nameToId.get(tag)) != null) ? result : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // ID 0 gives "_all"; any other ID gives null, because SparseArray.get returns null for
        // absent keys.
        return IdToNameMap.idToName.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds the base adapters mapper, the binding-collection-adapter mapper and its
        // RecyclerView mapper, in that order.
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }

    private static class NameToIdMap {
        final static HashMap<String, Integer> nameToId = new HashMap<>(0);
    }

    private static class IdToNameMap {
        final static SparseArray<String> idToName = new SparseArray<>(2);
        static {
            idToName.put(0, "_all");
        }
    }
}
