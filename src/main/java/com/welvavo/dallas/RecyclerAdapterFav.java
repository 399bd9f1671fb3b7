/*
 * Backs the favourites grid over a list read from DB_Sqlite_Favorite. The list object is the
 * caller's and is changed here in place. Glide loads each link into the cell's image. Tapping the
 * image opens FullScreen with the link, an empty views extra and the row id. Tapping remove
 * deletes the database row by id, drops the item from the list and tells the RecyclerView which
 * cell went.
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

public class RecyclerAdapterFav extends RecyclerView.Adapter<RecyclerAdapterFav.ViewHolder> {
    private Context context;
    private ArrayList<ListFavourites> listFavourites;

    public RecyclerAdapterFav(Context context, ArrayList<ListFavourites> listFavourites) {
        this.context = context;
        this.listFavourites = listFavourites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_favourite holds both an image and a remove view, unlike item_image, whose root is
        // the ImageView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favourite, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads asynchronously and cancels any earlier load into a recycled view.
        Glide.with(context).load(listFavourites.get(position).getImage_link()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return listFavourites.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            //open the favourite; favourites keep no view count, so the title stays blank
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListFavourites item = listFavourites.get(getAdapterPosition());
                    // The id extra carries the database row id here, while RecyclerAdapterMain
                    // puts the server's id under the same key.
                    context.startActivity(new Intent(context, FullScreen.class).putExtra("link", item.getImage_link())
                            .putExtra("views", "").putExtra("id", item.getId()));
                }
            });
            //remove from the database and the grid
            itemView.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time. For example, in a list of b and a,
                    // removing b moves a to position 0, and its holder then reports 0.
                    int position = getAdapterPosition();
                    // The row is deleted by the item's id before the item leaves the list, because
                    // after remove() that position holds a different item or none.
                    new DB_Sqlite_Favorite(context).Delete_from_favorite(listFavourites.get(position).getId());
                    listFavourites.remove(position);
                    // Only that cell is removed and animated; the others are not rebound.
                    notifyItemRemoved(position);
                }
            });
        }
    }
}
