package stark.common.basic.adaptermutil;

import java.util.List;

/** Hands a page of data back to StkProviderLoadMoreAdapter. */
public interface StkLoadDataCallback<T> {
    void onLoadedData(boolean success, List<T> data);
}
