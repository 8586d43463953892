package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
 * taps a view on screen (on the topmost window: a shown dialog's or popup's, else the screen's) by id name (an id's
 * n-th view: ID#N) or by its text, types, presses back, lets time pass.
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

    /**
     * The screen's window and the shown windows of its dialogs and popups, the topmost first: each
     * window once, and none of a screen that is no longer the current one.
     */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        View screen = current().getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && root.getVisibility() == View.VISIBLE) {
                Activity owner = ownerOf(root.getContext());
                if (owner == null || owner == current()) {
                    roots.add(0, root);
                }
            }
        }
        roots.add(screen);
        return roots;
    }

    private static Activity ownerOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The view of the id (ID, or ID#N for its n-th view, from 1, shown or not) on the topmost window that has one, to read. */
    public View find(String idName) {
        return find(idName, false);
    }

    /**
     * The view of the id, on screen on the topmost window (where taps and typing go), or of all views on the
     * topmost window that has one.
     */
    private View find(String idName, boolean onScreen) {
        int hash = idName.indexOf('#');
        int nth = hash < 0 ? 1 : Integer.parseInt(idName.substring(hash + 1));
        String name = hash < 0 ? idName : idName.substring(0, hash);
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> windows = windows();
        for (View root : onScreen ? windows.subList(0, 1) : windows) {
            List<View> found = new ArrayList<>();
            collect(root, v -> v.getId() == id, found, onScreen);
            if (found.size() >= nth && id != 0) {
                return found.get(nth - 1);
            }
        }
        throw new IllegalArgumentException("No view " + idName + (onScreen ? " on screen" : "") + " on " + current().getClass().getSimpleName());
    }

    /** The first view on screen showing the text, on the topmost window (where taps go). */
    public View findText(String text) {
        for (View root : windows().subList(0, 1)) {
            List<View> found = new ArrayList<>();
            collect(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()), found, true);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new IllegalArgumentException("No view shows \"" + text + "\" on " + current().getClass().getSimpleName());
    }

    /**
     * The views passing the test, all or those on screen: shown, and not beside their parent (a pager's
     * other pages). A view below the bottom counts: Robolectric's screen is shorter than a phone's.
     */
    private static void collect(View view, java.util.function.Predicate<View> test, List<View> out, boolean onScreen) {
        if (onScreen && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float left = child.getX() - group.getScrollX();
                if (!onScreen || left < group.getWidth() && left + child.getWidth() > 0) {
                    collect(child, test, out, onScreen);
                }
            }
        }
    }

    public AppDriver tap(String idName) {
        return tap(find(idName, true));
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
        ((EditText) find(idName, true)).setText(text);
        return settle();
    }

    /** Back goes to the topmost window: a shown dialog or popup gets the key, else the screen. */
    public AppDriver back() {
        View top = windows().get(0);
        if (top == current().getWindow().getDecorView()) {
            current().onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** The texts of the text views on the current screen (its dialogs and popups first), in tree order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) {
            for (View root : windows()) {
                collectTexts(root, out, true);
            }
        }
        return out;
    }

    /** The texts of the latest toast, shown or not. */
    public List<String> toastTexts() {
        List<String> out = new ArrayList<>();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            collectTexts(toast.getView(), out, false);
        }
        return out;
    }

    /** The non-empty texts of the text views under the view (on screen only, or all), in tree order. */
    private static void collectTexts(View root, List<String> out, boolean onScreen) {
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0, views, onScreen);
        for (View view : views) {
            out.add(((TextView) view).getText().toString());
        }
    }

    /** Draws the current screen, and its dialogs and popups where their windows ask, into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> windows = windows();
        for (int i = windows.size() - 2; i >= 0; i--) {
            // a dialog over a dimmed screen; a popup at its place
            View window = windows.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x80000000);
            }
            int across = Gravity.getAbsoluteGravity(params.gravity, window.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int down = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int left = across == Gravity.LEFT ? params.x : across == Gravity.RIGHT ? width - window.getWidth() - params.x : (width - window.getWidth()) / 2;
            int top = down == Gravity.TOP ? params.y : down == Gravity.BOTTOM ? height - window.getHeight() - params.y : (height - window.getHeight()) / 2;
            canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
