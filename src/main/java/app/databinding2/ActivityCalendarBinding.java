package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_calendar: the learning calendar (CalendarActivity). */
public abstract class ActivityCalendarBinding extends ViewDataBinding {
    public final RelativeLayout event1Container;
    public final RelativeLayout event5Container;
    public final ImageView ivBack;
    public final ImageView ivPrevMonth;
    public final ImageView ivNextMonth;
    public final ImageView ivImage1;
    public final ImageView ivImage2;
    public final LinearLayout llCompletedStats;
    public final StkLinearLayout llRecord;
    public final RecyclerView rvMonth;
    public final RecyclerView rvWeek;
    public final SeekBar pbKnow;
    public final SeekBar pbUnKnow;
    public final TextView tvYearMonth;
    public final TextView tvMonthDay;
    public final TextView tvLearnedNum;
    public final TextView tvKnowNum;
    public final TextView tvUnKnowNum;
    public final TextView tvKnowPercent;
    public final TextView tvUnKnowPercent;
    public final TextView tvUnLearnedNum;
    public final TextView tvPlanStatus;

    protected ActivityCalendarBinding(DataBindingComponent component, View root, int localFieldCount, RelativeLayout event1Container, RelativeLayout event5Container, ImageView ivBack, ImageView ivPrevMonth, ImageView ivNextMonth, ImageView ivImage1, ImageView ivImage2, LinearLayout llCompletedStats, StkLinearLayout llRecord, RecyclerView rvMonth, RecyclerView rvWeek, SeekBar pbKnow, SeekBar pbUnKnow, TextView tvYearMonth, TextView tvMonthDay, TextView tvLearnedNum, TextView tvKnowNum, TextView tvUnKnowNum, TextView tvKnowPercent, TextView tvUnKnowPercent, TextView tvUnLearnedNum, TextView tvPlanStatus) {
        super(component, root, localFieldCount);
        this.event1Container = event1Container;
        this.event5Container = event5Container;
        this.ivBack = ivBack;
        this.ivPrevMonth = ivPrevMonth;
        this.ivNextMonth = ivNextMonth;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.llCompletedStats = llCompletedStats;
        this.llRecord = llRecord;
        this.rvMonth = rvMonth;
        this.rvWeek = rvWeek;
        this.pbKnow = pbKnow;
        this.pbUnKnow = pbUnKnow;
        this.tvYearMonth = tvYearMonth;
        this.tvMonthDay = tvMonthDay;
        this.tvLearnedNum = tvLearnedNum;
        this.tvKnowNum = tvKnowNum;
        this.tvUnKnowNum = tvUnKnowNum;
        this.tvKnowPercent = tvKnowPercent;
        this.tvUnKnowPercent = tvUnKnowPercent;
        this.tvUnLearnedNum = tvUnLearnedNum;
        this.tvPlanStatus = tvPlanStatus;
    }
}
