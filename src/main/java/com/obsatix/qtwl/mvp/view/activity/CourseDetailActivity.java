/*
 * Shows one course, identified by the "courseId" intent extra: the presenter fetches its details
 * and a recommendation banner, and the results return through onGetCourseDetail and onGetDetailAD.
 * setData fills the header and builds the tab pages once, then setPrice picks which of three
 * bottom bars to show and which click handler it gets, based on ownership, sign-up end, class type
 * and the user's member level. The isFreePrice flag set there decides whether buying creates a
 * free order or opens order confirmation. A free sign-up posts "order_pay_success", which this
 * screen also receives in order to refetch the course.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.jiguang.share.android.api.Platform;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.image.support.ImageListener;
import com.jalletia.devring.util.ImageUtil;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.CourseDetailModel;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;
import com.obsatix.qtwl.mvp.model.mo.IMOrderMO;
import com.obsatix.qtwl.mvp.model.mo.TabMO;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.CourseDetailPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.DynamicFragmentAdapter;
import com.obsatix.qtwl.mvp.view.fragment.CourseDetailTabFragment;
import com.obsatix.qtwl.mvp.view.iview.ICourseDetailView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.share.ShareListener;
import com.obsatix.qtwl.share.ShareType;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.utils.UrlUtil;
import com.obsatix.qtwl.widget.SlidingTabLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程详情
 */
@JMLinkRouter(keys = {"courseDetail"})
public class CourseDetailActivity extends UIBaseActivity<CourseDetailPresenter> implements ICourseDetailView {

    ImageView bannerCourse;
    TitleLayoutView titleBar;
    AppBarLayout appbar;
    TextView tvCourseTitle;
    TextView tvCourseTime;
    TextView tvCourseLessonNum;
    TextView tvCoursePrice;
    SlidingTabLayout tabLayout;
    ViewPager vpCourseDetail;
    LinearLayout btnBuyNor;
    LinearLayout btnBuyJoin;
    LinearLayout labelVipTip;
    TextView tvPriceNorNormal;
    TextView tvDiscountVipNormal;
    TextView tvPriceVipVip;
    TextView tvDiscountVip;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout labelBuyVip;
    LinearLayout labelBuyNormal;
    TextView tvPriceAll;
    LinearLayout labelBuyAll;
    RecyclerView recycleCourseDiscount;
    RelativeLayout labelCourseRecommend;
    ImageView ivCourseRecommend;
    View lineRecommend;
    ImageView ivMoreDiscount;
    RelativeLayout labelDiscount;
    // Scaled copy of the course thumbnail, filled once the image loads; until then, sharing passes
    // null.
    private Bitmap shareBitmap;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_detail;
    }

    private String id;

    // Tab titles indexed by TabMO type: 0 is the introduction, 1 the catalogue and 2 the teacher.
    private String[] mTitles = new String[]{"课程介绍", "目录", "老师介绍"};

    // tabs and mFragments are parallel lists kept in the same order and handed to mPageAdapter.
    private List<TabMO> tabs;
    private List<CourseDetailTabFragment> mFragments;
    private DynamicFragmentAdapter<CourseDetailTabFragment> mPageAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("课程详情");
        titleBar.setHomeBack(this);
        titleBar.setActionIcon(R.mipmap.icon_action_share);
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the course details have arrived.
                if (courseDetail == null) return;
                ShareDialog shareDialog = new ShareDialog(CourseDetailActivity.this);
                shareDialog.setShareListener(new ShareListener() {
                    @Override
                    public void onStart(Platform platform, int type) {

                    }

                    @Override
                    public void onComplete(Platform platform, int type, HashMap<String, Object> hashMap) {
                        // Completion, error and cancel all clear the loading indicator; start does
                        // nothing.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Platform platform, int type, int errorCode, Throwable error) {
                        dismissLoading();

                    }

                    @Override
                    public void onCancel(Platform platform, int type) {
                        dismissLoading();

                    }
                });
                UserMO user = App.getInstance().getUser_2();
                String url = "https://m.course-site.example/course/detail?courseId=" + courseDetail.getId();
                // For a signed-in user, the user's id is appended as the userId parameter of the
                // shared link.
                if (user != null) {
                    String userId = user.getId();
                    url = UrlUtil.addParam(url,"userId",userId);
                    LogUtil.debug("invite",userId);
                }
                // shareBitmap may still be null if the thumbnail has not loaded yet.
                shareDialog.share(ShareType.URL,url ,"", courseDetail.getIntroduce(),shareBitmap, courseDetail.getName(), courseDetail.getName());
                shareDialog.show();
            }
        });

    }

    private long browseTime;

    @Override
    protected void initData(Bundle savedInstanceState) {
        browseTime = System.currentTimeMillis();
        id = getIntent().getStringExtra("courseId");
        // An empty id skips both requests, so the screen gets no course data.
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getCourseDetail(id);
            mPresenter.getDetailAD(id);
        }


        tabs = new ArrayList<>();
        mFragments = new ArrayList<>();
        mPageAdapter = new DynamicFragmentAdapter<>(getSupportFragmentManager(), mFragments, tabs);

        // A limit of 3 keeps every tab page alive while swiping, since there are at most three
        // tabs.
        vpCourseDetail.setOffscreenPageLimit(3);
        vpCourseDetail.setAdapter(mPageAdapter);
        // Attached here while the adapter is still empty; setData attaches it again after the tabs
        // are filled.
        tabLayout.setViewPager(vpCourseDetail);

        //获取邀请人id
        String inviteId = JMLinkAPI.getInstance().getParam("u_id");
        // An invite id taken from the deep-link parameter "u_id" is broadcast as an "invite_bind"
        // event, with the id as its tag.
        if (!TextUtils.isEmpty(inviteId)) {
            CommonEvent<String> inviteBind = new CommonEvent<>("invite_bind");
            inviteBind.setTag(inviteId);
            DevRing.busManager().postEvent(inviteBind);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
    }


    private View.OnClickListener sellOutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (courseDetail == null) return;


            Bundle bundle = new Bundle();
            bundle.putString("type_extra", courseDetail.getType() + "");
            // Class type 5 leads to ExclusiveListActivity and every other class type to
            // CourseListActivity; the course type is passed as a string extra.
            if (courseDetail.getClassType() == 5) {
                go(ExclusiveListActivity.class, bundle);
            } else {
                go(CourseListActivity.class, bundle);
            }
        }
    };
    private View.OnClickListener buyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (courseDetail != null) {
                // Reads isFreePrice as setPrice last left it.
                if (isFreePrice) {
                    mPresenter.generateFreeOrder(courseDetail.getId());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseDetail.getId());
                    go(OrderConfirmActivity.class, bundle);
                }
            }
        }
    };

    private View.OnClickListener vipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Posts a page change to index 1 for MainActivity, opens MainActivity, and closes this
            // screen.
            CommonEvent event = new CommonEvent<>("main_page_change");
            event.setTag(1);
            DevRing.busManager().postEvent(event);
            go(MainActivity.class);
            CourseDetailActivity.this.finish();
        }
    };

    private View.OnClickListener playClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (courseDetail == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseDetail.getId());
            bundle.putString("name_extra", courseDetail.getName());
            go(StudyCourseActivity.class, bundle);
        }
    };
    // Null until the first successful detail response; the click handlers check it before use.
    private CourseDetailBean courseDetail;

    void setData() {
        if (courseDetail == null) return;
        // The banner image is set on the UI thread, while shareBitmap is assigned directly inside
        // the callback.
        DevRing.imageManager().getBitmap(getContext(), courseDetail.getThumb(), new ImageListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                CourseDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerCourse.setImageBitmap(result);
                    }
                });
                shareBitmap = ImageUtil.sizeCompress(result,100,100);
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
        // Tabs are built only on the first successful load; later refetches, such as after
        // order_pay_success, refresh the header and price area but keep the existing tabs and the
        // bean they were given.
        if (tabs.size() == 0) {
            int type = courseDetail.getType();
            tabs.add(new TabMO(0, mTitles[0]));
            // Types 1, 4 and 5 get no catalogue tab: type 4 yields introduction and teacher, while
            // type 2 yields all three tabs.
            if (type != 1 && type != 4 && type != 5) {
                tabs.add(new TabMO(1, mTitles[1]));
            }
            tabs.add(new TabMO(2, mTitles[2]));
            for (TabMO mo : tabs) {
                mFragments.add(CourseDetailTabFragment.getInstance(mo.getType()));
            }
            for (CourseDetailTabFragment fragment : mFragments) {
                fragment.setCourseDetailBean(courseDetail);
            }
            mPageAdapter.updateData(mFragments, tabs);
            tabLayout.setViewPager(vpCourseDetail);
        }

        tvCourseTitle.setText(courseDetail.getName());
        String startTime = DateFormatUtil.formatSecDate(courseDetail.getStartTime(), "yyyy.MM.dd");
        String endTime = DateFormatUtil.formatSecDate(courseDetail.getEndTime(), "yyyy.MM.dd");
        // Class type 2 hides both the time and the lesson count.
        if (courseDetail.getClassType() == 2) {
            tvCourseTime.setVisibility(View.GONE);
            tvCourseLessonNum.setVisibility(View.GONE);
        } else {

            tvCourseTime.setVisibility(View.VISIBLE);
            tvCourseLessonNum.setVisibility(View.VISIBLE);
            tvCourseLessonNum.setText(courseDetail.getLessonNum() + "讲");
            // Types 1 and 4 show only the start, with hour and minute; every other type shows a
            // start - end date range.
            if (!(courseDetail.getType() == 1 || courseDetail.getType() == 4)) {
                tvCourseTime.setText(startTime + " - " + endTime);
            } else {
                startTime = DateFormatUtil.formatSecDate(courseDetail.getStartTime(), "yyyy.MM.dd HH:mm");
                tvCourseTime.setText(startTime);
            }
        }


        tvCoursePrice.setText(StringUtils.getPriceString(courseDetail.getPrice().getAmount(), "￥", "", true));

        labelVipTip.setOnClickListener(vipClick);
        // The consult button is wired only here, after courseDetail is set, because goIM reads
        // courseDetail without a null check.
        findViewById(R.id.label_consult).setOnClickListener(v -> goIM());

        setDiscount();
        setPrice();

    }

    private void setDiscount(){
    }

    // Shows the banner only when its image source is non-empty, and a tap routes its link through
    // SchemeHandler; a null bean or empty source hides the banner and its divider.
    private void setRecommend(AdBean recommendBean){
        if(recommendBean != null && !TextUtils.isEmpty(recommendBean.getSrc())){
            labelCourseRecommend.setVisibility(View.VISIBLE);
            lineRecommend.setVisibility(View.VISIBLE);
            DevRing.imageManager().loadNet(recommendBean.getSrc(),ivCourseRecommend);
            labelCourseRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.handleUrl(getContext(),recommendBean.getLink());
                }
            });
        }else{
            labelCourseRecommend.setVisibility(View.GONE);
            lineRecommend.setVisibility(View.GONE);

        }
    }

    private boolean isFreePrice;
    // Chooses the bottom bar in this order: already bought, sign-up ended, no member price or zero
    // price, then class type and member level. Every branch leaves exactly one of labelBuyAll,
    // labelBuyVip and labelBuyNormal visible. The first two branches do not touch isFreePrice,
    // because their handlers do not read it.
    private void setPrice() {
        int price = courseDetail.getPrice().getAmount();
        int hasBought = courseDetail.getHasBought();
        if (hasBought == 1) {
            //已拥有
            labelBuyVip.setVisibility(View.GONE);
            labelBuyNormal.setVisibility(View.GONE);
            labelBuyAll.setVisibility(View.VISIBLE);
            labelBuyAll.setBackgroundResource(R.drawable.shape_btn_stroke_full_green);
            tvPriceAll.setText("进入教室");
            labelBuyAll.setOnClickListener(playClick);
        } else {
            int endTimeTag = courseDetail.getEndTimeTag();
            if (endTimeTag == 1) {
                //已结束
                labelBuyVip.setVisibility(View.GONE);
                labelBuyNormal.setVisibility(View.GONE);
                labelBuyAll.setVisibility(View.VISIBLE);
                labelBuyAll.setBackgroundResource(R.drawable.shape_btn_stroke_full_gray);
                tvPriceAll.setText("报名结束");
                labelBuyAll.setOnClickListener(sellOutClick);
            } else {
                // Either condition sets isFreePrice to true, so buyClick takes the free-order path
                // in both cases.
                if (courseDetail.getPriceVip() == null || price == 0) {
                    labelBuyVip.setVisibility(View.GONE);
                    labelBuyNormal.setVisibility(View.GONE);
                    labelBuyAll.setVisibility(View.VISIBLE);
                    labelBuyAll.setBackgroundResource(R.drawable.shape_btn_stroke_full);
                    isFreePrice = true;
                    tvPriceAll.setText(StringUtils.getPriceString(price, "", "元", true) + "报名");
                    labelBuyAll.setOnClickListener(buyClick);
                } else {
                    UserMO userMO = App.getInstance().getUser_2();
                    int classType = courseDetail.getClassType();

                    if (classType == 2) {
                        // Class type 2 does not use getPriceVip for pricing, and only member level
                        // 2 sees a member price.
                        isFreePrice = price <= 0;
                        if (userMO != null && userMO.getVip() == 2) {
                            labelBuyVip.setVisibility(View.VISIBLE);
                            labelBuyNormal.setVisibility(View.GONE);
                            labelBuyAll.setVisibility(View.GONE);
                            // The member price is 88% of price cut to an int: price 10000 shows
                            // 8800, and price 999 gives 879.12, which shows as 879.
                            tvPriceVipVip.setText("会员价：" + StringUtils.getPriceString((int) (price * 0.88), "", "元", false) + "报名");
                            tvDiscountVip.setText("原价：" + StringUtils.getPriceString(price, "", "元", false));
                            tvDiscountVip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            labelBuyVip.setOnClickListener(buyClick);
                        } else {
                            labelBuyVip.setVisibility(View.GONE);
                            labelBuyNormal.setVisibility(View.GONE);
                            labelBuyAll.setVisibility(View.VISIBLE);
                            labelBuyAll.setBackgroundResource(R.drawable.shape_btn_stroke_full);
                            tvPriceAll.setText(StringUtils.getPriceString(price, "", "元", true) + "报名");
                            labelBuyAll.setOnClickListener(buyClick);
                        }
                    } else {
                        // Member levels 1 and 2 see the amount from getPriceVip, and a
                        // non-positive amount makes the sign-up free.
                        if (userMO != null && (userMO.getVip() == 1 || userMO.getVip() == 2)) {
                            labelBuyVip.setVisibility(View.VISIBLE);
                            labelBuyNormal.setVisibility(View.GONE);
                            labelBuyAll.setVisibility(View.GONE);
                            isFreePrice = courseDetail.getPriceVip().getAmount() <= 0;
                            if (isFreePrice) {
                                tvPriceVipVip.setText("会员免费报名");
                            } else {
                                tvPriceVipVip.setText("会员价：" + StringUtils.getPriceString(courseDetail.getPriceVip().getAmount(), "", "元", false) + "报名");
                            }

                            tvDiscountVip.setText("原价：" + StringUtils.getPriceString(price, "", "元", false));
                            tvDiscountVip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            labelBuyVip.setOnClickListener(buyClick);
                        } else {
                            // Non-members see the full price alongside the member discount
                            // expressed in tenths.
                            isFreePrice = price <= 0;
                            labelBuyVip.setVisibility(View.GONE);
                            labelBuyNormal.setVisibility(View.VISIBLE);
                            labelBuyAll.setVisibility(View.GONE);
                            tvPriceNorNormal.setText(StringUtils.getPriceString(price, "", "元", true));
                            // Integer tenths of the member price over the full price, rounded
                            // down: price 10000 with member price 8000 gives 8, shown as 即享8折优惠,
                            // and a member price of 0 gives 0, shown as the free text.
                            int discount = price == 0 ? 0 : (courseDetail.getPriceVip().getAmount() * 10) / price;
                            if (discount == 0) {
                                tvDiscountVipNormal.setText("课程/工具全免费");
                            } else {
                                tvDiscountVipNormal.setText("即享" + discount + "折优惠");
                            }

                            btnBuyNor.setOnClickListener(buyClick);
                            // The join button leads to the membership page through vipClick
                            // instead of buying.
                            btnBuyJoin.setOnClickListener(vipClick);
                        }
                    }

                }
            }
        }

    }


    @Override
    protected CourseDetailPresenter initPresenter() {
        return new CourseDetailPresenter(this, new CourseDetailModel());
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetCourseDetail(boolean isSuccess, CourseDetailBean data, String msg) {
        if (isSuccess) {
            courseDetail = data;
            setData();
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    public void onGetDetailAD(boolean isSuccess, AdBean data, String msg) {
        // A successful response carrying a null bean also hides the banner, through setRecommend.
        if (isSuccess) {
            setRecommend(data);
        } else {
            labelCourseRecommend.setVisibility(View.GONE);
            lineRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFreeOrderGenerated(boolean isSuccess, boolean isFree, String msg) {
        // The message is shown whether or not the order succeeded.
        ToastUtils.init().showToastCenter(this, msg);
        if (isSuccess) {
            // A free order posts "order_pay_success", which also reaches this screen's onEvent and
            // refetches the course, and then opens study; a priced order opens order confirmation
            // with the course id.
            if (isFree) {
                //免费报名
                DevRing.busManager().postEvent(new CommonEvent<>("order_pay_success"));
                //去学习
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseDetail.getId());
                bundle.putString("name_extra", courseDetail.getName());
                go(StudyCourseActivity.class, bundle);
            } else {
                //有价报名
                startActivity(new Intent(this, OrderConfirmActivity.class).putExtra("courseId", courseDetail.getId()));
            }
        }
    }

    private void goIM() {
        // Builds the course card sent into chat; courseDetail is non-null here because the consult
        // listener is set only in setData.
        IMOrderMO order = new IMOrderMO();
        order.setTitle("我正在看");
        order.setOrderId(courseDetail.getId());
        order.setDesc(courseDetail.getName());
        order.setImageUrl(courseDetail.getThumb());
        // The card links to the same course page used for sharing, but without the userId
        // parameter.
        order.setUrl("https://m.course-site.example/course/detail?courseId=" + courseDetail.getId());
        order.setPrice(StringUtils.getPriceString(courseDetail.getPrice().getAmount(),"￥","",false));
        IMHelper.getInstance().goOrderIM(getContext(), 1, order);
    }


    @Subscribe
    public void onEvent(CommonEvent event) {
        // Refetches with the stored id so that ownership and the bottom bar reflect the purchase;
        // every other event type is ignored.
        if (event.getType().equals("order_pay_success")) {
            mPresenter.getCourseDetail(id);
        }
    }
}
