package provider;

/** BRVAH's item provider under the name some adapters import. */
public abstract class BaseItemProvider<T> extends com.chad.library.adapter.base.provider.BaseItemProvider<T> {
}
