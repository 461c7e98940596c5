/*
 * Compound tab view. The attribute constructors read the icon, title, unread text and flags from
 * the MainTab styleable. initView then inflates main_tab, binds its image, title and unread views,
 * and adds the inflated view as a child. The public setters later change the icon, the unread
 * count, the badge visibility and the title's selected state.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotia.www.R;

public class MainTab extends LinearLayout {

    private Context context;

    private Drawable icon;

    private String title;

    private ImageView imageView;

    private TextView titleView,unreadView;

    private String unreadText;

    private boolean showUnread;

    private boolean hideTitle = false;

    private boolean selected;


    /**
     * Skips initView, so imageView and the two text views are still null; the setters need an
     * instance built with attributes.
     */
    public MainTab(Context context) {
        super(context);
    }

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within R.styleable.MainTab: 0 icon, 1 title, 2 unread text,
        // 3 hide title, 4 show unread, 5 selected; the array is recycled before initView runs.
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.MainTab, 0, 0);
        this.context = context;
        this.icon = tArray.getDrawable(0);
        this.title = tArray.getString(1);
        this.hideTitle = tArray.getBoolean(3, false);
        this.showUnread = tArray.getBoolean(4, false);
        this.unreadText = tArray.getString(2);
        this.selected = tArray.getBoolean(5,false);
        tArray.recycle();
        initView();
    }

    public MainTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.MainTab, defStyle, 0);
        this.context = context;
        this.icon = tArray.getDrawable(0);
        this.title = tArray.getString(1);
        this.hideTitle = tArray.getBoolean(3, false);
        this.showUnread = tArray.getBoolean(4, false);
        this.selected = tArray.getBoolean(5,false);
        this.unreadText = tArray.getString(2);
        tArray.recycle();
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root layout parameters from main_tab are not
        // applied, and addView gives the view default parameters.
        View view = View.inflate(context, R.layout.main_tab, null);
        imageView = (ImageView) view.findViewById(R.id.tab_image);
        titleView = (TextView) view.findViewById(R.id.tab_title);
        unreadView = (TextView) view.findViewById(R.id.unread_message_tv);
        imageView.setImageDrawable(icon);
        titleView.setText(title);
        if (showUnread) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(unreadText);
        } else {
            unreadView.setVisibility(View.GONE);
        }
        // With the title hidden, the icon is set to MATCH_PARENT in both directions.
        if (hideTitle) {
            titleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
        }
        this.addView(view);
        // Sets the title's starting selected state, which setTextColorChange can later toggle.
        if(selected){
            titleView.setSelected(true);
        }else {
            titleView.setSelected(false);
        }
    }
    public void setImageResources(int resId){
        imageView.setImageResource(resId);
    }

    /**
     * Shows the count as plain text; whether the badge is visible is controlled separately by
     * setRedShow.
     */
    public void setRedCount(int count){
        unreadView.setText(String.valueOf(count));
    }

    public void setRedShow(boolean showtOrHide){
        unreadView.setVisibility(showtOrHide? VISIBLE: GONE);
    }

    public void setTextColorChange(boolean selected){
        titleView.setSelected(selected);
    }
}
