package efs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.efs.sdk.base.core.config.ConfigManager;
import com.efs.sdk.base.core.config.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class EfsNetworkTest {
    /** The registered receiver stores the network state the send loop and throttle read. */
    @Test
    public void networkChangeIsStored() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (RuntimeEnvironment.getApplication()).getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().mAppContext
                .sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        EfsSdk.waitFor(() -> "offline".equals(ConfigManager.ConfigHolder.getInstance().getState()), 3000);
        assertEquals("offline", ConfigManager.ConfigHolder.getInstance().getState());

        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().mAppContext
                .sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        EfsSdk.waitFor(() -> "wifi".equals(ConfigProvider.ConfigHolder.getInstance().getQualifier()), 3000);
        assertEquals("wifi", ConfigProvider.ConfigHolder.getInstance().getQualifier());
    }
}
