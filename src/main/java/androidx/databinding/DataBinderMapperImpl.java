package androidx.databinding;

/**
 * DataBindingUtil loads this class by name; the data binding compiler writes it into every app.
 * Hands over to the app's mapper cn.telsarel.tv.DataBinderMapperImpl (loaded by name through the runtime's
 * feature list on the first lookup). MergedDataBinderMapper adds each mapper class once, so the app mapper
 * naming itself in collectDependencies() does not loop.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.telsarel.lib.mvvm.BindingMapper());
        addMapper("cn.telsarel.tv");
    }
}
