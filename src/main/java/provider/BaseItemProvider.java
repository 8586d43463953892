package provider;

/** A row kind of the app's multi-kind adapter, under the name AltimeterRetAdapter uses. */
public abstract class BaseItemProvider extends com.chad.library.adapter.base.provider.BaseItemProvider<Object> {
}
