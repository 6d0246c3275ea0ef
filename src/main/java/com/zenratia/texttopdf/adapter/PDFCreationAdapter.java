/*
 * Shows PDF files as cards with a name, size, date, a first-page thumbnail and a background colour
 * that cycles by row. It also supports search filtering and a long-press multi-select mode. There
 * are two lists: pdfDataArrayList is the full source, and filteredData is what is shown; the
 * filter and updateList replace filteredData. A long press starts selection mode. After that, taps
 * toggle items in the static select_list and report it to the listener, and the mode ends when the
 * list becomes empty. Thumbnails are rendered with Pdfium in IconAsyncTask and cached on each
 * PdfData.
 */
package com.zenratia.texttopdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.activity.MyPdfFiles;
import com.zenratia.texttopdf.listener.OnItemClickListener;
import com.zenratia.texttopdf.model.PdfData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PDFCreationAdapter extends RecyclerView.Adapter<PDFCreationAdapter.MyViewHolder> {
    /**
     * True while multi-select mode is on. A long press sets it. It is cleared when the last item
     * is deselected or when remove_all runs. It decides whether a tap opens a file or toggles its
     * selection.
     */
    Boolean is_long_press = false;
    private Context context;
    private ArrayList<PdfData> pdfDataArrayList;
    /**
     * At first this is the same list object as pdfDataArrayList. It is only ever replaced, never
     * edited, so filtering does not change the full list.
     */
    private ArrayList<PdfData> filteredData;
    private OnItemClickListener listener;
    /**
     * Static and created anew by each constructor call, so building a new adapter drops the
     * previous selection. getselectedList hands out this same object, not a copy.
     */
    public static ArrayList<PdfData> select_list;

    private ItemFilter mFilter = new ItemFilter();

    public PDFCreationAdapter(Context context, ArrayList<PdfData> list) {
        this.context = context;
        this.pdfDataArrayList = list;
        this.filteredData = list;
        select_list = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pdf_creation, parent, false);
        return new MyViewHolder(view);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PdfData pdfitem = filteredData.get(position);
        Log.e("pdf_path__", "onBindViewHolder: " + pdfitem.getPdfPath());

        // The array is read on every bind. It must hold at least five colour strings that
        // Color.parseColor accepts, because indices 0 to 4 are used.
        String[] colorsOfIcon = context.getApplicationContext().getResources().getStringArray(R.array.colors);

        // Row colours repeat every five rows: position 0 gets index 4, position 1 gets index 0,
        // and so on. For example, position 7 gives 7 % 5 = 2, which selects colorsOfIcon[1].
        switch (position % 5) {
            case 1:
                holder.ll_back_color.setBackgroundColor(Color.parseColor(colorsOfIcon[0]));
                break;
            case 2:
                holder.ll_back_color.setBackgroundColor(Color.parseColor(colorsOfIcon[1]));
                break;
            case 3:
                holder.ll_back_color.setBackgroundColor(Color.parseColor(colorsOfIcon[2]));
                break;
            case 4:
                holder.ll_back_color.setBackgroundColor(Color.parseColor(colorsOfIcon[3]));
                break;
            default:
                holder.ll_back_color.setBackgroundColor(Color.parseColor(colorsOfIcon[4]));
                break;
        }

        // The mark follows the item's own flag, so every rebind, including the full refreshes
        // below, restores the correct check state on recycled rows.
        if (pdfitem.getSelected()) {
            holder.ll_select.setVisibility(View.VISIBLE);
        } else {
            holder.ll_select.setVisibility(View.GONE);
        }

        // A cached thumbnail is reused. Otherwise the page is rendered off the main thread and
        // stored on the item, so later binds skip the render. A render started for the row's
        // earlier item no longer shows its result here.
        Bitmap pdfBitmap = filteredData.get(position).getBitmap();
        Log.e("pdfBitmap__", "onBindViewHolder: " + pdfBitmap);
        if (holder.iconLoader != null) {
            // Passing false does not interrupt a render already running, so that render still
            // finishes and caches its bitmap on its own item.
            holder.iconLoader.cancel(false);
        }
        if (pdfBitmap != null) {
            holder.pdf_thumbnail.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.pdf_thumbnail.setImageBitmap(pdfBitmap);
        } else {
            holder.iconLoader = new PDFCreationAdapter.IconAsyncTask(holder.pdf_thumbnail, filteredData.get(position), holder.progressBar);
            holder.iconLoader.execute();
        }

        // The pattern gives a two-digit year, a 12-hour clock and an AM/PM marker, formatted in
        // the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yy hh:mm aaa");
        long date = pdfitem.date.getTime();
        String timestamp = sdf.format(date);

        // The byte count is turned into a short size string for the device locale.
        holder.pdf_size.setText("" + Formatter.formatShortFileSize(context, pdfitem.size));
        holder.pdf_date.setText("" + timestamp);
        holder.pdf_name.setText("" + pdfitem.getPdfName());


        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Outside selection mode a tap opens the file through the listener. Inside it,
                    // the tap toggles the item. With no listener set, taps do nothing at all.
                    if (!is_long_press) {
                        listener.onItemClick(pdfitem.getPdfPath(), position);
                    } else {
                        if (!pdfitem.getSelected()) {
                            // The contains check keeps select_list free of duplicates even if an
                            // item's flag and the list ever disagree.
                            if (!select_list.contains(pdfitem)) {
                                pdfitem.setSelected(true);
                                select_list.add(pdfitem);
                                holder.ll_select.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pdfitem.setSelected(false);
                            select_list.remove(pdfitem);
                            holder.ll_select.setVisibility(View.GONE);
                        }

                        // Deselecting the last item ends selection mode, so the next tap opens a
                        // file again.
                        if (select_list.size() == 0) {
                            is_long_press = false;
                        }
                        if(listener !=null){
                            listener.SelectList(select_list);
                        }

                        // Rebinds every row so each check mark matches its item's flag again.
                        notifyDataSetChanged();
                    }
                }
            }
        });

        holder.main_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are ignored while MyPdfFiles.is_search is true, so selection cannot
                // start during a search. Returning false then leaves the press unconsumed.
                if (!MyPdfFiles.is_search) {
                    is_long_press = true;
                    Log.e("onLongClick", "onLongClick: " + pdfitem.getSelected());
                    // A long press always selects and never toggles, even when the item is already
                    // selected.
                    pdfitem.setSelected(true);
                    if (!select_list.contains(pdfitem)) {
                        select_list.add(pdfitem);
                    }
                    holder.ll_select.setVisibility(View.VISIBLE);
                    if(listener !=null){
                        listener.SelectList(select_list);
                    }
                    notifyDataSetChanged();
                    // Consumed, so the release that ends the press is not also a tap.
                    return true;
                }
                return false;
            }
        });

        holder.more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the icon view along with the path and position of this row.
                    listener.onShareDeleteClick(pdfitem.getPdfPath(), position, holder.more_option);
                }
            }
        });

    }

    /**
     * Returns the shared static list itself, so changes a caller makes to it change the adapter's
     * selection.
     */
    public ArrayList<PdfData> getselectedList() {
        return select_list;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows shown, not the full list.
        return filteredData.size();

    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView pdf_name, pdf_size, pdf_date;
        ImageView pdf_thumbnail, more_option;
        LinearLayout ll_back_color, ll_select;
        ProgressBar progressBar;
        IconAsyncTask iconLoader;
        View main_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            pdf_name = itemView.findViewById(R.id.pdf_name);
            more_option = itemView.findViewById(R.id.more_option);
            ll_back_color = itemView.findViewById(R.id.ll_back_color);
            pdf_size = itemView.findViewById(R.id.pdf_size);
            pdf_date = itemView.findViewById(R.id.pdf_date);
            pdf_thumbnail = itemView.findViewById(R.id.pdf_thumbnail);
            progressBar = itemView.findViewById(R.id.progressBar);
            main_layout = itemView.findViewById(R.id.main_layout);
            ll_select = itemView.findViewById(R.id.ll_select);
        }
    }

    /**
     * Replaces only the shown list. pdfDataArrayList, which the filter searches, stays the same,
     * so a later search runs over the original full list.
     */
    public void updateList(ArrayList<PdfData> list) {
        this.filteredData = list;
        notifyDataSetChanged();
    }

    /**
     * Renders page 0 at its size in PDF points, using one pixel per point. For example, a
     * 612×792-point page gives a 612×792 ARGB_8888 bitmap of 1,938,816 bytes. Any failure is
     * logged and null is returned. A null result leaves the item uncached, so the next bind tries
     * the render again.
     */
    Bitmap generateImageFromPdf(Uri pdfUri) {
        int pageNumber = 0;
        PdfiumCore pdfiumCore = new PdfiumCore(context);
        Bitmap bmp = null;
        PdfDocument pdfDocument = null;
        try {
            ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(pdfUri, "r");
            pdfDocument = pdfiumCore.newDocument(fd);
            // The page must be opened before its size can be read or it can be rendered.
            pdfiumCore.openPage(pdfDocument, pageNumber);
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNumber);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNumber);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, pageNumber, 0, 0, width, height);
        } catch (Exception e) {
            Log.e("saveImage", "saveImage___________: " + e.getMessage());
        } finally {
            // The document is closed whether the render succeeded or failed.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            }
        }
        return bmp;
    }

    /**
     * Started by a bind when its item has no cached bitmap. It holds that row's thumbnail and
     * spinner and writes the result back into the PdfData.
     */
    class IconAsyncTask extends AsyncTask<Void, Void, Bitmap> {
        ImageView imageView;
        com.zenratia.texttopdf.model.PdfData PdfData;
        ProgressBar progressBar;

        IconAsyncTask(ImageView imageView, PdfData PdfData, ProgressBar progressBar) {
            this.imageView = imageView;
            this.PdfData = PdfData;
            this.progressBar = progressBar;
            Log.e("PdfData", "IconAsyncTask: " + PdfData);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // INVISIBLE, unlike GONE, keeps the thumbnail's space, so the row layout does not
            // shift while the spinner shows.
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Uri pdfUri = Uri.fromFile(new File(PdfData.getPdfPath()));
            Bitmap bitmap = generateImageFromPdf(pdfUri);
            // The bitmap is cached on the worker thread before onPostExecute, so it is stored even
            // when the task has been cancelled.
            PdfData.setBitmap(bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);

            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Log.e("onPostExecute", "onPostExecute: " + result);
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Leaves selection mode: it empties the shared list, reports that empty list to the listener,
     * which must be set by then, and clears the flag on each item in the shown list.
     */
    public void remove_all(){
        is_long_press = false;
        select_list.clear();
        listener.SelectList(select_list);
        for(int i= 0; i< filteredData.size(); i++){
            if(filteredData.get(i).getSelected()){
                filteredData.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * filter() on the returned Filter runs performFiltering on a worker thread and publishResults
     * on the main thread.
     */
    public Filter getFilter() {
        return mFilter;
    }
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A case-insensitive substring match. For example, "inv" matches "Invoice.pdf". An
            // empty query matches every item, which brings back the full list.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full list, so the query can be widened as well as
            // narrowed.
            final ArrayList<PdfData> allList = pdfDataArrayList;
            int count = allList.size();

            final ArrayList<PdfData> nlist = new ArrayList<PdfData>(count);

            PdfData filterableData;

            for (int i = 0; i < count; i++) {
                filterableData = allList.get(i);
                if (filterableData.getPdfName().toLowerCase().contains(filterString)) {
                    nlist.add(filterableData);
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The matches replace the shown list. The listener then gets the match count, for
            // example 0 when nothing matches.
            filteredData = (ArrayList<PdfData>) results.values;
            notifyDataSetChanged();
            if(listener !=null){
                listener.SearchList(filteredData.size());
            }
            Log.e("publishResults", "publishResults: "+filteredData.size() );

        }
    }
}
