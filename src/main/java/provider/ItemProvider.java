package provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** A row kind of the app's multi-kind adapter (StkProviderMultiAdapter). */
public abstract class ItemProvider<T> extends BaseItemProvider<T> {
}
