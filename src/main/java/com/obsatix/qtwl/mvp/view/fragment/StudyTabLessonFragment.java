/*
 * Shows one of three lesson lists for a tab, chosen by the integer "type" argument: 0 shows live
 * lessons followed by waiting lessons, 1 shows finished lessons for replay, and 2 shows attached
 * documents. The data is not fetched here; it is pushed in through setLessonData as a
 * LessonListBean, and initData fills the chosen list from it, attaching an adapter each time. Live
 * and finished lessons share lessonBeans and mAdapter. Their button clicks either open a live or
 * cloud class through LiveHelper, or log in to the replay SDK and, on success, open
 * ReplayPlayActivity.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.live.LiveHelper;
import com.obsatix.qtwl.mvp.model.StudyTabLessonModel;
import com.obsatix.qtwl.mvp.model.bean.AtachmentBean;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.LessonListBean;
import com.obsatix.qtwl.mvp.presenter.StudyTabLessonPresenter;
import com.obsatix.qtwl.mvp.view.adapter.LessonDocAdapter;
import com.obsatix.qtwl.mvp.view.adapter.LessonLiveAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.IStudyTabLessonView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.HBEmptyView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class StudyTabLessonFragment extends UIBaseFragment<StudyTabLessonPresenter> implements IStudyTabLessonView {

    @BindView(R.id.recycle_lesson)
    RecyclerView recycleLesson;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;

    private LessonLiveAdapter mAdapter;
    private LessonDocAdapter docAdapter;
    private List<LessonBean> lessonBeans;
    private List<AtachmentBean> atachmentBeans;
    /**
     * Holds -1 until getInstance sets it or initData reads it from the arguments. Any value other
     * than 0, 1 or 2 makes initData do nothing.
     */
    private int type = -1;

    /**
     * Stays null until setLessonData is called. While it is null, each set method shows the
     * no-data text and returns without attaching an adapter.
     */
    private LessonListBean lessonListBean;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_study_tab_lesson;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        lessonBeans = new ArrayList<>();
        atachmentBeans = new ArrayList<>();
        mAdapter = new LessonLiveAdapter(getContext(), lessonBeans);
        // The button type passed here chooses between live entry and replay. For button types 1
        // and 2, goLiving then branches on the lesson's own class type, not on this value. Other
        // button types and plain row clicks do nothing.
        mAdapter.setClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemBtnClick(int type, int position) {
                LessonBean lessonBean = (LessonBean) mAdapter.getItem(position);
                if (type == 1) {
                    //直播间
                    goLiving(lessonBean);
                } else if (type == 2) {
                    //云课堂
                    goLiving(lessonBean);
                } else if (type == 3) {
                    //回放
                    goRecord(lessonBean);
                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });

        docAdapter = new LessonDocAdapter(getContext(), atachmentBeans);
        recycleLesson.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleLesson.addItemDecoration(new RecycleItemDecoration(getContext(), 10, 0));

    }

    public void goLiving(LessonBean lessonBean) {
        // The loading indicator is dismissed on every path: by either LiveHelper callback, or
        // directly when the class type is neither 1 nor 2.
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
        } else {
            ToastUtils.init().showToastCenter(getContext(), "课程类型出错，请稍后再试或联系小助手解决");
            LogUtil.e("lessonBean.getClassType() should be 1 or 2");
            dismissLoading();
        }
    }

    public void goRecord(LessonBean lessonBean) {
        // Builds the replay login from the lesson's user, room, live and record ids and the
        // signed-in user's name. The lesson's room password is used as the viewer token.
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId(lessonBean.getUserId());
        loginInfo.setRoomId(lessonBean.getRoomId());
        loginInfo.setLiveId(lessonBean.getLiveId());
        loginInfo.setRecordId(lessonBean.getRecordId());
        loginInfo.setViewerName(App.getInstance().getUser_2().getName());
        loginInfo.setViewerToken(lessonBean.getRoomPassword());

        DWLiveReplayLoginListener loginListener = new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // The replay screen opens only after a successful login, with the lesson's lid
                // passed under "lesson_id"; a failed login only logs and dismisses the loading
                // indicator.
                LogUtil.debug("Live", "登录成功");
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("lesson_id", lessonBean.getLid());
                go(ReplayPlayActivity.class, bundle);
            }

            @Override
            public void onException(DWLiveException exception) {
                LogUtil.debug("Live", "登录失败");
                dismissLoading();
            }
        };

        // Login parameters are set on the shared DWLiveReplay instance before startLogin, so that
        // the login uses loginInfo and reports its result to loginListener.
        DWLiveReplay.getInstance().setLoginParams(loginListener, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The current field value is the default, so a type already set on the field is kept
            // when the arguments lack the key.
            type = getArguments().getInt("type", type);
        }
        switch (type) {
            case 0:
                setLiving();
                break;
            case 1:
                setRecord();

                break;
            case 2:
                setDocument();
                break;
        }
    }

    /**
     * Attaches the document adapter and replaces its rows with the attachments. Clearing first
     * keeps repeated calls from setLessonData from duplicating rows.
     */
    private void setDocument() { //设置资料库
        if (lessonListBean == null) {
            emptyView.show("暂无数据");
            return;
        } else {
            emptyView.hide();
        }
        recycleLesson.setAdapter(docAdapter);
        atachmentBeans.clear();
        if (lessonListBean.getAttachments() != null && lessonListBean.getAttachments().size() > 0) {
            atachmentBeans.addAll(lessonListBean.getAttachments());
            docAdapter.notifyDataSetChanged();
        } else {
            emptyView.show("暂无数据");
        }
    }

    /**
     * Same steps as setDocument, but shows the finished lessons through mAdapter.
     */
    private void setRecord() {
        //设置回放数据
        if (lessonListBean == null) {
            emptyView.show("暂无数据");
            return;
        } else {
            emptyView.hide();
        }
        recycleLesson.setAdapter(mAdapter);
        lessonBeans.clear();
        if (lessonListBean.getFinished() != null && lessonListBean.getFinished().size() > 0) {
            lessonBeans.addAll(lessonListBean.getFinished());
            mAdapter.notifyDataSetChanged();
        } else {
            emptyView.show("暂无数据");
        }
    }

    /**
     * Fills mAdapter with live lessons first and waiting lessons after them, in that order. The
     * no-data text shows only when both lists are null or empty.
     */
    private void setLiving() {
        if (lessonListBean == null) {
            emptyView.show("暂无数据");
            return;
        } else {
            emptyView.hide();
        }
        recycleLesson.setAdapter(mAdapter);
        lessonBeans.clear();
        if (lessonListBean.getLiving() != null && lessonListBean.getLiving().size() > 0) {
            lessonBeans.addAll(lessonListBean.getLiving());
        }
        if (lessonListBean.getWaiting() != null && lessonListBean.getWaiting().size() > 0) {
            lessonBeans.addAll(lessonListBean.getWaiting());
        }
        if (lessonBeans.size() > 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            emptyView.show("暂无数据");
        }
    }

    @Override
    protected StudyTabLessonPresenter initPresenter() {
        return new StudyTabLessonPresenter(this, new StudyTabLessonModel());
    }


    /**
     * Sets type on the field and in the arguments, so it is restored if the system recreates the
     * fragment.
     */
    public static StudyTabLessonFragment getInstance(int type) {
        StudyTabLessonFragment fragment = new StudyTabLessonFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Stores the lessons and, once isLoaded is true, rebuilds the current tab straight away.
     * Before that the data is only stored, for initData to read when it runs.
     */
    public void setLessonData(LessonListBean lessonBeans) {
        this.lessonListBean = lessonBeans;
        if (isLoaded) {
            initData();
        }
    }
}
