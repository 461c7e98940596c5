/*
 * Arranges child views into rows that are packed against the right edge, starting a new row when
 * the next child would pass the width inside the padding. onMeasure measures each visible child,
 * groups the children into FlowLine rows held in lines, and sizes the layout to the summed row
 * heights plus vertical gaps. onLayout then walks lines from top to bottom and lets each FlowLine
 * place its own views. The number of committed rows is capped by maxLines, and filling stops as
 * soon as the cap is reached, so any remaining children are not laid out.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garrotia.www.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InverseFlowLayout extends ViewGroup {

    /**
     * One row of children, kept in reverse order of addition, with the summed child widths (no
     * spacing) and the height of its tallest child.
     */
    class FlowLine {
        List<View> views;
        int usedWidth = 0;
        int lineHeight = 0;

        public FlowLine() {
            views = new ArrayList();
        }

        /**
         * Because addView inserts at index 0, the last element is the first child added to this
         * row; the row must hold at least one view, since an empty list throws here.
         */
        public View getLastView() {
            return views.get(getCount() - 1);
        }

        // lays out the views of this line from right to left, starting at x
        public void layoutViews(int x, int y) {
            int count = getCount();
            // Free space left in the row after the children and the gaps between them; a negative
            // value means the row is wider than the content area.
            int extraWidth = getMeasuredWidth() - getPaddingLeft()
                    - getPaddingRight() - usedWidth - (count - 1) * horizontalSpacing;
            // Views go from x leftward starting with index 0, the most recently added child, so
            // children A, B, C stored as [C, B, A] read A B C left to right, flush with the right
            // edge.
            if (extraWidth >= 0) {
                int everyExtra = (int) (extraWidth / count + 0.5);
                for (int i = 0; i < count; i++) {
                    View view = views.get(i);
                    int widthInc = view.getMeasuredWidth();
                    int heightInc = view.getMeasuredHeight();
                    int top;
                    // Centres the view vertically in its row; for example, lineHeight 40 and view
                    // height 25 give 15 / 2.0 + 0.5 = 8.0, so top is 8.
                    top = (int) ((lineHeight - heightInc) / 2D + 0.5);
                    if (top < 0)
                        top = 0;
                    view.layout(x - widthInc, y + top, x, y + top + heightInc);
                    x -= (widthInc + horizontalSpacing);
                }
            } else if (count == 1) {
                View view = views.get(0);
                view.layout(x - view.getMeasuredWidth(), y, x,
                        y + view.getMeasuredHeight());
            }
        }

        /**
         * Prepends the view and grows usedWidth and lineHeight, so the view must already be
         * measured, which onMeasure does before adding.
         */
        public void addView(View view) {
            // change the index to 0 ,so the view will be 'inversed'
            views.add(0, view);
            usedWidth += view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            lineHeight = lineHeight >= measuredHeight ? lineHeight
                    : measuredHeight;
        }

        public int getCount() {
            return views.size();
        }
    }

    private int verticalSpacing;

    private int horizontalSpacing;

    /**
     * Running width of the row being filled in onMeasure, including one horizontalSpacing after
     * each placed child.
     */
    private int lineWidth;

    private View lastView;

    private List<FlowLine> lines = new ArrayList<FlowLine>();

    private FlowLine currentLine;

    /**
     * Cap on committed rows; with the default 0, the first commit already stops filling, so only
     * one row is built.
     */
    private int maxLines;

    boolean needLayout;


    private void postLayout() {
        UIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
    /**
     * Each setter starts a new layout pass only when the value actually changes.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            postLayout();
        }
    }

    public void setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            postLayout();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            postLayout();
        }
    }

    private void resetLines() {
        lines.clear();
        currentLine = new FlowLine();
        lineWidth = 0;
    }

    /**
     * @return true when another line may still be started
     */
    private boolean commitLine() {
        // Stores the filled row and, if the cap allows, starts an empty one; on false, currentLine
        // still refers to the stored row, which is why onMeasure checks lines.contains before
        // adding it again.
        lines.add(currentLine);
        lastView = currentLine.getLastView();
        if (lines.size() < maxLines) {
            currentLine = new FlowLine();
            lineWidth = 0;
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (needLayout && !changed)
            return;
        needLayout = false;

        // Rows start at the right content edge and stack downward, each moved down by its own
        // height plus verticalSpacing.
        int startX = getWidth() - getPaddingRight();
        int y = getPaddingTop();
        int curY = y;
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            FlowLine flowLine = lines.get(i);
            flowLine.layoutViews(startX, curY);
            curY += flowLine.lineHeight + verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)- getPaddingRight() -getPaddingLeft();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop() -getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Rows are rebuilt from scratch on every measure pass.
        resetLines();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            // An EXACTLY parent spec is relaxed to AT_MOST, so children size to their content
            // within the padded area instead of filling it.
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSize,
                    widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST
                            : widthMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(heightSize,
                    heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST
                            : heightMode);
            child.measure(widthSpec, heightSpec);
            if (currentLine == null)
                currentLine = new FlowLine();
            int childWidth = child.getMeasuredWidth();
            lineWidth += childWidth;
            // With content width 100 and spacing 10, children 40, 40 and 30 give lineWidth 40,
            // then 50 + 40 = 90, which fits and becomes 100 and commits the row; 30 then starts
            // the next row.
            if (lineWidth <= widthSize) {
                currentLine.addView(child);
                lineWidth += horizontalSpacing;
                if (lineWidth >= widthSize)
                    if (!commitLine())
                        break;
            } else {
                // A child wider than the whole content area gets a row of its own.
                if (currentLine.getCount() == 0) {
                    currentLine.addView(child);
                    if (!commitLine())
                        break;
                } else {
                    // Otherwise the current row is closed and the child opens the next one; if the
                    // cap is reached here, the child has been measured but is never placed.
                    if (!commitLine())
                        break;
                    currentLine.addView(child);
                    // commitLine reset lineWidth to 0, so it restarts at this child's width plus
                    // one spacing.
                    lineWidth += childWidth + horizontalSpacing;
                }
            }
        }

        // Adds the unfinished last row, unless commitLine already stored it when the cap was hit.
        if (currentLine != null && currentLine.getCount() > 0
                && !lines.contains(currentLine)) {
            lines.add(currentLine);
        }

        // The width always takes the full spec size, while the height wraps the rows, the gaps and
        // the padding and is then clamped by resolveSize.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int lineCount = lines.size();
        int totalHeight = 0;
        for (int i = 0; i < lineCount; i++)
            totalHeight += lines.get(i).lineHeight;
        int selfHeight = resolveSize(getPaddingTop() + getPaddingBottom()
                + totalHeight + Math.max(0, lineCount - 1) * verticalSpacing, heightMeasureSpec);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    public InverseFlowLayout(Context context) {
        super(context);
    }

    public InverseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
