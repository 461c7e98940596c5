/*
 * Shows each chosen picture URI as a thumbnail with a delete icon, followed by one "add picture"
 * slot. Click handling is attached only in createHolder and only if a listener is already set, so
 * setListener must be called before the RecyclerView creates its holders. A tap on a delete icon
 * calls onPicClick with the row position. A tap on the picture calls onDeleteClick, but only in
 * the trailing slot.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

import java.util.List;

public class UploadPicAdapter extends RecyclerView.Adapter {

    private List<Uri> uris;
    private OnUploadPicClickListener listener;
    private Context context;

    public UploadPicAdapter(Context context, List<Uri> uris) {
        this.uris = uris;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add slot: 3 URIs give 4 items with the add slot at position 3, and
        // an empty list gives just that one slot.
        return uris.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UploadPicViewHolder) holder, position);
    }

    public UploadPicViewHolder createHolder(ViewGroup parent, int viewType) {
        final UploadPicViewHolder holder = new UploadPicViewHolder(View.inflate(context, R.layout.item_touploadpic, null));
        // The listener is read once per holder; holders created before setListener keep no click
        // handlers.
        if (listener != null) {
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at bind time, so it stays
                    // correct after earlier items are removed.
                    int position = holder.getLayoutPosition();
                    listener.onPicClick(holder.deleteIv, position);
                }
            });
            holder.picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    // only the trailing "add picture" slot reacts
                    if (position == uris.size()) {
                        // Here position equals uris.size(), so the callback always receives the
                        // add slot's index.
                        listener.onDeleteClick(holder.picIv, position);
                    }
                }
            });
        }
        return holder;
    }

    public void bindHolder(UploadPicViewHolder holder, int position) {
        // Positions below the URI count are pictures: the delete icon is shown, and Glide loads
        // the URI using the application context.
        if (position < uris.size()) {
            holder.deleteIv.setVisibility(View.VISIBLE);
            Glide.with(BaseApp.getContext()).load(uris.get(position)).into(holder.picIv);
        } else {
            // The add slot hides the delete icon and shows the add-picture resource, which
            // replaces any thumbnail left by recycling.
            holder.deleteIv.setVisibility(View.GONE);
            holder.picIv.setImageResource(R.mipmap.addpicture);
        }
    }

    class UploadPicViewHolder extends RecyclerView.ViewHolder {

        ImageView picIv;
        ImageView deleteIv;

        public UploadPicViewHolder(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.recy_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.recy_del_iv);
        }
    }

    public interface OnUploadPicClickListener{
        void onPicClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    /**
     * Must be called before holders are created to have any effect, as explained above.
     */
    public void setListener(OnUploadPicClickListener listener) {
        this.listener = listener;
    }
}
