package com.ss.android.downloadlib.deeplink;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A small task chain: the submitted task runs on the IO pool, each step added with then() runs on
 * the main thread with the previous step's result. Nothing runs before start().
 */
public class AsyncTaskRunner<O> {
    public interface Task<I, O> {
        O run(I input);
    }

    private final List<Task<Object, Object>> steps;
    private final Object input;

    private AsyncTaskRunner(List<Task<Object, Object>> steps, Object input) {
        this.steps = steps;
        this.input = input;
    }

    @SuppressWarnings("unchecked")
    public static <I, O> AsyncTaskRunner<O> submit(Task<I, O> task, I input) {
        List<Task<Object, Object>> steps = new ArrayList<>();
        steps.add((Task<Object, Object>) (Task<?, ?>) task);
        return new AsyncTaskRunner<>(steps, input);
    }

    @SuppressWarnings("unchecked")
    public <R> AsyncTaskRunner<R> then(Task<O, R> task) {
        steps.add((Task<Object, Object>) (Task<?, ?>) task);
        return new AsyncTaskRunner<>(steps, input);
    }

    public void start() {
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                final Object first = steps.get(0).run(input);
                if (steps.size() > 1) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object value = first;
                            for (int i = 1; i < steps.size(); i++) {
                                value = steps.get(i).run(value);
                            }
                        }
                    });
                }
            }
        });
    }
}
