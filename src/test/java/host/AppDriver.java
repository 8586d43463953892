package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app the way a person would under Robolectric: starts the manifest's launcher, follows
 * each activity the app starts (the covered one is stopped, and restarted on return, as on a device),
 * taps a view of the screen or of its dialogs by id name (an id's n-th view: ID#N) or by its text,
 * types, presses back, lets time pass.
 */
public class AppDriver {
    private final Application app;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public AppDriver(Application app) {
        this.app = app;
        DataSource.setFileDescriptorTransform(AppDriver::soundOfDescriptor);
    }

    /**
     * Robolectric's media player plays only sources it is told the length of: each sound the app
     * plays (assets, downloaded recordings) is a WAV file given by descriptor, whose header names it.
     */
    private static String soundOfDescriptor(java.io.FileDescriptor fd, long offset) {
        String name = fd + "@" + offset;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        try {
            new FileInputStream(fd).getChannel().read(head, offset);
        } catch (IOException unreadable) {
            return name;
        }
        if (head.getInt(0) == 0x46464952 && head.getInt(36) == 0x61746164 && head.getInt(28) > 0) {
            long millis = (head.getInt(40) & 0xffffffffL) * 1000 / head.getInt(28);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        }
        return name;
    }

    /** Starts the launcher activity of the manifest. */
    public AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        start(main);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> covered = stack.peek();
            if (covered != null) {
                covered.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.push(controller);
            if (covered != null) {
                covered.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main thread, follows started activities and drops finished ones. */
    public AppDriver settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next == null && current() != null) {
                next = shadowOf(current()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity shadow = shadowOf(done.get());
                int code = shadow.getResultCode();
                Intent data = shadow.getResultIntent();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    try {
                        shadowOf(below).receiveResult(new Intent().setComponent(done.get().getComponentName()), code, data);
                    } catch (RuntimeException notForResult) {
                        // the finished activity was not started for a result
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            if (!changed) {
                break;
            }
        }
        return this;
    }

    /** Lets time pass on the main thread, and as much real time for background work. */
    public AppDriver waitMillis(long millis) {
        for (long done = 0; done < millis; done += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
        return this;
    }

    /** The screen's window and its showing dialogs' windows, the topmost first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The view of the id (ID, or ID#N for its n-th view, from 1, shown or not) on the topmost window that has one. */
    public View find(String idName) {
        int hash = idName.indexOf('#');
        int nth = hash < 0 ? 1 : Integer.parseInt(idName.substring(hash + 1));
        String name = hash < 0 ? idName : idName.substring(0, hash);
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, v -> v.getId() == id, found, false);
            if (found.size() >= nth && id != 0) {
                return found.get(nth - 1);
            }
        }
        throw new IllegalArgumentException("No view " + idName + " on " + current().getClass().getSimpleName());
    }

    /** The first visible view showing the text, on the topmost window that has one. */
    public View findText(String text) {
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()), found, true);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new IllegalArgumentException("No view shows \"" + text + "\" on " + current().getClass().getSimpleName());
    }

    private static void collect(View view, java.util.function.Predicate<View> test, List<View> out, boolean visibleOnly) {
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, out, visibleOnly);
            }
        }
    }

    public AppDriver tap(String idName) {
        return tap(find(idName));
    }

    public AppDriver tapText(String text) {
        return tap(findText(text));
    }

    /** Clicks the view, or else the nearest of its parents that takes clicks (a list row). */
    private AppDriver tap(View view) {
        View target = view;
        while (!target.performClick() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return settle();
    }

    public AppDriver type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        return settle();
    }

    public AppDriver back() {
        current().onBackPressed();
        return settle();
    }

    /** The texts of the visible text views on the current screen (its dialogs first), in tree order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) {
            for (View root : windows()) {
                collectTexts(root, out);
            }
        }
        return out;
    }

    /** The texts of the latest toast, shown or not. */
    public List<String> toastTexts() {
        List<String> out = new ArrayList<>();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            collectTexts(toast.getView(), out);
        }
        return out;
    }

    /** The non-empty texts of the visible text views under the view, in tree order. */
    private static void collectTexts(View root, List<String> out) {
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0, views, true);
        for (View view : views) {
            out.add(((TextView) view).getText().toString());
        }
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> windows = windows();
        for (int i = windows.size() - 2; i >= 0; i--) {
            // a dialog over a dimmed screen, at the bottom or in the middle as its window asks
            View dialog = windows.get(i);
            canvas.drawColor(0x80000000);
            int gravity = ((android.view.WindowManager.LayoutParams) dialog.getLayoutParams()).gravity;
            int top = (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM
                    ? height - dialog.getHeight() : (height - dialog.getHeight()) / 2;
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, top);
            dialog.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
