/*
 * Shows a list of tags loaded by the presenter and lets the user choose some, starting from the
 * tags stored on the app's current user. initView builds the adapter over targetBeanList and
 * enables the OK button only while a selection exists. initData picks the title from an intent
 * flag and requests the tags, and onGetTarget refills the shared list in place. Pressing OK joins
 * the selected values with commas and submits them. onTagSubmit then posts a bus event, opens
 * MainActivity and closes this screen, or shows the error message.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.TargetEditModel;
import com.obsatix.qtwl.mvp.model.bean.TagArrayBean;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.TargetEditPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.TargetAdapter;
import com.obsatix.qtwl.mvp.view.iview.ITargetEditView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：目标页面<p>
 */
public class TargetEditActivity extends UIBaseActivity<TargetEditPresenter> implements ITargetEditView {


    TitleLayoutView titleBar;
    RecyclerView recycleTarget;
    Button btnOk;

    private TargetAdapter mAdapter;
    /**
     * onGetTarget clears and refills this same list object and then notifies the adapter, so the
     * list handed to the adapter is never replaced.
     */
    private List<TagArrayBean> targetBeanList = new ArrayList<>();

    /**
     * Read from the "type_extra" boolean extra. It is false when the extra is absent, and it only
     * chooses the title text.
     */
    private boolean isChange;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_target_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));

        mAdapter = new TargetAdapter(targetBeanList);
        // The user and its tags are both null-checked, so a missing user or tag list just means
        // nothing is preselected.
        if(App.getInstance().getUser_2() != null && App.getInstance().getUser_2().getTags() != null) {
            mAdapter.setSelected(App.getInstance().getUser_2().getTags());
        }
        mAdapter.setSelectedChangeListener(new TargetAdapter.SelectedCall(){
            @Override
            public void selectedChange(List<TargetBean> selectedList) {
                // For example, deselecting the last chosen tag gives a size of 0 and disables OK.
                btnOk.setEnabled(selectedList.size() > 0);
            }
        });
        recycleTarget.setLayoutManager(new LinearLayoutManager(this));
        recycleTarget.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent the flag keeps its default of false, so the title is the first-time
        // one.
        if(intent != null){
            isChange = intent.getBooleanExtra("type_extra",false);
        }
        if (isChange){
            titleBar.setTitle("修改备考意向");
        }else{
            titleBar.setTitle("完善目标");
        }

        mPresenter.getTargetList();
    }

    @Override
    protected void initEvent() {
        btnOk.setOnClickListener(view -> {
            // The matching dismissLoading is in onTagSubmit, which runs for both success and
            // failure.
            showLoading();
            // Builds a comma-separated list with no leading comma. For example, values "a", "b",
            // "c" give "a,b,c", and no selection gives an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for(TargetBean bean : mAdapter.getSelected()){
                if(stringBuilder.length() == 0){
                    stringBuilder.append(bean.getValue());
                }else{
                    stringBuilder.append(",")
                            .append(bean.getValue());
                }
            }
            mPresenter.submitTags(stringBuilder.toString());
        });
    }

    @Override
    protected TargetEditPresenter initPresenter() {
        return new TargetEditPresenter(this, new TargetEditModel());
    }

    @Override
    public void onGetTarget(boolean result, List<TagArrayBean> target_list, String msg) {
        if(result){
            // Clearing the list first means a repeated load replaces the entries rather than
            // appending duplicates.
            targetBeanList.clear();
            targetBeanList.addAll(target_list);
            mAdapter.notifyDataSetChanged();
        }else{
            // On failure the current list is left unchanged and only the message is shown.
            ToastUtils.init().showToastCenter(TargetEditActivity.this,msg);
        }
    }

    @Override
    public void onTagSubmit(boolean result, UserMO userMO,String msg) {
        dismissLoading();
        if(result){
            // Posts the "set_tag_finish" event before leaving, so anything subscribed on the bus
            // learns the tags were saved.
            DevRing.busManager().postEvent(new CommonEvent<>("set_tag_finish"));
            go(MainActivity.class);
            // Finishing removes this screen, so Back from MainActivity does not return to the tag
            // picker.
            finish();
        }else{
            ToastUtils.init().showToastCenter(TargetEditActivity.this,msg);
        }
    }
}
