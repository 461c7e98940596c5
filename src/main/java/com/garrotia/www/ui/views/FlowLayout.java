/*
 * Places children left to right, or right to left, in rows that wrap when the next child would
 * pass the inner width, capped at maxLines rows. onMeasure rebuilds the shared lines list from
 * scratch, filling Line objects that each track their views, summed child width and tallest child.
 * onLayout then walks those lines top to bottom, letting each Line place its views, with
 * verticalSpacing between rows. The spacing and max-lines setters only act on a changed value and
 * then request a new layout through the UI-thread helper.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garrotia.www.R;
import com.garrotia.www.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Written by onMeasure and read by onLayout, so layout uses whatever the latest measure pass
     * produced.
     */
    private final List<Line> lines = new ArrayList();
    private int horizontalSpacing = 5;
    private int verticalSpacing = 5;
    private Line currentLine = null;
    private View lastChild;
    /**
     * Running width of the current row, counting each placed child plus one horizontalSpacing
     * after it.
     */
    private int currentLineWidth = 0;
    private boolean rtl;
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        // Styleable indexes 0 to 2 give the direction and both spacings; the spacings default to 5
        // when unset.
        this.rtl = ta.getBoolean(0, false);
        this.horizontalSpacing = ta.getInt(1, 5);
        this.verticalSpacing = ta.getInt(2, 5);
        ta.recycle();
    }

    private void postRequestLayout() {
        UIUtils.runOnUiThread(new Runnable() {
            public void run() {
                FlowLayout.this.requestLayout();
            }
        });
    }

    private void resetLines() {
        this.lines.clear();
        this.currentLine = new FlowLayout.Line();
        this.currentLineWidth = 0;
    }

    /**
     * While true, onLayout skips passes whose bounds did not change; the first pass it runs sets
     * it false, and after that every pass lays out.
     */
    boolean needsLayout = true;

    /**
     * Returns false once the committed rows reach maxLines, which makes onMeasure stop adding
     * children. currentLine then still points at the committed row, so the check after the loop
     * will not add it twice. Example: with maxLines 2 the second commit leaves size 2, which is
     * not below 2, so it returns false.
     */
    private boolean commitLine() {
        this.lines.add(this.currentLine);
        this.lastChild = this.currentLine.getLastView();
        if(this.lines.size() < this.maxLines) {
            this.currentLine = new FlowLayout.Line();
            this.currentLineWidth = 0;
            return true;
        } else {
            return false;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        this.resetLines();
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // 8 is View.GONE; gone children are neither measured nor given space.
            if(child.getVisibility() != 8) {
                // An EXACTLY parent spec is passed to children as AT_MOST with the same size, so
                // each child can wrap its content instead of filling the row; other modes go
                // through unchanged.
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, modeWidth == 1073741824?-2147483648:modeWidth), MeasureSpec.makeMeasureSpec(maxHeight, modeHeight == 1073741824?-2147483648:modeHeight));
                if(this.currentLine == null) {
                    this.currentLine = new FlowLayout.Line();
                }

                int childWidth = child.getMeasuredWidth();
                // The child's width is added before the fit test. Example: inner width 100,
                // spacing 5, children 40, 40, 30: the first 40 fits (45 after spacing), the second
                // fits (90), and 30 makes 120, so the row is committed and 30 starts the next row
                // at 35.
                this.currentLineWidth += childWidth;
                if(this.currentLineWidth <= maxWidth) {
                    this.currentLine.addView(child);
                    this.currentLineWidth += this.horizontalSpacing;
                    // When the trailing spacing reaches the edge, the row is closed at once rather
                    // than waiting for the next child.
                    if(this.currentLineWidth >= maxWidth) {
                        if(!this.commitLine()) {
                            break;
                        }
                    }
                } else if(this.currentLine.getViewCount() == 0) {
                    // no previous line yet: place the oversized child on its own line
                    this.currentLine.addView(child);
                    // A child wider than the row still gets a row of its own, closed right away so
                    // the next child starts fresh.
                    if(!this.commitLine()) {
                        break;
                    }
                } else {
                    // The current row is full, so it is committed first and the child opens the
                    // new row.
                    if(!this.commitLine()) {
                        break;
                    }

                    this.currentLine.addView(child);
                    this.currentLineWidth += childWidth + this.horizontalSpacing;
                }
            }
        }

        // Adds the last partial row; the contains check covers a row already committed before a
        // break on maxLines.
        if(this.currentLine != null && this.currentLine.getViewCount() > 0 && !this.lines.contains(this.currentLine)) {
            this.lines.add(this.currentLine);
        }

        // The measured width is always the full spec size, whatever the mode.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int linesHeight = 0;
        int lineCount = this.lines.size();

        for(int i = 0; i < lineCount; ++i) {
            FlowLayout.Line line = this.lines.get(i);
            linesHeight += line.lineHeight;
        }

        // Example: two rows 30 and 40 tall, verticalSpacing 5, no padding: 30 + 40 + 5 = 75, which
        // resolveSize then fits to the height spec.
        int totalHeight = linesHeight + this.verticalSpacing * Math.max(0, lineCount - 1) + this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(selfWidth, this.resolveSize(totalHeight, heightMeasureSpec));
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.needsLayout && !changed) {
            return;
        }
        this.needsLayout = false;

        // In RTL the start x is the inner right edge, and each row lays its views leftward from
        // there.
        int lt = this.rtl?this.getWidth() - this.getPaddingRight():this.getPaddingLeft();
        int tp = this.getPaddingTop();

        for(int i = 0; i < this.lines.size(); ++i) {
            FlowLayout.Line line = this.lines.get(i);
            line.layoutViews(lt, tp);
            tp += line.lineHeight + this.verticalSpacing;
        }

    }

    public void setMaxLines(int maxLines) {
        if(this.maxLines != maxLines) {
            this.maxLines = maxLines;
            this.postRequestLayout();
        }

    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if(this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.postRequestLayout();
        }

    }

    public void setVerticalSpacing(int verticalSpacing) {
        if(this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.postRequestLayout();
        }

    }

    class Line {
        /**
         * Sum of child widths only; spacing is not included.
         */
        int usedWidth = 0;
        int lineHeight = 0;
        FlowLayout.Line previousLine;
        List<View> views = new ArrayList();

        Line() {
        }

        public View getLastView() {
            return this.views.get(this.getViewCount() - 1);
        }

        public void layoutViews(int left, int top) {
            int viewCount = this.getViewCount();
            // Inner width left over after the child widths and the gaps between them; a negative
            // value means the views overflow the row.
            int imageSpacing = FlowLayout.this.getMeasuredWidth() - FlowLayout.this.getPaddingLeft() - FlowLayout.this.getPaddingRight() - this.usedWidth - FlowLayout.this.horizontalSpacing * (viewCount - 1);
            if(imageSpacing >= 0) {
                int spacingPerView = (int)(imageSpacing / viewCount + 0.5D);

                for(int i = 0; i < viewCount; ++i) {
                    View view = this.views.get(i);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // Centers each view in the row height, rounded. Example: row 40, view 25 gives
                    // 7.5 + 0.5, which casts to 8.
                    int vDiff = (int)((double)(this.lineHeight - height) / 2.0D + 0.5D);
                    vDiff = vDiff < 0?0:vDiff;
                    if(FlowLayout.this.rtl) {
                        view.layout(left - width, top + vDiff, left, top + vDiff + height);
                        left -= width + FlowLayout.this.horizontalSpacing;
                    } else {
                        view.layout(left, top + vDiff, left + width, top + vDiff + height);
                        left += width + FlowLayout.this.horizontalSpacing;
                    }
                }
            } else if(viewCount == 1) {
                // An overflowing single view is placed at the row start, aligned to the row top
                // rather than centered.
                View child = this.views.get(0);
                if(FlowLayout.this.rtl) {
                    child.layout(left - child.getMeasuredWidth(), top, left, top + child.getMeasuredHeight());
                } else {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
            }

        }

        /**
         * In RTL each view is inserted at the front. In LTR, a view added to a row that already
         * has views goes just before that row's last view. The first view added to a later row is
         * swapped with the previous row's last view: the new view ends the previous row, and that
         * former last view opens this one.
         */
        public void addView(View view) {
            if(FlowLayout.this.rtl) {
                this.views.add(0, view);
            } else {
                int count = this.getViewCount();
                if(count == 0) {
                    if(FlowLayout.this.lines.size() > 0) {
                        this.previousLine = FlowLayout.this.lines.get(FlowLayout.this.lines.size() - 1);
                        View linePartner = this.previousLine.getLastView();
                        this.previousLine.removeLastView();
                        this.previousLine.views.add(view);
                        this.views.add(0, linePartner);
                    } else {
                        this.views.add(0, view);
                    }
                } else {
                    this.views.add(count - 1, view);
                }
            }

            // Width and height grow by the view passed in, whichever row it ended up in.
            this.usedWidth += view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            this.lineHeight = this.lineHeight >= height?this.lineHeight:height;
        }

        public void removeLastView() {
            int lastViewIndex = this.getViewCount() - 1;
            this.views.remove(lastViewIndex);
        }

        public int getViewCount() {
            return this.views.size();
        }
    }
}
