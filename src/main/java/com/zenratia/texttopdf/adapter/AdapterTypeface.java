/*
 * Shows each font name in its own typeface and reports the position of a tapped row to an
 * AdapterListener, highlighting the last row tapped.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.AdapterListener;

import java.util.List;

public class AdapterTypeface extends RecyclerView.Adapter<AdapterTypeface.MyViewHolder> {

    Context context;
    List<Typeface> previews;
    AdapterListener callback;
    List<String> font_name;
    /**
     * Static, so the highlighted position is shared by every adapter instance and survives when a
     * new one is built; -1 means no row is highlighted.
     */
    public static int typeface_selected = -1;
    public AdapterTypeface(Context context, List<Typeface> preview, List<String> font_name, AdapterListener callback) {
        this.context = context;
        this.previews = preview;
        this.callback = callback;
        this.font_name=font_name;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView item;

        public MyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_selection,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // font_name and previews are read by the same index, so font_name needs at least as many
        // entries as previews, whose size sets the row count.
        String font_name_text=font_name.get(position);
        // Drops everything from the last dot, so "Roboto-Bold.ttf" becomes "Roboto-Bold"; each
        // name needs a dot for lastIndexOf to give a valid end.
        String sub_font_name=font_name_text.substring(0,font_name_text.lastIndexOf("."));
        holder.item.setText(sub_font_name);
        holder.item.setTypeface(previews.get(position));
        if(typeface_selected==position){
            holder.item.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.item.setTextColor(context.getResources().getColor(R.color.black));
        }


        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(position);
                typeface_selected=position;
                // Rebinding every row moves the old highlight back to black and gives the new row
                // colorPrimary.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return previews.size();
    }
}
