/*
 * Base list item that creates its view in the constructor and tags the view with itself, so the
 * holder can be read back from a recycled view.
 */
package com.garrotia.www.base;

import android.view.View;

/**
 * 列表Item的基类，子类实现createItemView()和refreshView()
 */
public abstract class BaseViewHolder<T> {

    private T data;
    // Item的View
    public View itemView;
    // 当前Item在列表中的位置
    private int position;


    /**
     * createItemView runs before subclass field initializers, so it cannot rely on them.
     */
    public BaseViewHolder() {
        itemView = createItemView();
        itemView.setTag(this);
    }

    /**
     * 创建Item布局，并进行一些UI初始化的操作
     */
    public abstract View createItemView();

    /**
     * 刷新Item中view
     */
    public abstract void refreshView();




    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public T getData() {
        return data;
    }

    /**
     * 设置数据并刷新Item
     */
    public void setData(T data) {
        // Stored first so refreshView reads the new item.
        this.data = data;
        refreshView();
    }


    public View getItemView() {
        return itemView;
    }

}
