/*
 * A TextView that shows text collapsed to its max-lines limit with a trailing clickable expand
 * link, or shows it in full with a clickable collapse link. setInitWidth must be called first,
 * because each measurement builds a StaticLayout at that width to find where lines break.
 * setExpandText stores the text and re-renders it in whichever state is current. The two
 * ClickableSpans switch state by changing the displayed line limit through super.setMaxLines and
 * calling openText or closeText. Because they bypass the override, the collapsed limit kept in
 * mMaxLines survives expanding.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.obsatix.qtwl.R;

public class ExpandTextView extends AppCompatTextView {

    private static final int DEFAULT_MAX_LINES = 4;
    /**
     * Includes a full alpha byte so the value is opaque when used as a colour.
     */
    private static final int DEFAULT_COLOR_OPEN = 0xffff762b;
    private static final int DEFAULT_COLOR_CLOSE = 0xffff762b;
    private static final String DEFAULT_TEXT_EXPAND = "查看全部";
    private static final String DEFAULT_TEXT_CLOSE = "收起";

    /**
     * This is the collapsed line limit. -1 means no limit and disables truncation.
     */
    private int mMaxLines;
    private int colorOpen, colorClose;
    private String textOpen, textClose;

    private SpannableString spanOpen, spanClose;

    private boolean isOpen;
    /**
     * A pixel width that must be set before setExpandText. Padding is subtracted from it when
     * measuring, and at 0 setExpandText throws.
     */
    private int initWidth = 0;
    /**
     * The caller's text with two spaces appended. Truncation and expansion always start from this,
     * never from the view's current text.
     */
    private CharSequence originText;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        colorOpen = ta.getColor(3, DEFAULT_COLOR_OPEN);
        colorClose = ta.getColor(0, DEFAULT_COLOR_CLOSE);
        textOpen = ta.getString(4);
        textClose = ta.getString(1);

        // TextView reports -1 when no line-count limit is set, and closeText then shows the text
        // in full.
        mMaxLines = getMaxLines();
        if (TextUtils.isEmpty(textOpen)) {
            textOpen = DEFAULT_TEXT_EXPAND;
        }
        if (TextUtils.isEmpty(textClose)) {
            textClose = DEFAULT_TEXT_CLOSE;
        }
        ta.recycle();
        initCloseEnd();
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.mMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    /**
     * Despite the field name, spanClose holds the expand link, built from textOpen. Clicking it
     * removes the line limit and shows the full text.
     */
    private void initCloseEnd() {
        final String text = textOpen;
        spanClose = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                openText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorOpen);
            }
        };
        spanClose.setSpan(clickableSpan, 0, text.length(), 
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * spanOpen holds the collapse link, built from textClose. Clicking it restores the saved limit
     * and truncates again.
     */
    private void initExpandEnd() {
        final String text = textClose;
        spanOpen = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ExpandTextView.super.setMaxLines(mMaxLines);
                closeText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorClose);
            }
        };
        spanOpen.setSpan(clickableSpan, 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
    }
    
    private void closeText() {

        if (spanClose == null) {
            initCloseEnd();
        }

        String str = originText.toString();
        boolean overflow = false;
        if (mMaxLines != -1) {
            Layout layout = createWorkingLayout(str);
            if (layout.getLineCount() > mMaxLines) {
                // Keeps exactly the first mMaxLines lines by cutting at the end offset of the last
                // allowed line.
                str = originText.toString().substring(0, layout.getLineEnd(mMaxLines - 1)).trim();
                // Shorten until the text plus the expand link fits in the allowed lines
                Layout working = createWorkingLayout(str + "...  " + spanClose);
                // Drops one character per pass until the text, the ellipsis and the link fit in
                // mMaxLines lines. It stops if the text becomes empty.
                while (working.getLineCount()
                        > mMaxLines) {
                    
                    final int last = str.length() - 1;
                    if (last == -1) break;
                    str = str.substring(0, last);
                    working = createWorkingLayout(withShowAllStr(str));
                }
                // Trims up to 10 more characters for slack before adding the ellipsis. For
                // example, 25 characters become 15 plus "...", and fewer than 10 leaves only
                // "...".
                str = str.substring(0, Math.max(0, str.length() - 10)) + "...";
                overflow = true;
            }
        }
        setText(str);
        if (overflow) {
            append(spanClose);
            // ClickableSpans only receive taps when a LinkMovementMethod is installed.
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        isOpen = false;
    }

    private String withShowAllStr(String str) {
        return str + "..." + spanClose;
    }

    private void openText() {
        
        if (spanOpen == null) {
            initExpandEnd();
        }
        
        Layout layout = createWorkingLayout(originText.toString());
        Layout layout1 = createWorkingLayout(originText.toString() + textClose);

        // If adding the collapse label would take an extra line, a newline puts the link on its
        // own line rather than wrapping it mid-label.
        if (layout1.getLineCount() > layout.getLineCount()) {
            setText(originText + "\n");
        } else {
            setText(originText);
        }
        append(spanOpen);
        setMovementMethod(LinkMovementMethod.getInstance());

        isOpen = true;
    }

    private Layout createWorkingLayout(String workingText) {

        // Measures with the view's paint and spacing and without extra font padding, so line
        // counts match the view's rendering at the configured width.
        return new StaticLayout(workingText, getPaint(),
                initWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);


    }

    /**
     * 设置内容文本
     * @param text text
     */
    public void setExpandText(CharSequence text) {

        if (initWidth == 0) {
            throw new RuntimeException("you should set width first by method : ");
        }
        // The text is re-rendered in the current state, so a view that was expanded stays expanded
        // for the new text.
        originText = text + "  ";
        if (isOpen) {
            openText();
        } else {
            closeText();
        }
    }

    /**
     * 设置宽度
     * @param w
     */
    public void setInitWidth(int w) {
        this.initWidth = w;
    }

}
