package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads; a data binding build generates it into the app. It hands
 * each layout on to the app's own mapper, which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zaltefen.astrochakrascience.DataBinderMapperImpl());
  }
}
