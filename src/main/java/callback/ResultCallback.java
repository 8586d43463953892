package callback;

/** Hands back the result of an asynchronous call: whether it succeeded, a message, and the data. */
public interface ResultCallback<T> {
    void onResult(boolean success, String msg, T data);
}
