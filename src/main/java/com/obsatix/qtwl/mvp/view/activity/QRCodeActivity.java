/*
 * Builds the user's invitation card: a QR code that encodes a link carrying the user's id, plus
 * their avatar and display name. initData reads the current user from App and returns before
 * drawing anything when there is none, leaving userMO null. Both the title bar's action icon and a
 * long press on the QR code open a SelectDialog. Confirming it saves the card view as a JPEG in
 * the image directory and registers it with the media store.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.QRCodeModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.QRCodePresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IQRCodeView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.utils.FileUtil;
import com.obsatix.qtwl.utils.ImageUtil;
import com.obsatix.qtwl.utils.QRCodeUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.utils.UrlUtil;
import com.obsatix.qtwl.widget.CircleImageView;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.SelectDialog;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.io.File;
import java.io.IOException;

public class QRCodeActivity extends UIBaseActivity<QRCodePresenter> implements IQRCodeView {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.linearLayout)
    RelativeLayout linearLayout;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Set in initData and read by saveImage to name the file; null when App returns no user.
     */
    private UserMO userMO;
    private String codeString;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("我的邀请卡");
        titleBar.setHomeBack(this);
        titleBar.setActionIcon(R.mipmap.icon_action_more);
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(getContext(), new DialogFactory.OnDialogListener() {
                    @Override
                    public void onDialogOK() {
                        saveImage();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                }).show();
            }
        });
    }

    @Override
    protected void initData(Bundle fromBundle) {
        userMO = App.getInstance().getUser_2();
        if (userMO == null) return;

        // The user's id is appended as a userId query parameter. The resulting string is logged
        // and encoded into the bitmap.
        codeString = UrlUtil.addParam("https://dl.app.example/intro/", "userId", userMO.getId());
        Log.e(TAG, "initData: " + codeString);
        // The code is 144dp square, converted to pixels for the screen density; at density 3 that
        // gives 432 by 432 px.
        Bitmap bitmap = QRCodeUtil.createQRCode(codeString, DensityUtil.dp2px(144), DensityUtil.dp2px(144), null);
        ivQrCode.setImageBitmap(bitmap);

        DevRing.imageManager().loadNet(userMO.getAvatar(), ivHeader);

        String nickname = userMO.getName();
        // A name that looks like a mobile number is passed through settingphone before display;
        // any other name is shown as is.
        if (StringUtils.isMobileNum(nickname)) {
            nickname = StringUtils.settingphone(nickname);
        }
        tvName.setText(nickname);
    }

    @Override
    protected void initEvent() {
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new SelectDialog(getContext(), new DialogFactory.OnDialogListener() {
                    @Override
                    public void onDialogOK() {
                        saveImage();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                }).show();
                // Returning false leaves the long press unconsumed, so the view may still receive
                // a regular click afterwards.
                return false;
            }
        });
    }

    private void saveImage() {
        // Captures the current drawing of relativeLayout, not just ivQrCode, so the saved picture
        // is whatever that layout holds.
        Bitmap bitmap = ImageUtil.getViewBitmap(relativeLayout);
        // Named after the user id, for example 1024.jpg, or 二维码.jpg when there is no user.
        File file = new File(DirectoryBuilder.DIR_IMAGE,
                userMO == null ? "二维码.jpg" : userMO.getId() + ".jpg");
        // The bitmap is written and registered only when no file of that name exists. An existing
        // file is left untouched, and the success toast still shows.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If creating the file fails, the save ends with an error toast and no bitmap is
                // written.
                ToastUtils.init().showToastCenter(getContext(), "保存失败，请开启应用权限");
                return;
            }
            FileUtil.saveImage(bitmap, file);
            FileUtil.insertImageToMediaStore(getContext(), file.getAbsolutePath(), 0, 0, 0);
        }
        ToastUtils.init().showToastCenter(getContext(), "保存成功");
    }

    @Override
    protected QRCodePresenter initPresenter() {
        return new QRCodePresenter(this, new QRCodeModel());
    }
}
