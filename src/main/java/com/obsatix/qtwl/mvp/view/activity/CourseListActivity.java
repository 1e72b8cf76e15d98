/*
 * Shows the courses of one category as swipeable tabs, one list page per tag. initData reads the
 * category id from the "type_extra" intent extra, titles the bar with the matching category name
 * from the stored user, and asks the presenter for that category's tags. onGetCourseTags either
 * builds the pages through setInfo or shows the empty view. Each page is a TabCourseListFragment
 * given the category id and its tag's value as arguments, and the tab strip takes its labels from
 * the tag texts.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.CourseListModel;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.CourseListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.fragment.TabCourseListFragment;
import com.obsatix.qtwl.mvp.view.iview.ICourseListView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class CourseListActivity extends UIBaseActivity <CourseListPresenter> implements ICourseListView{

    @BindView(R.id.titleBar)
    TitleLayoutView titleBar;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;

    /**
     * Category id from the launching intent. It is compared as a string against each category
     * value and is passed both to the presenter and to every page.
     */
    private String type;

    private List<TargetBean> tabs;

    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Pages in tab order; the page at index i is paired with tabs.get(i) for its title.
     */
    private List<TabCourseListFragment> fragments;

    @Override
    protected CourseListPresenter initPresenter() {
        return new CourseListPresenter(this,new CourseListModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);

        fragments = new ArrayList<>();
        tabs = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be present whenever a user is stored, because type.equals is called
            // on it below.
            type = intent.getStringExtra("type_extra");
            UserMO user = App.getInstance().getUser_2();
            if (user != null) {
                List<TargetBean> courses = user.getCategories();
                for (TargetBean bean : courses) {
                    // Category values are ints, so each is turned into a string by concatenation
                    // with "" before comparing; for value 3 the test is type.equals("3"). If
                    // several categories match, the last one sets the title.
                    if (type.equals(""+bean.getValue())) {
                        titleBar.setTitle(bean.getText()+"课程");
                    }
                }
            }
        }
        // Runs even when the intent is null, in which case type is still null and the presenter
        // receives null.
        mPresenter.getCourseTags(type);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_list;
    }

    @Override
    public void onGetCourseTags(boolean isSuccess, List<TargetBean> data, String message) {
        if (isSuccess) {
            if (data != null && data.size() > 0) {
                setInfo(data);
                emptyView.hide();
            } else {
                emptyView.show("暂无数据");
            }
        } else {
            emptyView.show("暂无数据");
        }
    }

    /**
     * Copies tags into tabs, then builds one page per tag, with the category id under "type_extra"
     * and the tag's int value under "tag_extra".
     */
    private void setInfo(List<TargetBean> tags) {
        tabs.clear();
        tabs.addAll(tags);

        for (TargetBean bean : tabs) {
            TabCourseListFragment fragment = new TabCourseListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_extra", type);
            bundle.putInt("tag_extra", bean.getValue());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getText();
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            @Override
            public int getItemPosition(Object object) {
                //重写此方法，在刷新数据的时候就会重新创建新的页面
                return POSITION_NONE;
            }
        };

        // Sets the off-screen limit to the tag count so every page stays alive once it is created;
        // with 5 tags the pager keeps up to 5 pages on each side of the current one.
        // setupWithViewPager then builds the tabs from the adapter's page titles.
        vpCourse.setOffscreenPageLimit(tabs.size());
        vpCourse.setAdapter(pagerAdapter);
        tabCourse.setupWithViewPager(vpCourse);
    }
}
