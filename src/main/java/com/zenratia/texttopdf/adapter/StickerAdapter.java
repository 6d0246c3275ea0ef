/*
 * Shows a grid of sticker images from the assets sticker folder, each drawn as a square about a
 * third of the screen wide. A tap on a row's press area sends the position, the tapped view and
 * the sticker's file name to the listener set through setonRecycleViewItemClickListnerFiles. With
 * no listener set, taps do nothing. Entries are read from the caller's list at bind time, so they
 * must stay in step with the count the adapter reports.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.StickerItemClick;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolderList1> {

    Context context;
    private int height, width;
    StickerItemClick listener = null;
    /**
     * This empty default is replaced by the list passed to the constructor.
     */
    List<String> list = new ArrayList<>();

    public StickerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // Side length of each sticker square: a third of the screen width minus 35 pixels. For
        // example, a 1080-pixel-wide screen gives 360 - 35 = 325 pixels. It is computed once, when
        // the adapter is built.
        width = displayWidth / 3;
        width = width - 35;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position) {

        context.getResources().getDisplayMetrics();
        // The square size is applied on every bind because recycled views may come from another
        // layout pass.
        holder.imageview_sticker.getLayoutParams().height = width;
        holder.imageview_sticker.getLayoutParams().width = width;

        holder.ll_press_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The final argument is always false from this adapter.
                    listener.onItemClick(position, v, list.get(position), false);
                }
            }
        });

        // Each entry is a file name inside the assets sticker folder.
        String path = "file:///android_asset/sticker/" + list.get(position);

        Glide
                .with(context)
                .load(Uri.parse(path))
                .centerCrop()
                .into(holder.imageview_sticker);



    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(StickerItemClick onCatRecycleViewClickLister) {
        this.listener = onCatRecycleViewClickLister;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageview_sticker;
        LinearLayout ll_press_sticker;

        public ViewHolderList1(View itemView) {
            super(itemView);
            imageview_sticker = itemView.findViewById(R.id.imageview_sticker);
            ll_press_sticker = itemView.findViewById(R.id.ll_press_sticker);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }
    }

}
