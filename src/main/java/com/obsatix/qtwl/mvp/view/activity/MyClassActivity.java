/*
 * Shows a month calendar of the user's lessons and the lessons of the selected day. Each month
 * change, whether from the initial setup, swiping or the year-month picker on the title, asks the
 * presenter for per-day states, and getMarkMap turns them into calendar marks. Selecting a day
 * stores it in select and asks the presenter for that day's lessons. onGetLessons then fills the
 * list that the adapter was built with. Tapping a lesson opens its recording, live room or cloud
 * class through LiveHelper, and a loading indicator stays up until that call reports back or the
 * activity pauses.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.live.LiveHelper;
import com.obsatix.qtwl.mvp.model.MyClassModel;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.SimpleDateBean;
import com.obsatix.qtwl.mvp.presenter.MyClassPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.CalendarLessonAdapter;
import com.obsatix.qtwl.mvp.view.iview.IMyClassView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.calendar.CalendarLinearLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassActivity extends UIBaseActivity<MyClassPresenter> implements IMyClassView, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    /**
     * Views assigned by MyClassActivity_ViewBinding's constructor from the content layout. Its
     * unbind sets them back to null.
     */
    View statusBar;
    LinearLayout titleBarBack;
    TextView titleBarTitle;
    CalendarView calendarView;
    TextView tvDay;
    RecyclerView recyclerClass;
    LinearLayout labelNone;
    HBEmptyView emptyView;
    CalendarLinearLayout linearLayout;
    CalendarLayout calendarLayout;

    private CalendarLessonAdapter lessonAdapter;
    /**
     * The same list instance is passed to the adapter's constructor, and onGetLessons refills it
     * in place rather than replacing it.
     */
    private List<LessonBean> lessonBeanList;
    /**
     * Last day the user selected. It is null until the first onCalendarSelect, and while it is
     * null onResume does not reload lessons.
     */
    private Calendar select;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStateBar(statusBar);
        this.titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lessonBeanList = new ArrayList<>();
        lessonAdapter = new CalendarLessonAdapter(this.getContext(), lessonBeanList);
        lessonAdapter.setClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter item is cast to LessonBean, so the adapter must hold only LessonBean
                // entries.
                LessonBean lessonBean = (LessonBean) lessonAdapter.getItem(position);
                // state 3: lesson finished, open the recording
                if (lessonBean.getState() == 3) {
                    showLoading();
                    LiveHelper.goRecord(getContext(), lessonBean, new LiveHelper.LiveListener() {
                        @Override
                        public void onSuc() {
                            dismissLoading();
                        }

                        @Override
                        public void onFail() {
                            dismissLoading();
                        }
                    });
                } else {
                    // For a lesson in any state other than 3, classType picks the target: 1 opens
                    // the live room and 2 opens the cloud class. Each callback dismisses the
                    // loading indicator on success or failure.
                    showLoading();
                    if (lessonBean.getClassType() == 1) {
                        LiveHelper.goLiving(getContext(), lessonBean, new LiveHelper.LiveListener() {
                            @Override
                            public void onSuc() {
                                dismissLoading();
                            }

                            @Override
                            public void onFail() {
                                dismissLoading();
                            }
                        });
                    } else if (lessonBean.getClassType() == 2) {
                        LiveHelper.goCloudClass(getContext(), lessonBean, new LiveHelper.LiveListener() {
                            @Override
                            public void onSuc() {
                                dismissLoading();
                            }

                            @Override
                            public void onFail() {
                                dismissLoading();
                            }
                        });
                    }
                }
            }

            @Override
            public void onItemBtnClick(int position, int btnPosition) {

            }
        });
        recyclerClass.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerClass.addItemDecoration(new RecycleItemDecoration(getContext(), 10, 0));
        recyclerClass.setAdapter(lessonAdapter);

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.scrollToCurrent();
        // The title and the first mark request are set here directly from the current year and
        // month, the same way onMonthChange sets them.
        titleBarTitle.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        // The month key is the four-digit year followed by a two-digit month, so month 3 is padded
        // to 03 while month 11 stays 11.
        mPresenter.getCalendarState(calendarView.getCurYear() + "" + (calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() : calendarView.getCurMonth()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        this.titleBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first two picker fields, year and month, are enabled, because the
                // choice only moves the calendar to a month.
                boolean[] type = new boolean[]{true, true, false, false, false, false};
                DialogFactory.getInstance().createTimePickView(getContext(), type, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        java.util.Calendar calendar = java.util.Calendar.getInstance();
                        calendar.setTime(date);
                        // java.util.Calendar months run from 0, so 1 is added to match the
                        // calendar view's 1-based months. The view scrolls to day 1 of the chosen
                        // month, and if the month differs, onMonthChange updates the title and the
                        // marks.
                        calendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, 1, true);
                    }
                }).show();
            }
        });
    }

    @Override
    protected MyClassPresenter initPresenter() {
        return new MyClassPresenter(this, new MyClassModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the selected day's lessons each time the screen resumes, for example after
        // returning from a lesson screen, so changed lesson states show up.
        if (this.select != null) {
            mPresenter.getLessonsByDate(this.select.getLongString());
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The list is hidden and the empty view shows its loading state until onGetLessons decides
        // between the list and the "none" label.
        recyclerClass.setVisibility(View.GONE);
        emptyView.show(true);
        this.select = calendar;
        tvDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日 ");
        mPresenter.getLessonsByDate(calendar.getLongString());
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        titleBarTitle.setText(year + "年" + month + "月");
        // Same year-plus-padded-month key as in initView, for example month 9 becomes 09.
        mPresenter.getCalendarState(year + "" + (month < 10 ? "0" + month : month));
    }

    @Override
    public void onGetCalendarState(boolean success, List<SimpleDateBean> datas, String msg) {
        // On failure the existing marks are left as they are and msg is not shown.
        if(success){
            calendarView.setSchemeDate(getMarkMap(datas));
        }
    }

    /**
     * Each bean's day is parsed as yyyyMMdd. Its year, 1-based month and day of month are copied
     * into a calendar-view Calendar, and its state is copied as the scheme text. States 1, 2 and 3
     * become schemes "1", "2" and "3"; any other state gets no scheme.
     */
    private Map<String, Calendar> getMarkMap(List<SimpleDateBean> datas) {
        Map<String, Calendar> map = new HashMap<>();
        for(SimpleDateBean bean : datas){
            Calendar calendar = new Calendar();
            try {
                Date date = DateFormatUtil.parseDate(bean.getDay(),"yyyyMMdd");
                // Read in GMT+8, the zone parseDate parsed the day in.
                java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8:00"));
                c.setTime(date);
                calendar.setYear(c.get(java.util.Calendar.YEAR));
                // Adds 1 because java.util.Calendar months start at 0, while the calendar view
                // expects 1 to 12.
                calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                calendar.setDay(c.get(java.util.Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(bean.getState() == 1){
                calendar.setScheme("1");
            }else if(bean.getState() == 2){
                calendar.setScheme("2");
            }else if(bean.getState() == 3){
                calendar.setScheme("3");
            }
            // Keyed by the Calendar's own toString form, so two beans for the same day leave one
            // entry, the later bean winning.
            map.put(calendar.toString(),calendar);
        }
        return map;
    }

    @Override
    public void onGetLessons(boolean success, List<LessonBean> datas, String msg) {
        // Any response ends the loading state started in onCalendarSelect.
        emptyView.hide();
        // A failure, a null list and an empty list all show the "none" label and leave the old
        // items in lessonBeanList.
        if (success && datas != null && datas.size() > 0) {
            recyclerClass.setVisibility(View.VISIBLE);
            labelNone.setVisibility(View.GONE);
            this.lessonBeanList.clear();
            this.lessonBeanList.addAll(datas);
            lessonAdapter.notifyDataSetChanged();
        } else {
            recyclerClass.setVisibility(View.GONE);
            labelNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any loading indicator left from opening a lesson, so it is not still showing when
        // the user comes back.
        dismissLoading();
    }
}
