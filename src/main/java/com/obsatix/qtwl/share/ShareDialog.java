/*
 * Bottom sheet dialog that lets the user pick a social platform, then sends the stored content
 * through JShare. share only saves the content in fields. Each item tap later builds ShareParams
 * from those fields according to mShareType, so share must run before the user taps. The dialog
 * passes itself to JShare as the result listener. It shows a toast when the target app is missing
 * and forwards every result to the optional ShareListener. onCreate binds the views with
 * ButterKnife, then sets up the window and the icon grid.
 */
package com.obsatix.qtwl.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ErrorCodeEnum;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog implements PlatActionListener {

	private ShareType mShareType;
	private String mTitle;
	private String mDescribe;
	private String mUrl;
	private String mImagePath;
	private String mImageUrl;
	private Bitmap mBitmap;
	private ShareListener shareListener;
	/**
	 * Filled by initView; the list order is the grid order, and a tapped position is looked up
	 * through the adapter built on this list.
	 */
	private List<ShareIconBean> listIcons=new ArrayList<>();
	@BindView(R.id.rv_share)
	RecyclerView rvShare;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	private Context mContext;
	private ShareIconAdapter iconAdapter;

	public ShareDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Uses the CommonDialog style and keeps the context that initView hands to the layout manager
	 * and the adapter.
	 */
	public ShareDialog(@NonNull Context context){
		super(context, R.style.CommonDialog);
		this.mContext=context;
	}

	/**
	 * Only records the values; which of them are used depends on shareType, as read in the item
	 * click handler.
	 */
	public void share(ShareType shareType, String url, String imagePath, String imageUrl, Bitmap bitmap,
					  String title, String describe) {
		this.mShareType = shareType;
		this.mTitle = title;
		this.mDescribe = describe;
		this.mUrl = url;
		this.mImagePath = imagePath;
		this.mImageUrl = imageUrl;
		this.mBitmap = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_share);
		// Must come before initView, which uses the bound rvShare.
		ButterKnife.bind(this);
		setUpWindow();
		initView();
	}

	private void initView() {
		listIcons.add(new ShareIconBean(R.mipmap.icon_share_wechat,"微信好友",Wechat.Name));
		listIcons.add(new ShareIconBean(R.mipmap.icon_share_moments,"微信朋友圈",WechatMoments.Name));
		listIcons.add(new ShareIconBean(R.mipmap.icon_share_qq,"QQ好友",QQ.Name));
		listIcons.add(new ShareIconBean(R.mipmap.icon_share_zone,"QQ空间",QZone.Name));
		listIcons.add(new ShareIconBean(R.mipmap.icon_share_weibo,"微博",SinaWeibo.Name));
		// Three columns, so the five platforms form one row of three and one row of two.
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		rvShare.setLayoutManager(manager);
		iconAdapter = new ShareIconAdapter(mContext,listIcons);
		rvShare.setAdapter(iconAdapter);
		iconAdapter.setOnRecycleItemClickListener(new OnRecycleItemClickListener() {
			@Override
			public void onItemClick(int position) {
				ShareIconBean shareIconBean = (ShareIconBean) iconAdapter.getItem(position);
				ShareParams shareParams=new ShareParams();
				// Switching on a null mShareType throws, so share must have been called before any
				// tap.
				switch (mShareType) {
					case TEXT:
						shareParams.setTitle(mTitle);
						shareParams.setText(mDescribe);
						shareParams.setShareType(Platform.SHARE_TEXT);
						break;
					case IMAGE_URL:
						shareParams.setShareType(Platform.SHARE_IMAGE);
						shareParams.setImageUrl(mImageUrl);
						break;
					case IMAGE:
						shareParams.setShareType(Platform.SHARE_IMAGE);
						shareParams.setUrl(mUrl);
						shareParams.setImagePath(mImagePath);
						break;
					case URL:
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						shareParams.setTitle(mTitle);
						shareParams.setText(mDescribe);
						shareParams.setUrl(mUrl);
						// For a webpage, a network image is preferred; the local path is used only
						// when mImageUrl is null or empty, and the bitmap is attached either way.
						if (!TextUtils.isEmpty(mImageUrl)) {
							shareParams.setImageUrl(mImageUrl);
						} else {
							shareParams.setImagePath(mImagePath);
						}
						shareParams.setImageData(mBitmap);
						break;
					case VIDEO:
						shareParams.setShareType(Platform.SHARE_VIDEO);
						shareParams.setTitle(mTitle);
						shareParams.setText(mDescribe);
						shareParams.setUrl(mUrl);
						// Same image choice as the URL case, but no bitmap is attached.
						if (!TextUtils.isEmpty(mImageUrl)) {
							shareParams.setImageUrl(mImageUrl);
						} else {
							shareParams.setImagePath(mImagePath);
						}
						break;
				}

				if (shareListener != null) {
					// Fired before the share call, with no platform and action 0.
					shareListener.onStart(null, 0);
				}
				// The dialog itself is the PlatActionListener, so the result arrives in
				// onComplete, onError or onCancel below.
				JShareInterface.share(shareIconBean.getType(), shareParams, ShareDialog.this);


				// Closes right after handing off, without waiting for the result; the callbacks
				// still reach this object after dismissal.
				if(isShowing()){
					dismiss();
				}
			}

			@Override
			public void onItemBtnClick(int position, int buttonId) {

			}
		});
	}

	/**
	 * Chooses the message by platform class, tested in this order; any platform not matched gets
	 * the Weibo message.
	 */
	private void toastNotInstalled(Platform platform) {
		Context context = getContext();
		if (platform instanceof Wechat || platform instanceof WechatMoments) {
			ToastUtils.init().showToastCenter(context, "未安装微信应用");
		} else if (platform instanceof QZone) {
			ToastUtils.init().showToastCenter(context, "未安装QQ/QQ空间应用");
		} else if (platform instanceof QQ) {
			ToastUtils.init().showToastCenter(context, "未安装QQ应用");
		} else {
			ToastUtils.init().showToastCenter(context, "未安装微博应用");
		}
	}

	/**
	 * Makes the dialog full width and pinned to the bottom, with height wrapping its content, and
	 * applies the slide animation.
	 */
	private void setUpWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.anim_slide_bottom_in_out);
	}

	@OnClick(R.id.tv_cancel)
	public void onViewClicked() {
		if(isShowing()){
			dismiss();
		}
	}

	public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

		if (shareListener != null) {
			shareListener.onComplete(platform, action, data);
		}
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable error) {
		// Only the not-installed error shows a toast; every error, including that one, is still
		// forwarded to the listener.
		if (ErrorCodeEnum.NOT_INSTALL_APP.getCode() == errorCode) {
			toastNotInstalled(platform);
		}

		if (shareListener != null) {
			shareListener.onError(platform, action, errorCode, error);
		}
    }

    @Override
    public void onCancel(Platform platform, int action) {
		if (shareListener != null) {
			shareListener.onCancel(platform, action);
		}
    }
}
