package stark.common.basic.retrofit;

/** The result of a server request: whether it succeeded, a message, and the data. */
public interface IReqRetCallback<T> {
    void onResult(boolean success, String msg, T data);
}
