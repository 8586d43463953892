/*
 * Inflates layout resources through the SDK's context wrapper and reports inflation problems to
 * CrashReporter instead of throwing. inflateView first checks that the kind of context matches the
 * SDK mode, then inflates. On failure it retries with a wrapped LayoutInflater, and returns null
 * if that fails too. describeViewGroup produces a text dump of a view group and its direct
 * children.
 */
package com.kwad.components.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.crash.CrashReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.core.ResContext;
import com.kwad.sdk.api.loader.Wrapper;

public final class ViewInflater {

    private static String decodeString(int i, int e, int u) {
        int index = 0;

        char[] array = new char[e - i];
        for (; index < e - i; index++) {
            array[index] = (char) (encodedChars[i + index] ^ u);
        }
        return new String(array);
    }

    private static short[] encodedChars = {8001, 8001, 7937, 7973, 7967, 7999, 7944, 7943, 7973, 7938, 7941, 7960, 8022, 7273, 7284, 7292, 7273, 7279, 7288, 7212, 7262, 7273, 7295, 7247, 7267, 7266, 7288, 7273, 7284, 7288, 7212, 7269, 7266, 7212, 7273, 7284, 7288, 7273, 7294, 7266, 7277, 7264, 7222, 1974, 1963, 1955, 1974, 1968, 1959, 2035, 1981, 1980, 1959, 2035, 1921, 1974, 1952, 1936, 1980, 1981, 1959, 1974, 1963, 1959, 2025, 7327, 7320, 7312, 7322, 7319, 7298, 7315, 7382, 7312, 7319, 7327, 7322, 7382, 7297, 7300, 7319, 7302, 7349, 7321, 7320, 7298, 7315, 7310, 7298, 7372, 497, 497, 400, 445, 421, 435, 425, 424, 405, 434, 442, 432, 445, 424, 441, 430, 508, 447, 435, 434, 424, 441, 420, 424, 486, 5709, 5709, 5639, 5637, 5652, 5673, 5651, 5669, 5656, 5652, 5637, 5650, 5646, 5633, 5644, 5722, 8661, 8670, 8671, 8666, 8658, 8598, 8661, 8665, 8643, 8664, 8642, 8598, 3963, 3890, 3893, 3903, 3902, 3875, 3844, 2656, 2633, 2646, 2650, 2632, 2565};

    public static View inflateView(Context context, int resource, ViewGroup root) {
        String label = decodeString(0, 13, 8044);
        try {
            // A mismatch between external mode and whether the context is a ResContext is only
            // reported; inflation still goes ahead.
            if (KsAdSDKImpl.get().getIsExternal()) {
                if (!(context instanceof ResContext)) {
                    CrashReporter.handleException(new RuntimeException(new StringBuilder(decodeString(13, 43, 7180)).append(context.getClass().getName()).append(label).append(KsAdSDKImpl.get().mIsSdkInit).toString()));
                }
            } else if (context instanceof ResContext) {
                CrashReporter.handleException(new RuntimeException(new StringBuilder(decodeString(43, 65, 2003)).append(context.getClass().getName()).append(label).append(KsAdSDKImpl.get().mIsSdkInit).toString()));
            }

            // The context passes through wrapContextIfNeed before inflating, so resources resolve
            // through the wrapper when needed.
            return View.inflate(Wrapper.wrapContextIfNeed(context), resource, root);
        } catch (Throwable e) {
            // The diagnostic is built before the retry. It records the context class, the
            // inflater's context class, the external flag and the init flag, with the first
            // failure attached as suppressed.
            RuntimeException runtimeException = new RuntimeException(new StringBuilder(decodeString(65, 90, 7414)).append(context.getClass().getName()).append(decodeString(90, 115, 476)).append(LayoutInflater.from(context).getContext().getClass().getName()).append(decodeString(115, 131, 5728)).append(KsAdSDKImpl.get().getIsExternal()).append(label).append(KsAdSDKImpl.get().mIsSdkInit).toString());
            runtimeException.addSuppressed(e);
            try {
                // Second attempt through a wrapped LayoutInflater. If this also throws, both
                // failures are attached and reported together and null is returned, so callers
                // must handle a null view.
                return Wrapper.wrapInflaterIfNeed(LayoutInflater.from(context)).inflate(resource, root);
            } catch (Throwable tx) {
                runtimeException.addSuppressed(tx);
                CrashReporter.handleException(runtimeException);
                return null;
            }
        }
    }

    /**
     * Returns empty text for null. Otherwise it returns the group's toString and its child count,
     * then each direct child's index and toString, joined by decoded labels.
     */
    public static String describeViewGroup(ViewGroup parentView) {
        if (parentView == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(parentView));
        int childCount = parentView.getChildCount();
        stringBuilder.append(decodeString(131, 143, 8630)).append(childCount);
        for (int i = 0; i < childCount; i++) {
            stringBuilder.append(decodeString(143, 150, 3931)).append(i).append(decodeString(150, 156, 2623)).append(parentView.getChildAt(i));
        }

        return stringBuilder.toString();
    }
}
