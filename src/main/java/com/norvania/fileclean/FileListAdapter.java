package com.norvania.fileclean;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows FileItems: view type 0 is a file row (FileViewHolder), view type 1 a thin separator.
 * Click listeners get the adapter position, which counts separator rows too.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called when a file row is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /** Called when a file row is long-pressed; returns whether the press was consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private List<FileItem> items;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public FileListAdapter(Context context, List<FileItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Replaces the shown list (kept by reference). */
    public void setItems(List<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public FileItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            return new SeparatorViewHolder(inflater.inflate(R.layout.item_separator, parent, false));
        }
        FileViewHolder holder = new FileViewHolder(inflater.inflate(R.layout.item_file, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> longClickListener != null
                && longClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FileViewHolder)) {
            return;
        }
        FileViewHolder fileHolder = (FileViewHolder) holder;
        FileItem item = items.get(position);
        boolean isDirectory = item.getType() == FileType.directory;
        if (isDirectory) {
            fileHolder.iconView.setImageResource(R.drawable.fx);
        } else if (item.getType() == FileType.apk) {
            fileHolder.iconView.setImageResource(R.drawable.ax);
        } else {
            fileHolder.iconView.setImageResource(R.drawable.fh);
        }
        fileHolder.nameText.setText(item.getName());
        // A folder's length is not its content size, so none is shown.
        fileHolder.sizeText.setText(isDirectory ? "" : Formatter.formatFileSize(context, item.getSize()));
        fileHolder.dateText.setText(item.getDateText());
    }

    /** Holds a separator row, which shows no data. */
    static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
