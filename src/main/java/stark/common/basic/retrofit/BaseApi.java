package stark.common.basic.retrofit;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a service call off the main thread and hands its reply, or its failure, to the callback on
 * the main thread. The call is dropped when the owner is destroyed first.
 */
public class BaseApi {

    public interface IObserverCallback {
        void onResult(boolean isSucceed, String msg, Object result);
    }

    public static void handleObservable(LifecycleOwner owner, Observable<?> observable, IObserverCallback callback) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onResult(true, "", result),
                        error -> callback.onResult(false, error.getMessage(), null));
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose();
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }
}
