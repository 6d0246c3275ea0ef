/*
 * Lists text choices in a bottom sheet and reports the position of a tapped row to an
 * AdapterListener.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.AdapterListener;

import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.MyViewHolder> {

    Context context;
    List<CharSequence> previews;
    String title;
    AdapterListener callback;

    public BottomSheetAdapter(Context context, List<CharSequence> preview, AdapterListener callback,String title) {
        this.context = context;
        this.previews = preview;
        this.callback = callback;
        this.title=title;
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
        holder.item.setText("");
        holder.item.setText(previews.get(position));
        Log.e("preview___test","onBindViewHolder: "+previews.get(position));

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured at bind time, not the text shown.
                callback.onItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For a sheet titled "Font Style" in any letter case, only the first 8 previews are shown,
        // so that list needs at least 8 entries; other titles show every entry.
        if(title.equalsIgnoreCase("Font Style")) {
            return 8;

        }else {
            return previews.size();

        }

    }
}
