package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the data-binding
 * compiler generates it into the app). It hands on to the app's mapper, which collects the
 * transit UI's and the adapters' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalvino.DataBinderMapperImpl());
  }
}
