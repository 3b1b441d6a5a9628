package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (normally generated): it merges the app's
 * mapper, which brings in the adapters library's mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * DataBindingUtil creates this by name, so the constructor must keep taking no arguments.
     */
    DataBinderMapperImpl() {
        addMapper(new com.meldatro.apps.shoppinglist.DataBinderMapperImpl());
    }
}
