/*
 * Backs the main wallpaper grid over the ImageData that MainActivity parsed. Each cell is an
 * ImageView into which Glide loads the item's link. A click opens FullScreen with the item's link,
 * its view count as text and its server id, taken from the item at the clicked position.
 */
package com.welvavo.dallas;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecyclerAdapterMain extends RecyclerView.Adapter<RecyclerAdapterMain.ViewHolder> {
    private Context context;
    private ArrayList<ImageData> data_list;

    public RecyclerAdapterMain(Context context, ArrayList<ImageData> data_list) {
        this.context = context;
        this.data_list = data_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is the ImageView itself, so the holder casts it and does no lookup.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(data_list.get(position).getLink()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
            //open the wallpaper with the extras that FullScreen reads
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches data_list even if the
                    // holder was bound earlier.
                    ImageData item = data_list.get(getAdapterPosition());
                    context.startActivity(new Intent(context, FullScreen.class).putExtra("link", item.getLink())
                            .putExtra("views", item.getViews()).putExtra("id", item.getId()));
                }
            });
        }
    }
}
