package stark.common.basic.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Runs work on a background thread and hands its result to the main thread. */
public class RxUtil {
    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter);

        void accept(T t);
    }

    public static <T> Disposable create(Callback<T> callback) {
        return Observable.<T>create(callback::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, Throwable::printStackTrace);
    }

    /** As create(callback), dropping the result once the owner is destroyed. */
    public static <T> Disposable create(LifecycleOwner owner, Callback<T> callback) {
        Disposable disposable = create(new Callback<T>() {
            @Override
            public void doBackground(ObservableEmitter<T> emitter) {
                callback.doBackground(emitter);
            }

            @Override
            public void accept(T t) {
                if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.accept(t);
                }
            }
        });
        return disposable;
    }
}
