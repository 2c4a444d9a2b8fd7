/*
 * Shows one card per receiver held in MainActivity.receivers. Each card shows the receiver's
 * description, a status line and an action button. A receiver whose MAC address is in
 * MainActivity.bluetoothScanResultList counts as within reach, and the one matching
 * ConnectedDeviceAddress counts as connected. The button is enabled only in those two cases.
 * Button clicks and long presses on the card both go to one shared ClickListener with the bound
 * position; the context used for strings and colours comes from the view holders this adapter
 * creates.
 */
package com.alnenix.icarusblueplus.other;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;

public class DeviceManagerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "DeviceManagerRecyclerViewAdapter";
    /**
     * Taken from the view of each created holder, so binding can load strings and colours.
     */
    Context context;

    private static final int FOOTER_ITEM = 1;
    /**
     * Static, so every instance of this adapter shares it and the most recently constructed
     * adapter's listener receives all clicks.
     */
    private static ClickListener mListener;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public DeviceManagerRecyclerViewAdapter(ClickListener clickListener) {
        this.mListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view type is not used; every row inflates the same card layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
            return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception, such as a missing receiver or a null MAC address, is only printed, and
        // the row keeps whatever views were updated before it.
        try {
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                String itemListView1 = "";
                // Defaults: not available, with a disabled connect button; the checks below may
                // replace them.
                String itemListView2 = context.getString(R.string.device_manager_connection_status_not_available);
                String itemButtonText = context.getString(R.string.device_manager_action_connect);


                itemListView1 = MainActivity.receivers.get_Receiver(position).getDescription();
                if (itemListView1 == null)
                    itemListView1 = "Unknown device";

                Log.d(TAG, "onBindViewHolder onBindViewHolder: " + position);
                String mMACaddress = MainActivity.receivers.get_Receiver(position).getMACaddress();
                normalViewHolder.ActionToDo.setClickable(false);
                normalViewHolder.ActionToDo.setEnabled(false);
                normalViewHolder.ActionToDo.setTextColor(context.getResources().getColor(R.color.colorButtonDisabled));
                // Stops at the first scan result with the same address, marks the receiver within
                // reach and enables the button.
                if(MainActivity.bluetoothScanResultList.size() > 0) {
                    for (int i=0; i < MainActivity.bluetoothScanResultList.size(); i++) {
                        if (MainActivity.bluetoothScanResultList.get(i).getDevice().getAddress().equals(mMACaddress)) {
                            itemListView2 = context.getString(R.string.device_manager_connection_status_within_reach);
                            itemButtonText = context.getString(R.string.device_manager_action_connect);
                            normalViewHolder.ActionToDo.setClickable(true);
                            normalViewHolder.ActionToDo.setEnabled(true);
                            normalViewHolder.ActionToDo.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
                            break;
                        }
                    }
                }

                // Checked after the scan results, so a connected receiver shows disconnect even if
                // it is also within reach or missing from the scan list.
                if(mMACaddress.equals(MainActivity.ConnectedDeviceAddress)) {
                    itemListView2 = context.getString(R.string.device_manager_connection_status_connected);
                    itemButtonText = context.getString(R.string.device_manager_action_disconnect);
                    normalViewHolder.ActionToDo.setClickable(true);
                    normalViewHolder.ActionToDo.setEnabled(true);
                    normalViewHolder.ActionToDo.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
                }


                normalViewHolder.connectionStatus.setText(itemListView2);
                normalViewHolder.ActionToDo.setText(itemButtonText);
                normalViewHolder.receiverName.setText(itemListView1);

                // Both listeners capture the position at bind time and call the same callback; the
                // receiver of the call tells them apart by the view passed in.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mListener.onItemClick(position, v);
                        Log.d(TAG, "onLongClick position: " + position);
                        return true;
                    }
                });

                normalViewHolder.ActionToDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(position, v);
                        Log.d(TAG, "onClick position: " + position);
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the receiver count gets FOOTER_ITEM; onCreateViewHolder builds the
        // same row for either type.
        if (position == MainActivity.receivers.get_ReceiverCount()) {
            return FOOTER_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return MainActivity.receivers.get_ReceiverCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(int position) {

        }
    }

    /**
     * Finds the card's views once per holder and also sets the adapter's context from the inflated
     * view.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView receiverName;
        TextView connectionStatus;
        Button ActionToDo;

        public NormalViewHolder(View itemView) {
            super(itemView);

            receiverName = itemView.findViewById(R.id.textView);
            connectionStatus = itemView.findViewById(R.id.connectionStatus);
            ActionToDo = itemView.findViewById(R.id.card_view_row_button);

            Log.i(TAG, "Adding Listener");
            context = itemView.getContext();
        }
    }
}
