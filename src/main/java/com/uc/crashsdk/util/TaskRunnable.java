/*
 * A Runnable that carries an integer task code and an optional argument array, and forwards them
 * to the static handler of the component that owns that code. run routes codes that need no
 * result, for example 10 to HandlerDispatcher.handleTask and 500 to SessionContext.handleTask,
 * while dispatch routes codes whose handlers return a boolean. An unknown code in either method
 * logs a message built from a table string and toString, then hits an assert.
 */
package com.uc.crashsdk.util;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.CrashRecordStore;
import com.uc.crashsdk.CrashStateManager;

public class TaskRunnable implements Runnable {
  private static short[] charTable = {3220, 3247, 3242, 3247, 3246, 3254, 3247, 3297, 3250, 3256, 3247, 3234, 3297, 3251, 3252, 3247, 3247, 3232, 3235, 3245, 3236, 3323, 3297, 1774, 1791, 1772, 1790, 1765, 1790, 1769, 1766, -25084, -25025, -25030, -25025, -25026, -25050, -25025, -24975, -25040, -25054, -25048, -25025, -25038, -24975, -25053, -25052, -25025, -25025, -25040, -25037, -25027, -25036, -24981, -24975, -20213, -20198, -20215, -20197, -20224, -20197, -20212, -20221, 23143, 23110, 23108, 23123, 23118, 23112, 23113, 23160};
  
  private final int taskCode;
  
  private final Object[] taskArgs;
  
  private static String getString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++)
      chars[i] = (char)(charTable[start + i] ^ key); 
    return new String(chars);
  }
  
  public TaskRunnable(int taskCode) {
    this.taskCode = taskCode;
    this.taskArgs = null;
  }
  
  /**
   * taskArgs stays null when the single-argument constructor is used, and handlers that read it
   * must expect that.
   */
  public TaskRunnable(int taskCode, Object[] taskArgs) {
    this.taskCode = taskCode;
    this.taskArgs = taskArgs;
  }
  
  /**
   * Only 451–452, 351–354 and 751–756 are routed here; any other code, including every code run
   * accepts, falls through to the log and returns false.
   */
  public final boolean dispatch() {
    switch (this.taskCode) {
      case 451:
      case 452:
        return CrashBridge.handleQuery(this.taskCode, this.taskArgs);
      case 351:
      case 352:
      case 353:
      case 354:
        return StatManager.handleTask(this.taskCode, this.taskArgs);
      case 751:
      case 752:
      case 753:
      case 754:
      case 755:
      case 756:
        return CrashRecordStore.handleTask(this.taskCode, this.taskArgs);
    } 
    String message = getString(0, 23, 3265) + toString();
    CrashLogger.d(getString(23, 31, 1677), message);
    assert false;
    return false;
  }
  
  @Override
  public void run() {
    // Codes 100–104, 201–202, 500, 700 and 800 pass only the code, while 10, 301–303 and 401–416
    // except 404 also pass taskArgs; 404 reaches the unknown-code path.
    switch (this.taskCode) {
      case 201:
      case 202:
        CrashInfoCache.runTask(this.taskCode);
        return;
      case 700:
        CrashRecordStore.onScheduled(this.taskCode);
        return;
      case 500:
        SessionContext.handleTask(this.taskCode);
        return;
      case 100:
      case 101:
      case 102:
      case 103:
      case 104:
        CrashStateManager.handleTask(this.taskCode);
        return;
      case 800:
        FileUtils.handleTask(this.taskCode);
        return;
      case 10:
        HandlerDispatcher.handleTask(this.taskCode, this.taskArgs);
        return;
      case 401:
      case 402:
      case 403:
      case 405:
      case 406:
      case 407:
      case 408:
      case 409:
      case 410:
      case 411:
      case 412:
      case 413:
      case 414:
      case 415:
      case 416:
        CrashBridge.handleTask(this.taskCode, this.taskArgs);
        return;
      case 301:
      case 302:
      case 303:
        StatManager.handleMessage(this.taskCode, this.taskArgs);
        return;
    } 
    String message = getString(31, 55, -25007) + toString();
    CrashLogger.d(getString(55, 63, -20120), message);
    assert false;
  }
  
  @Override
  public String toString() {
    // Appends a table string and the task code to Object.toString, which makes the unknown-code
    // log lines identify the task.
    return super.toString() + getString(63, 71, 23079) + this.taskCode;
  }
}
