/*
 * Shows the receivers that the scan finds with both the service UUID filter and the manufacturer
 * tag checked here. Each resume clears the shared MainActivity.bluetoothScanResultList, makes this
 * screen the scan callback and scans for ten seconds. The scan adapter reports finds and losses
 * through itemAddedToList and removeItemFromList, which edit that list and refresh the static
 * adapter that draws it. Each pause cancels the timed stop, stops the scan and unregisters the
 * callback if it is still this screen.
 */
package com.alnenix.icarusblueplus.activity;

import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.BluetoothScan.BluetoothLEScanAdapter;
import com.alnenix.icarusblueplus.BluetoothScan.BluetoothScanItemFound;
import com.alnenix.icarusblueplus.BluetoothScan.ScanningAdapter;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.other.AddReceiverRecyclerViewAdapter;

import java.util.Objects;

/**
 * Lists the receivers in reach for adding: scans for both service UUIDs while in front, and the
 * list's adapter names, pairs and hands the chosen one to the device manager.
 */
public class AddReceiverActivity extends MyBaseActivity implements BluetoothScanItemFound {

    /**
     * Scan length in milliseconds; each resume scans for at most ten seconds.
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Public and static, so code outside this screen can refresh the list; every onCreate replaces
     * it.
     */
    public static RecyclerView.Adapter addReceivermAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScanningAdapter mScanningAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeAndLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receiver);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.add_receiver_title);

        RecyclerView recyclerView = findViewById(R.id.add_receiver_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addReceivermAdapter = new AddReceiverRecyclerViewAdapter(this);
        recyclerView.setAdapter(addReceivermAdapter);
        mScanningAdapter = new BluetoothLEScanAdapter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.bluetoothScanItemFound = this;
        // Cleared before scanning and redrawn at once, so devices from an earlier scan do not stay
        // on screen.
        MainActivity.bluetoothScanResultList.clear();
        addReceivermAdapter.notifyDataSetChanged();
        mScanningAdapter.startScanning(new String[]{UartService.RX_SERVICE_UUID.toString(), UartService.IB_CAN_SERVICE_UUID.toString()});
        // The timed stop is posted on the main looper; onPause removes it, so it never fires after
        // the screen is left.
        mHandler.postDelayed(() -> mScanningAdapter.stopScanning(), SCAN_PERIOD);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending timed stop before stopping the scan directly.
        mHandler.removeCallbacksAndMessages(null);
        mScanningAdapter.stopScanning();
        // Clears the shared callback only if no other screen has set its own since this one
        // resumed.
        if (MainActivity.bluetoothScanItemFound == this) {
            MainActivity.bluetoothScanItemFound = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Left without adding a receiver: the device manager must not open this screen again
        MainActivity.goToAddActivty = false;
        super.onBackPressed();
    }

    @Override
    public void itemAddedToList(ScanResult scanResult) {
        // getScanRecord is required non-null, so a result without a scan record throws
        // NullPointerException here.
        byte[] manufacturerData = Objects.requireNonNull(scanResult.getScanRecord()).getManufacturerSpecificData(89);
        // Only results whose data starts with the bytes 'I', 'C', 'P' are listed; missing or
        // shorter data is ignored.
        if (manufacturerData != null && manufacturerData.length >= 3
                && manufacturerData[0] == 'I' && manufacturerData[1] == 'C' && manufacturerData[2] == 'P') {
            MainActivity.bluetoothScanResultList.add(scanResult);
            addReceivermAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeItemFromList(ScanResult scanResult) {
        // Matches by MAC address, since the lost result is a different object from the listed one;
        // breaking right after remove keeps the for-each iterator from stepping on the changed
        // list, so only the first match goes.
        for (ScanResult item : MainActivity.bluetoothScanResultList) {
            if (item.getDevice().getAddress().equals(scanResult.getDevice().getAddress())) {
                MainActivity.bluetoothScanResultList.remove(item);
                addReceivermAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
