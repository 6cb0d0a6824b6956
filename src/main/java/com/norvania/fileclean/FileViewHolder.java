/*
 * Finds the four views of a file row once, when the holder is made, so
 * FileListAdapter.onBindViewHolder can refill them on every rebind without searching the layout
 * again.
 */
package com.norvania.fileclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one file row (layout item_file).
 */
public class FileViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameText;
    /**
     * Set to empty text for folder rows.
     */
    public TextView sizeText;
    public TextView dateText;

    public FileViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.file_icon);
        nameText = itemView.findViewById(R.id.file_name);
        sizeText = itemView.findViewById(R.id.file_size);
        dateText = itemView.findViewById(R.id.file_date);
    }
}
