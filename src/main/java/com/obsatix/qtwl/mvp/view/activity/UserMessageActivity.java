/*
 * Shows a message list above three buttons that each open a chat session. The presenter built in
 * initPresenter fetches the list in initData and reports back through onGetMessageList. That
 * callback either fills the list given to the adapter or shows a message in the empty view. The
 * view fields are assigned by UserMessageActivity_ViewBinding, which also sets them back to null
 * on unbind.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.UserMessageModel;
import com.obsatix.qtwl.mvp.model.bean.MessageBean;
import com.obsatix.qtwl.mvp.presenter.UserMessagePresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.MessageListAdapter;
import com.obsatix.qtwl.mvp.view.iview.IUserMessageView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends UIBaseActivity<UserMessagePresenter> implements IUserMessageView{

    /**
     * Package-private so UserMessageActivity_ViewBinding can write them; they hold views only
     * between binding and unbind.
     */
    TitleLayoutView titleBar;
    RecyclerView recycleMessage;
    HBEmptyView emptyView;
    LinearLayout btnAsk;
    LinearLayout btnFeedback;
    LinearLayout btnSupport;

    private MessageListAdapter messageListAdapter;
    /**
     * The list handed to messageListAdapter in initView; onGetMessageList adds server results into
     * this same field.
     */
    private List<MessageBean> messageList;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("消息");
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        // Shows the empty view with true before any data arrives; onGetMessageList later hides it
        // or replaces it with a text.
        emptyView.show(true);
        messageList = new ArrayList<>();
        messageListAdapter = new MessageListAdapter(this, messageList);
        recycleMessage.setLayoutManager(new LinearLayoutManager(this));
        recycleMessage.addItemDecoration(new RecycleItemDecoration(this, 0, 10));
        recycleMessage.setAdapter(messageListAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getMessageList();
    }

    @Override
    protected void initEvent() {
        // Each button opens an IM session through IMHelper with its own numeric code and a title;
        // the codes are passed on as they are.
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMHelper.getInstance().goNomalIM(getContext(), 5, "课程咨询");
            }
        });
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMHelper.getInstance().goNomalIM(getContext(), 3, "反馈&技术支持");
            }
        });
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMHelper.getInstance().goNomalIM(getContext(), 6, "反馈&技术支持");
            }
        });
    }

    @Override
    protected UserMessagePresenter initPresenter() {
        return new UserMessagePresenter(this, new UserMessageModel());
    }

    @Override
    public void onGetMessageList(boolean isSuc, List<MessageBean> messageList , String failMsg) {
        // The parameter shadows the field: this.messageList is the adapter's list and messageList
        // is the server result. On success with rows the results are appended without clearing, so
        // a second call adds to what is already shown. An empty result only updates the empty
        // view, and a failure shows failMsg.
        if (isSuc)
        {
            if (messageList.size()==0)
            {
                emptyView.show("暂无数据");
                return;
            }
            emptyView.hide();
            recycleMessage.setVisibility(View.VISIBLE);
            this.messageList.addAll(messageList);
            messageListAdapter.notifyDataSetChanged();
        }else {
            emptyView.show(failMsg);
        }
    }
}
