/*
 * Shows one color swatch per entry and passes the tapped color value to an AdapterColorListener.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.AdapterColorListener;

import java.util.List;

public class BottomSheetColorAdpater extends RecyclerView.Adapter<BottomSheetColorAdpater.MyViewHolder> {

    Context context;
    List<Integer> colors;
    AdapterColorListener callback;

    public BottomSheetColorAdpater(Context context, List<Integer> preview, AdapterColorListener callback) {
        this.context = context;
        this.colors = preview;
        this.callback = callback;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView,select;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            select=imageView.findViewById(R.id.done);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_color,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // SRC_IN keeps the image's shape and replaces its pixels with the given color, so each row
        // shows a single tinted swatch.
        holder.imageView.setColorFilter(colors.get(position), PorterDuff.Mode.SRC_IN);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("color___","onClick: "+String.valueOf(colors.get(position)));

                // The listener gets the color int itself, not its position in the list.
                callback.onItemColorClicked(colors.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
