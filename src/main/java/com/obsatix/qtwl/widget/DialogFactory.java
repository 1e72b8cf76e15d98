/*
 * Helpers that build the app's styled dialogs and pickers. They include a single-button notice, a
 * two-button confirmation, an image ad with a close button, a GIF loading indicator, and option
 * and date pickers. Dialog builders return the Dialog without showing it, so callers must call
 * show(). One exception is that createLoadingDialog first dismisses any earlier loading dialog.
 * Only the loading dialog is kept in shared static state, so only one of them is tracked at a time
 * and dismissLoadingDialog works on the latest. Text setters skip null or empty values, leaving
 * the layout's own text in place.
 */
package com.obsatix.qtwl.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;

import java.util.List;

public class DialogFactory
{
    /**
     * Created lazily on first getInstance call. destroyDialogUtils clears it, so the next call
     * builds a fresh instance.
     */
    private static DialogFactory mDialogUtils = null;
    /**
     * Static holder for the latest loading dialog; each new one dismisses and replaces the
     * previous one, and the reference is cleared once the dialog is dismissed.
     */
    private static Dialog mLoadingDialog;

    public static DialogFactory getInstance()
    {
        if (mDialogUtils == null)
            mDialogUtils = new DialogFactory();
        return mDialogUtils;
    }

    public static void destroyDialogUtils()
    {
        if (mDialogUtils != null)
            mDialogUtils = null;
    }

    /**
     * A single OK button that can't be closed by touching outside. A warningGravity of 0 keeps the
     * gravity the layout defines for the message.
     */
    public Dialog createSystemDialog(final Context context, String title, CharSequence message, int warningGravity, final OnDialogListener listener)
    {
        final Dialog mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.layout_dialog_system);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        TextView tvWarning = (TextView) mDialog.findViewById(R.id.tv_dialog_warning);
        TextView tvOK = (TextView) mDialog.findViewById(R.id.btn_dialog_ok);
        if (warningGravity != 0)
            tvWarning.setGravity(warningGravity);
        mDialog.setCanceledOnTouchOutside(false);

        setText(tvTitle, title);
        setText(tvWarning, message);
        // The dialog is dismissed before onDialogOK runs, so the listener sees it already closed.
        tvOK.setOnClickListener(view ->
        {
            mDialog.dismiss();
            if (listener != null)
                listener.onDialogOK();
        });

        return mDialog;
    }

    /**
     * cancelable only controls touch-outside closing. A null or empty button label falls back to
     * the built-in default text.
     */
    public Dialog createWarningDialog(final Context context, String dialogTitle, CharSequence message,
                                       String btnCancelText, String btnOkText, boolean cancelable, final OnDialogListener listener)
    {
        final Dialog mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.layout_dialog_warning);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        TextView tvWarning = (TextView) mDialog.findViewById(R.id.tv_dialog_warning);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.btn_dialog_cancel);
        TextView tvOK = (TextView) mDialog.findViewById(R.id.btn_dialog_ok);
        mDialog.setCanceledOnTouchOutside(cancelable);

        setText(tvTitle, dialogTitle);
        setText(tvWarning, message);
        setText(tvCancel, TextUtils.isEmpty(btnCancelText) ? "取消" : btnCancelText);
        setText(tvOK, TextUtils.isEmpty(btnOkText) ? "确认" : btnOkText);
        // dismiss() does not trigger the cancel listener set below, so the cancel button reports
        // onDialogCancel exactly once.
        tvCancel.setOnClickListener(view ->
        {
            if (listener != null)
                listener.onDialogCancel();
            mDialog.dismiss();
        });
        tvOK.setOnClickListener(view ->
        {
            if (listener != null)
                listener.onDialogOK();
            mDialog.dismiss();
        });
        // Covers cancellation by back key or, when allowed, by an outside touch. These also report
        // onDialogCancel, just like the cancel button.
        mDialog.setOnCancelListener(dialogInterface ->
        {
            if (listener != null)
                listener.onDialogCancel();
        });

        return mDialog;
    }

    /**
     * Has no title, uses the default button labels and can't be closed by an outside touch.
     */
    public Dialog createWarningDialog(final Context context, CharSequence warning, final OnDialogListener listener)
    {
        return createWarningDialog(context, null, warning, null, null, false, listener);
    }

    /**
     * Returns null when context is null. setCancelable(false) below stops the back key too, so
     * only the close icon or a tap on the image closes it.
     */
    public Dialog createADDialog(final Context context, String imgUrl, View.OnClickListener clickListener)
    {
        if (context == null)
            return null;

        final Dialog mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.layout_dialog_ad);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.setCancelable(false);

        ImageView closeBtn = mDialog.findViewById(R.id.iv_dialog_close);
        ImageView imageView = mDialog.findViewById(R.id.dialog_img);
        // The image is loaded from imgUrl through DevRing's image manager.
        DevRing.imageManager().loadNet(imgUrl, imageView);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mDialog != null){
                    mDialog.dismiss();
                }
                // The click reaches the caller's listener after the dialog has been dismissed.
                if(clickListener != null){
                    clickListener.onClick(v);
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mDialog != null){
                    mDialog.dismiss();
                }
            }
        });

        return mDialog;
    }

    /**
     * Each call dismisses the previous dialog, then builds a new one and stores it in the shared
     * static reference.
     */
    public Dialog createLoadingDialog(final Context context, boolean cancelable)
    {
        dismissLoadingDialog();
        mLoadingDialog = new Dialog(context, R.style.MyDialog);
        // The identity check matters because a dismiss callback from an older dialog can run after
        // a newer one has been stored. The check keeps that late callback from clearing the newer
        // reference.
        mLoadingDialog.setOnDismissListener(dialogInterface ->
        {
            if (mLoadingDialog == dialogInterface)
                mLoadingDialog = null;
        });
        mLoadingDialog.setContentView(R.layout.layout_dialog_loading);
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);

        ImageView ivLoading = (ImageView) mLoadingDialog.findViewById(R.id.iv_loading);
        // Loads the resource as an animated GIF through Glide.
        Glide.with(context).asGif().load(R.mipmap.loading_default4).into(ivLoading);
        return mLoadingDialog;
    }

    /**
     * Clears the reference even when the dialog is not showing, so a later call finds nothing to
     * dismiss.
     */
    public void dismissLoadingDialog()
    {
        if (mLoadingDialog != null)
        {
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Null or empty input leaves the view's current or layout-defined text unchanged.
     */
    private void setText(TextView textView, CharSequence charSequence)
    {
        if (!TextUtils.isEmpty(charSequence))
            textView.setText(charSequence);
    }

    public interface OnDialogListener
    {
        void onDialogCancel();

        void onDialogOK();
    }

    /**
     * A two-column picker that starts on the first item of each list and can't be closed by
     * tapping outside. The lists are untyped, and their items' display text is left to the picker
     * library.
     */
    public OptionsPickerView createOptionPickerView(Context context, OnOptionsSelectListener selectListener,
                                                    List options1, List options2)
    {
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, selectListener)
                .setSubmitText(context.getResources().getString(R.string.common_ok))
                .setCancelText(context.getResources().getString(R.string.common_cancel))
                .setSubCalSize(16)
                .setTitleBgColor(context.getResources().getColor(R.color.app_line_color))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTextColorCenter(context.getResources().getColor(R.color.app_theme_color))
                .setLineSpacingMultiplier(2.5f)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .build();

        // The two lists are set as independent columns, with null meaning no third column.
        pickerView.setNPicker(options1, options2, null);
        return pickerView;
    }

    /**
     * type chooses which date and time columns appear, in the library's six-column order. Only the
     * first two columns get unit labels, and the rest get none.
     */
    public TimePickerView createTimePickView(Context context, boolean[] type, OnTimeSelectListener listener){
        return new TimePickerBuilder(context, listener)
                .setSubmitText(context.getResources().getString(R.string.common_ok))
                .setCancelText(context.getResources().getString(R.string.common_cancel))
                .setSubCalSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.gray))
                .setCancelColor(context.getResources().getColor(R.color.gray))
                .setTitleBgColor(context.getResources().getColor(R.color.app_line_color))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTextColorCenter(context.getResources().getColor(R.color.app_theme_color))
                .setTextColorOut(context.getResources().getColor(R.color.gray))
                .setLineSpacingMultiplier(2.5f)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideCancelable(false)
                .setLabel("年", "月", "", "", "", "")
                .setType(type)
                .build();
    }

}
