/*
 * Lists typefaces, drawing each row's text in its own face, and keeps one row index as the
 * selection, which shows through the row view's selected state. A tap sends the Typeface to the
 * listener and then moves the selection, rebinding only the old and new rows. Unlike the colour
 * list, the selection here is by index and belongs to each instance, and it starts at the first
 * row.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.OnFontSelected;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    Context context;
    ArrayList<Typeface> resources;
    /**
     * Row index of the chosen font. It starts at 0, so the first row appears selected before any
     * tap.
     */
    int selected = 0;
    OnFontSelected listener;

    public FontAdapter(Context context, ArrayList<Typeface> resources, OnFontSelected listner) {
        this.context = context;
        this.resources = resources;
        this.listener = listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        int position = holder.getAdapterPosition();
        // The selected state lets a state-dependent background on the row draw the highlight
        // without any extra view.
        holder.parent.setSelected((position == selected));
        holder.textView.setTypeface(resources.get(position));
        holder.parent.setOnClickListener(view->{
            Log.e("pos",""+position);
            listener.selectedFont(resources.get(position));
            updateResource(position);
        });
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            parent = itemView.findViewById(R.id.parent);
        }
    }

    public void updateResource(int index) {
        // For example, with row 0 selected and row 3 tapped, rows 0 and 3 are rebound. Tapping the
        // row that is already selected refreshes that same row twice.
        int prevIndex = selected;
        this.selected = index;
        // These -1 checks let a caller clear the highlight with updateResource(-1) without
        // notifying an invalid row.
        if (prevIndex != -1) notifyItemChanged(prevIndex);
        if (selected != -1) notifyItemChanged(selected);
    }
}
