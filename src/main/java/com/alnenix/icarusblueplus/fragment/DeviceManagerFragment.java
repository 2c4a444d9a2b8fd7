/*
 * Shows the saved receivers and lets the user connect, disconnect, rename, remove and inspect
 * them, while a timed Bluetooth LE scan marks which ones are nearby. Taps on a row reach the click
 * listener built in the constructor. A connect request writes the target into MainActivity's
 * static fields and hands off to ConnectUITimer. State is shared with MainActivity through static
 * fields such as receivers, mService, DeviceConnected_flg and bluetoothScanResultList. onResume
 * registers this fragment as the scan and data callback and onPause clears it, so itemAddedToList
 * and removeItemFromList are fed only while the screen is resumed. refreshItems checks Bluetooth
 * and permissions, reloads receivers from the database and starts a scan, which
 * BluetoothScanEnable stops after SCAN_PERIOD.
 */
package com.alnenix.icarusblueplus.fragment;

import static com.alnenix.icarusblueplus.activity.MainActivity.ConnectedDeviceAddress;
import static com.alnenix.icarusblueplus.activity.MainActivity.ConnectedDeviceName;
import static com.alnenix.icarusblueplus.activity.MainActivity.ConnectedDevicePosition;
import static com.alnenix.icarusblueplus.activity.MainActivity.DeviceConnected_flg;
import static com.alnenix.icarusblueplus.activity.MainActivity.WantedDisconnect;
import static com.alnenix.icarusblueplus.activity.MainActivity.bluetoothScanItemFound;
import static com.alnenix.icarusblueplus.activity.MainActivity.bluetoothScanResultList;
import static com.alnenix.icarusblueplus.activity.MainActivity.connectReceiverIsCanReceiver;
import static com.alnenix.icarusblueplus.activity.MainActivity.connectReceiverMACaddress;
import static com.alnenix.icarusblueplus.activity.MainActivity.db;
import static com.alnenix.icarusblueplus.activity.MainActivity.goToAddActivty;
import static com.alnenix.icarusblueplus.activity.MainActivity.loadConfig;
import static com.alnenix.icarusblueplus.activity.MainActivity.mBluetoothAdapter;
import static com.alnenix.icarusblueplus.activity.MainActivity.mService;
import static com.alnenix.icarusblueplus.activity.MainActivity.onReceiveddatahandler;
import static com.alnenix.icarusblueplus.activity.MainActivity.receivers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnenix.icarusblueplus.BluetoothScan.BluetoothLEScanAdapter;
import com.alnenix.icarusblueplus.BluetoothScan.BluetoothScanItemFound;
import com.alnenix.icarusblueplus.BluetoothScan.ScanningAdapter;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.AddReceiverActivity;
import com.alnenix.icarusblueplus.activity.ErrorActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.UartService;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;
import com.alnenix.icarusblueplus.interfaces.PermissionUtils;
import com.alnenix.icarusblueplus.other.ConnectUITimer;
import com.alnenix.icarusblueplus.other.DeviceManagerRecyclerViewAdapter;
import com.alnenix.icarusblueplus.other.HeaderDecoration;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements BluetoothDataObject so MainActivity can route data events here, and
 * BluetoothScanItemFound so scan results are delivered to this fragment.
 */
public class DeviceManagerFragment extends Fragment implements BluetoothDataObject, BluetoothScanItemFound {
    private final String TAG = "DeviceManagerFragment";

    /**
     * Static and replaced on each onCreateView; every list change in this class ends with
     * notifyDataSetChanged on it.
     */
    public static RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Carries only the timed scan stop, so removeCallbacksAndMessages(null) in the stop path
     * cancels exactly that pending stop.
     */
    private final Handler mHandler = new Handler();
    /**
     * True from the start of a scan until the timed stop or BluetoothScanEnable(false);
     * refreshItems checks it so a second refresh does not start an overlapping scan.
     */
    private boolean mScanning;
    /**
     * Scan length in milliseconds: 10000 ms, so each refresh scans for 10 seconds before the
     * delayed runnable stops it.
     */
    private final long SCAN_PERIOD = 10000;

    /**
     * Request codes passed to ErrorActivity.showPermissionBottomSheet and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private final int REQUEST_ACCESS_FINE_LOCATION_PERMISSION = 2;
    private final int REQUEST_BLUETOOTH_SCAN_PERMISSION = 3;
    private final int REQUEST_CONNECT_PERMISSION = 4;

    private BottomSheetDialog permissionDialog;
    private AlertDialog permissionAlertDialog;
    private TextView HeaderText;

    private ScanningAdapter mScanningAdapter;

    private Map<String, Integer> devRssiValues;

    private ConnectUITimer connectUITimer = null;

    /**
     * Static guard against repeated connect taps: set on the first accepted tap; in this class it
     * is cleared only when the disconnect-only path sees the link drop.
     */
    public static boolean connectButtonPressed;

    DeviceManagerRecyclerViewAdapter.ClickListener listener;
    /**
     * Filled from the tapped receiver on every click; the delayed reconnect runnable reads
     * deviceAddress and isCan when it fires, not when it was posted.
     */
    String deviceAddress = "";
    String deviceName = "";
    Boolean isCan = false;

    public static DeviceManagerFragment newInstance(String param1, String param2) {
        DeviceManagerFragment fragment = new DeviceManagerFragment();
        Bundle args = new Bundle();
        return fragment;
    }
    public DeviceManagerFragment() {
        // Built in the constructor so the listener exists before onCreateView passes it to the
        // adapter.
        listener = new DeviceManagerRecyclerViewAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                deviceAddress = receivers.get_Receiver(position).getMACaddress();
                deviceName = receivers.get_Receiver(position).getDescription();
                isCan = receivers.get_Receiver(position).getIsCanReceiver();
                Log.d(TAG, "Receiver is a can receiver: " + isCan);
                // The tapped view decides the action: the row button connects or disconnects, and
                // the row body opens the options sheet.
                switch (v.getId()) {
                    case R.id.card_view_row_button:
                        // Taps are ignored while a connect is already in progress or while
                        // Bluetooth is off.
                        if (!connectButtonPressed && mBluetoothAdapter.isEnabled()) {
                            connectButtonPressed = true;
                            Log.e(TAG, "connectButtonPressed = true");
                            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE))
                                    .vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                            deviceAddress = receivers.get_Receiver(position).getMACaddress();
                            if (ConnectedDeviceAddress.equals(deviceAddress)) {
                                //the selected receiver is the connected one: only disconnect it
                                WantedDisconnect = true;
                                mService.disconnect();
                                Handler handler = new Handler();
                                // Polls every 10 ms until the service reports the link down, then
                                // releases the tap guard and rescans; it keeps rescheduling itself
                                // while DeviceConnected_flg stays true.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!DeviceConnected_flg) {
                                            connectButtonPressed = false;
                                            refreshItems();
                                            handler.removeCallbacks(this);
                                            return;
                                        }
                                        handler.postDelayed(this, 10);
                                    }
                                }, 10);
                                return;
                            }
                            if (DeviceConnected_flg) {
                                //another receiver is connected: disconnect it first, then connect the selected one
                                WantedDisconnect = true;
                                mService.disconnect();
                                Handler handler = new Handler();
                                // Same 10 ms polling; once the old link is down it runs the same
                                // connect steps as the direct path below.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!DeviceConnected_flg) {
                                            Log.e(TAG, "Disconnect succeed");
                                            connectReceiverMACaddress = deviceAddress;
                                            connectReceiverIsCanReceiver = isCan;
                                            BluetoothScanEnable(false);
                                            MainActivity activity = (MainActivity) getActivity();
                                            connectUITimer = new ConnectUITimer();
                                            connectUITimer.startUIConnectTimer(activity, connectReceiverMACaddress, getActivity(), false);
                                            handler.removeCallbacks(this);
                                            return;
                                        }
                                        handler.postDelayed(this, 10);
                                    }
                                }, 10);
                                return;
                            }
                            Log.e(TAG, "Connect button pressed");
                            // Publishes the target through MainActivity's static fields, stops any
                            // running scan, then lets ConnectUITimer drive the connection with
                            // false as its last argument, unlike the loadConfig case in onResume.
                            connectReceiverMACaddress = deviceAddress;
                            connectReceiverIsCanReceiver = isCan;
                            BluetoothScanEnable(false);
                            MainActivity activity = (MainActivity) getActivity();
                            connectUITimer = new ConnectUITimer();
                            connectUITimer.startUIConnectTimer(activity, connectReceiverMACaddress, getActivity(), false);
                        }
                        break;
                    case R.id.card_view_row_linear:
                        showBottomSheetDialog(position);
                        return;
                    default:
                        break;
                }
            }
        };
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created once per fragment instance; BluetoothScanEnable starts and stops every scan
        // through it.
        mScanningAdapter = new BluetoothLEScanAdapter(getActivity());

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the add action is handled; any other item returns false so normal menu processing
        // continues.
        switch (item.getItemId()) {
            case R.id.action_add:
                // A connected receiver is disconnected, marked as wanted through WantedDisconnect,
                // before the add screen opens.
                if (DeviceConnected_flg) {
                    WantedDisconnect = true;
                    mService.disconnect();
                }
                Intent newIntent = new Intent(getActivity(), AddReceiverActivity.class);
                // Started from the activity with request code 22, so the result goes to the
                // activity's onActivityResult; onCreateView starts the same screen from the
                // fragment instead.
                getActivity().startActivityForResult(newIntent, 22);
                return true;
        }
        return false;
    }
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_card_view, container, false);
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A new adapter per view creation, given the click listener built in the constructor.
        mAdapter = new DeviceManagerRecyclerViewAdapter(listener);
        mRecyclerView.setAdapter(mAdapter);

        HeaderText = rootView.findViewById(R.id.textHeader);
        // Setup MySwipeRefreshLayout
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshItems();
                }
            }
        );

        // The adapter is stored in MainActivity's static field; when no BluetoothManager is
        // available only a toast is shown and mBluetoothAdapter keeps its previous value.
        BluetoothManager bluetoothManager = (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            Toast.makeText(getActivity(), R.string.bluetooth_not_available, Toast.LENGTH_LONG).show();
        }
        // When goToAddActivty is set the add screen opens at once, and onResume then skips
        // registering callbacks and refreshing.
        if (goToAddActivty)
            this.startActivityForResult (new Intent(getActivity(), AddReceiverActivity.class), 22);
        return rootView;
    }
    @Override
    public void onResume() {

        super.onResume();

        Log.d(TAG, "onResume()");

        if (!goToAddActivty) {
            // Registers this fragment for data events and scan results; onPause clears both.
            onReceiveddatahandler = this;
            bluetoothScanItemFound = this;
            Log.d(TAG, "    onResume()");
            // loadConfig asks for a connection to connectReceiverMACaddress on return: any scan is
            // stopped, ConnectUITimer starts with loadConfig true, and the flag is cleared so the
            // next resume refreshes instead.
            if (loadConfig) {
                if (mScanning) {
                    BluetoothScanEnable(false);
                }
                MainActivity activity = (MainActivity) getActivity();

                connectUITimer = new ConnectUITimer();
                connectUITimer.startUIConnectTimer(activity, connectReceiverMACaddress, this.getActivity(), loadConfig);

                loadConfig = false;
            } else {
                refreshItems();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode: " + requestCode + " permissions: " + permissions + " grantResults: " + grantResults);
        // A denied location request records the status through PermissionUtils; a denied scan
        // request shows the dialog that leads to the app settings.
        if (requestCode == REQUEST_ACCESS_FINE_LOCATION_PERMISSION) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.setShouldShowStatus(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (requestCode == REQUEST_BLUETOOTH_SCAN_PERMISSION) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                displayNeverAskAgainDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing both callbacks and stopping an active scan means no results are handled while
        // the fragment is not in the foreground.
        onReceiveddatahandler = null;
        bluetoothScanItemFound = null;
        if (mScanning) {
            BluetoothScanEnable(false);
        }
        Log.d(TAG, "            onPause()");
    }
    //Permissions handling
    private void displayNeverAskAgainDialog() {

        // Only one dialog at a time: a new one is built only when none is held, and both buttons
        // null the field so a later call can show it again.
        if (permissionAlertDialog == null) {
            Log.d(TAG, "displayNeverAskAgainDialog: " + permissionAlertDialog);

            permissionAlertDialog = new AlertDialog.Builder(getActivity()).create();
            permissionAlertDialog.setTitle(R.string.permission_fine_location_title);
            permissionAlertDialog.setMessage(getResources().getString(R.string.permission_fine_location_message));
            permissionAlertDialog.setCanceledOnTouchOutside(false);
            permissionAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.permission_fine_location_neg_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    permissionAlertDialog.dismiss();
                    permissionAlertDialog = null;
                    // Opens this app's details page in system settings as a new task, then
                    // finishes the activity.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            });

            permissionAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.permission_fine_location_pos_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    permissionAlertDialog.dismiss();
                    permissionAlertDialog = null;
                    // Closes the activity without opening settings.
                    getActivity().finish();
                }
            });

            permissionAlertDialog.show();
        }

    }

    /**
     * Builds a sheet for the receiver at position with three rows: rename, unpair and remove, and
     * show the MAC address. The row listeners capture position, so it must still index the same
     * receiver when a row is tapped.
     */
    public void showBottomSheetDialog(int position) {

        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        TextView bottomSheetTitle = view.findViewById(R.id.bottomsheet_title);
        TextView row1_text = view.findViewById(R.id.row1_text);
        TextView row2_text = view.findViewById(R.id.row2_text);
        TextView row3_text = view.findViewById(R.id.row3_text);
        
        bottomSheetTitle.setText(receivers.get_Receiver(position).getDescription());
        row1_text.setText(R.string.bottomsheet_rename);
        row2_text.setText(R.string.bottomsheet_unpair_remove);
        row3_text.setText(R.string.bottomsheet_information);

        LinearLayout layout1 = view.findViewById(R.id.bottomsheet_row1);
        LinearLayout layout2 = view.findViewById(R.id.bottomsheet_row2);
        LinearLayout layout3 = view.findViewById(R.id.bottomsheet_row3);

        TextView mTextView = view.findViewById(R.id.textView);
        final TextView connectionStatusTextView = view.findViewById(R.id.connectionStatus);
        TextView buttonLink = view.findViewById(R.id.card_view_row_button);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                View view = LayoutInflater.from(v.getContext()).inflate(R.layout.input_dialog, null);
                final AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                alert.setView(view);
                final EditText inputdialog = view.findViewById(R.id.edittext);
                alert.setCancelable(false);
                alert.setPositiveButton(R.string.bottomsheet_rename_alertdialog_pos_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        String newName = inputdialog.getText().toString();    //get new name from editText
                        
                        //change the name in the recyclerview and the global list of receivers
                        receivers.update_Receiver(newName, position);
                        
                        //change the name in the connected receiver variable if its the connected receiver
                        if (DeviceConnected_flg) {
                            // Matching by MAC address keeps the stored name of the connected
                            // receiver in step with the rename.
                            if (receivers.get_Receiver(position).getMACaddress().equals(ConnectedDeviceAddress))
                                ConnectedDeviceName = newName;
                        }
                        
                        //change the name in the database
                        db.updateReceiverName(position, newName);
                        // Rescans, which also reloads the receivers from the database.
                        refreshItems();
                    }
                });
                alert.setNegativeButton(R.string.bottomsheet_rename_alertdialog_neg_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        //do nothing
                    }
                });
                // The set button is looked up only after show(), because AlertDialog builds its
                // buttons when it is first shown. It starts disabled so an empty name cannot be
                // saved, and the watcher below enables it whenever the text is non-empty.
                AlertDialog dialog = alert.create();
                dialog.show();

                //disable the "set" button in dialog
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                //add the listener to listen for changes in the edittext
                inputdialog.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        //check if edittext is empty
                        if (TextUtils.isEmpty(s)) {
                            //disable ok button
                            dialog.getButton(
                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        } else {
                            //something into edit text. Enable the button.
                            dialog.getButton(
                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //remove bonding first
                //get the MAC address of the selected receiver
                String receiverAddress = receivers.get_Receiver(position).getMACaddress();
                //Find the device from the bonded devices list
                Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
                // Each bonded device with a matching address is tried in turn; a failed or
                // throwing removeBond leaves isBondRemoved false and the loop goes on, and the
                // first success ends it.
                Boolean isBondRemoved = false;
                for(BluetoothDevice bonded : bondedDevices){
                    if(bonded.getAddress().equals(receiverAddress)){
                        try {
                            isBondRemoved = Functions.removeBond(bonded);
                            if (isBondRemoved)
                                break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.i("Log", "The bonding is removed: " + isBondRemoved);


                //disconnect if connected
                boolean GotConnectedValue = true;
                // When the removed receiver is the connected one it is disconnected, and its index
                // is not searched for again afterwards.
                if (ConnectedDeviceAddress.equals(receivers.get_Receiver(position).getMACaddress())) {
                    WantedDisconnect = true;
                    mService.disconnect();
                    GotConnectedValue = false;
                }
                //remove the receiver from the global list of receivers and from the database
                receivers.delete_Receiver(position);
                // The list and the database are both deleted by the same index, so they must hold
                // the receivers in the same order.
                db.deleteReceiver(position);

                //Previous listed receivers have now got new position number in receiver list, update varable ConnectedDevicePosition with new number
                if (GotConnectedValue) {
                    // Deleting shifts later receivers down by one, so the connected receiver's
                    // index is found again by MAC: connected at 3 and removing 1 moves it to 2.
                    // The loop does not stop early, so the last match wins, and with no match the
                    // old value stays.
                    for (int j = 0; j <= receivers.get_ReceiverCount() - 1; j++) {
                        if (receivers.get_Receiver(j).getMACaddress().equals(ConnectedDeviceAddress)) {
                            ConnectedDevicePosition = j;
                            Log.d(TAG, "ConnectedDevicePosition: " + ConnectedDevicePosition);
                        }
                    }
                }
                refreshItems();
                bottomSheetDialog.dismiss();
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the receiver's MAC address in a dialog with a single close button.
                androidx.appcompat.app.AlertDialog mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(v.getContext()).create();
                mAlertDialog.setTitle(R.string.bottomsheet_information_alertdialog_title);
                mAlertDialog.setMessage(getResources().getString(R.string.bottomsheet_information_alertdialog_message) + ": " + receivers.get_Receiver(position).getMACaddress());
                mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                mAlertDialog.show();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }

    /**
     * Runs on every swipe, on resume and after edits. Bluetooth being off only shows the enable
     * sheet and the refresh carries on. A missing permission stops the refresh after a prompt:
     * fine location below Android 12, and scan or connect from Android 12 on.
     */
    public void refreshItems() {
        devRssiValues = new HashMap<>();

        if (!mBluetoothAdapter.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorActivity.showPermissionBottomSheet(REQUEST_ENABLE_BT, getActivity());
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorActivity.showPermissionBottomSheet(REQUEST_ACCESS_FINE_LOCATION_PERMISSION, getActivity());
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mSwipeRefreshLayout.setRefreshing(false);
            displayNeverAskAgainDialog();
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mSwipeRefreshLayout.setRefreshing(false);
            displayNeverAskAgainDialog();
            return;
        }
        // The header is added here and removed when the scan stops, so it shows only while a scan
        // runs; the count check keeps a second header from stacking.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(HeaderDecoration.with(mRecyclerView).inflate(R.layout.recyclerview_header).parallax(1f).dropShadowDp(1).build());
        }
        
        Log.d(TAG, "receivers: " + receivers);
        // Reloads the shared receivers list from the database before the adapter redraws.
        if (receivers != null) {
            receivers.getAllReceiversFromDB();    //Fetch receivers from database into global structure: receivers
        }

        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "receivercount: " + receivers.get_ReceiverCount());

        // A scan already under way is left running rather than restarted.
        if (!mScanning) {
            HeaderText.setText(R.string.device_manager_refreshing);
            BluetoothScanEnable(true);
        }
    }

    /**
     * Does nothing while Bluetooth is off, so mScanning and the refresh spinner keep their state
     * in that case.
     */
    private void BluetoothScanEnable(final Boolean enable) {

        if (mBluetoothAdapter.isEnabled()) {
            if (enable) {
                // Clears the previous scan's results, so only devices seen in this scan are
                // listed.
                bluetoothScanResultList.clear();
                mSwipeRefreshLayout.setRefreshing(true);
                // Stops scanning after a pre-defined scan period
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScanning = false;
                        mScanningAdapter.stopScanning();
                        mSwipeRefreshLayout.setRefreshing(false);
                        HeaderText.setText(R.string.device_manager_subtitle);

                        if (mRecyclerView.getItemDecorationCount() > 0)
                            mRecyclerView.removeItemDecorationAt(0);

                        mAdapter.notifyDataSetChanged();
                    }
                }, SCAN_PERIOD);
                //start the scanning
                mScanning = true;
                //scan for both service uuids
                String[] serviceUuids = {UartService.RX_SERVICE_UUID.toString(), UartService.IB_CAN_SERVICE_UUID.toString()};
                mScanningAdapter.startScanning(serviceUuids);

            } else {
                // Stopping resets mScanning first and drops the pending 10 s stop, so a following
                // refresh can start a new scan of its own length.
                mHandler.removeCallbacksAndMessages(null);
                mScanning = false;
                mScanningAdapter.stopScanning();
                mSwipeRefreshLayout.setRefreshing(false);

                if (mRecyclerView.getItemDecorationCount() > 0)
                    mRecyclerView.removeItemDecorationAt(0);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void itemAddedToList(ScanResult scanResult) {
        // Keeps a result only if its manufacturer data for id 89 begins with the three bytes
        // checked below; Objects.requireNonNull throws NullPointerException when the record holds
        // no data for that id. Matches are appended without checking for an entry with the same
        // address.
        byte[] manufacturerData = Objects.requireNonNull(scanResult.getScanRecord().getManufacturerSpecificData(89));
        if ((manufacturerData[0] == 73) && (manufacturerData[1] == 67) && (manufacturerData[2] == 80)) //'I','C','P' in the manufacturer data of id 89
        {
            bluetoothScanResultList.add(scanResult);
            mAdapter.notifyDataSetChanged();
            Log.d(TAG, "itemAddedToList");
        }
    }

    @Override
    public void removeItemFromList(ScanResult scanResult) {

        // Matches by device address; the loop breaks right after remove, so iteration does not go
        // on over the changed list, which for the usual Java list types would throw
        // ConcurrentModificationException.
        for (ScanResult item : bluetoothScanResultList) {
            String address = scanResult.getDevice().getAddress();
            if (item.getDevice().getAddress().equals(address)) {    //(BluetoothScanResult matches the removed device)
                bluetoothScanResultList.remove(item);
                mAdapter.notifyDataSetChanged();
                Log.d(TAG, "removeItemFromList");
                break;
            }
        }

    }

    /**
     * Left empty: this screen does not react to these data events.
     */
    @Override
    public void onEEPROMdataChanged() {
    }

    @Override
    public void onExecuterdataChanged() {
    }
}
