package z9;

import stark.common.basic.retrofit.IReqRetCallback;

/** The result callback of the recognition and key APIs. */
public interface ResultCallback<T> extends IReqRetCallback<T> {
}
