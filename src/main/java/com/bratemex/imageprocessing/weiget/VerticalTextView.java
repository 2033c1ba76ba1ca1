/*
 * Custom view that draws one string as a labelled dimension marker. In vertical mode it draws
 * short caps at the top and bottom, stacks the characters centred in a column, and runs a centre
 * line above and below the text. In horizontal mode it draws caps at the left and right edges and
 * a centre line on each side of the text. setText and setVertical both trigger a redraw.
 */
package com.bratemex.imageprocessing.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.up.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextView extends View {

    private String text;
    private boolean isVertical =true;
    Paint paint = new Paint();
    Paint linePaint = new Paint();
    Paint centerLinePaint = new Paint();

    /**
     * Reused per draw to hold each character's vertical step.
     */
    List<Integer>list = new ArrayList<>();

    /**
     * This constructor skips init, so the paints keep their defaults: default text size and
     * colour, and no stroke width set.
     */
    public VerticalTextView(Context context) {
        super(context);
    }


    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The attrs argument is not read; sizes are fixed at 16sp text, 4dp caps and a 2dp centre
     * line.
     */
    private void init(AttributeSet attrs) {
        // Initialize the paints
        paint.setTextSize(DensityUtils.sp2px(16));
        paint.setColor(Color.BLACK);

        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(DensityUtils.dp2px(4));

        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setColor(Color.BLACK);
        centerLinePaint.setStrokeWidth(DensityUtils.dp2px(2));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (text == null || text.isEmpty()) {
            return;
        }

        // Measure the view dimensions
        int width = getWidth();
        int height = getHeight();

        if (isVertical) {
            // Draw text vertically
            float textWidth = width;
            canvas.drawLine(textWidth/4,0f,(textWidth)*3/4,0,linePaint);
            canvas.drawLine(textWidth/4,height,(textWidth)*3/4,height,linePaint);
            int textHeight = 0;
            // Every character is centred using the width of one fixed sample character, not its
            // own width.
            float x = (textWidth - paint.measureText(("你")))/2;
            list.clear();
            for (int i = 0; i < text.length(); i++) {
                // Each step equals that same sample width w, so the total textHeight is n×w. With
                // w=48 and 4 characters, textHeight is 192.
                float textSize = paint.measureText(("你"));
                list.add((int) textSize);
                textHeight += textSize;
            }

            // With height 400 and textHeight 192, the text block starts at (400−192)/2 = 104. The
            // upper line ends 12dp above that, and the lower line starts at 104+192+2dp.
            canvas.drawLine(textWidth/2,0,textWidth/2,(height - textHeight)/2f - DensityUtils.dp2px(12),centerLinePaint);
            canvas.drawLine(textWidth/2,(height - textHeight)/2f + textHeight + DensityUtils.dp2px(2),textWidth/2,height,centerLinePaint);
            for (int i = 0; i < text.length(); i++) {
                float y =0;
                // Sums the earlier steps to get this character's offset; drawText's y is the
                // baseline, so character i sits at 104 + i×w in the example.
                for (int j = 0; j < i; j++) {
                    y += list.get(j);
                }
                canvas.drawText(String.valueOf(text.charAt(i)), x , y+((height - textHeight)/2f), paint);
            }
        } else {
            float textWidth = paint.measureText(text);
            float textHeight = paint.getTextSize();
            // Draw text horizontally

            float x = (width - textWidth)/2;
            // Uses text size as the glyph height, so the baseline is pushed down by half of it to
            // centre the text roughly.
            float y = (height + textHeight)/2;

            canvas.drawLine(0,height/4f,0,(height*3)/4f,linePaint);
            canvas.drawLine(getWidth(),height/4f,getWidth(),(height*3)/4f,linePaint);

            // With width 300 and text width 100, x is 100, so the lines run from 0 to 100−2dp and
            // from 200+2dp to 300, leaving a small gap around the text.
            canvas.drawLine(0,height/2f,x - DensityUtils.dp2px(2),height/2f,centerLinePaint);
            canvas.drawLine(x + textWidth + DensityUtils.dp2px(2),height/2f,width,height/2f,centerLinePaint);

            canvas.drawText(text, x, y, paint);
        }
    }
}
