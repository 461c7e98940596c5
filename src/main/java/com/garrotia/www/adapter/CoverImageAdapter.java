/*
 * Shows the Uris of a work's images, centre-cropped by Glide. Outside edit mode one more cell
 * after the last image acts as the add button. Every tap and long press goes to the single
 * OnImageActionListener with the holder's current adapter position. The adapter never changes the
 * Uri list or editMode on its own, so the screen does both and then calls notify.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrotia.www.R;

import java.util.ArrayList;

/**
 * The chosen images of a work, followed by an "add" cell. A tap on an image chooses it as the
 * cover, a long press turns on edit mode, in which each image shows a delete button and the add
 * cell is hidden.
 */
public class CoverImageAdapter extends RecyclerView.Adapter<CoverImageAdapter.ImageHolder> {

    public interface OnImageActionListener {
        void onDeleteClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onChooseClick(View view, int position);

        void onAddClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<Uri> uris;
    private boolean editMode;
    private OnImageActionListener listener;

    public CoverImageAdapter(Context context, ArrayList<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    /**
     * Only the flag is stored here; the item count and the delete buttons change only once the
     * caller notifies the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(View.inflate(context, R.layout.item_cover_image, null));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        // A position equal to uris.size() exists only outside edit mode, as the add cell. For
        // example, with 3 images cells 0 to 2 are images and cell 3 adds.
        if (position == uris.size()) {
            holder.deleteIv.setVisibility(View.GONE);
            holder.imageIv.setImageResource(R.mipmap.addpic);
            // This view may be a recycled image cell that still holds a long-press listener, so
            // the listener is removed.
            holder.imageIv.setOnLongClickListener(null);
            // Like every handler here, this calls the listener without a null check, so
            // setOnImageActionListener must be called before any cell can be tapped.
            holder.imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick(v, holder.getAdapterPosition());
                }
            });
            return;
        }
        Glide.with(context).load(uris.get(position)).centerCrop().into(holder.imageIv);
        holder.deleteIv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(v, holder.getAdapterPosition());
            }
        });
        holder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChooseClick(v, holder.getAdapterPosition());
            }
        });
        holder.imageIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // In edit mode there is no add cell: 3 images give 3 cells there and 4 cells otherwise.
        return editMode ? uris.size() : uris.size() + 1;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;
        final ImageView deleteIv;

        ImageHolder(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.cover_image_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.cover_delete_iv);
        }
    }
}
