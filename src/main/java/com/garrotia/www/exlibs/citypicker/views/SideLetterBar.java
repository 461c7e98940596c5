/*
 * Draws the letters A to Z evenly down a vertical strip and turns touches on it into letter
 * selections. dispatchTouchEvent maps each touch's y position to a letter index. When that index
 * changes, it notifies the listener, stores the index, shows the letter in the overlay and
 * redraws. onDraw then paints the stored letter in the deeper gray. A lift or cancel resets the
 * index to -1 and hides the overlay. Without a listener set through setOnLetterChangedListener, no
 * selection is stored or shown.
 */
package com.garrotia.www.exlibs.citypicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.R;

public class SideLetterBar extends View
{
    private OnLetterChangedListener listener;
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no letter is selected, so onDraw paints every letter in the plain gray.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    private boolean touching = false;

    /**
     * May stay null; touches then still reach the listener but no letter is shown.
     */
    private TextView overlay;

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public SideLetterBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SideLetterBar(Context context)
    {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnLetterChangedListener listener = this.listener;
        // Map the touch position onto one of the evenly spaced letters
        final int newSelectedIndex = (int) (y / getHeight() * LETTERS.length);
        // For example, with a height of 520, a touch at y = 130 gives 130 / 520 * 26 = 6.5, cut to
        // 6, which is "G". The cast truncates toward zero, so a touch just above the top still
        // gives 0. A touch at or past the bottom gives 26 or more and is dropped by the range
        // check below.
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Further events inside the same letter slot do nothing, so the listener fires
                // once per letter change.
                if (oldSelectedIndex != newSelectedIndex)
                {
                    if (listener != null && newSelectedIndex >= 0 && newSelectedIndex < LETTERS.length)
                    {
                        listener.onLetterChanged(LETTERS[newSelectedIndex]);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                        if (overlay != null)
                        {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(LETTERS[newSelectedIndex]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != newSelectedIndex)
                {
                    if (listener != null && newSelectedIndex >= 0 && newSelectedIndex < LETTERS.length)
                    {
                        listener.onLetterChanged(LETTERS[newSelectedIndex]);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                        if (overlay != null)
                        {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(LETTERS[newSelectedIndex]);
                        }
                    }
                }
                break;
            // Only ACTION_UP and ACTION_CANCEL clear the selection and hide the overlay. Every other
            // action leaves both as they are.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlay != null)
                {
                    overlay.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view. super is never called here, so onTouchEvent below is not reached
        // from this path.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(touching){
            canvas.drawColor(Color.TRANSPARENT);
        }
        final int height = getHeight();
        final int width = getWidth();
        // This is integer division. With a height of 530, each slot is 20 px and the last 10 px
        // stay empty. Letter i has its baseline at the bottom of its slot, at 20 * (i + 1).
        final int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++)
        {
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.gray));
            paint.setAntiAlias(true);
            if (i == selectedIndex)
            {
                paint.setColor(getResources().getColor(R.color.gray_deep));
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears size, color and anti-aliasing, which is why all three are set again at
            // the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener)
    {
        this.listener = listener;
    }

    public void setOverlay(TextView overlay)
    {
        this.overlay = overlay;
    }

    public interface OnLetterChangedListener
    {
        void onLetterChanged(String letter);
    }

}
