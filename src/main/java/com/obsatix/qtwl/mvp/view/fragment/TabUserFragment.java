/*
 * Shows the signed-in user's profile on a tab and sends taps on its entries to other screens.
 * initData takes the user cached in App, and when none is cached it asks TabUserPresenter to fetch
 * one; onResume asks again while the user field is still null. The presenter answers through
 * onGetUserInfo, and a get_user_info CommonEvent makes the fragment read the cached user again.
 * setUserInfo is the one place that fills in the name, avatar and VIP badge.
 * TabUserFragment_ViewBinding fills the view fields and wires the clicks to onClick.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.BaseFragment2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.TabUserModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.TabUserPresenter;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderListActivity;
import com.obsatix.qtwl.mvp.view.activity.PushTestActivityActivity;
import com.obsatix.qtwl.mvp.view.activity.QRCodeActivity;
import com.obsatix.qtwl.mvp.view.activity.QueryConsultCardActivity;
import com.obsatix.qtwl.mvp.view.activity.SettingActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.mvp.view.activity.UserRewardActivity;
import com.obsatix.qtwl.mvp.view.iview.ITabUserView;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.ConsultCardPopupWindow;
import com.obsatix.qtwl.widget.DialogFactory;

import org.greenrobot.eventbus.Subscribe;

import qrcode.QrCodeActivity;

public class TabUserFragment extends BaseFragment2<TabUserPresenter> implements ITabUserView {

    /**
     * TabUserFragment_ViewBinding assigns these view fields, and they must be non-null before
     * initView or setUserInfo use them; unbind sets them back to null.
     */
    ImageView btnSelfScan;
    ImageView btnSelfQrCode;
    FrameLayout labelAiConsultCard;
    FrameLayout labelSelfOrder;
    FrameLayout labelSelfGroup;
    FrameLayout labelSelfEarning;
    FrameLayout labelSelfSetting;
    RoundedImageView ivSelfHeader;
    ImageView ivSelfVip;
    TextView tvSelfName;
    ImageView btnSelfVip;
    TextView btnTest;

    /**
     * Last user read from App; only initData and onEvent assign it, and onResume fetches again
     * whenever it is null.
     */
    private UserMO user;

    private ConsultCardPopupWindow consultCardPopupWindow;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_user;
    }

    @Override
    protected void initView(View rootView) {
        // While this button stays hidden, the btn_test case in onClick is only reached if
        // something makes the button visible again.
        btnTest.setVisibility(View.GONE);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        user = App.getInstance().getUser_2();
        if (user == null) {
            mPresenter.getUserInfo();
        }else {
            setUserInfo(user);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (user==null)
            mPresenter.getUserInfo();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected TabUserPresenter initPresenter() {
        return new TabUserPresenter(this, new TabUserModel());
    }

    @Override
    public void onGetUserInfo(boolean status, UserMO data, String message) {
        // A failure or null data leaves the views as they were, and message is not shown.
        if (status && data != null) {
            setUserInfo(data);
        }
    }

    private void setUserInfo(UserMO data) {
        // The display name comes from getName; if it passes isMobileNum, settingphone reformats it
        // before display, otherwise it is shown unchanged.
        String phone = data.getName();
        if (StringUtils.isMobileNum(phone)) {
            phone = StringUtils.settingphone(phone);
        }
        tvSelfName.setText(phone);
        DevRing.imageManager().loadNet(data.getAvatar(), ivSelfHeader);

        // getVip picks the badge: 1 shows the VIP icon, 2 the super-VIP icon, and any other value
        // such as 0 hides the badge, so an icon left from an earlier user does not remain.
        if (data.getVip() == 1) {
            ivSelfVip.setVisibility(View.VISIBLE);
            ivSelfVip.setImageResource(R.mipmap.icon_self_vip);
        } else if (data.getVip() == 2) {
            ivSelfVip.setVisibility(View.VISIBLE);
            ivSelfVip.setImageResource(R.mipmap.icon_self_super_vip);
        } else {
            ivSelfVip.setVisibility(View.GONE);
        }
    }

    /**
     * The click listeners in TabUserFragment_ViewBinding call this method, so it must stay visible
     * to that class in the same package; ids with no matching case are ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_self_scan:
                // QrCodeActivity from the qrcode package and QRCodeActivity from this app are two
                // different classes, despite their near-identical names.
                go(QrCodeActivity.class);
                break;
            case R.id.btn_self_qr_code:
                go(QRCodeActivity.class);
                break;
            case R.id.label_ai_consult_card:
                go(QueryConsultCardActivity.class);
                break;
            case R.id.label_self_order:
                go(OrderListActivity.class);
                break;
            case R.id.label_self_group:
                go(UserGroupActivity.class);
                break;
            case R.id.label_self_earning:
                go(UserRewardActivity.class);
                break;
            case R.id.label_self_setting:
                go(SettingActivity.class);
                break;
            case R.id.btn_test:
                go(PushTestActivityActivity.class);
                break;
            case R.id.btn_self_vip:
                // The VIP button opens no screen; it posts a main_page_change event with tag 1 on
                // the bus, for another subscriber to act on.
                CommonEvent event = new CommonEvent("main_page_change");
                event.setTag(1);
                DevRing.busManager().postEvent(event);
                break;
            case R.id.label_about_us:
                // The page address reaches CommonWebActivity in the bundle, under the key url.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.app.example/pages/about");
                go(CommonWebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(CommonEvent event){
        // Only get_user_info events are handled, and the user is read again from App rather than
        // taken from the event.
        if (event.getType().equals("get_user_info")){
            user = App.getInstance().getUser_2();
            setUserInfo(user);
        }
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getContext(), false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }
}
