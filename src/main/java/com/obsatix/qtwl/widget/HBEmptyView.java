/*
 * A placeholder shown over a list or page, with three independent parts: a looping GIF loading
 * indicator, a message block and an action button. Each show overload sets all three and then
 * makes the view visible, and hide resets all three and removes the view from layout. The initial
 * state comes from XML attributes through the same show path.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obsatix.qtwl.R;

/**
 * 通用灰熊空布局
 */
public class HBEmptyView extends FrameLayout
{
    private ImageView mLoadingView;
    private LinearLayout mNoneView;
    private TextView mDetailTextView;
    protected Button mButton;

    public HBEmptyView(Context context)
    {
        this(context, null);
    }

    public HBEmptyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HBEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The child views must exist before the attribute-driven show call below uses them.
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        boolean loading = a.getBoolean(R.styleable.EmptyView_emptyIsShowLoading, false);
        String loadingText = a.getString(R.styleable.EmptyView_emptyLoadingText);

        String detailText = a.getString(R.styleable.EmptyView_emptyDetailText);
        String buttonText = a.getString(R.styleable.EmptyView_emptyButtonText);
        a.recycle();

        // Starts visible in the XML-defined state, with no button listener.
        show(loading, detailText, buttonText, null);
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, this, true);
        mLoadingView = (ImageView) findViewById(R.id.empty_view_loading);
        mNoneView = (LinearLayout) findViewById(R.id.empty_none);
        mDetailTextView = (TextView) findViewById(R.id.empty_view_detail);
        mButton = (Button) findViewById(R.id.empty_view_button);
        Glide.with(getContext()).asGif().load(R.mipmap.loading_default4).into(mLoadingView);
    }

    public void show(boolean showLoading, String detailText, String buttonText, OnClickListener listener)
    {
        setLoadingShowing(showLoading);
        setDetailText(detailText);
        setButton(buttonText, listener);

        show();
    }

    /**
     * Clears the message and button, leaving at most the loading indicator.
     */
    public void show(boolean showLoading)
    {
        setLoadingShowing(showLoading);
        setDetailText(null);
        setButton(null, null);

        show();
    }

    /**
     * Shows a message only, without the loading indicator or button.
     */
    public void show(String detailText)
    {
        setLoadingShowing(false);
        setDetailText(detailText);
        setButton(null, null);

        show();
    }

    public void show()
    {
        setVisibility(VISIBLE);
    }

    /**
     * Besides hiding the view, it clears the text and the button listener so a later show()
     * doesn't bring back stale content.
     */
    public void hide()
    {
        setVisibility(GONE);
        setLoadingShowing(false);
        setDetailText(null);
        setButton(null, null);
    }

    public boolean isShowing()
    {
        return getVisibility() == VISIBLE;
    }

    public boolean isLoading()
    {
        // Reflects only the indicator's own visibility, not whether this whole view is showing.
        return mLoadingView.getVisibility() == VISIBLE;
    }

    public void setLoadingShowing(boolean showing)
    {
        mLoadingView.setVisibility(showing ? VISIBLE : GONE);
    }

    public void setDetailText(String detailText)
    {
        mDetailTextView.setText(detailText);
        // Only null hides the message block. An empty string leaves it visible but blank.
        mNoneView.setVisibility(detailText != null ? VISIBLE : GONE);
    }

    public void setDetailColor(int color){
        mDetailTextView.setTextColor(color);
    }

    /**
     * A null buttonText hides the button. The listener is always replaced, so passing null removes
     * any earlier click handler.
     */
    public void setButton(String buttonText, OnClickListener listener)
    {
        mButton.setText(buttonText);
        mButton.setVisibility(buttonText != null ? VISIBLE : GONE);
        mButton.setOnClickListener(listener);
    }
}
