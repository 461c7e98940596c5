/*
 * Shows one expandable row per string in the main_title array resource. Each row's body is the
 * rule_contents entry at the same index, rendered as HTML. A tap first reports the row position to
 * the optional listener and then asks a shared SingleExpandHelper to toggle that row. The helper
 * works on the view returned by getItemView, which is the infos layout.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.utils.animation.ItemVisibilityAnimations;

public class MainTitleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * titles and contents are parallel arrays: the item count comes from titles alone, so contents
     * must have at least as many entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles;
    private String[] contents;
    /**
     * When this is null, a tap skips the callback but still toggles the row.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public MainTitleAdapter(Context context) {
        this.context = context;
        this.titles = this.context.getResources().getStringArray(R.array.main_title);
        this.contents = this.context.getResources().getStringArray(R.array.rule_contents);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainTitleViewHolder) holder,position);
    }

    public MainTitleViewHolder createHolder(ViewGroup view,int viewType){
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent and leaves attaching to the RecyclerView.
        return new MainTitleViewHolder((ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.main_item, view, false));
    }

    public void bindHolder(MainTitleViewHolder holder,int position){
        // Every row gets the same allwhite background, and the title and rule text are chosen by
        // position.
        holder.bind(position,titles[position],context.getResources().getColor(R.color.allwhite));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * A single helper is shared by all holders of this adapter, so toggling is tracked across rows
     * rather than per holder.
     */
    ItemVisibilityAnimations.SingleExpandHelper<MainTitleViewHolder> holderSet =
            new ItemVisibilityAnimations.SingleExpandHelper<>();
    public class MainTitleViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, ItemVisibilityAnimations.ItemViewProvider {
        public final TextView nameTv;
        public final RelativeLayout infosLayout;
        public final TextView rulesTv;

        public MainTitleViewHolder(ViewGroup view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.contactName);
            infosLayout = (RelativeLayout) view.findViewById(R.id.infos);
            rulesTv = (TextView) view.findViewById(R.id.content_rules_tv);
            view.setOnClickListener(this);
        }

        @Override
        public View getItemView() {
            return infosLayout;
        }

        public void bind(int position,final String title, int backgroundColor){
            nameTv.setText(title);
            rulesTv.setText(Html.fromHtml(contents[position]));
            itemView.setBackgroundColor(backgroundColor);
        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // getLayoutPosition is read at tap time, so it follows the row's current place in
                // the layout.
                listener.onItemClick(view,getLayoutPosition());
            }
            // The toggle runs after the listener, so the listener sees the row before its expanded
            // state changes.
            holderSet.toggle(this);
        }
    }

}
