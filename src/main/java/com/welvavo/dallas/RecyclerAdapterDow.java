/*
 * Backs the downloaded-images grid. Each cell is an ImageView showing a thumbnail decoded from the
 * item's stored string. A click starts FullScreenDownload with only the cell's adapter position
 * and not the file, so which image opens depends on the order in which that screen lists the
 * files.
 */
package com.welvavo.dallas;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class RecyclerAdapterDow extends RecyclerView.Adapter<RecyclerAdapterDow.ViewHolder> {
    private Context context;
    private ArrayList<ListDownloaded> listDownloaded;

    public RecyclerAdapterDow(Context context, ArrayList<ListDownloaded> listDownloaded) {
        this.context = context;
        this.listDownloaded = listDownloaded;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_image is itself an ImageView, which the ViewHolder casts.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //thumbnail decoded from the file, downsampled for a grid cell
        holder.image.setImageBitmap(FullScreenDownload.decodeFile(listDownloaded.get(position).getImage_link(), 180, 200));
    }

    @Override
    public int getItemCount() {
        return listDownloaded.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it reflects any
                    // later inserts or removals. It is -1 if the holder has already left the
                    // adapter.
                    context.startActivity(new Intent(context, FullScreenDownload.class).putExtra("itemPosition", getAdapterPosition()));
                }
            });
        }
    }
}
