/*
 * Shows a list of PdfData records as RecyclerView rows with name, date and short file size, and
 * passes the tapped record's path to an optional OnItemTextFileClickListener. The adapter keeps
 * the caller's list by reference, so getItemCount and onBindViewHolder read it as it stands
 * whenever RecyclerView asks. MyViewHolder finds the row views once per inflated row, so binding
 * only sets text and a click handler. setClickListener may be called before or after rows are
 * bound, because each handler reads the listener field at tap time.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.OnItemTextFileClickListener;
import com.zenratia.texttopdf.model.PdfData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TextFileAdapter
        extends RecyclerView.Adapter<TextFileAdapter.MyViewHolder>{

    private Context context;
    private ArrayList<PdfData> textDataArrayList;

    /**
     * Stays null until setClickListener runs; taps made while it is null do nothing.
     */
    private OnItemTextFileClickListener listener;

    public TextFileAdapter(Context context, ArrayList<PdfData> textDataArrayList) {
        this.context = context;
        this.textDataArrayList = textDataArrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_text_file, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PdfData pdfitem = textDataArrayList.get(position);

        // The output uses the default locale: short month, two-digit day and year, and 12-hour time
        // with AM/PM.
        String formattedDate = new SimpleDateFormat("MMM dd, yy hh:mm aaa").format(pdfitem.date);
        // formatShortFileSize turns a byte count into a short readable size, e.g. 1536 bytes shows
        // as about 1.5 kB.
        holder.txt_file_size.setText("" + Formatter.formatShortFileSize(context, pdfitem.size));
        holder.txt_file_date.setText("" + formattedDate);
        // The "" + prefix turns the value into a String, so a null name displays as the text null.
        holder.txt_file_name.setText("" + pdfitem.getPdfName());

        // A new handler is set on every bind so a recycled row reports the path of the record it
        // now shows, not the one it first held.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemTextFile(pdfitem.getPdfPath());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return textDataArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_file_name, txt_file_date, txt_file_size;
        LinearLayout ll_main;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_file_name = itemView.findViewById(R.id.txt_file_name);
            txt_file_date = itemView.findViewById(R.id.txt_file_date);
            txt_file_size = itemView.findViewById(R.id.txt_file_size);
            ll_main = itemView.findViewById(R.id.ll_main);
        }

    }


    public void setClickListener(OnItemTextFileClickListener onItemTextFileClickListener) {
        this.listener = onItemTextFileClickListener;
    }

}
