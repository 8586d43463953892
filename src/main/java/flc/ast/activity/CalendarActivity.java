/*
 * Draws a month calendar grid, marks the days that have a learning record, and shows the selected
 * day's study stats below it. initView creates both adapters. initData then loads all day records,
 * builds the current month with setDay, and has setShowNowDay highlight today. setDay always runs
 * before setShowNowDay because the latter reads the cells setDay stored in the adapter. selYear
 * and selMoon hold the shown month and are moved by the arrow handlers. mPos tracks the selected
 * cell between setShowNowDay and cell taps, and showNowRecord fills the stats panel from the
 * matching record.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.DayLearnRec;

import flc.ast.BaseAc;
import flc.ast.bean.CalendarBean;
import flc.ast.bean.EnWordBean;

import adapter2.CalendarAdapter;
import adapter2.WeekAdapter;

import app.databinding2.ActivityCalendarBinding;
import app.util.AppUtils;

import record.LearnRecStore;
import dateutil.DateFormatUtil;
import quickadapter.BaseAdapter;
import store.WordStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stark.common.basic.utils.FastClickUtil;

public class CalendarActivity extends BaseAc<ActivityCalendarBinding> {
    /**
     * Shown month, 1 to 12, paired with selYear; the arrow handlers wrap it across year
     * boundaries.
     */
    private int selMoon;
    private int selYear;
    private CalendarAdapter mMonthAdapter;
    private WeekAdapter mWeekAdapter;
    private List<DayLearnRec> mAllLearnRecs;
    private DayLearnRec mToDayRec;
    /**
     * Index of the currently selected cell, cleared on the next cell tap; it keeps its value
     * across month changes, which stays in range because every month has 42 cells.
     */
    private int mPos;
    /**
     * Shared by getWeekNum, which parses the built date, and setShowNowDay, which formats today's
     * date for exact string comparison with cell dates.
     */
    private SimpleDateFormat format = new SimpleDateFormat(decode(0, 10, 1199));

    /**
     * Uses the Gregorian leap rule, so February has 29 days in 2024 and 2000 but 28 in 1900; any
     * month outside the listed ones, including invalid values, falls to 30.
     */
    private int getDayNum(int month, int year) {
        int dayNum = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31;
                break;
            default:
                dayNum = 30;
                break;
            case 2:
                boolean flag = false;
                if (year % 4 == 0 && year % 100 != 0) {
                    flag = true;
                } else if (year % 400 == 0) {
                    flag = true;
                }
                dayNum = flag ? 29 : 28;
                break;
        }
        return dayNum;
    }

    /**
     * Maps the formatted weekday of the built date to 0 (Monday) to 6 (Sunday) for setDay. Text
     * matching none of the seven labels leaves 0.
     */
    private int getWeekNum(int moth, int year) {
        int weekNum = 0;
        // The year and month are joined with decoded text, and the result must parse with format
        // for a weekday to be found.
        String data = year + decode(10, 11, 31203) + moth + decode(11, 14, 30830);
        Date date = null;
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A fixed locale makes the weekday text independent of the device language, so the seven
        // comparisons below keep matching.
        SimpleDateFormat sdf = new SimpleDateFormat(decode(14, 15, 22473), Locale.CHINA);
        String weekNumStr = sdf.format(date);
        if (weekNumStr.equals(decode(15, 17, 19651))) {
            weekNum = 0;
        } else if (weekNumStr.equals(decode(17, 19, 19073))) {
            weekNum = 1;
        } else if (weekNumStr.equals(decode(19, 21, 20762))) {
            weekNum = 2;
        } else if (weekNumStr.equals(decode(21, 23, 31577))) {
            weekNum = 3;
        } else if (weekNumStr.equals(decode(23, 25, 23726))) {
            weekNum = 4;
        } else if (weekNumStr.equals(decode(25, 27, 20678))) {
            weekNum = 5;
        } else if (weekNumStr.equals(decode(27, 29, 31207))) {
            weekNum = 6;
        }
        return weekNum;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        getStartEvent5(mDataBinding.event5Container);
        mDataBinding.ivBack.setOnClickListener(this);
        // The arrows use method references, so they bypass onClick and its fast-click guard.
        mDataBinding.ivPrevMonth.setOnClickListener(this::showPrevMonth);
        mDataBinding.ivNextMonth.setOnClickListener(this::showNextMonth);
        // Seven columns turn the 42 cells from setDay into six week rows, aligned under the
        // seven-column header.
        mDataBinding.rvWeek.setLayoutManager(new GridLayoutManager(mContext, 7));
        mWeekAdapter = new WeekAdapter();
        mDataBinding.rvWeek.setAdapter(mWeekAdapter);
        mDataBinding.rvMonth.setLayoutManager(new GridLayoutManager(mContext, 7));
        mMonthAdapter = new CalendarAdapter();
        mDataBinding.rvMonth.setAdapter(mMonthAdapter);
        // Cell taps arrive in onItemClickCallback.
        mMonthAdapter.setOnItemClickListener(this);
    }

    private void getWeekData() {
        // One label per header column, read from the string array resource.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.week_name));
        mWeekAdapter.setList(list);
    }

    @Override
    public void initData() {
        // Loaded once; setDay and showNowRecord both search this list, so records added while the
        // screen is open are not seen.
        mAllLearnRecs = LearnRecStore.getDayLearnRecs();
        getWeekData();
        // Current year and month are read as text through decoded patterns and parsed to int.
        selYear = Integer.parseInt(DateFormatUtil.getCurrentDate(new SimpleDateFormat(decode(51, 55, -13597))));
        selMoon = Integer.parseInt(DateFormatUtil.getCurrentDate(new SimpleDateFormat(decode(55, 56, -14914))));
        setDay(selMoon, selYear);
        // Builds the year-month prefix; setShowNowDay appends a padded day to compare each cell
        // with today.
        setShowNowDay(selYear + decode(56, 57, -8380) + pad(selMoon) + decode(56, 57, -8380));
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after the last one are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void showPrevMonth(View view) {
        // January steps back to December of the previous year, e.g. 2024-01 becomes 2023-12.
        if (selMoon <= 1) {
            selMoon = 12;
            selYear = selYear - 1;
        } else {
            selMoon = selMoon - 1;
        }
        setDay(selMoon, selYear);
        // Today is highlighted only if the new month contains it; otherwise setShowNowDay hides
        // the record panel and writes the month header.
        setShowNowDay(selYear + decode(29, 30, -1024) + pad(selMoon) + decode(29, 30, -1024));
    }

    private void showNextMonth(View view) {
        // December steps forward to January of the next year.
        if (selMoon >= 12) {
            selMoon = 1;
            selYear = selYear + 1;
        } else {
            selMoon = selMoon + 1;
        }
        setDay(selMoon, selYear);
        setShowNowDay(selYear + decode(30, 31, -1082) + pad(selMoon) + decode(30, 31, -1082));
    }

    /**
     * Splits on decoded text; with isAll it uses parts 1 and 2, otherwise parts 0 and 1, so the
     * input needs at least three or two parts respectively.
     */
    private String setDateStr(String date, boolean isAll) {
        String[] s = date.split(decode(31, 32, -30566));
        return isAll ? s[1] + decode(32, 33, -32357) + s[2] + decode(33, 34, -24822) : s[0] + decode(34, 35, -29235) + s[1];
    }

    /** A month or day number with two digits, as in the records' dates ("" stays ""). */
    private static String pad(Object number) {
        String text = String.valueOf(number);
        return text.length() == 1 ? "0" + text : text;
    }

    private void setDay(int month, int year) {
        int dayNum = getDayNum(month, year);
        // getWeekNum counts from Monday, the grid's columns from Sunday.
        int week = (getWeekNum(month, year) + 1) % 7;
        ArrayList<CalendarBean> calendarList = new ArrayList<>();
        // Six rows of seven cells; cells outside the month stay empty
        for (int i = 0; i < 42; i++) {
            // Day d sits in cell week + d - 1. For example, with week 2 and 31 days, cells 2–32 show
            // 1–31. The largest case, week 6 with 31 days, ends at cell 36, so 42 cells always
            // suffice.
            if (i < week || i >= week + dayNum) {
                calendarList.add(new CalendarBean("", false, false, false));
            } else {
                calendarList.add(new CalendarBean(i - week + 1 + "", false, false, false));
            }
        }
        // Matching is by exact string, with month and day written with two digits as the records'
        // dates are.
        for (DayLearnRec dayLearnRec : mAllLearnRecs) {
            for (CalendarBean calendarBean : calendarList) {
                String dateValue = year + decode(35, 36, 31648) + pad(month) + decode(35, 36, 31648) + pad(calendarBean.getDate());
                if (dayLearnRec.date.equals(dateValue)) {
                    calendarBean.setRecord(true);
                }
            }
        }
        // Replaces every cell, so earlier select and today flags are dropped.
        mMonthAdapter.setList(calendarList);
    }

    /**
     * Skips empty cells and compares prefix plus padded day with today's formatted date. The first
     * match becomes the selected and today cell, sets mPos and shows its record. With no match,
     * the record panel is hidden and the header is written from the prefix's first two parts.
     */
    private void setShowNowDay(String day) {
        List<CalendarBean> data = mMonthAdapter.getData();
        boolean isHas = false;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i).getDate())) {
                continue;
            }
            String dateValue = day + pad(data.get(i).getDate());
            if (dateValue.equals(DateFormatUtil.getCurrentDate(format))) {
                isHas = true;
                mPos = i;
                data.get(i).setSelect(true);
                data.get(i).setToday(true);
                showNowRecord(dateValue);
                break;
            }
        }
        if (!isHas) {
            mDataBinding.llRecord.setVisibility(View.GONE);
            String[] s = day.split(decode(36, 37, 24100));
            mDataBinding.tvYearMonth.setText(s[0] + decode(37, 38, 19784) + s[1]);
        }
        // Needed because the flags above are changed on the adapter's items in place.
        mMonthAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View v, int position) {
        CalendarBean data = mMonthAdapter.getItem(position);
        if (TextUtils.isEmpty(data.getDate())) {
            return;
        }
        mMonthAdapter.getItem(mPos).setSelect(false);
        data.setSelect(true);
        mPos = position;
        mMonthAdapter.notifyDataSetChanged();
        showNowRecord(selYear + decode(57, 58, -27639) + pad(selMoon) + decode(57, 58, -27639) + pad(data.getDate()));
    }

    /**
     * Sets both header texts from the date, then takes the first record whose date equals it into
     * mToDayRec. The panel is hidden and nothing else is filled when no record matches.
     */
    private void showNowRecord(String time) {
        mDataBinding.tvYearMonth.setText(setDateStr(time, false));
        mDataBinding.tvMonthDay.setText(setDateStr(time, true));
        boolean isHas = false;
        for (DayLearnRec dayLearnRec : mAllLearnRecs) {
            if (dayLearnRec.date.equals(time)) {
                isHas = true;
                mToDayRec = dayLearnRec;
                break;
            }
        }
        mDataBinding.llRecord.setVisibility(isHas ? View.VISIBLE : View.GONE);

        if (!isHas) {
            return;
        }
        // A null or empty id list counts as zero words.
        int learnedWordSize = AppUtils.isNullOrEmpty(mToDayRec.getLearnedWordIdList()) ? 0 : mToDayRec.getLearnedWordIdList().size();
        int needLearnWordSize = AppUtils.isNullOrEmpty(mToDayRec.getNeedLearnWordIdList()) ? 0 : mToDayRec.getNeedLearnWordIdList().size();
        // The plan counts as complete only when the planned and learned id fields are equal.
        boolean isComplete = mToDayRec.needLearnWordIds.equals(mToDayRec.learnedWordIds);
        mDataBinding.tvPlanStatus.setText(getString(isComplete ? R.string.plan_completed : R.string.plan_un_completed));
        mDataBinding.llCompletedStats.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        if (isComplete) {
            mDataBinding.tvUnLearnedNum.setText(decode(38, 39, 17579));
            mDataBinding.tvLearnedNum.setText(learnedWordSize + "");
            List<EnWordBean> enWordBeans = WordStore.getEnWordList();
            if (AppUtils.isNullOrEmpty(enWordBeans)) {
                mDataBinding.tvKnowNum.setText(learnedWordSize + getString(R.string.words));
                mDataBinding.tvUnKnowNum.setText(decode(38, 39, 17579) + getString(R.string.words));
            } else {
                // Words with this date that are not selected count as unknown, and the rest of the
                // learned words as known: 20 learned with 5 such words gives 15 known and 5
                // unknown.
                List<EnWordBean> isHasData = new ArrayList<>();
                for (EnWordBean enWordBean : enWordBeans) {
                    if (enWordBean.getTime().equals(time) && !enWordBean.isSelected()) {
                        isHasData.add(enWordBean);
                    }
                }
                if (!AppUtils.isNullOrEmpty(isHasData)) {
                    mDataBinding.tvUnKnowNum.setText(isHasData.size() + getString(R.string.words));
                    mDataBinding.tvKnowNum.setText(learnedWordSize - isHasData.size() + getString(R.string.words));
                } else {
                    mDataBinding.tvKnowNum.setText(learnedWordSize + getString(R.string.words));
                    mDataBinding.tvUnKnowNum.setText(decode(38, 39, 17579) + getString(R.string.words));
                }
            }
            // The counts are read back from the displayed texts, so those texts must keep the
            // number getNumberFromString extracts.
            int know = getNumberFromString(mDataBinding.tvKnowNum.getText().toString());
            int unKnow = getNumberFromString(mDataBinding.tvUnKnowNum.getText().toString());
            int total = Integer.parseInt(mDataBinding.tvLearnedNum.getText().toString());
            // Both bars are scaled to the planned word count, not to the learned count.
            mDataBinding.pbKnow.setMax(needLearnWordSize);
            mDataBinding.pbUnKnow.setMax(needLearnWordSize);
            mDataBinding.pbKnow.setProgress(know);
            mDataBinding.pbUnKnow.setProgress(unKnow);
            // The int cast truncates, so 15 of 20 gives 75 and 2 of 3 gives 66; with 0 known of 0
            // total, 0.0 divided by 0.0 is NaN, which casts to 0.
            mDataBinding.tvKnowPercent.setText(getString(R.string.know) + (int) (know / (double) total * 100) + decode(39, 40, 18420));
            mDataBinding.tvUnKnowPercent.setText(getString(R.string.un_know) + (int) (unKnow / (double) total * 100) + decode(39, 40, 18420));
        } else {
            // Remaining words are planned minus learned, e.g. 30 planned and 12 learned shows 18.
            mDataBinding.tvUnLearnedNum.setText(needLearnWordSize - learnedWordSize + "");
            mDataBinding.tvLearnedNum.setText(learnedWordSize + "");
        }
    }

    /**
     * Returns the first match of the decoded pattern parsed as int; with no match it throws
     * IllegalArgumentException.
     */
    public int getNumberFromString(String str) {
        Pattern pattern = Pattern.compile(decode(40, 43, -14860));
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group());
        }
        throw new IllegalArgumentException(decode(43, 51, -14975));
    }

    @Override
    public int onCreate() {
        return R.layout.activity_calendar;
    }

    /**
     * Read only through decode, with each caller taking its own index range and key.
     */
    private static short[] stringTable = {1238, 1238, 1238, 1238, 1154, 1250, 1250, 1154, 1227,
            1227,
            31182, 30787, 30814, 30815, 22412, 6315, 707, 7913,
            1037, 1394,
            7955, 12081, 11650, 2246, 4666, 1198, 427, 11663,
            7170, -979, -1045, -30537, -6509, -1297,
            -29213, 31629, 24073, 19814, 17563, 18385,
            -14936, -14960, -14881, -24874, -16729, -29773, -29780, -22240,
            -23928, -24335, -24874, -13670, -13670, -13670, -13670,
            -14861, -8343, -27612};

    // Each char is the table entry at [start, end) XORed with the key
    private static String decode(int start, int end, int key) {
        // Output length is end minus start, so start must not exceed end and both must lie within
        // the table.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringTable[start + i] ^ key);
        }
        return new String(chars);
    }
}
