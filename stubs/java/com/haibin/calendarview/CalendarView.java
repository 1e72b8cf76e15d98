/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves. Written from
 * the app's callers (MyClassActivity, its layout, CalendarLayout): a week-day bar over a pager of
 * months (or, when CalendarLayout folds it, of weeks), drawn by the MonthView / WeekView classes
 * the layout names; today is selected at first. A tap selects a day; paging selects a day of the
 * new month (today or the 1st) or week (same weekday). Selections are reported through
 * OnCalendarSelectListener, a change of the shown month through OnMonthChangeListener, and
 * setSchemeDate marks days. Layout attributes (app: namespace, declared by the app's attrs):
 * month_view, week_view (class names), calendar_height, selected_theme_color,
 * current_month_text_color. Years 1971-2055.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    final int itemHeight;
    final int selectedColor;
    final int textColor;
    Calendar selected;
    Map<String, Calendar> schemes = new HashMap<>();

    private final String monthViewClass;
    private final String weekViewClass;
    private final ViewPager monthPager;
    private final ViewPager weekPager;
    /**
     * Weeks always start on Sunday in this stub (firstSunday, weekDays and the fixed week-day
     * bar), whereas the library lets its week_start attribute choose Sunday, Monday or Saturday as
     * the first day.
     */
    private final long firstSunday = epochDay(MIN_YEAR, 1, 1) - (dayOfWeek(epochDay(MIN_YEAR, 1, 1)));
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private int shownYear;
    private int shownMonth;
    private boolean weekMode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = attr(attrs, "month_view");
        monthViewClass = a.getString(0);
        a.recycle();
        a = attr(attrs, "week_view");
        weekViewClass = a.getString(0);
        a.recycle();
        a = attr(attrs, "calendar_height");
        itemHeight = a.getDimensionPixelSize(0, dp(56));
        a.recycle();
        a = attr(attrs, "selected_theme_color");
        selectedColor = a.getColor(0, 0xFFE0E0E0);
        a.recycle();
        a = attr(attrs, "current_month_text_color");
        textColor = a.getColor(0, 0xFF333333);
        a.recycle();

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF999999);
            weekBar.addView(label, new LayoutParams(0, dp(36), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        selected = today();
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        int months = (MAX_YEAR - MIN_YEAR + 1) * 12;
        int weeks = (int) ((epochDay(MAX_YEAR, 12, 31) - firstSunday) / 7 + 1);
        monthPager = pager(months, false);
        weekPager = pager(weeks, true);
        weekPager.setVisibility(GONE);
        monthPager.setCurrentItem(monthIndex(selected), false);
        fitMonthHeight();
    }

    // ---- attributes ----

    /** Reads one of the app's attributes by name (its id is looked up; -1 where undeclared). */
    private TypedArray attr(AttributeSet attrs, String name) {
        // The library reads these settings through its own declared styleable, so an app need not
        // declare them; this stub looks each one up by name in the app's package, and an app that
        // does not declare it always gets the default value passed to the TypedArray getter.
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return getContext().obtainStyledAttributes(attrs, new int[]{id == 0 ? -1 : id});
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- pages ----

    private ViewPager pager(final int count, final boolean weeks) {
        final ViewPager pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BaseView view = newView(weeks ? weekViewClass : monthViewClass);
                view.setup(CalendarView.this, weeks ? weekDays(position) : monthDays(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (weeks) onWeekPage(position);
                else onMonthPage(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        return pager;
    }

    private BaseView newView(String className) {
        if (className == null) throw new IllegalStateException("CalendarView needs app:month_view and app:week_view");
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    private void onMonthPage(int position) {
        int year = MIN_YEAR + position / 12;
        int month = position % 12 + 1;
        fitMonthHeight();
        if (selected.getYear() == year && selected.getMonth() == month) return;
        Calendar today = today();
        select(today.getYear() == year && today.getMonth() == month ? today : day(year, month, 1), false, false);
    }

    private void onWeekPage(int position) {
        if (weekIndex(selected) == position) return;
        select(weekDays(position)[dayOfWeek(epochDay(selected))], false, false);
    }

    private void fitMonthHeight() {
        int position = monthPager.getCurrentItem();
        int rows = monthDays(position).length / 7;
        ViewGroup.LayoutParams params = monthPager.getLayoutParams();
        if (params.height != rows * itemHeight) {
            params.height = rows * itemHeight;
            monthPager.setLayoutParams(params);
        }
    }

    // ---- selection ----

    /** Selects a day: shows its page, reports a new month, redraws and reports the selection. */
    void select(Calendar day, boolean isClick, boolean smooth) {
        selected = day(day.getYear(), day.getMonth(), day.getDay());
        if (weekMode) weekPager.setCurrentItem(weekIndex(selected), smooth);
        else monthPager.setCurrentItem(monthIndex(selected), smooth);
        if (selected.getYear() != shownYear || selected.getMonth() != shownMonth) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
            if (monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
        }
        refresh();
        if (selectListener != null) selectListener.onCalendarSelect(day(selected.getYear(), selected.getMonth(), selected.getDay()), isClick);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void scrollToCurrent() {
        select(today(), false, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        Calendar target = day(year, month, day);
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(target);
            return;
        }
        select(target, false, smooth);
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        refresh();
    }

    private void refresh() {
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).invalidate();
        }
    }

    // ---- week mode, driven by CalendarLayout ----

    boolean isWeekMode() {
        return weekMode;
    }

    void setWeekMode(boolean week) {
        weekMode = week;
        if (week) weekPager.setCurrentItem(weekIndex(selected), false);
        else monthPager.setCurrentItem(monthIndex(selected), false);
        weekPager.setVisibility(week ? VISIBLE : GONE);
        monthPager.setVisibility(week ? GONE : VISIBLE);
        fitMonthHeight();
    }

    // ---- dates ----

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(dayOfMonth);
        return day;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static java.util.Calendar utc() {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        return c;
    }

    private static long epochDay(int year, int month, int dayOfMonth) {
        java.util.Calendar c = utc();
        c.set(year, month - 1, dayOfMonth);
        return Math.floorDiv(c.getTimeInMillis(), DAY_MS);
    }

    private static long epochDay(Calendar day) {
        return epochDay(day.getYear(), day.getMonth(), day.getDay());
    }

    private static Calendar fromEpochDay(long epochDay) {
        java.util.Calendar c = utc();
        c.setTimeInMillis(epochDay * DAY_MS);
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** 0 for Sunday to 6 for Saturday. */
    private static int dayOfWeek(long epochDay) {
        return (int) Math.floorMod(epochDay + 4, 7L);
    }

    private static int monthIndex(Calendar day) {
        return (day.getYear() - MIN_YEAR) * 12 + day.getMonth() - 1;
    }

    private int weekIndex(Calendar day) {
        return (int) ((epochDay(day) - firstSunday) / 7);
    }

    /** The month's days in rows of a week from Sunday, null in the cells of other months. */
    private static Calendar[] monthDays(int position) {
        int year = MIN_YEAR + position / 12;
        int month = position % 12 + 1;
        long first = epochDay(year, month, 1);
        int offset = dayOfWeek(first);
        int days = (int) ((month == 12 ? epochDay(year + 1, 1, 1) : epochDay(year, month + 1, 1)) - first);
        // In this stub, cells outside the month stay null and a month gets only the rows it needs
        // (4 to 6), which fitMonthHeight turns into the pager height; the library, in its default
        // show mode, fills those cells with days of the neighbouring months and always lays out
        // six rows.
        Calendar[] cells = new Calendar[(offset + days + 6) / 7 * 7];
        for (int i = 0; i < days; i++) cells[offset + i] = day(year, month, i + 1);
        return cells;
    }

    private Calendar[] weekDays(int position) {
        Calendar[] cells = new Calendar[7];
        for (int i = 0; i < 7; i++) cells[i] = fromEpochDay(firstSunday + position * 7L + i);
        return cells;
    }
}
