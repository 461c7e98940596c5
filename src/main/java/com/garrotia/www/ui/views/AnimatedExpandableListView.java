package com.garrotia.www.ui.views;

import android.util.SparseArray;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();

    /**
     * Base class for adapters of this view. setAdapter stores the owning list view in listView.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter{
        private AnimatedExpandableListView listView;
        private SparseArray<Object> expandStates=new SparseArray<>();
        private void setListView(AnimatedExpandableListView listView){
            this.listView=listView;
        }
    }

    protected AnimatedExpandableListView(){
        super(null);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The adapter is handed to the superclass before the type check, so a rejected adapter is
        // still set on the view when ClassCastException is thrown.
        super.setAdapter(adapter);
        if(!(adapter instanceof  AnimatedExpandableListAdapter)){
            throw  new ClassCastException(adapter.toString()+" must implement AnimatedExpandableListAdapter");
        }
        this.adapter=(AnimatedExpandableListAdapter)adapter;
        this.adapter.setListView(this);
    }

    private AnimatedExpandableListAdapter adapter;

    /**
     * Fixed value. No attribute or setter changes it.
     */
    private int getAnimationDuration() {
        return 300;
    }
}
