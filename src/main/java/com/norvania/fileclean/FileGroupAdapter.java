/*
 * Drives an expandable list of scan results. loadChildren fills each group from a ChildDataSource
 * by position, and getGroupView and getChildView bind header and child rows from the model. Taps
 * on a check area flip JunkItem or FileGroup flags, then updateTotalSize sums the checked
 * children, reports to the listener and refreshes, which rebinds the headers so their tri-state
 * boxes follow. setAllBusy, clearGroupBusy and setGroupSize update headers while scanning runs.
 * The listener must be set before loadChildren or any tap, since both call it without a null
 * check.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs an expandable list in which each FileGroup is a header row and its JunkItem children are
 * the rows beneath it. Check state lives on the model objects rather than on the views, so it
 * survives view recycling.
 */
public class FileGroupAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<FileGroup> groups;
    /**
     * Receives header expand clicks and every change of the checked total.
     */
    public GroupToggleListener listener;

    /**
     * Taken from the context once and reused for the type 0 child lookups.
     */
    public PackageManager packageManager;

    public FileGroupAdapter(Context context, List<FileGroup> groups) {
        this.context = context;
        this.groups = groups;
        packageManager = this.context.getPackageManager();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group has a child list; getChildrenCount reports 0 for a null list, so the
        // list view does not ask for children in that case.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group, since it is the child position alone.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Passing parent with false lets the row take its layout params from the parent while
            // the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.ar, parent, false);
            holder = new ChildViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.ev);
            holder.checkArea = convertView.findViewById(R.id.g9);
            holder.checkIcon = convertView.findViewById(R.id.ec);
            holder.iconView = convertView.findViewById(R.id.eb);
            holder.titleText = convertView.findViewById(R.id.i8);
            holder.sizeText = convertView.findViewById(R.id.ia);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final JunkItem file = groups.get(groupPosition).getChild(childPosition);
        final ScanResultItem item = file.getResult();
        // A child without a scan result shows an empty row that a tap does not toggle.
        if (item == null) {
            holder.sizeText.setText("");
            holder.titleText.setText("");
            holder.checkIcon.setSelected(file.isChecked());
            // With the tag cleared, a pending showFileIcon load for the file this recycled view
            // showed before no longer matches and does not draw here.
            holder.iconView.setTag(null);
            holder.iconView.setImageDrawable(null);
            holder.checkArea.setOnClickListener(null);
            return convertView;
        }

        holder.sizeText.setText(SizeFormatter.format(item.getSize()));
        holder.checkIcon.setSelected(file.isChecked());

        // Types 1 and 2 take the icon from the file path through CleanHelper. Type 0 looks up the
        // icon and label by package name. Any other type gets a fixed icon.
        if ((file.getType() == 1) || (file.getType() == 2)) {
            // Loads the icon asynchronously; the other branches set it directly.
            CleanHelper.getInstance().showFileIcon(new File(item.getPath()), holder.iconView);
            holder.titleText.setText(item.getLabel());
        } else if (file.getType() == 0) {
            try {
                // Fails with NameNotFoundException when the package was uninstalled after the
                // scan, which falls back to the scanned label and a fixed icon.
                ApplicationInfo ai = packageManager.getApplicationInfo(item.getPackageName(), 0);
                Drawable drawable = ai.loadIcon(packageManager);
                String label = ai.loadLabel(packageManager).toString();
                holder.iconView.setImageDrawable(drawable);
                holder.titleText.setText(label);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.titleText.setText(item.getLabel());
                holder.iconView.setImageResource(R.drawable.ax);
            }
        } else {
            holder.titleText.setText(item.getLabel());
            holder.iconView.setImageResource(R.drawable.ey);
        }

        // Listeners are replaced on every bind and capture the current child, so a recycled view
        // acts on the item it now shows.
        holder.checkArea.setOnClickListener((v) -> {
            file.setChecked(!file.isChecked());
            holder.checkIcon.setSelected(file.isChecked());
            // updateTotalSize ends with notifyDataSetChanged, which rebinds the header so its box
            // reflects the new child state.
            updateTotalSize();
        });

        holder.rootLayout.setOnClickListener((v) -> {
            // consumes row clicks without further action
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChildren() == null) {
            return 0;
        }
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.at, parent, false);
            holder = new GroupViewHolder();
            holder.selectArea = convertView.findViewById(R.id.g_);
            holder.iconView = convertView.findViewById(R.id.e8);
            holder.checkBox = convertView.findViewById(R.id.e3);
            holder.progressBar = convertView.findViewById(R.id.fl);
            holder.nameText = convertView.findViewById(R.id.fy);
            holder.sizeText = convertView.findViewById(R.id.i9);
            holder.listenerArea = convertView.findViewById(R.id.ew);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Guarded because findViewById returns null when the inflated layout has no view with that
        // id.
        if (holder.iconView != null) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.fx));
        }

        final FileGroup fileGroup = (FileGroup) getGroup(groupPosition);

        holder.nameText.setText(fileGroup.getName());
        holder.sizeText.setText(fileGroup.getSize());
        // The box is hidden while the group is busy; the progress bar is shown instead further
        // down.
        holder.checkBox.setVisibility(fileGroup.isBusy() ? View.GONE : View.VISIBLE);
        // Provisional state: when the group has a child list, the block below overrides both
        // values. For a size text of exactly "0B" the selection is inverted, so an unchecked empty
        // group shows a selected, enabled box.
        if (fileGroup.getSize().equals("0B")) {
            holder.checkBox.setSelected(!fileGroup.isChecked());
            holder.checkBox.setEnabled(!fileGroup.isChecked());
        } else {
            holder.checkBox.setSelected(fileGroup.isChecked());
            holder.checkBox.setEnabled(!fileGroup.isChecked());
        }

        final List<JunkItem> children = groups.get(groupPosition).getChildren();
        final ArrayList<JunkItem> checkedList = new ArrayList<>();

        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isChecked()) {
                    checkedList.add(children.get(i));
                }
            }

            // None checked gives unselected and disabled; all checked gives selected and disabled;
            // some checked gives unselected and enabled. An empty list takes the first branch. At
            // the two ends the group flag follows, so the next tap on the header flips what is shown.
            if (checkedList.size() == 0) {
                holder.checkBox.setSelected(false);
                holder.checkBox.setEnabled(false);
                fileGroup.setChecked(false);
            } else if (checkedList.size() == children.size()) {
                holder.checkBox.setSelected(true);
                holder.checkBox.setEnabled(false);
                fileGroup.setChecked(true);
            } else if ((checkedList.size() != children.size()) && (checkedList.size() != 0)) {
                holder.checkBox.setSelected(false);
                holder.checkBox.setEnabled(true);
            }
        }
        // Passes the expansion state captured at this bind, leaving the listener to choose between
        // expanding and collapsing.
        holder.listenerArea.setOnClickListener((View v) -> {
            listener.onGroupClick(isExpanded, groupPosition);
        });

        holder.progressBar.setVisibility(fileGroup.isBusy() ? View.VISIBLE : View.GONE);
        // Flips the group flag and forces every child to match it.
        holder.selectArea.setOnClickListener((v) -> {
            fileGroup.setChecked(!fileGroup.isChecked());
            if (fileGroup.getChildren() != null) {
                if (fileGroup.isChecked()) {
                    for (int i = 0; i < fileGroup.getChildren().size(); ++i) {
                        fileGroup.getChild(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < fileGroup.getChildren().size(); ++i) {
                        fileGroup.getChild(i).setChecked(false);
                    }
                }
            }

            groups.set(groupPosition, fileGroup);
            updateTotalSize();
        });

        return convertView;
    }

    public FileGroup getFileGroup(int position) {
        return groups.get(position);
    }

    /**
     * Puts every header into its scanning state until clearGroupBusy is called for that position.
     */
    public void setAllBusy() {
        for (int i = 0; i < groups.size(); ++i) {
            groups.get(i).setBusy(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setListener(GroupToggleListener listener) {
        this.listener = listener;
    }

    public List<FileGroup> getGroups() {
        return groups;
    }

    /**
     * Sums the byte sizes of checked children that have a scan result, across all groups, and
     * passes both formatted and raw totals. Example: checked children of 1024 and 2048 bytes give
     * 3072. Children without a result are skipped, as getChildView shows them blank.
     */
    public final void updateTotalSize() {
        long totalSize = 0;

        for (int i = 0; i < groups.size(); ++i) {
            FileGroup checkedGroup = groups.get(i);
            if (checkedGroup.getChildren() != null) {
                for (JunkItem file : checkedGroup.getChildren()) {
                    if (file.isChecked() && file.getResult() != null) {
                        totalSize += file.getResult().getSize();
                    }
                }
            }
        }

        listener.onCheckedSizeChanged(SizeFormatter.format(totalSize), totalSize);
        notifyDataSetChanged();
    }

    /**
     * Hides the progress bar and shows the check box again for one group.
     */
    public void clearGroupBusy(int groupPosition) {
        groups.get(groupPosition).setBusy(false);
        notifyDataSetChanged();
    }

    public void setGroupSize(int groupPosition, String size) {
        FileGroup group = getFileGroup(groupPosition);
        group.setSize(size);
        notifyDataSetChanged();
    }

    /**
     * Group i receives update.getGroupItems(i), and a null result leaves that group unchanged.
     * Children are appended, so a second call adds the same items again. It ends with
     * updateTotalSize so the listener gets the initial checked total.
     */
    public void loadChildren(ChildDataSource update) {
        for (int i = 0; i < groups.size(); ++i) {
            FileGroup group = groups.get(i);
            ArrayList<JunkItem> scanResults = update.getGroupItems(i);
            if (scanResults != null) {
                for (int j = 0; j < scanResults.size(); ++j) {
                    group.addChild(scanResults.get(j));
                }
            }
            groups.set(i, group);
        }

        updateTotalSize();
    }

    /**
     * Keeps the child row's views, stored as the row's tag, so a recycled row skips findViewById.
     */
    public class ChildViewHolder {
        public LinearLayout rootLayout;
        public RelativeLayout checkArea;
        public ImageView checkIcon;
        public ImageView iconView;
        public TextView titleText;
        public TextView sizeText;
    }

    /**
     * Keeps the header row's views, stored as the row's tag, for reuse when a row is recycled.
     */
    public class GroupViewHolder {
        public RelativeLayout selectArea;
        public ImageView iconView;
        public ImageView checkBox;
        public ProgressBar progressBar;
        public TextView nameText;
        public TextView sizeText;
        public LinearLayout listenerArea;
    }
}
