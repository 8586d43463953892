/*
 * Logs and stores the current network type whenever a broadcast arrives. onReceive only queues
 * this same object on a worker thread and returns. run() then reads the network type for the app
 * context, logs it as a warning after a fixed prefix, and writes it into the config manager's
 * store under a fixed key.
 */
package com.efs.sdk.base.core.controller.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.efs.sdk.base.core.config.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

public final class NetworkChangeReceiver
  extends BroadcastReceiver
  implements Runnable
{
  private static short[] encoded = { -21364, -21369, -21354, -21355, -21363, -21360, -21367, -21310, -21375, -21366, -21373, -21364, -21371, -21369, -21288, -21310, -22966, -22967, -22948, -23039, -22970, -22975, -22967, -22976, -23039, -22974, -22962, -22975, -22962, -22968, -22966, -22947, -24454, -24463, -24480 };
  
  // Decodes the XOR-masked characters in [start, end) of the table.
  private static String decode(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    int length = end - start;
    int i = 0;
    while (i < length)
    {
      chars[i] = ((char)(encoded[(start + i)] ^ key));
      i += 1;
    }
    return new String(chars);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // The same instance is queued each time, so several quick broadcasts lead to several runs.
    // Each run reads the network state when it executes, not when its broadcast arrived.
    WorkThreadUtil.submit(this);
  }
  
  @Override
  public final void run()
  {
    ConfigManager configManager = ConfigManager.ConfigHolder.getInstance();
    Context appContext = ControllerCenter.getGlobalEnvStruct().mAppContext;
    String networkType = NetworkUtil.getNetworkType(appContext);
    StringBuilder message = new StringBuilder(decode(0, 16, -21278));
    message.append(networkType);
    Log.w(decode(16, 32, -22993), message.toString());
    // This overwrites any earlier value under the key, so the store keeps the type from the run
    // that executed last.
    configManager.configStore.put(decode(32, 35, -24556), networkType);
  }
}
