/*
 * Binds a list of drawable resource ids to a RecyclerView. onCreateViewHolder inflates
 * item_background and keeps its backgroundImage view in a ViewHolder, so the lookup happens once
 * per view rather than per bind. onBindViewHolder then sets that view's image from the id at the
 * bound position, and getItemCount is the list size.
 */
package com.sylevia.augustnameandframe.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.augustnameandframe.R;

import java.util.ArrayList;

/**
 * Shows each background drawable id of the list in an item's ImageView.
 */
public class RecylerAdapterBackgrount extends RecyclerView.Adapter<RecylerAdapterBackgrount.ViewHolder> {

    Context context;
    /**
     * Kept as given, so its order is the grid order and a position indexes it directly.
     */
    ArrayList<Integer> images;

    public RecylerAdapterBackgrount(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.backgroundImage);
        }
    }
}
