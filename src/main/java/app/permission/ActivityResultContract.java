package app.permission;

import android.content.Context;
import android.content.Intent;

/** A contract for starting an activity for a result: its intent, an answer known at once, and the result's reading. */
public abstract class ActivityResultContract {

    public abstract Intent createIntent(Context context, Object input);

    /** The answer known without starting anything, or null when the activity must be started. */
    public SynchronousResult<?> getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);

    public static final class SynchronousResult<T> {
        private final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }
}
