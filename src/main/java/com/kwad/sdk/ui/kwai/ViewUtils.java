/*
 * Static helpers for Android views: converting between dp and px, inflating layouts, placing a
 * bitmap after possibly truncated text, sizing a view to a video's aspect ratio inside its parent,
 * judging whether a view is visible enough, and finding the Activity behind a view. Short strings
 * it needs are rebuilt by decode from slices of one shared short array. Two static fields carry
 * state across calls: a cached status bar height and the time of the last click checked by
 * isRapidClick. Both visibility checks run isViewAreaVisible first and then ask AdSdkManager
 * whether the view's context is still valid.
 */
package com.kwad.sdk.ui.kwai;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.core.ResContext;
import com.kwad.sdk.core.view.BitmapImageSpan;
import com.kwad.sdk.utils.AdSdkManager;
import com.kwad.sdk.utils.ReflectUtils;

import strutil.FileNameUtils;
import app.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

public final class ViewUtils {
    /**
     * Slices used by decode calls are 0–1, 1–4, 4–5, 5–22, 22–27, 27–34, 34–62, 62–68 and 68–74.
     * Together they cover all 74 entries, and each call passes its own key.
     */
    private static short[] encodedStrings = {4860, 4540, 4540, 4540, 7142, 4518, 4513, 4532, 4513, 4512, 4518, 4490, 4535, 4532, 4519, 4490, 4541, 4528, 4540, 4530, 4541, 4513, 10539, 10534, 10530, 10538, 10529, 1332, 1339, 1329, 1319, 1338, 1340, 1329, 7421, 7409, 7411, 7344, 7423, 7408, 7418, 7404, 7409, 7415, 7418, 7344, 7415, 7408, 7402, 7419, 7404, 7408, 7423, 7410, 7344, 7372, 7354, 7418, 7415, 7411, 7419, 7408, -8910, -8916, -8917, -8927, -8918, -8910, 9015, 9001, 9006, 8996, 9007, 9015};

    /**
     * Status bar height in px, cached after the first successful lookup. A value of 0 means it has
     * not been found yet. Only getStatusBarHeight writes it.
     */
    private static int statusBarHeight;
    /**
     * Uptime of the previous isRapidClick call, starting at 0.
     */
    private static long lastClickTime;

    /**
     * Each output char is the short at start + i XORed with loopKey, so the result has end minus
     * start chars.
     */
    private static String decode(int start, int end, int loopKey) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodeChars[i] = (char) (encodedStrings[start + i] ^ loopKey);
        }
        return new String(decodeChars);
    }

    /**
     * Returns window coordinates of the view's center, or null for a null view. For example, a
     * view at (100, 200) of size 50x31 gives (125, 215), with integer division dropping the half
     * pixel.
     */
    public static int[] getCenterLocationInWindow(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        location[0] += viewWidth / 2;
        location[1] += viewHeight / 2;
        return location;
    }

    /**
     * Gravity is read only from FrameLayout params. Any other params type, or none at all, gives
     * 0.
     */
    public static int getGravity(View view) {
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            return ((FrameLayout.LayoutParams) lp).gravity;
        } else {
            return 0;
        }
    }

    /**
     * @param dpValue dpValue
     * @return px
     */
    public static int dip2px(Context context, float dpValue) {
        // With no context, a density of 2 is assumed.
        if (context == null) {
            return (int) (dpValue * 2);
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static View inflateLayout(ViewGroup parent, int layoutId, boolean attachToRoot) {
        // parent must be non-null, because its context drives the inflater. When attachToRoot is
        // true, LayoutInflater returns parent itself rather than the inflated root.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        // Every element must be non-null, or the call throws a NullPointerException partway
        // through.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 使TextView支持显示Bitmap后缀，TextView请在单行中测试使用
     *
     * @param text   显示的文本
     * @param bitmap suffix
     */
    public static void setTextWithBitmapSuffix(TextView textView, String text, Bitmap bitmap) {
        // result is the text plus this one-char slice. The loop below may cut it back so that it
        // fits within getMaxLines lines together with the bitmap.
        String shortenTailString = decode(0, 1, 4828);
        Context context = textView.getContext();
        String result = FileNameUtils.concat(text, shortenTailString);
        TextPaint textPaint = textView.getPaint();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // 用字体高度加2作为bitmap高度
        int bitmapHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(textView.getContext().getResources(), bitmap);
        // Width keeps the bitmap's aspect ratio: a 60x30 drawable at height 23 gives 23 * 60 / 30
        // = 46. The intrinsic height must be positive, since it is the divisor.
        int bitmapWidth = bitmapHeight * bitmapDrawable.getIntrinsicWidth() / bitmapDrawable.getIntrinsicHeight();
        bitmapDrawable.setBounds(0, dip2px(context, 1), bitmapWidth, bitmapHeight);
        boolean hasAddTail = false;
        int maxWidth = textView.getWidth();
        float tailWidth = textPaint.measureText(result);
        // If the whole string fits in one view width, the loop is skipped and result is left as
        // text plus tail.
        if (tailWidth > maxWidth) {
            int lineNumber = 1;
            int start = 0;
            int end = start + 1;
            // Measures the growing substring [start, end) of the current line. On the last allowed
            // line it backs end off one char at a time until the substring, the bitmap, the
            // placeholder slice and the tail all fit.
            while (true) {
                float stringWidth = textPaint.measureText(result.substring(start, end));
                if (stringWidth < maxWidth) {
                    if (lineNumber == textView.getMaxLines()) {
                        if (stringWidth + bitmapWidth + textPaint.measureText(shortenTailString) < maxWidth) {
                            // 检查下后缀是否截短
                            String tailPlaceHolder = decode(1, 4, 4498);
                            if (stringWidth + bitmapWidth + textPaint.measureText(tailPlaceHolder) + textPaint.measureText(shortenTailString) < maxWidth) {
                                if (hasAddTail) {
                                    // 已经添加截短符号并添加了图标了，那就直接退出吧
                                    result = result.substring(0, end);
                                    result = StringUtils.concat(result, tailPlaceHolder, shortenTailString);
                                    break;
                                }
                            } else {
                                end--;
                                hasAddTail = true;
                                continue; // 后缀省略号都放不下了，往前移一个字符
                            }
                        } else {
                            end--;
                            hasAddTail = true;
                            continue; // 图标十后缀省略号都放不下了，往前移一个字符
                        }
                    }
                } else {
                    lineNumber++;
                    // The char at end - 1 is the one that made the line overflow, so it starts the
                    // next line.
                    start = end - 1;
                    end = start + 1;
                    if (end > result.length() || lineNumber > textView.getMaxLines()) {
                        break;
                    }
                    continue;
                }
                end++;
                if (end > result.length() || lineNumber > textView.getMaxLines()) {
                    break;
                }
            }
        }
        // Appends one more char whose position the image span below covers, so the bitmap is drawn
        // in place of that char.
        result = FileNameUtils.concat(result, decode(4, 5, 7116));
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(new BitmapImageSpan(textView.getContext(), bitmap), result.length() - 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static boolean isFullScreen(Activity activity) {
        return isWindowFullScreen(activity.getWindow());
    }

    /**
     * 判断View可见面积是否足够且Context可用
     *
     * @param view          当前View
     * @param minCoverRatio 可见比率
     * @param isCheckFocusShown 是否要求View拥有窗口焦点
     * @return boolean
     */
    public static boolean isViewVisibleEnough(View view, final int minCoverRatio, final boolean isCheckFocusShown) {
        if (view == null) {
            return false;
        }
        // The area and lifecycle checks come first, and only if they pass is the context validity
        // checked through AdSdkManager.
        boolean isViewVisibleEnough = isViewAreaVisible(view, minCoverRatio, isCheckFocusShown);
        return isViewVisibleEnough && isContextAvailable(view.getContext());
    }

    private static boolean isWindowFullScreen(Window window) {
        // True only when FLAG_FULLSCREEN is set in the window's own attributes.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 获取状态栏高度，获取成功后缓存
     */
    public static int getStatusBarHeight(Context context) {
        // Once a positive height is cached it is returned without a context, so later
        // configuration changes are not picked up.
        int height = statusBarHeight;
        if (height > 0) {
            return height;
        }
        if (context == null) {
            // With no context, the unset value is returned and nothing is cached.
            return height;
        }
        String statusBarHeightRes =  decode(5, 22, 4565);
        String dimension = decode(22, 27, 10575);
        String android = decode(27, 34, 1365);
        // Looks the resource up by name, type and package taken from three decoded slices.
        // getIdentifier returns 0 when nothing matches.
        int resourceId = context.getResources().getIdentifier(statusBarHeightRes, dimension, android);
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                // As a fallback, it reads a static int field through ReflectUtils, named by the
                // same slice as the resource, on a class named by another slice. Any failure is
                // caught and printed, and height stays 0.
                String dimenObj = decode(34, 62, 7326);

                int getResourceId = (Integer) ReflectUtils.getStaticFieldValue(dimenObj, statusBarHeightRes);

                height = context.getResources().getDimensionPixelSize(getResourceId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 没有获取成功, 默认25dp
        if (height <= 0) {
            // The fallback of 25dp is, for example, 75px at density 3.
            height = dip2px(context, 25);
        }
        statusBarHeight = height;
        return height;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 判断Context是否可用
     *
     * @param context Context
     * @return 是否可用
     */
    private static boolean isContextAvailable(Context context) {
        // Delegates entirely to the AdSdkManager singleton.
        return AdSdkManager.getInstance().isContextValid(context);
    }

    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            // Mirrors dip2px: with no context a density of 2 is assumed. With a context, 45px at
            // density 3 gives 15 + 0.5, truncated to 15.
            return (int) (pxValue / 2);
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private static View getContentView(Activity activity) {
        Window window = activity.getWindow();
        return getContentView(window);
    }

    private static View getContentView(Window window) {
        // Returns the content frame inside the decor view, the container that holds the activity's
        // own layout.
        return window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
    }

    public static void setMargins2(View v, int l, int t, int r, int b) {
        // Only views whose params support margins are changed. Any other view is left as it is.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Returns false at the first failed check: attached to a parent, host Activity not finishing,
     * shown, VISIBLE, focused if required, and partly on screen. Only then does it compare areas.
     */
    private static boolean isViewAreaVisible(View view, final int minCoverRatio, final boolean isCheckFocusShow) {
        if (view == null) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        Context context = getHostContext(view);
        // The finishing check applies only when an Activity is found. Other host contexts skip it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
        }
        if (!view.isShown()) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (isCheckFocusShow && !view.hasWindowFocus()) {
            return false;
        }

        Rect rect = new Rect();
        boolean inTheScreen = view.getGlobalVisibleRect(rect);
        if (!inTheScreen) {
            return false;
        }

        // rect 可视部分
        long viewVisibleArea = (long) rect.height() * (long) rect.width();
        long viewArea = (long) view.getHeight() * (long) view.getWidth();
        if (viewArea <= 0) {
            return false;
        }
        // A ratio of zero or less accepts any view of positive area that has some part on screen.
        if (minCoverRatio <= 0) {
            return true;
        }

        // minCoverRatio is a percentage. A 200x100 view with 200x60 visible gives 1,200,000
        // against 1,000,000 at 50, which passes, and against 1,400,000 at 70, which fails.
        boolean coverFull = (viewVisibleArea * 100) >= (viewArea * minCoverRatio);
        if (!coverFull) {
            return false;
        }
        return true;
    }

    public static int getContentWidth(Activity activity) {
        View view = getContentView(activity);
        // A view that has not been laid out yet reports a width of 0.
        return view.getWidth();
    }

    public static int getContentHeight(Activity activity) {
        final View view = getContentView(activity);
        return view.getHeight();
    }

    // 根据视频的分辨率和父View的大小，调整View的大小。
    public static void adjustToParentBox(View targetView, int videoWidth, int videoHeight) {
        if (targetView == null) {
            return;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        View parentView = (View) targetView.getParent();
        if (parentView == null) {
            return;
        }
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // A parent wider than tall keeps a portrait or square video at the parent's height. For
        // example, a 1920x1080 parent with a 720x1280 video gives a width of 0.5625 * 1080 = 607.
        // A landscape video fills the parent.
        if (parentWidth > parentHeight) {
            //parent长方形，横着显示
            if (videoWidth <= videoHeight) {
                //计算成一个 竖着的视频 由父盒子高度决定真实高度
                lp.width = (int) (videoWidth /
                        (videoHeight * 1.0f) * parentHeight);
                lp.height = parentHeight;
            } else {
                //横着的视频，铺满父盒子
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            //parent长方形，竖着显示
            if (videoHeight <= videoWidth) {
                //计算成一个 横着的视频 由父盒子宽度决定真实高度
                lp.width = parentWidth;
                lp.height = (int) (videoHeight / (videoWidth * 1.0f) * parentWidth);
            } else {
                //竖着的视频，铺满父盒子
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        targetView.setLayoutParams(lp);
    }

    // 根据视频的分辨率，按父View的宽或高调整View的大小。
    public static void adjustToParentWidth(View targetView, int videoWidth, int videoHeight) {
        if (targetView == null) {
            return;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        View parentView = (View) targetView.getParent();
        if (parentView == null) {
            return;
        }
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // The choice depends only on the video's shape, and the scaled side is not clamped. For
        // example, a 1080x300 parent with a 1920x1080 video gets a height of 607.
        if (videoWidth > videoHeight) {
            //计算成一个 横着的视频 由父盒子宽度决定真实高度
            lp.width = parentWidth;
            lp.height = (int) (videoHeight / (videoWidth * 1.0f) * parentWidth);
        } else {
            //计算成一个 竖着的视频 由父盒子高度决定真实宽度
            lp.width = (int) (videoWidth / (videoHeight * 1.0f) * parentHeight);
            lp.height = parentHeight;
        }
        targetView.setLayoutParams(lp);
    }

    /**
     * 根据视频的分辨率和父View的大小，调整View的大小。横屏不能超过父View高度Height
     */
    public static void adjustToParentBoxLandscape(View targetView, int videoWidth, int videoHeight) {
        if (targetView == null) {
            return;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        View parentView = (View) targetView.getParent();
        if (parentView == null) {
            return;
        }
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // Only a landscape parent with a portrait or square video keeps the parent's height. Every
        // other case takes the parent's width and scales the height from it.
        if (parentWidth > parentHeight && videoWidth <= videoHeight) {
            lp.width = (int) (videoWidth / (videoHeight * 1.0f) * parentHeight);
            lp.height = parentHeight;
        } else {
            lp.width = parentWidth;
            lp.height = (int) (videoHeight / (videoWidth * 1.0f) * parentWidth);
        }
        targetView.setLayoutParams(lp);
    }

    public static int getDimensionSize(Context context, int sizeRes) {
        // Returns 0 for a null context or a resource id of 0, and does no lookup.
        if (context != null && sizeRes != 0) {
            return context.getResources().getDimensionPixelSize(sizeRes);
        }
        return 0;
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    @Deprecated
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Casts the system service named by the decoded slice to WindowManager and reads the
        // default display's metrics. A null context gives 0.
        WindowManager wm = (WindowManager) context.getSystemService(decode(62, 68, -8891));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Deprecated
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(decode(68, 74, 9024));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static boolean isViewVisibleWithFocus(View view, final int minCoverRatio) {
        if (view == null) {
            return false;
        }
        // Focus is required here both inside isViewAreaVisible and by the direct check.
        boolean isViewVisibleEnough = isViewAreaVisible(view, minCoverRatio, true) && view.hasWindowFocus();
        return isViewVisibleEnough && isContextAvailable(view.getContext());
    }

    public static void setHeight(View targetView, int height) {
        if (targetView == null) {
            return;
        }
        // A height of 0 is ignored. Negative constants such as MATCH_PARENT pass through and are
        // applied.
        if (height == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        lp.height = height;
        targetView.setLayoutParams(lp);
    }

    public static void setGravity(View targetView, int gravity) {
        if (targetView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // The params object is changed in place, and no setLayoutParams call follows.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
        }
    }

    /**
     * 快速点击判定
     *
     * @return true:快速点击
     */
    public static boolean isRapidClick() {
        // Every call records its own time, even when it reports rapid, so taps kept under 500ms
        // apart stay rapid. For example, calls at 1000 and 1300 give 300, which is rapid.
        long curTime = SystemClock.uptimeMillis();
        long durTime = Math.abs(curTime - lastClickTime);
        lastClickTime = curTime;
        if (durTime < 500) {
            return true;
        }
        return false;
    }

    /**
     * 获取View所在的Activity，找不到时返回View自身的Context
     *
     * @param view View
     * @return Context
     */
    public static Context getHostContext(View view) {
        // Tries the view's own context chain first, then that of its direct parent if the parent
        // is a View. Otherwise it falls back to the view's context.
        Activity activity = findActivity(view);
        if (activity == null && view.getParent() instanceof View) {
            activity = findActivity((View) view.getParent());
        }
        if (activity == null) {
            return view.getContext();
        }
        return activity;
    }

    private static Activity findActivity(View view) {
        Context context = view.getContext();
        Set<Context> contexts = new HashSet<>();
        // Walks the wrapper chain, following the delegated context for ResContext and the base
        // context for any other ContextWrapper. The visited set stops the walk with null if a
        // context repeats.
        while (context instanceof ContextWrapper) {
            contexts.add(context);
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ResContext) {
                context = ((ResContext) context).getDelegatedContext();
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (contexts.contains(context)) {
                return null;
            }
        }
        return null;
    }

    public static void setMatchParent(View targetView) {
        if (targetView == null) {
            return;
        }
        // A parent is required, although its size is not used.
        View parentView = (View) targetView.getParent();
        if (parentView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        targetView.setLayoutParams(lp);
    }
}
