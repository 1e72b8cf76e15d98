/*
 * An ImageSpan that draws its drawable vertically centred on the text, at the midpoint between the
 * font's ascent and descent, rather than at the default alignment.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan
{
    public CenterImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
    }

    public CenterImageSpan(Drawable d)
    {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the text band minus half the drawable's height. For example, with baseline
        // y=100, ascent=-40, descent=10 and bounds.bottom=30: (200+10-40)/2 = 85, and 85-15 = 70,
        // so the image spans 70..100 and is centred on 85.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // save/restore keeps the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
