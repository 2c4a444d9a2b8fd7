/*
 * Lists the Bluetooth LE scan results held in MainActivity.bluetoothScanResultList as cards with
 * an add button, followed by one footer row that shows how many devices were found. Pressing a
 * card's button checks whether that address is already stored among MainActivity.receivers and
 * removes any existing bond for a new address. It then shows a warning, offers a rescan, or asks
 * for a name. Once a name is confirmed, the address, description and CAN flag go to MainActivity
 * through static fields and the hosting activity is finished. The list is shared static state, so
 * positions read at bind time and at click time both index into it as it stands at that moment.
 */
package com.alnenix.icarusblueplus.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.BluetoothScan.BluetoothLEScanAdapter;
import com.alnenix.icarusblueplus.BluetoothScan.ScanningAdapter;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.AddReceiverActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.UartService;
import com.alnenix.icarusblueplus.fragment.DeviceManagerFragment;
import com.alnenix.icarusblueplus.functions.Functions;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AddReceiverRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the trailing footer row; normal rows get the value 0 from the superclass, so
     * the two types never clash.
     */
    private final static int FOOTER_ITEM = 1;

    public DeviceManagerFragment deviceManagerFragment;

    private final String TAG = AddReceiverRecyclerViewAdapter.class.getSimpleName();
    /**
     * Rebuilt from the database on every add-button click, together with MACaddressArrayList, and
     * holds only that click's snapshot.
     */
    private int NumberOfDevicesinDB = 0;
    private String[] MACaddressArrayList;
    /**
     * Used to read string resources and, in the naming dialog, cast to Activity so it can be
     * finished; FooterViewHolder overwrites it with the footer view's context, so that context
     * must also be an Activity.
     */
    private Context context;

    /**
     * Stays null until the user confirms the rescan in the already-paired dialog, which creates
     * the scanner just before BluetoothScanEnable uses it.
     */
    private ScanningAdapter mScanningAdapter;

    public AddReceiverRecyclerViewAdapter(Activity context){
        this.context = context;
    }

    /**
     * Inflates the footer layout for FOOTER_ITEM and the card layout for every other type;
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer,parent, false);
            return new FooterViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
            return new NormalViewHolder(view);
        }
    }

    /**
     * Stores the position in the button's tag, so the click listener, created once per holder,
     * reads the position currently bound rather than the one at creation. The footer shows the
     * result count, e.g. 3 results give "3 " followed by the row-one text. Any exception while
     * binding is printed and the row keeps its previous contents.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        holder.itemView.setTag(position);

        try {
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).receiverName.setText(context.getResources().getString(R.string.add_receiver_new_receiver_name));
                ((NormalViewHolder) holder).connectionStatus.setText(MainActivity.bluetoothScanResultList.get(position).getDevice().getAddress());
                ((NormalViewHolder) holder).ActionToDo.setText(R.string.add_receiver_action_add_receiver);
                ((NormalViewHolder) holder).ActionToDo.setTag(position);

            } else if (holder instanceof FooterViewHolder) {

                int deviceToConnect = MainActivity.bluetoothScanResultList.size();

                // A capacity of 100 characters is only the initial size; the builder grows if the
                // text is longer.
                StringBuilder builder = new StringBuilder(10 * 10);

                builder.append(deviceToConnect + " ");
                builder.append(context.getResources().getString(R.string.add_receiver_footer_row1_part2));

                ((FooterViewHolder) holder).footertext_row1.setText(builder);

                ((FooterViewHolder) holder).footertext_row2.setText(context.getResources().getString(R.string.add_receiver_footer_row2));
            }
        }catch (Exception e){ e.printStackTrace();}
    }

    /**
     * The footer sits one past the last scan result: with 3 results, positions 0 to 2 are cards
     * and position 3 is the footer.
     */
    @Override
    public int getItemViewType (int position){
        if (position == MainActivity.bluetoothScanResultList.size()) {
            return FOOTER_ITEM;
        }

        return super.getItemViewType(position);
    }

    /**
     * One extra item for the footer, so an empty result list still shows the footer with a count
     * of 0.
     */
    @Override
    public int getItemCount() {
        return MainActivity.bluetoothScanResultList.size()+1;
    }

    /**
     * Card holder whose add button runs the whole add-receiver flow; its listener is attached
     * once, when the holder is created.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView receiverName;
        TextView connectionStatus;
        Button ActionToDo;
        View cardView;

        public NormalViewHolder( View itemView){

            super(itemView);

            receiverName = itemView.findViewById (R.id.textView);
            connectionStatus = itemView.findViewById(R.id.connectionStatus);

            ActionToDo = itemView.findViewById(R.id.card_view_row_button);
            cardView = itemView.findViewById(R.id.card_view);

            Log.i(TAG, "Adding Listener");

            ActionToDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the Bluetooth adapter off, the result list is cleared instead;
                    // otherwise the position is read from the tag set in onBindViewHolder.
                    if (MainActivity.mBluetoothAdapter.isEnabled()) {
                        final int position;
                        position = (int) v.getTag();

                        final String macAddr = MainActivity.bluetoothScanResultList.get(position).getDevice().getAddress();

                        // Check if the device advertises the CAN service.
                        List<ParcelUuid> mParcelUUIDs;
                        boolean canServiceFound = false;
                        // requireNonNull throws a NullPointerException if the scan result has no
                        // scan record; a record without service UUIDs yields null, which the check
                        // below skips.
                        mParcelUUIDs = Objects.requireNonNull(MainActivity.bluetoothScanResultList.get(position).getScanRecord()).getServiceUuids();

                        if (mParcelUUIDs != null) {
                            // The loop does not break early; a single matching UUID is enough to
                            // set the flag.
                            for (ParcelUuid mUUID : mParcelUUIDs) {
                                if (mUUID.getUuid().equals(UartService.IB_CAN_SERVICE_UUID)) {
                                    Log.d(TAG, "Device is a CAN-receiver");
                                    canServiceFound = true;
                                }
                            }
                        }

                        int i = 0;
                        // Copies the address of each stored receiver for indices 0 up to the
                        // database count, so receivers must hold at least that many entries.
                        NumberOfDevicesinDB = MainActivity.db.getReceiverCount();
                        boolean alreadyAdded = false;
                        MACaddressArrayList = new String[NumberOfDevicesinDB];

                        for (i = 0; i < NumberOfDevicesinDB; i++) {
                            MACaddressArrayList[i] = MainActivity.receivers.get_Receiver(i).getMACaddress();
                        }

                        // Uses exact string equality, so the same address written in a different
                        // letter case counts as new.
                        for (i = 0; i < NumberOfDevicesinDB; i++) {
                            if (MACaddressArrayList[i].equals(macAddr)) {
                                alreadyAdded = true; // Device already added check
                            }
                        }

                        // Continues only if BLUETOOTH_CONNECT is granted or the platform is older
                        // than Android 12 (S), where that runtime permission does not exist;
                        // otherwise the click does nothing.
                        if ((ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) ||
                                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {

                            Boolean removeBondPaired = false;

                            // An existing bond to this address is removed before adding, unless the
                            // device is already in the database.
                            Set<BluetoothDevice> mBondedDevcies = MainActivity.mBluetoothAdapter.getBondedDevices();

                            // Only the first bonded device with a matching address is handled. If
                            // removeBond returns false or throws, removeBondPaired stays false and
                            // the flow falls through to the naming dialog, as for a new device.
                            if (!alreadyAdded && mBondedDevcies.size() > 0) {
                                for (BluetoothDevice device : mBondedDevcies) {

                                    if (device.getAddress().equals(macAddr)) {
                                        Log.d(TAG, "device already paired. Remove bonded device: " + macAddr);
                                        try {
                                            removeBondPaired = Functions.removeBond(device);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.d(TAG, "Remove bond succes: " + removeBondPaired);
                                        break; // Quit search for bonded device. We found correct device.
                                    }
                                }
                            }

                            // STATE 1: DEVICE IS ALREADY ADDED. POPUP UP THAT DEVICE IS ALREADY CONFIGURED. NO ACTION TAKEN
                            if (alreadyAdded) {
                                // Address already stored: the dialog has only a dismiss button and
                                // cannot be closed by touching outside it.
                                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                                alertDialog.setTitle(R.string.add_receiver_device_exist_title);
                                alertDialog.setMessage(v.getContext().getString(R.string.add_receiver_device_exist_message));
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.add_receiver_device_exist_neg_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();


                                // STATE 2: DEVICE WAS PAIRED BUT NOT ADDED TO DB. BOND WAS REMOVED, POPUP AND RESCAN AFTER PRESS OK
                            } else if (removeBondPaired) {
                                // Bond removed: pressing OK clears the result list and starts a
                                // fresh scan.
                                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                                alertDialog.setTitle(R.string.add_receiver_device_paired_title);
                                alertDialog.setMessage(v.getContext().getString(R.string.add_receiver_device_paired_message));
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, v.getContext().getString(R.string.add_receiver_device_pos_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The new scanner must be assigned before
                                                // BluetoothScanEnable runs, because that method
                                                // calls startScanning and later stopScanning on
                                                // mScanningAdapter.
                                                alertDialog.dismiss();

                                                // Create new scanner
                                                mScanningAdapter = new BluetoothLEScanAdapter(v.getContext());

                                                // New scan
                                                BluetoothScanEnable();

                                            }
                                        });
                                alertDialog.show();

                                // STATE 3: DEVICE IS NEW. SHOW NAMING UI
                            } else {

                                LayoutInflater inflater = LayoutInflater.from(v.getContext());
                                // Inflated with a null parent because the dialog supplies the
                                // container when the view is set.
                                final View dialogView = inflater.inflate(R.layout.input_dialog, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());

                                // Set the View
                                alertDialogBuilder.setView(dialogView);

                                final EditText editText = dialogView.findViewById(R.id.edittext);

                                // Back-press cancellation is off, so the dialog closes only
                                // through its two buttons.
                                alertDialogBuilder.setCancelable(false);
                                // A final copy is needed because the anonymous listener can only
                                // capture effectively final locals.
                                final boolean finalCanServiceFound = canServiceFound;
                                alertDialogBuilder.setPositiveButton(v.getContext().getString(R.string.add_receiver_popup_button_pos_part1) + " & " +  v.getContext().getString(R.string.add_receiver_popup_button_pos_part2),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                if (!DeviceManagerFragment.connectButtonPressed) { // Check if connect has not been pressed before to prevent multiple interactions

                                                    // Vibrate for 40 milliseconds
                                                    Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                                    // VibrationEffect is available from API level 26
                                                    // onward.
                                                    vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));

                                                    String device_description = editText.getText().toString();

                                                    // All handoff fields are written before finish(), so
                                                    // they are already in place when this activity
                                                    // closes.
                                                    MainActivity.goToAddActivty = false;
                                                    MainActivity.loadConfig = true;
                                                    MainActivity.connectReceiverMACaddress = macAddr;
                                                    MainActivity.connectReceiverIsCanReceiver = finalCanServiceFound;
                                                    MainActivity.connectReceiverDeviceDescription = device_description;
                                                    MainActivity.bondingInProgress = true;

                                                    // Close activity and go back
                                                    ((Activity) context).finish();
                                                }
                                            }
                                        });
                                // The handler is empty, but the dialog still closes when this
                                // button is pressed, because AlertDialog buttons dismiss by
                                // default.
                                alertDialogBuilder.setNegativeButton(v.getContext().getString(R.string.add_receiver_popup_button_neg), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                                // Create the AlertDialog
                                final AlertDialog dialog = alertDialogBuilder.create();
                                // Show the AlertDialog
                                dialog.show();

                                // getButton returns the button only after show(), so this call
                                // must follow it; the name field starts empty, hence the button
                                // starts disabled.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

                                // event to check input and disable/enable "OK" button:
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Enables the button only while the name has at least one
                                        // character; whitespace alone counts as text.
                                        if (TextUtils.isEmpty(s)) {
                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                                        }
                                    }
                                });
                            }
                        }
                    } else {                                                                        // Bluetooth is disabled, clear list and update UI
                        // Refreshes through the adapter instance stored in
                        // AddReceiverActivity.addReceivermAdapter rather than through this.
                        if (MainActivity.bluetoothScanResultList.size() > 0) {
                            MainActivity.bluetoothScanResultList.clear();
                        }
                        AddReceiverActivity.addReceivermAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Footer holder; on creation it replaces the adapter's context with the footer view's context.
     */
    public class FooterViewHolder extends ViewHolder {
        TextView footertext_row1;
        TextView footertext_row2;

        public FooterViewHolder(View itemView) {
            super(itemView);
            AddReceiverRecyclerViewAdapter.this.context = itemView.getContext();

            footertext_row1 = itemView.findViewById (R.id.recycler_view_footertext_1);
            footertext_row2 = itemView.findViewById (R.id.recycler_view_footertext_2);
        }
    }

    /**
     * Clears the shown results and starts a scan filtered on the UART and CAN service UUIDs. It
     * schedules stopScanning 3000 ms later through a Handler bound to the calling thread's looper.
     * mScanningAdapter must be set before the call, and the delayed stop reads it when it runs, so
     * it stops whichever scanner is assigned at that moment.
     */
    private void BluetoothScanEnable() {

        MainActivity.bluetoothScanResultList.clear();
        AddReceiverActivity.addReceivermAdapter.notifyDataSetChanged();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScanningAdapter.stopScanning();     // Stop the Scanning
            }
        }, 3000);

        // Writing an Array to search for UUID's in the advertisement packets.
        final String[] uuids = new String[2];

        uuids[0] = UartService.RX_SERVICE_UUID.toString();
        uuids[1] = UartService.IB_CAN_SERVICE_UUID.toString();

        // Start the Scanning process
        mScanningAdapter.startScanning(uuids);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Plain holder that serves as the base of FooterViewHolder; bindView does nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(int position) {

        }
    }
}
