// Stand-in for cn.carbswang.android.numberpickerview.library.NumberPickerView (not served): a picker
// over the indices minValue..maxValue, showing the displayed value of the current index and a hint;
// a tap moves to the next index (wrapping). Called members only.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class NumberPickerView extends AppCompatTextView {
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private String[] mDisplayedValues;
    private String mHintText = "";

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> setValue(mValue >= mMaxValue ? mMinValue : mValue + 1));
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        if (value < mMinValue || value > mMaxValue) {
            throw new IllegalArgumentException("value " + value + " out of " + mMinValue + ".." + mMaxValue);
        }
        mValue = value;
        refresh();
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mValue < minValue) {
            mValue = minValue;
        }
        refresh();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        if (mDisplayedValues != null && maxValue - mMinValue + 1 > mDisplayedValues.length) {
            throw new IllegalArgumentException("maxValue needs more displayed values");
        }
        mMaxValue = maxValue;
        if (mValue > maxValue) {
            mValue = maxValue;
        }
        refresh();
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        refresh();
    }

    public void setHintText(String hintText) {
        mHintText = hintText == null ? "" : hintText;
        refresh();
    }

    private void refresh() {
        int index = mValue - mMinValue;
        String shown = mDisplayedValues != null && index >= 0 && index < mDisplayedValues.length
                ? mDisplayedValues[index] : String.valueOf(mValue);
        setText(shown + mHintText);
    }
}
