package com.norvania.fileclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Backs the phone-boost list: one row per AppItem with icon, name, size and a check. The selected
 * flag lives on the AppItem, so it survives view recycling.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

    /**
     * Told the selected count after each tap on a row or its check.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public Context context;
    public List<AppItem> items;
    public SelectionListener listener;

    public AppAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        final AppItem item = items.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.nameText.setText(item.getName());
        holder.sizeText.setText(context.getString(R.string.boost_app_size, item.getSizeMb()));
        holder.checkBox.setChecked(item.isSelected());
        // The check has already flipped itself when its click arrives; setting it from the item
        // keeps both in step for row taps and check taps alike.
        View.OnClickListener toggle = v -> {
            item.setSelected(!item.isSelected());
            holder.checkBox.setChecked(item.isSelected());
            if (listener != null) {
                listener.onSelectionChanged(getSelectedCount());
            }
        };
        holder.itemView.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSelectedCount() {
        int count = 0;
        for (AppItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sum of the whole-MB sizes of the selected items.
     */
    public int getSelectedSize() {
        int size = 0;
        for (AppItem item : items) {
            if (item.isSelected()) {
                size += item.getSizeMb();
            }
        }
        return size;
    }

    public int getTotalSize() {
        int size = 0;
        for (AppItem item : items) {
            size += item.getSizeMb();
        }
        return size;
    }

    /**
     * Selects every item. The listener is not told: the caller updates its own texts.
     */
    public void selectAll() {
        setAllSelected(true);
    }

    /**
     * Used as "select none": deselects every item, without telling the listener.
     */
    public void selectNone() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (AppItem item : items) {
            item.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Views of one row of item_app.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView sizeText;
        public CheckBox checkBox;

        public AppHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            nameText = itemView.findViewById(R.id.app_name);
            sizeText = itemView.findViewById(R.id.app_size);
            checkBox = itemView.findViewById(R.id.app_check);
        }
    }
}
