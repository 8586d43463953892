/*
 * Shows the permissions of an app tied to a download as a scrolling text list, or an empty-state
 * text when there are none. start() launches it with the download id as a long extra. onCreate
 * reads that id and fetches the AdComplianceInfo from ProfilePostParams, closing at once if none
 * exists and otherwise wiring the views. The back arrow and the system back key send an event with
 * the ad id before closing. Tapping the download area sends an event with the download id, resumes
 * that download through AdComplianceManager and closes both this screen and the activity popped
 * from that manager.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

import java.util.List;

/**
 * TTD应用详情页面
 */
public class AppDetailInfoActivity extends Activity {
    /**
     * Encoded characters for this class's own strings; decryptString reads slices 0–11, 11–22 and
     * 22–47 of it, each with its own key.
     */
    private static short[] ENCODED_CHARS = {300, 317, 317, 274, 292, 291, 299, 290, 274, 292, 297, 6817, 6832, 6832,
            6815, 6825, 6830, 6822, 6831, 6815, 6825, 6820, -12625, -12621, -12644, -12638, -12621, -12621, -12644,
            -12633, -12634, -12617, -12638, -12630, -12625, -12644, -12640, -12625, -12630, -12640, -12632, -12644,
            -12640, -12625, -12628, -12624, -12634};

    private long downloadId;
    private long adId;
    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView permissionList;
    private LinearLayout downloadLayout;
    /**
     * Filled by loadData from the compliance model and read live by PermissionAdapter; initViews
     * calls isEmpty on it, so it must be non-null once loadData returns true.
     */
    private List<Pair<String, String>> permissions;
    /**
     * Binds each (first, second) pair of permissions to one TextView showing both parts on two
     * lines; it keeps no copy, so count and contents follow the outer list at bind time.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private PermissionAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are bare TextViews built in code with no layout inflated, so their look comes
            // only from defaults.
            TextView itemView = new TextView(parent.getContext());
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(itemView) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Pair<String, String> permission = permissions.get(position);
            ((TextView) holder.itemView).setText(permission.first + "\n" + permission.second);
        }

        @Override
        public int getItemCount() {
            return permissions.size();
        }
    }

    // Decodes a slice of the encoded table by XOR-ing each entry with the key
    private static String decryptString(int start, int end, int key) {
        // end is exclusive: start 2 and end 5 give three chars taken from entries 2, 3 and 4; an
        // end below start fails on the negative array size.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The int XOR result is cut to 16 bits by the char cast; when entry and key are both
            // negative, their sign-extended high bits cancel.
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // loadData must run first because initViews reads permissions; when it fails, no view is
        // wired and the screen closes.
        if (loadData()) {
            initViews();
        } else {
            DownloadInstallHelper.finishActivity(this);
        }
    }

    private boolean loadData() {
        // A missing extra yields 0, which is then looked up like any other id.
        downloadId = getIntent().getLongExtra(decryptString(11, 22, 6848), 0);
        AdComplianceInfo downloadModel = ProfilePostParams.getInstance().getModel(downloadId);
        if (downloadModel == null) {
            return false;
        }
        adId = downloadModel.adId;
        permissions = downloadModel.permissions;
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadLayout = findViewById(R.id.ll_download);
        // With no permissions the adapter is never attached and only the empty text is shown.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(manager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            private static short[] ENCODED_CHARS = {-24857, -24837, -24876, -24854, -24837, -24837, -24876, -24849,
                    -24850, -24833, -24854, -24862, -24857, -24876, -24856, -24857, -24862, -24856, -24864, -24876,
                    -24856, -24857, -24860, -24840, -24850};

            private static String decryptString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // The back-arrow tap is reported with the ad id, then only this screen is closed.
                DownloadEvents.sendReferEvent(
                        decryptString(0, 25, -24949),
                        adId);
                finish();
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            private static short[] ENCODED_CHARS = {-28766, -28738, -28783, -28753, -28738, -28738, -28783, -28758,
                    -28757, -28742, -28753, -28761, -28766, -28783, -28755, -28766, -28761, -28755, -28763, -28783,
                    -28758, -28767, -28743, -28768, -28766, -28767, -28753, -28758};

            private static String decryptString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // This event carries the download id, not the ad id used by both back paths.
                DownloadEvents.sendReferEvent(
                        decryptString(0, 28, -28722),
                        downloadId);
                // The download is resumed before either close, so it continues even though both
                // screens go away.
                AdComplianceManager.getInstance().resumeDownload(downloadId);
                DownloadInstallHelper.finishActivity(AppDetailInfoActivity.this);
                DownloadInstallHelper.finishActivity(AdComplianceManager
                        .getInstance()
                        .popActivity());
            }
        });
    }

    public static void start(Activity context, long downloadId) {
        Intent intent = new Intent(context, AppDetailInfoActivity.class);
        intent.putExtra(decryptString(0, 11, 333), downloadId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super closes the activity.
        DownloadEvents.sendReferEvent(decryptString(22, 47, -12605), adId);
        super.onBackPressed();
    }
}
