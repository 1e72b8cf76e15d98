/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a three-column grid of
 * share targets (Weibo, WeChat friends, QQ friends) and a cancel button. onCreate sets the layout,
 * binds views with ButterKnife, adjusts the window, then fills the grid. initView reads rvShare,
 * which stays null until binding, so this order must hold. A tapped item is dispatched by its type
 * string to a ThirdAppUtil share call, and the dialog is then closed.
 */
package com.obsatix.qtwl.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.ThirdAppUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareResDialog extends Dialog {

    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private Context mContext;
    private ShareListener shareListener;
    /**
     * initView appends the three entries here on each run, so they are present once onCreate has
     * run.
     */
    private List<ShareIconBean> listIcons = new ArrayList<>();
    private ShareIconAdapter iconAdapter;

    /**
     * This constructor and the theme id one store mContext. initView passes mContext to the grid layout manager
     * and to the adapter.
     */
    public ShareResDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    public ShareResDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected ShareResDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_share_res);
        // Binding must follow setContentView because lookups search the inflated views. It fills
        // rvShare and tvCancel and routes cancel clicks to onViewClicked.
        ButterKnife.bind(this);
        // The window exists once super.onCreate has run, so its attributes can be changed here
        // before anything is drawn.
        setUpWindow();
        initView();
    }

    private void initView() {
        listIcons.add(new ShareIconBean(R.mipmap.icon_share_weibo, "微博", SinaWeibo.Name));
        listIcons.add(new ShareIconBean(R.mipmap.icon_share_wechat, "微信好友", Wechat.Name));
        listIcons.add(new ShareIconBean(R.mipmap.icon_share_qq, "QQ好友", QQ.Name));
        // A span count of 3 places the three icons on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvShare.setLayoutManager(gridLayoutManager);
        iconAdapter = new ShareIconAdapter(mContext, listIcons);
        rvShare.setAdapter(iconAdapter);
        iconAdapter.setOnRecycleItemClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes listIcons, which the adapter was built from. getItem
                // returns a type that needs this cast.
                ShareIconBean iconBean = (ShareIconBean) iconAdapter.getItem(position);
                // Dispatch compares the type string with the SDK platform name rather than the
                // position, so reordering the list does not change which share runs.
                if (iconBean.getType().equals(SinaWeibo.Name)) {
                    ThirdAppUtil.shareWeibo(getContext());
                } else if (iconBean.getType().equals(Wechat.Name)) {
                    ThirdAppUtil.shareWeichat(getContext());
                } else if (iconBean.getType().equals(QQ.Name)) {
                    ThirdAppUtil.shareQQ(getContext());
                } else {
                    // An unknown type performs no share and just closes the dialog.
                    dismiss();
                }
                // The isShowing check avoids a second dismiss when the else branch has already
                // closed the dialog.
                if(isShowing()){
                    dismiss();
                }
            }

            @Override
            public void onItemBtnClick(int position, int viewId) {

            }
        });
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, with bottom gravity, make the dialog appear as a sheet
        // along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.anim_slide_bottom_in_out);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // The guard makes extra cancel taps after closing do nothing.
        if(isShowing()){
            dismiss();
        }
    }


    public void setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
    }
}
