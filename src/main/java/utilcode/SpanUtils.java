package utilcode;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Builds styled text segment by segment, after utilcode's SpanUtils: the pending segment (text,
 * mType 0, or an image, mType 1) takes the style set on it until applyLast() adds it; create()
 * adds the last one and shows the whole in mTextView.
 */
public class SpanUtils {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;

    public TextView mTextView;
    public int mType = -1;
    public CharSequence mText = "";
    public int foregroundColor = COLOR_DEFAULT;
    public int imageResourceId = -1;
    /** ImageSpan alignment: 0 bottom, 1 baseline. */
    public int alignImage;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SpanUtils append(CharSequence text) {
        applyLast();
        mType = TYPE_TEXT;
        mText = text;
        return this;
    }

    public void applyLast() {
        if (mType == TYPE_TEXT && mText != null) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            if (foregroundColor != COLOR_DEFAULT) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (mType == TYPE_IMAGE && imageResourceId != -1 && mTextView != null) {
            int start = mBuilder.length();
            mBuilder.append("<img>");
            mBuilder.setSpan(new ImageSpan(mTextView.getContext(), imageResourceId, alignImage), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mType = -1;
        mText = "";
        foregroundColor = COLOR_DEFAULT;
        imageResourceId = -1;
        alignImage = 0;
    }

    public SpannableStringBuilder create() {
        applyLast();
        if (mTextView != null) {
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }
}
