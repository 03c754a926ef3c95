/*
 * Draws a one-row strip of seven equal columns: the first six show the weekday and the day of
 * month for today and the next five days, and the seventh, set off by a thin vertical bar, holds
 * two stacked labels. All layout is worked out in onDraw from the screen width and the view's own
 * height, using one shared TextPaint whose size is switched before each piece of text is drawn.
 */
package com.dornero.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dornero.R;
import com.dornero.utils.ScreenKit;

import java.util.Calendar;

public class ProductCalendarView extends View{
    /**
     * Index 0 is Sunday and 6 is Saturday, matching the index mapping used in onDraw.
     */
    private final String[] days={"日","一", "二", "三", "四", "五", "六"};

    private TextPaint paint;
    private Paint rectPaint;
    private Rect rect;
    /**
     * The instance made in the constructor is replaced on every loop pass in onDraw.
     */
    private Calendar calendar;
    private Point point;


    public ProductCalendarView(Context context) {
        this(context, null);
    }

    public ProductCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rectPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        rect=new Rect();
        point=new Point(0,0);
        calendar=Calendar.getInstance();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Column width is taken from the whole screen width minus a 10dp margin on each side, not
        // from the view's measured width, so the columns assume the view spans the screen.
        float cellWidth=(ScreenKit.getScreenWidth(getContext())-ScreenKit.dp2px(getContext(),10)*2)/7;
        float sideMargin=ScreenKit.dp2px(getContext(),10);
        paint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 6; i++) {

            // The size is reset to 10dp on each pass because the 14dp size set for the date below
            // carries over into the next iteration.
            paint.setTextSize(ScreenKit.dp2px(getContext(),10));

            // A fresh instance per pass makes add offset i days from now rather than piling up
            // offsets from earlier passes.
            calendar=Calendar.getInstance();
            calendar.add(Calendar.DATE,i);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding 6 and taking mod 7 maps 1
            // to 0 and 7 to 13 % 7 = 6.
            String weekDay = days[(calendar.get(Calendar.DAY_OF_WEEK)+6)%7];//周几
            // x is the column centre (centre-aligned text); the weekday baseline sits at a quarter
            // of the height and the date baseline at three quarters.
            canvas.drawText(weekDay, i * cellWidth+cellWidth/2+sideMargin, this.getHeight() / 4, paint);
            paint.setTextSize(ScreenKit.dp2px(getContext(),14));
            String date=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));//几号



            canvas.drawText(date, i * cellWidth + cellWidth / 2 + sideMargin, this.getHeight() * 3 / 4, paint);
        }


        rectPaint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        // A 1dp-wide bar at the left edge of the seventh column, spanning from a quarter to three
        // quarters of the height.
        canvas.drawRect(cellWidth*6+sideMargin, this.getHeight() / 4, cellWidth*6+sideMargin+ScreenKit.dp2px(getContext(),1), this.getHeight() * 3 / 4, rectPaint);


        paint.setTextSize(ScreenKit.dp2px(getContext(),10));

        String date="查看";
        paint.getTextBounds(date, 0, date.length(), rect);
        float textHeight =rect.height();

        // The baseline is lifted half the text height plus 1dp above the middle so this label sits
        // above the centre line and the next one below it.
        canvas.drawText(date, 6 * cellWidth + cellWidth / 2 + sideMargin, this.getHeight()/2 - textHeight/2 - ScreenKit.dp2px(getContext(),1), paint);

        paint.setTextSize(ScreenKit.dp2px(getContext(),10));
        date="全部";
        paint.getTextBounds(date, 0, date.length(), rect);
        textHeight = rect.height();

        canvas.drawText(date, 6 * cellWidth + cellWidth / 2 + sideMargin, this.getHeight() / 2 + textHeight /2+ ScreenKit.dp2px(getContext(),1),paint);

    }
}
