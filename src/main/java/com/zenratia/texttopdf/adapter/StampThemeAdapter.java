/*
 * Shows stamp theme thumbnails loaded from the app's assets and marks one index as selected. A tap
 * reports the theme to the listener, then moves the mark through updateResource, which looks up
 * the item and refreshes every row. setSelected lets callers move the mark by index and refreshes
 * only the old and new rows. selected is static, so every instance shares it and it keeps its
 * value while the process runs.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.OnThemeSelected;
import com.zenratia.texttopdf.model.StampThemeItem;

import java.util.List;

public class StampThemeAdapter extends RecyclerView.Adapter<StampThemeAdapter.MyViewHolder> {

    Context context;
    List<StampThemeItem> stampThemes;
    /**
     * Shared row index of the chosen theme. It starts at 0, so the first theme is marked before
     * any tap.
     */
    public static int selected = 0;
    OnThemeSelected listener;

    public StampThemeAdapter(Context context, List<StampThemeItem> stamps, OnThemeSelected listener) {
        this.context = context;
        this.stampThemes = stamps;
        this.listener = listener;
        Log.e("StampThemeAdapter", "StampThemeAdapter: " );
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_stamp_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StampThemeAdapter.MyViewHolder holder, int pos) {
        int position = holder.getAdapterPosition();

        Log.e("select_positon", "onBindViewHolder: "+selected );

        // Only the row whose position equals selected shows the overlay. A value of -1 leaves
        // every overlay hidden.
        holder.selected.setVisibility(position==selected?View.VISIBLE:View.GONE);
        // The item's thumb name is appended to the thumbs folder in assets, and Glide loads the
        // image from that asset path.
        Glide.with(context).load("file:///android_asset/thumbs/" +stampThemes.get(position).getThumb())
                .into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            listener.onThemeSelected(stampThemes.get(position));
            updateResource(stampThemes.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return stampThemes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View selected;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            selected = itemView.findViewById(R.id.selected);
        }
    }

    public void updateResource(StampThemeItem themeItem) {
        // indexOf compares with equals, so the item must be one of this list's entries or equal to
        // one. Otherwise pos is -1 and no row gets the mark.
        int pos = stampThemes.indexOf(themeItem);
        Log.e("updateResource", "updateResource: "+pos );
        selected = pos;
        // Every row is refreshed because the previous index is overwritten without being kept.
        notifyDataSetChanged();
    }

    public void setSelected(int pos){
        // For example, with selected at 2, setSelected(5) rebinds only rows 2 and 5.
        // setSelected(-1) clears the mark and refreshes only the old row.
        int prevIndex = selected;
        selected = pos;
        if (prevIndex != -1) notifyItemChanged(prevIndex);
        if (selected != -1) notifyItemChanged(selected);
    }
}
