/*
 * A wheel-style picker that draws a list of strings on a simulated cylinder. setItems and
 * onMeasure call computeLayout, which derives item height, arc length, view size and divider
 * positions from the widest text and a sample height. onDraw turns totalScrollY into the current
 * index and projects visibleCount items onto the arc, using selectedPaint for the band between the
 * dividers and recording selectedIndex. Touch moves change totalScrollY directly; on release,
 * startScroll schedules an InertiaTask that eases the wheel onto an item. computeLayout needs
 * selectedPaint and textBounds, onTouchEvent needs gestureDetector and startScroll needs scheduler
 * to be non-null before those calls.
 */
package com.garrotia.www.ui.views.pickertimeview;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView extends View {

    /**
     * Set on ACTION_DOWN. On release, a gesture longer than 120 ms snaps with DAGGLE; a shorter
     * one scrolls by the tap-derived offset with CLICK.
     */
    long touchDownTime;
    private Rect textBounds;
    /**
     * This factor scales measured text widths both when centering text and when recording
     * maxTextWidth.
     */
    private float textScale;
    /**
     * Written only by onDraw, as items.indexOf of the text drawn wholly between the dividers. With
     * duplicate strings it gets the first match, and it keeps its old value while no item sits
     * fully inside the band.
     */
    private int selectedIndex;
    int viewHeight;
    int viewWidth;
    int paddingLeft;
    int paddingRight;
    /**
     * The length of the visible half of the wheel's circumference; onDraw maps arc positions
     * 0..arcLength to angles 0..π.
     */
    int arcLength;
    int radius;
    /**
     * Receives message 1000 for each InertiaTask step and message 3000 when the task stops.
     */
    Handler handler;
    Paint normalPaint;
    Paint selectedPaint;
    Paint dividerPaint;
    Context context;

    List<String> items;
    int visibleCount;           // number of items visible at a time
    float lineSpacing;
    int itemHeight;
    int textSize;
    private float lastTouchY;
    int totalScrollY;           // total number of pixels scrolled
    int scrolledItems;          // number of items already scrolled
    int initialIndex;           // index of the originally selected item
    int currentIndex;           // index of item currently selected
    int maxTextWidth;           // maximum text width, in pixels

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // x position that centers the text horizontally
    private int getCenteredX(String text, Paint paint, Rect bounds) {
        // Measures into the shared bounds rect, overwriting whatever it held. For example, a
        // 100-px-wide text at scale 1 in a 160-px view starts at x 30.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = (int) (bounds.width() * textScale);
        return (viewWidth - textWidth) / 2;
    }
    /**
     * Does nothing until items is set; called from setItems and onMeasure. Example: itemHeight 40,
     * lineSpacing 1.5 and visibleCount 7 give arcLength 360, viewHeight 229, radius 114,
     * dividerTop 84 and dividerBottom 144. The centre band is therefore one spaced item, 60 px,
     * tall.
     */
    private void computeLayout() {
        if (items == null)
            return;
        // Calculating to maximum field
        measureMaxBounds();
        // half circumference of the wheel
        arcLength = (int) (itemHeight * lineSpacing * (visibleCount - 1));
        // wheel height
        viewHeight = (int) (2 * arcLength / Math.PI);
        // The radius is half the view height, because the visible half circle spans the whole
        // height.
        radius = (int) (arcLength / Math.PI);
        // wheel width
        viewWidth = maxTextWidth + paddingLeft + paddingRight;
        // item 0 top distance
        dividerTop = (int) ((viewHeight - lineSpacing * itemHeight) / 2.0f);
        // item 0 bottom distance
        dividerBottom = (int) ((viewHeight + lineSpacing * itemHeight) / 2.0f);

        // A value of -1 means no start index has been chosen: a cyclic list starts at its middle
        // (7 items give 4), a bounded one at 0. The int field starts at 0, so this branch runs
        // only after -1 has been assigned.
        if (initialIndex == -1) {
            if (cyclic) {
                initialIndex = (items.size() + 1) / 2;
            } else {
                initialIndex = 0;
            }
        }
        currentIndex = initialIndex;
    }

    /**
     * maxTextWidth and itemHeight keep their largest value across calls, so a later, shorter list
     * does not shrink the view.
     */
    private void measureMaxBounds() {
        int widthSize = 0;
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            selectedPaint.getTextBounds(item, 0, item.length(), textBounds);
            widthSize = textBounds.width();
            if (widthSize > maxTextWidth) {
                maxTextWidth = (int) (widthSize * textScale);
            }
            // The height comes from one fixed two-character sample rather than from the item, so
            // every item gets the same height.
            selectedPaint.getTextBounds("星期", 0, 2, textBounds);
            int textHeight = textBounds.height();
            if (textHeight > itemHeight) {
                itemHeight = textHeight;
            }
        }
    }

    boolean cyclic;             // can cycle
    private int scrollOffset;   // pixels still to scroll
    int dividerTop;
    int dividerBottom;
    /**
     * CLICK keeps the scrollOffset already computed from the tap; FLING and DAGGLE replace it with
     * the distance to the nearest item boundary.
     */
    public static enum ACTION { CLICK, FLING, DAGGLE };
    private ScheduledFuture<?> scrollTask;
    ScheduledExecutorService scheduler;
    private GestureDetector gestureDetector;
    OnSelectListener listener;
    /**
     * Interrupts and drops the running InertiaTask. With no task running it does nothing, so
     * ACTION_DOWN and startScroll can call it unconditionally.
     */
    public void cancelScroll() {
        if (scrollTask != null && !scrollTask.isCancelled()) {
            scrollTask.cancel(true);
            scrollTask = null;
        }
    }
    void startScroll(ACTION action) {
        cancelScroll();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            float itemHeight = (lineSpacing * this.itemHeight);
            // The double modulo keeps the remainder in [0, item) even when totalScrollY is
            // negative. With 60-px items, -130 gives 50, which is above half, so the offset is +10
            // and the wheel ends at -120; 130 gives 10, so the offset is -10 and it ends at 120.
            scrollOffset = (int)(((totalScrollY % itemHeight) + itemHeight) % itemHeight);
            if ((float)scrollOffset > itemHeight / 2.0f) {
                scrollOffset = (int)(itemHeight) - scrollOffset;
            } else {
                scrollOffset = -scrollOffset;
            }
        }
        // Runs the task every 10 ms with no initial delay on the scheduler's thread, so
        // totalScrollY then changes off the UI thread while onDraw reads it.
        scrollTask = scheduler.scheduleWithFixedDelay(new InertiaTask(this, scrollOffset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }
    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    public final int getSelectedItem() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null)
            return;
        String visibleItemsTextArray[] = new String[visibleCount];
        // wheel cycle scroll: number of items already scrolled + number of scrolled Pixels/single item height
        scrolledItems = (int)(totalScrollY / (lineSpacing * itemHeight));
        // The modulo binds before the addition: with 10 items, initialIndex 8 and 5 items
        // scrolled, the result is 13, which the cyclic branch wraps to 3.
        currentIndex = initialIndex + scrolledItems % items.size();

        if (!cyclic) {
            if (currentIndex < 0)
                currentIndex = 0;
            if (currentIndex > items.size() - 1)
                currentIndex = items.size() - 1;
        } else {
            if (currentIndex < 0) {
                currentIndex += items.size();
            }
            if (currentIndex > items.size() - 1) {
                currentIndex -= items.size();
            }
        }
        // item scrolled pixel
        int itemScrolledPixels = (int)(totalScrollY % (lineSpacing * itemHeight));
        for (int i = 0; i < visibleCount; i++) {
            // Centres the window on currentIndex: with 7 visible items, slot 0 shows
            // currentIndex-3 and slot 3 shows currentIndex.
            int index = currentIndex - (visibleCount / 2 - i);
            /*
                non-cyclic boundary judgment
                If rolling exceeds the boundary, fill in an empty string  ""
             */
            if (cyclic) {
                while (index < 0)
                    index += items.size();
                while (index > items.size() - 1)
                    index -= items.size();
                visibleItemsTextArray[i] = items.get(index);
            } else if (index < 0) {
                visibleItemsTextArray[i] = "";
            } else if (index > items.size() - 1) {
                visibleItemsTextArray[i] = "";
            } else {
                visibleItemsTextArray[i] = items.get(index);
            }
        }
        // title divider
        canvas.drawLine(0.0f, dividerTop, viewWidth, dividerTop, dividerPaint);
        canvas.drawLine(0.0f, dividerBottom, viewWidth, dividerBottom, dividerPaint);
        // item text
        for (int i = 0; i < visibleCount; i++) {
            canvas.save();
            // 根据公式：弧长L = α * r  （ α为弧度，r为半径）
            // 求弧度
            double radian = (lineSpacing * itemHeight * i - itemScrolledPixels) * Math.PI / arcLength;
            // 求角度
            float angle = (float) (90d - (radian / Math.PI) * 180);
            // 计算越界
            if (angle >= 90f || angle <= -90f) {
                canvas.restore();
                continue;
            }
            // translate the item painter
            int translateY = (int) (radius - Math.cos(radian) * radius - (Math.sin(radian) * itemHeight) / 2d);
            canvas.translate(0.0f, translateY);
            // 缩放
            canvas.scale(1.0f, (float) Math.sin(radian));

            // An item crossing the top divider is drawn twice under two clips: the part above the
            // divider with normalPaint, the rest with selectedPaint. Clip rectangles are in the
            // item's translated space, hence dividerTop - translateY.
            if (translateY <= dividerTop &&  itemHeight + translateY >= dividerTop) {
                // first divider
                canvas.save();
                canvas.clipRect(0, 0, viewWidth, dividerTop - translateY);
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], normalPaint, textBounds), itemHeight, normalPaint);
                canvas.restore();

                canvas.save();
                canvas.clipRect(0, dividerTop - translateY, viewWidth, (int)(lineSpacing * itemHeight));
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], selectedPaint, textBounds), itemHeight, selectedPaint);
                canvas.restore();
            } else if (translateY <= dividerBottom && itemHeight + translateY >= dividerBottom) {
                // second divider
                canvas.save();
                // Mirror of the top case: the part above the bottom divider is selected, the part
                // below is normal.
                canvas.clipRect(0, 0, viewWidth, dividerBottom - translateY);
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], selectedPaint, textBounds), itemHeight, selectedPaint);
                canvas.restore();

                canvas.save();
                canvas.clipRect(0, dividerBottom - translateY, viewWidth, (int)(lineSpacing * itemHeight));
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], normalPaint, textBounds), itemHeight, normalPaint);
                canvas.restore();
            } else if ((translateY >= dividerTop) &&  (itemHeight + translateY <= dividerBottom)) {
                // Only an item lying wholly inside the band updates selectedIndex.
                canvas.clipRect(0, 0, viewWidth, (int)(lineSpacing * itemHeight));
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], selectedPaint, textBounds), itemHeight, selectedPaint);
                selectedIndex = items.indexOf(visibleItemsTextArray[i]);
            } else {
                // others
                canvas.clipRect(0, 0, viewWidth, (int)(lineSpacing * itemHeight));
                canvas.drawText(visibleItemsTextArray[i], getCenteredX(visibleItemsTextArray[i], normalPaint, textBounds), itemHeight, normalPaint);
            }
            canvas.restore();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always asks for the computed wheel size, which is 0 by 0
        // before setItems.
        computeLayout();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first; its result only decides whether release snapping
        // runs.
        boolean eventConsumed = gestureDetector.onTouchEvent(ev);
        float itemHeight = lineSpacing * this.itemHeight;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                cancelScroll();
                lastTouchY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta independent of the view's own position; dragging up
                // gives a positive dy and a larger totalScrollY.
                float dy = lastTouchY - ev.getRawY();
                lastTouchY = ev.getRawY();
                totalScrollY = (int) (totalScrollY + dy);
                if (!cyclic) {
                    // A bounded list clamps scrolling so the centre stays between the first and
                    // last item: 10 items, initialIndex 2 and 60-px items allow -120 to 420.
                    float top = -initialIndex * itemHeight;
                    float bottom = (items.size() - 1 - initialIndex) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                break;

            // Reached by UP, CANCEL and every other action besides DOWN and MOVE.
            default:
                if (!eventConsumed) {
                    float y = ev.getY();
                    // Inverts the projection: a touch at view height y lies acos((r - y) / r)·r
                    // along the arc, which at y = r is r·π/2.
                    double l = Math.acos((radius - y) / radius) * radius;
                    // Adding half an item rounds to the nearest slot.
                    int circlePosition = (int) ((l + itemHeight / 2) / itemHeight);

                    float extraOffset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                    // The distance that brings the tapped slot to the centre slot, minus the
                    // partial item already scrolled.
                    scrollOffset = (int) ((circlePosition - visibleCount / 2) * itemHeight - extraOffset);
                    if ((System.currentTimeMillis() - touchDownTime) > 120) {
                        startScroll(ACTION.DAGGLE);
                    } else {
                        startScroll(ACTION.CLICK);
                    }
                }
                break;
        }

        // Redraws and returns true for every event, so the view keeps receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }
    /**
     * Makes item the centre on the next draw by resetting the scroll to 0. The value is not
     * range-checked here; onDraw clamps it for bounded lists.
     */
    public final void setCurrentItem(int item) {
        initialIndex = item;
        totalScrollY = 0;
        invalidate();
    }
    /**
     * Negative values select 0. A value past the last item, or any value before items is set,
     * leaves initialIndex unchanged. Unlike setCurrentItem, it neither resets totalScrollY nor
     * redraws.
     */
    public final void setInitPosition(int size) {
        if (size < 0) {
            initialIndex = 0;
        } else if(items != null && items.size() - 1 >= size) {
            initialIndex = size;
        }
    }
    /**
     * computeLayout here refreshes the size fields and resets currentIndex; the measured size of
     * the view changes only on its next measure pass.
     */
    public final void setItems(List<String> items) {
        this.items = items;
        computeLayout();
        invalidate();
    }
    public final void setListener(OnSelectListener OnSelectListener) {
        listener = OnSelectListener;
    }
    /**
     * Scales by display density, so 16 at density 2 gives 32 px; sizes of zero or less are
     * ignored. Layout is not recomputed here, so itemHeight and maxTextWidth update only on the
     * next measure or setItems.
     */
    public final void setTextSize(float size) {
        if(size>0.0F) {
            this.textSize = (int)(size * context.getResources().getDisplayMetrics().density);
            this.normalPaint.setTextSize((float)textSize);
            this.selectedPaint.setTextSize((float)textSize);
        }
    }

}
