package util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append() starts a piece, and foregroundColor set after it
 * colours that piece; create() gives the whole text.
 */
public class SpanTextBuilder {
    public static final int COLOR_DEFAULT = 0xFEFFFFFF;

    public int foregroundColor = COLOR_DEFAULT;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private CharSequence mPiece;

    public SpanTextBuilder append(CharSequence text) {
        flush();
        mPiece = text;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return mBuilder;
    }

    private void flush() {
        if (mPiece == null) {
            return;
        }
        int start = mBuilder.length();
        mBuilder.append(mPiece);
        if (foregroundColor != COLOR_DEFAULT) {
            mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPiece = null;
        foregroundColor = COLOR_DEFAULT;
    }
}
