/*
 * Its constructor adds the app's generated mapper, so every layout lookup on the merged mapper
 * reaches it.
 */
package androidx.databinding;

/** The mapper DataBindingUtil creates: hands layout ids to the app's mapper (and its dependencies). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.DataBinderMapperImpl());
    }
}
