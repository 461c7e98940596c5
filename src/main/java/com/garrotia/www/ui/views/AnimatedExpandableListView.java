/*
 * Restricts the expandable list to adapters of the nested AnimatedExpandableListAdapter type and
 * links each accepted adapter back to this view. setAdapter rejects any other adapter type with
 * ClassCastException, then stores the adapter in a typed field and hands it the view through its
 * private setter. The adapter keeps that view together with a sparse array keyed by int.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();

    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter{
        private AnimatedExpandableListView listView;
        private SparseArray<Object> expandStates=new SparseArray<>();
        private void setListView(AnimatedExpandableListView listView){
            this.listView=listView;
        }
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The type is checked before the adapter is handed to the superclass, so a rejected adapter
        // is never set on the view when ClassCastException is thrown.
        if(adapter!=null && !(adapter instanceof  AnimatedExpandableListAdapter)){
            throw  new ClassCastException(adapter.toString()+" must implement AnimatedExpandableListAdapter");
        }
        super.setAdapter(adapter);
        // A null adapter passes both the type check and this cast, leaving the field null, so
        // setListView is skipped below.
        this.adapter=(AnimatedExpandableListAdapter)adapter;
        if(this.adapter!=null){
            this.adapter.setListView(this);
        }
    }

    private AnimatedExpandableListAdapter adapter;

    private int getAnimationDuration() {
        return 300;
    }
}
