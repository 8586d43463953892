package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's host here: creates the Application, launches the launcher activity, then carries out
 * the steps given in -Dsteps="..." (separated by ';') or in the file -DstepsFile=..., one a line:
 * tap:ID (ID#N: the id's n-th view; a dialog's or popup's views too), tapText:TEXT (the view showing the text, or
 * the list row holding it), type:ID=TEXT, back (to a shown dialog or popup first), wait:MS. After each step it prints the screen's texts and saves a PNG
 * under target/screens. With -Dpicture=FILE a gallery pick gets that image. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = ProgramHost.HostApp.class)
public class ProgramHost {
    private static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();
    private static List<String> lastToast = new ArrayList<>();

    /** The app, started once the stand-ins named in -Dstandins are up (as servers are before a device's app starts). */
    public static class HostApp extends app.core.AppLifecycleApplication {
        @Override
        public void onCreate() {
            try {
                standin.StandIns.start(System.getProperty("standins", "dict"));
                String launchAd = System.getProperty("launchAd");
                if (launchAd != null && !launchAd.isEmpty()) {
                    launchAd(this, Integer.parseInt(launchAd));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** -DlaunchAd=TYPE: this run's settings have the launch event on with that ad type ("3": {"enable": true, "type": TYPE}). */
    private static void launchAd(Application app, int type) throws Exception {
        settings(app).getJSONObject("events").put("3", new org.json.JSONObject().put("enable", true).put("type", type));
    }

    /** The app's loaded settings (assets/app_config.json), to change for one run or test. */
    public static org.json.JSONObject settings(android.content.Context context) throws Exception {
        stark.common.core.appconfig.AppConfigManager config = stark.common.core.appconfig.AppConfigManager.getInstance();
        config.c(context);
        java.lang.reflect.Field field = config.getClass().getDeclaredField("mConfig");
        field.setAccessible(true);
        return (org.json.JSONObject) field.get(config);
    }

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("stepsFile");
        if (file != null && !file.isEmpty()) {
            steps.addAll(Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8));
        }
        String inline = System.getProperty("steps");
        if (inline != null && !inline.isEmpty()) {
            steps.addAll(Arrays.asList(inline.split(";")));
        }
        File out = new File(System.getProperty("screensDir", "target/screens"));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        String picture = System.getProperty("picture");
        if (picture != null) {
            // the device's gallery: a pick of an image (GET_CONTENT) answers with this file
            IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
            pick.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName gallery = new ComponentName("host.gallery", "host.gallery.Pick");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
            ShadowInstrumentation.getInstrumentation().addMonitor(pick,
                    new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture)))), true);
        }
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication());
        driver.launch();
        show(driver, 0, "launch", out);
        int n = 0;
        for (String raw : steps) {
            String step = raw.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("tapText:")) {
                driver.tapText(step.substring(8));
            } else if (step.startsWith("tap:")) {
                driver.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                driver.type(step.substring(5, eq), step.substring(eq + 1));
            } else if (step.startsWith("wait:")) {
                driver.waitMillis(Long.parseLong(step.substring(5)));
            } else {
                throw new IllegalArgumentException("Unknown step: " + step);
            }
            show(driver, ++n, step, out);
        }
    }

    private static void show(AppDriver driver, int n, String step, File dir) throws Exception {
        String screen = driver.current() == null ? "(no activity)" : driver.current().getClass().getName();
        File png = new File(dir, String.format("step-%02d.png", n));
        System.out.println("== step " + n + ": " + step + " -> " + screen);
        for (String text : driver.texts()) {
            System.out.println("   | " + text.replace('\n', ' '));
        }
        List<String> toast = driver.toastTexts();
        if (!toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("   toast: " + String.join(" ", lastToast));
        }
        for (ShadowMediaPlayer sound : PLAYERS) {
            if (sound.getState() == ShadowMediaPlayer.State.STARTED) {
                System.out.println("   sound playing: " + sound.getCurrentPositionRaw() + " of " + sound.getDurationRaw() + " ms");
            }
        }
        if (driver.current() != null) {
            driver.screenshot(png);
            System.out.println("   screenshot: " + png.getPath());
        }
    }
}
