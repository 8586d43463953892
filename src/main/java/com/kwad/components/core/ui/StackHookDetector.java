/*
 * Scans the current thread's call stack against lists from a stored configuration and reports
 * whether any listed class, or a superclass of a frame's class, is present. init loads the
 * configuration from SharedPreferences and runs refreshConfig. refreshConfig turns checking on
 * only when at least one configured probe class can be loaded, then records which mapped classes
 * exist, scans the stack and reports. checkAndReport repeats the stack scan for a scene and tag,
 * but returns false unless checking was turned on. The single instance comes from getInstance, and
 * every string literal is built by decodeString from the shared table.
 */
package com.kwad.components.core.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwad.components.core.report.AdReporter;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.config.item.HookCheckConfigItem;
import com.kwad.sdk.core.log.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检测Hook配置的栈上类以及父类
 */
public class StackHookDetector {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile StackHookDetector instance;

    private static short[] encodedChars = {7743, 7732, 7715, 7732, 7803, 7737, 7732, 7739, 7730, 7803, 7706, 7735, 7743, 7728, 7734, 7713, 7478, 2256, 2267, 2262, 2256, 2264, 2289, 2250, 2272, 2246, 2243, 2262, 2241, 2195, 2257, 2262, 2260, 2266, 2269, 2185, 7372, 7363, 7369, 7391, 7362, 7364, 7369, 3798, 3805, 3786, 3805, 11441, 11444, 11449, 11427, 11452, 11454, 1998, 1986, 1984, 1923, 1996, 1987, 1993, 2015, 1986, 1988, 1993, 11751, 11752, 11746, 11764, 11753, 11759, 11746, 11774, 2336, 2348, 2350, 2413, 2344, 2356, 2338, 2343, 8466, 8473, 8468, 8466, 8474, 8499, 8456, 8482, 8452, 8449, 8468, 8451, 8529, 8468, 8479, 8469, 8523, 26855, 26879, 26861, 26856, 26879, 26856, 26855, 26835, 26863, 26851, 26850, 26858, 26853, 26859, 1598, 1586, 1584, 1651, 1590, 1578, 1596, 1593, 1651, 1598, 1586, 1584, 1581, 1586, 1587, 1592, 1587, 1577, 1582, 1651, 1598, 1586, 1583, 1592, 1651, 1586, 1651, 1584, 17360};

    private HookCheckConfigItem.HookCheckConfig config;
    /**
     * Set to true only inside refreshConfig, once a probe class loads. It gates every later stack
     * scan.
     */
    private boolean configLoaded = false;

    // 类名中包含此串的类不参与检测
    private static String classPrefixFilter = decodeString(111, 139, 1629);

    public static String TAG = decodeString(139, 140, 17341);

    private static String decodeString(int i, int e, int u) {
        int index = 0;

        char[] array = new char[e - i];
        for (; index < e - i; index++) {
            array[index] = (char) (encodedChars[i + index] ^ u);
        }
        return new String(array);
    }

    private StackHookDetector() {
    }

    /**
     * 判断指定类或其父类的类名是否包含列表中的某一项。
     * 最多向上查找4层父类。
     *
     * @param paths 需要检查的路径列表
     * @param clazz 需要检查的类
     * @return 如果找到匹配路径返回true；否则返回false
     */
    private static boolean isInSuperclassChain(List<String> paths, Class<?> clazz) {
        Class<?> objClass = clazz;
        int iterationCount = 0;

        // Checks at most four classes: clazz and up to three of its ancestors. It stops early at
        // null or at the class whose name equals the decoded sentinel. Matching is a substring
        // test, so an entry matches any class name that contains it.
        while (objClass != null && !TextUtils.equals(objClass.getName(), decodeString(0, 16, 7765))) {
            for (String path : paths) {
                if (objClass.getName().contains(path)) {
                    return true;
                }
            }
            objClass = objClass.getSuperclass();
            iterationCount++;
            if (iterationCount >= 4) {
                break;
            }
        }
        return false;
    }

    private boolean matchesStackSuperclass(List<String> hookSuperClasses, StackTraceElement[] elements) {
        // Single-character separator. Cutting the name at its last occurrence gives the enclosing
        // class's name.
        String CLASS_SPLIT = decodeString(16, 17, 7442);

        // A null or empty list returns false at once, without loading any classes or logging.
        if (hookSuperClasses != null && !hookSuperClasses.isEmpty()) {
            long start = SystemClock.elapsedRealtime();
            AdLogger.debug(TAG, new StringBuilder(decodeString(17, 36, 2227)).append(start).toString());
            for (StackTraceElement e : elements) {
                String className = e.getClassName();
                if (className != null && isCandidateClassName(className) && isNotExcludedClass(className)) {
                    try {
                        // The chain starts at the frame class's superclass, not at the class
                        // itself. Any load failure is swallowed, so one unloadable frame does not
                        // stop the scan.
                        Class<?> hookAdClass = Class.forName(className).getSuperclass();
                        if (isInSuperclassChain(hookSuperClasses, hookAdClass)) {
                            logElapsedTime(start);
                            return true;
                        }
                    } catch (Throwable ignored) {
                    }

                    // 截去最后一个分隔符之后的部分，再检查外层类的父类
                    try {
                        // If the frame's class did not match, the name is trimmed to its enclosing
                        // class, so "a.B<sep>C" becomes "a.B". That class's superclasses are then
                        // checked too.
                        if (className.contains(CLASS_SPLIT)) {
                            className = className.substring(0, className.lastIndexOf(CLASS_SPLIT));
                            Class<?> outerClass = Class.forName(className).getSuperclass();
                            if (isInSuperclassChain(hookSuperClasses, outerClass)) {
                                logElapsedTime(start);
                                return true;
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                }
            }
            // Elapsed time is logged on a miss as well as on each hit.
            logElapsedTime(start);

            // 未命中栈黑名单
        }

        return false;
    }

    /**
     * Reports whether a class can be loaded by name. A null or empty name, or any load error,
     * counts as absent.
     */
    private static boolean classExists(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return false;
        }
        try {
            Class.forName(classPath);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * A frame qualifies only if its name starts with one required prefix, starts with none of four
     * others, and does not contain classPrefixFilter.
     */
    private static boolean isCandidateClassName(String className) {
        return !className.startsWith(decodeString(36, 43, 7341))
                && !className.startsWith(decodeString(43, 47, 3772))
                && !className.startsWith(decodeString(47, 53, 11477))
                && !className.startsWith(decodeString(53, 64, 1965))
                && !className.contains(classPrefixFilter)
                && className.startsWith(decodeString(64, 72, 11654));
    }

    /**
     * @param clsName 类名字符串
     * @return true，需要检查父类层次结构
     */
    private static boolean isNotExcludedClass(String clsName) {
        return !clsName.startsWith(decodeString(72, 80, 2371));
    }

    /**
     * 检测栈上是否包含黑名单或者其父类
     *
     * @return true则命中，false则不命中
     */
    private boolean checkStackForHooks(List<String> stackBlackList, List<String> stackBlackSuperClasses) {
        // Nothing is scanned unless stackBlackList has entries, so the superclass list goes
        // unchecked when the list is empty. The stack is captured once and reused for both passes.
        if (stackBlackList != null && stackBlackList.size() > 0) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : elements) {
                String callerClass = element.getClassName();
                if (callerClass != null) {
                    for (String hookClass : stackBlackList) {
                        // Plain substring test on the frame's class name, so one short entry can
                        // match many classes.
                        if (callerClass.contains(hookClass)) {
                            return true;
                        }
                    }
                }
            }
            return matchesStackSuperclass(stackBlackSuperClasses, elements);
        }
        return false;
    }

    /**
     * 检测配置中的类是否存在，并上报检测结果
     */
    private void refreshConfig() {
        if (config == null) {
            return;
        }
        // Probe classes are tried only until one loads. If none loads, or none is configured,
        // checking stays off and nothing is reported.
        if (!configLoaded && config.checkClassNames.size() > 0) {
            for (String classPath : config.checkClassNames) {
                // The assignment inside the condition both records the result and ends the loop on
                // the first class that loads.
                if (configLoaded = classExists(classPath)) {
                    break;
                }
            }
        }
        if (!configLoaded) {
            return;
        }

        ArrayList<Integer> hookedClasses = new ArrayList<>();
        if (config.hookClassMap.size() > 0) {
            // Keys whose mapped class loads are collected in map iteration order and reported
            // alongside the stack result.
            for (Map.Entry<Integer, String> classesItem : config.hookClassMap.entrySet()) {
                if (classExists(classesItem.getValue())) {
                    hookedClasses.add(classesItem.getKey());
                }
            }
        }

        boolean isSdkHooked = checkStackForHooks(config.stackBlackList, config.stackBlackSuperClasses);

        AdReporter.getInstance().reportIntegerList(isSdkHooked, hookedClasses);
    }

    public static StackHookDetector getInstance() {
        if (instance == null) {
            synchronized (StackHookDetector.class) {
                if (instance == null) {
                    instance = new StackHookDetector();
                }
            }
        }
        return instance;
    }

    private static void logElapsedTime(long start) {
        long end = SystemClock.elapsedRealtime();

        // 记录检测分析耗时
        AdLogger.debug(TAG, new StringBuilder(decodeString(80, 97, 8561)).append(end - start).toString());
    }

    /**
     * 检测栈上是否包含黑名单或者其父类，并上报结果
     *
     * @param scene 场景
     * @param tag   检测点标签
     */
    public final boolean checkAndReport(KsScene scene, String tag) {
        // Skips the scan and yields false while configLoaded is false, but the scene event is
        // still reported.
        boolean isSdkHooked = configLoaded && checkStackForHooks(config.stackBlackList, config.stackBlackSuperClasses);

        AdReporter.getInstance().reportSceneEvent(scene, isSdkHooked, tag);
        return isSdkHooked;
    }

    public final void init(Context context) {
        if (context == null) {
            return;
        }
        // Reads the stored config from a private preferences file. If init is never called, or no
        // value is obtained, config stays null and refreshConfig is skipped.
        SharedPreferences sp = context.getSharedPreferences(decodeString(97, 111, 26764), Context.MODE_PRIVATE);
        if (sp != null) {
            SdkConfigRegistry.itemConfig33.loadFromPreferences(sp);
            config = SdkConfigRegistry.itemConfig33.getValue();
        }

        if (config != null) {
            refreshConfig();
        }
    }

    public final int getThreshold() {
        // Returns 0 when no configuration has been loaded.
        return config != null ? config.threshold : 0;
    }
}
