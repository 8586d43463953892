// Stand-in for the Kuaishou ad SDK's public proxy API (com.kwad.sdk.api.proxy.app), which no registry serves.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Host Activity of the reward video page (declared in the manifest): it shows the page its ad
 * hands over when opened, gives the back key to the page and takes the page down with it.
 */
public class KsRewardVideoActivity extends Activity {
    /** The page the activity shows. */
    public interface Page {
        void onBackPressed();

        void onDestroy();
    }

    private static final Map<String, Function<Activity, Page>> PENDING = new ConcurrentHashMap<>();
    private static final String EXTRA_PAGE = "page";
    private Page page;

    /** Starts the activity of the given type; once created it shows the page made by show. */
    public static void open(Activity from, Class<? extends KsRewardVideoActivity> type, Function<Activity, Page> show) {
        String key = UUID.randomUUID().toString();
        PENDING.put(key, show);
        from.startActivity(new Intent(from, type).putExtra(EXTRA_PAGE, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_PAGE);
        Function<Activity, Page> show = key == null ? null : PENDING.remove(key);
        if (show == null) {
            finish();
            return;
        }
        page = show.apply(this);
    }

    @Override
    public void onBackPressed() {
        if (page != null) {
            page.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
