package stark.common.core.appconfig;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's configuration, one instance for the whole process. The ad settings come from the
 * settings file shipped with the app (assets/app_config.json): the ad platform and its ids, which
 * events show an ad and of which type, page ads and their confirmation dialog, and whether the app
 * is under review (then no ads at all).
 */
public class AppConfigManager {
    public static final String CONFIG_FILE = "app_config.json";
    private static AppConfigManager sInstance;

    private JSONObject mConfig;
    private ADConfig mADConfig;
    private final Map<Integer, PageFFTConfig> mPages = new HashMap<>();

    public static synchronized AppConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigManager();
        }
        return sInstance;
    }

    /** The same instance as getInstance(). */
    public static AppConfigManager m() {
        return getInstance();
    }

    /** Reads the settings file if it has not been read yet. */
    public synchronized void c(Context context) {
        if (mConfig != null) {
            return;
        }
        JSONObject config;
        try (InputStream in = context.getApplicationContext().getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            config = new JSONObject();
        }
        mConfig = config;
        mADConfig = new ADConfig(section("ad"));
        JSONObject pages = section("pages");
        mPages.clear();
        for (java.util.Iterator<String> it = pages.keys(); it.hasNext(); ) {
            String key = it.next();
            mPages.put(Integer.parseInt(key), new PageFFTConfig(pages.optJSONObject(key)));
        }
    }

    private JSONObject config() {
        if (mConfig == null) {
            c(Utils.getApp());
        }
        return mConfig;
    }

    private JSONObject section(String name) {
        JSONObject section = config().optJSONObject(name);
        return section != null ? section : new JSONObject();
    }

    /** True while the app is under review: no ads are shown then. */
    public boolean d(Context context) {
        if (context != null) {
            c(context);
        }
        return config().optBoolean("reviewing", false);
    }

    public ADConfig getADConfig() {
        config();
        return mADConfig;
    }

    /** The ad of an event: 1 the banner (event 1), 2 the express ad (event 5), 3 the launch. */
    public AFTConfig e(int event) {
        return new AFTConfig(section("events").optJSONObject(String.valueOf(event)));
    }

    /** The ad of a page, or null when the page has none. */
    public PageFFTConfig o(int page) {
        config();
        return mPages.get(page);
    }

    public CFMConfig i() {
        return new CFMConfig(section("confirm"));
    }

    public CFMTextConfig j() {
        return new CFMTextConfig(section("confirmText"));
    }

    private static JSONObject orEmpty(JSONObject json) {
        return json != null ? json : new JSONObject();
    }

    /** The ad platform and its ids. */
    public static class ADConfig {
        private final JSONObject json;

        ADConfig(JSONObject json) {
            this.json = orEmpty(json);
        }

        public String platform() {
            return json.optString("platform", "");
        }

        public String idApp() {
            return json.optString("app", "");
        }

        public String idSplash() {
            return json.optString("splash", "");
        }

        public String idBanner() {
            return json.optString("banner", "");
        }

        public String idExpress() {
            return json.optString("express", "");
        }

        public String idInterstitial() {
            return json.optString("interstitial", "");
        }

        public String idFullVideo() {
            return json.optString("fullVideo", "");
        }

        public String idRewardVideo() {
            return json.optString("rewardVideo", "");
        }
    }

    /** Whether an event shows an ad, and of which type (1 interstitial, 2 full video, 3 reward video, 4 any). */
    public static class AFTConfig {
        private final JSONObject json;

        AFTConfig(JSONObject json) {
            this.json = orEmpty(json);
        }

        public boolean isADEnable() {
            return json.optBoolean("enable", false);
        }

        public int getADType() {
            return json.optInt("type", 0);
        }
    }

    /** A page's ad: shown on every `every`-th visit of the page once the count is reset. */
    public static class PageFFTConfig {
        private final JSONObject json;
        private int visits;

        PageFFTConfig(JSONObject json) {
            this.json = orEmpty(json);
        }

        /** Counts this visit; true when the page's ad is due. */
        public boolean checkADState() {
            if (!json.optBoolean("enable", false)) {
                return false;
            }
            visits++;
            return visits >= Math.max(1, json.optInt("every", 1));
        }

        public int getADType() {
            return json.optInt("type", 0);
        }

        public void resetState() {
            visits = 0;
        }
    }

    /** The confirmation dialog before a page ad. */
    public static class CFMConfig {
        private final JSONObject json;

        CFMConfig(JSONObject json) {
            this.json = orEmpty(json);
        }

        public boolean isShowDlg() {
            return json.optBoolean("showDlg", false);
        }

        public boolean isShowVIPBtn() {
            return json.optBoolean("showVipBtn", false);
        }

        public boolean isShowDlgAd() {
            return json.optBoolean("showDlgAd", false);
        }
    }

    /** The texts of the confirmation dialog. */
    public static class CFMTextConfig {
        private final JSONObject json;

        CFMTextConfig(JSONObject json) {
            this.json = orEmpty(json);
        }

        public String getContent() {
            return json.optString("content", "");
        }

        public String getCancelText() {
            return json.optString("cancel", "");
        }

        public String getSureText() {
            return json.optString("sure", "");
        }

        public String getVipText() {
            return json.optString("vip", "");
        }
    }
}
