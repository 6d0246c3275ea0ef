/*
 * Shows a list of colour swatches and puts a check mark on the swatch whose colour equals the
 * shared selected value. Each bind tints the swatch and sets up a tap that first reports the
 * colour to the listener and then moves the check mark. Because selected is static, every
 * ColorAdapter instance reads and writes the same choice, and that choice outlives any one
 * adapter.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.OnColorSelectedListener;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    Context context;
    List<Integer> colors;
    /**
     * Static, so all instances share one current colour. It starts as black, so a list that
     * contains Color.BLACK shows that swatch checked before any tap.
     */
    public static int selected = Color.BLACK;
    OnColorSelectedListener listener;

    public ColorAdapter(Context context, List<Integer> colors, OnColorSelectedListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        int position = holder.getAdapterPosition();
        // The Integer from the list is compared with an int, so it is unboxed and the colours are
        // compared by value, not by object identity.
        holder.done.setVisibility(colors.get(position) == selected ? View.VISIBLE : View.GONE);
        Log.e("color_onBind", "onBindViewHolder: " + colors.get(position));
        Log.e("color_onBind", "onBindViewHolder: " + selected);
        // SRC_IN keeps the drawable's shape and replaces its pixels with the swatch colour.
        holder.imageView.setColorFilter(colors.get(position), PorterDuff.Mode.SRC_IN);
        holder.imageView.setOnClickListener(v -> {
            // The listener runs before updateColor, so during the callback selected still holds
            // the previous colour.
            listener.onColorSelected(colors.get(position));
            updateColor(colors.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, done;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            done = itemView.findViewById(R.id.done);
        }
    }

    public void updateColor(int color) {
        // Both indices are looked up before selected is overwritten, so the old row can be redrawn
        // without its mark. For example, with colors [red, black, blue], black selected and blue
        // tapped, prevIndex is 1 and newIndex is 2, so only rows 1 and 2 are rebound. indexOf
        // finds the first match only, so if a colour appears twice, only its first row is
        // refreshed.
        int prevIndex = colors.indexOf(selected);
        int newIndex = colors.indexOf(color);
        selected = color;
        // An index of -1 means the colour is not in this list, so there is no row to redraw for
        // it.
        if (prevIndex != -1) notifyItemChanged(prevIndex);
        if (newIndex != -1) notifyItemChanged(newIndex);
    }
}
