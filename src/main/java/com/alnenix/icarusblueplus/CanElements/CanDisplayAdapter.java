/*
 * Feeds a RecyclerView from a list of CanDisplayItem, inflating one can_display row per item and
 * filling its title, value and unit texts. updateItem changes one value in place and asks the
 * RecyclerView to rebind only that row.
 */
package com.alnenix.icarusblueplus.CanElements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.R;

import java.util.List;

public class CanDisplayAdapter extends RecyclerView.Adapter<CanDisplayAdapter.ViewHolder> {

    /**
     * The list is held as given, so other changes the caller makes to it reach the screen only
     * after a notify call.
     */
    private List<CanDisplayItem> displayItems;

    public CanDisplayAdapter(List<CanDisplayItem> displayItems) {
        this.displayItems = displayItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.can_display, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All three texts are set on each bind because holders are recycled and may still show a
        // previous item.
        CanDisplayItem currentItem = displayItems.get(position);
        holder.titleTextView.setText(currentItem.getTitle());
        holder.valueTextView.setText(currentItem.getValue());
        holder.unitTextView.setText(currentItem.getUnit());
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    // Updates the value of an item at a specific index
    public void updateItem(int index, String newValue) {
        // An index outside 0 to size - 1 is silently ignored, and no notification is sent.
        if (index >= 0 && index < displayItems.size()) {
            CanDisplayItem item = displayItems.get(index);
            item.setValue(newValue);
            notifyItemChanged(index);
        }
    }

    /**
     * Keeps the three TextView lookups so that binding does not call findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView valueTextView;
        TextView unitTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.control_display_label);
            valueTextView = itemView.findViewById(R.id.control_display_value);
            unitTextView = itemView.findViewById(R.id.control_display_unit);
        }
    }
}
