/*
 * Runs Runnables on one of four Handlers chosen by an integer type: 0 is a background
 * HandlerThread, 1 is an I/O HandlerThread, 2 is the main looper and 3 is a worker HandlerThread,
 * each created the first time it is requested. postTaskDelayed wraps the caller's Runnable in a
 * TaskRunnable with code 10 and records it in pendingTasks, keyed by the original Runnable, with
 * the wrapper and the type. When the wrapper runs, TaskRunnable.run calls handleTask, which drops
 * the entry and then runs the original. cancelTask uses the stored wrapper and type to remove the
 * posted callback.
 */
package com.uc.crashsdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class HandlerDispatcher {
  /**
   * getString XORs a slice of this table with a key to produce the thread names and the exception
   * message text.
   */
  private static short[] charTable = {3177, 3186, 3191, 3186, 3187, 3179, 3186, 3132, 3176, 3188, 3182, 3193, 3197, 3192, 3132, 3176, 3173, 3180, 3193, 3110, 3132, 9959, 9942, 9925, 9943, 9932, 9975, 9952, 9967, 9958, 9935, 9923, 9920, 9964, 9925, 9930, 9920, 9928, 9921, 9942, 6959, 6942, 6925, 6943, 6916, 6975, 6952, 6951, 6946, 6915, 6942, 6913, 6925, 6912, 6948, 6925, 6914, 6920, 6912, 6921, 6942, 2153, 2136, 2123, 2137, 2114, 2169, 2158, 2145, 2155, 2116, 2136, 2146, 2123, 2116, 2126, 2118, 2127, 2136};
  
  private static Handler mainHandler;
  
  private static Handler ioHandler;
  
  private static Handler workerHandler;
  
  private static Handler backgroundHandler;
  
  private static volatile HandlerThread ioThread;
  
  private static volatile HandlerThread backgroundThread;
  
  private static volatile HandlerThread workerThread;
  
  /**
   * Maps each posted caller Runnable to {TaskRunnable wrapper, Integer type}, guarded by locking
   * the map itself; posting the same Runnable again replaces its entry, so cancelTask then removes
   * only the newest wrapper.
   */
  private static final HashMap<Object, Object[]> pendingTasks = new HashMap<Object, Object[]>();
  
  /**
   * Returns end - start chars, each being charTable[start + i] XOR key narrowed to char;
   * getString(0, 21, k) therefore yields 21 characters.
   */
  private static String getString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++)
      chars[i] = (char)(charTable[start + i] ^ key); 
    return new String(chars);
  }
  
  /**
   * A type outside 0–3 throws a RuntimeException with the type appended, and postTaskDelayed
   * propagates it instead of returning false; type 3 breaks out of the switch and takes the worker
   * path below.
   */
  public static Handler getHandler(int type) {
    switch (type) {
      default:
        throw new RuntimeException(getString(0, 21, 3100) + type);
      case 0:
        if (backgroundThread == null)
          startBackgroundThread(); 
        return backgroundHandler;
      case 1:
        if (ioThread == null)
          startIoThread(); 
        return ioHandler;
      case 2:
        if (mainHandler == null)
          mainHandler = new Handler(Looper.getMainLooper()); 
        return mainHandler;
      case 3:
        break;
    } 
    if (workerHandler == null)
      startWorkerThread(); 
    return workerHandler;
  }
  
  private static synchronized void startBackgroundThread() {
    if (backgroundThread == null) {
      // Priority 10 is android.os.Process.THREAD_PRIORITY_BACKGROUND; the volatile thread field is
      // assigned only after the handler exists, so a reader that sees a non-null thread in
      // getHandler also sees backgroundHandler set.
      HandlerThread thread = new HandlerThread(getString(21, 40, 9892), 10);
      thread.start();
      backgroundHandler = new Handler(thread.getLooper());
      backgroundThread = thread;
    } 
  }
  
  /**
   * Only code 10 is accepted, with args[0] being the caller's Runnable; the entry is removed
   * before run(), so isPending is false while the task runs, and a task that re-posts itself is
   * tracked again.
   */
  public static void handleTask(int task, Object[] args) {
    if (task != 10) {
      assert false;
      return;
    } 
    assert args != null;
    Runnable runnable = (Runnable)args[0];
    synchronized (pendingTasks) {
      if (pendingTasks.get(runnable) != null)
        pendingTasks.remove(runnable); 
    } 
    runnable.run();
  }
  
  /**
   * A Runnable that was never posted, already ran or was already cancelled returns early; the
   * lookup and the removal are separate locked blocks, and Handler.removeCallbacks runs outside
   * the lock.
   */
  public static void cancelTask(Runnable task) {
    if (task == null)
      return; 
    Object[] entry;
    synchronized (pendingTasks) {
      entry = pendingTasks.get(task);
    } 
    if (entry == null)
      return; 
    Handler handler = null;
    switch (((Integer)entry[1]).intValue()) {
      case 0:
        handler = backgroundHandler;
        break;
      case 1:
        handler = ioHandler;
        break;
      case 2:
        handler = mainHandler;
        break;
      case 3:
        handler = workerHandler;
        break;
    } 
    if (handler != null)
      handler.removeCallbacks((Runnable)entry[0]); 
    synchronized (pendingTasks) {
      if (pendingTasks.get(task) != null)
        pendingTasks.remove(task); 
      return;
    } 
  }
  
  public static boolean postTask(int type, Runnable task) {
    return postTaskDelayed(type, task, 0L);
  }
  
  /**
   * Returns false for a null task or a missing handler, otherwise the result of
   * Handler.postDelayed; the entry is stored before posting so a zero-delay task picked up at once
   * on another thread still finds and removes its own entry.
   */
  public static boolean postTaskDelayed(int type, Runnable task, long delayMillis) {
    if (task == null)
      return false; 
    Handler handler = getHandler(type);
    if (handler == null)
      return false; 
    TaskRunnable taskRunnable = new TaskRunnable(10, new Object[] { task });
    synchronized (pendingTasks) {
      pendingTasks.put(task, new Object[] { taskRunnable, Integer.valueOf(type) });
    } 
    return handler.postDelayed(taskRunnable, delayMillis);
  }
  
  private static synchronized void startIoThread() {
    if (ioThread == null) {
      HandlerThread thread = new HandlerThread(getString(40, 61, 7020), 0);
      thread.start();
      ioHandler = new Handler(thread.getLooper());
      ioThread = thread;
    } 
  }
  
  /**
   * True from posting until the wrapper starts running or cancelTask removes the entry.
   */
  public static boolean isPending(Runnable task) {
    if (task == null)
      return false; 
    synchronized (pendingTasks) {
      return (pendingTasks.get(task) != null);
    } 
  }
  
  private static synchronized void startWorkerThread() {
    if (workerThread == null) {
      workerThread = new HandlerThread(getString(61, 79, 2090), 0);
      workerThread.start();
      workerHandler = new Handler(workerThread.getLooper());
    } 
  }
}
