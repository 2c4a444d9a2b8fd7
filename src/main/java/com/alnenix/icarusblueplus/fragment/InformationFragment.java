/*
 * Builds an information screen with two lists: a help list whose rows open the online manual, a
 * mail composer, the website or an update screen, and a version list that shows HAL, application
 * and SoftDevice versions read from MainActivity.receivers, the receiver's MAC address in the
 * serial number row, and the app's own version. onCreateView finds the two list views, and
 * onActivityCreated then gives them adapters and click listeners. While resumed the fragment is
 * MainActivity's data handler; on resume it sends a read request through
 * Functions.send_read_multi, and each onExecuterdataChanged callback makes the version list read
 * its values again. The version list's row count depends on the HAL version, so the sixth row,
 * which opens ExtraInformationActivity, appears only at or above a threshold.
 */
package com.alnenix.icarusblueplus.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnenix.icarusblueplus.DFU.UpdateAvailable;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.SemVer.SemVer;
import com.alnenix.icarusblueplus.activity.ExtraInformationActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class InformationFragment      extends Fragment implements BluetoothDataObject {
    public FragmentManager fragmentManager;

    /**
     * Both adapters stay null until onActivityCreated; onExecuterdataChanged uses the information
     * adapter, so it relies on that step having run.
     */
    private HelpListAdapter mHelpListAdapter = null;
    private InformationListAdapter mInformationListAdapter = null;

    /**
     * mlistView1 holds the help rows and mlistView2 the version rows; both are looked up in
     * onCreateView and given adapters in onActivityCreated.
     */
    ListView                mlistView1;
    ListView                mlistView2;

    private final String                        TAG                         = "InformationFragment";
    //******************************************************************************************************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        // Registers as data handler already at creation; onResume registers again and onPause
        // clears it.
        MainActivity.onReceiveddatahandler = this;
    }
//******************************************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_information, container, false);

        mlistView1                      = rootView.findViewById(R.id.information_listView1);
        mlistView2                      = rootView.findViewById(R.id.information_listView2);

        return rootView;
    }

//******************************************************************************************************************//

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Both adapters use the activity's layout inflater; the information adapter also receives
        // the context.
        mHelpListAdapter        = new HelpListAdapter(getActivity().getLayoutInflater());
        mInformationListAdapter = new InformationListAdapter(getActivity().getLayoutInflater(),getContext());
        mlistView1.setAdapter(mHelpListAdapter);
        mlistView2.setAdapter(mInformationListAdapter);

        // Each click is forwarded with its position, and the position alone selects the action in
        // the two handlers below.
        mlistView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListviewItemClick_1(v, position, id);
            }
        });
        mlistView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListviewItemClick_2(v, position, id);
            }
        });

    }
//******************************************************************************************************************//

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume because onPause sets the handler to null.
        MainActivity.onReceiveddatahandler = this;
        if(MainActivity.DeviceConnected_flg){
            // Sends a read of 32 starting at the Executer module's VersionHAL offset; when new
            // Executer data is reported, onExecuterdataChanged redraws the version list with it.
            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 32);
            int EEPROMversie;
            // Reads the EEPROM version with width 2 from the receiver data and writes it to the
            // log.
            EEPROMversie = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.EepromVersionAddressOffset.getValue(), 2);
            Log.d(TAG, "EEPROMversie: "+EEPROMversie);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "              onPause()");
        // Clearing the handler stops callbacks from reaching this fragment while another screen is
        // in front.
        MainActivity.onReceiveddatahandler = null;
    }
//******************************************************************************************************************//

    public void onListviewItemClick_1(View v, int position, long id) {

        // Position 0 opens the online manual in a browser only if isNetworkAvailable reports a
        // connected network; otherwise a long toast says there is no connection.
        if(position == 0){
            if (isNetworkAvailable()){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.icarus-blue.com/en/help/documentations"));
                startActivity(browserIntent);
            }else{
                Toast.makeText(getActivity(), R.string.information_online_manual_not_connected, Toast.LENGTH_LONG).show();
            }
        }
        if(position == 1){
            // Position 1 builds a mail to the contact address from resources, with a subject made
            // from the app name; an app name X gives "X App contact us feedback".
            final String recipientList = getResources().getString(R.string.contact_us_mail);
            final String subject = getResources().getString(R.string.app_name) + " App contact us feedback";
            // ACTION_SENDTO with a bare mailto: URI targets mail apps only, and the recipient is
            // passed as a one-element EXTRA_EMAIL array.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientList});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // startActivity throws when no app can handle the intent; the catch then shows a
            // dialog whose message includes the address so the user can still write to it.
            try {
                startActivity(intent);
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.contact_us_no_mail_account_title));
                builder.setMessage(getResources().getString(R.string.contact_us_no_mail_account_message) + " " + recipientList);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                // The OK listener is empty because the dialog button closes the dialog by itself.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
        // Position 2 opens the website URL from resources without the network check used for the
        // manual.
        if(position == 2){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_website)));
            startActivity(browserIntent);

        }
        // Position 3 starts the UpdateAvailable activity.
        if(position == 3){
            startActivity(new Intent(getActivity(), UpdateAvailable.class));
        }
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false; a network that exists but is not connected also yields false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

//******************************************************************************************************************//

    public void onListviewItemClick_2(View v, int position, long id) {
        // Only the sixth row reacts, and that row exists only when InformationListAdapter.getCount
        // returns 6.
        if(position == 5){
            startActivity(new Intent(getActivity(), ExtraInformationActivity.class));
        }
    }

    //******************************************************************************************************************//
    private static class HelpListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        Context context;
        private View.OnTouchListener listener = null;

        HelpListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            // The help list always reports three rows.
            return 3;
        }


        @Override
        public Object getItem(int position) {
            // Item and id are both the position; no data object backs a row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row, stores the holder as the view's tag, and picks the
            // label text by position.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
            holder.textInListView = convertView.findViewById(R.id.title3);
            holder.imageInListView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);

            if(position==0)    {
                holder.textInListView.setText(R.string.information_help_online_user_manual);
            }
            if(position==1)    {
                holder.textInListView.setText(R.string.information_help_contact_us);
            }
            if(position==2)    {
                holder.textInListView.setText(R.string.information_help_visit_our_website);
            }
            if(position==3)    {
                holder.textInListView.setText("DFU");
            }

            if (listener != null) {
                convertView.setOnTouchListener(listener);
            }
            return convertView;
        }

        static class ViewHolder {
            TextView  textInListView;
            ImageView imageInListView;
        }
    }
//******************************************************************************************************************//

    private static class InformationListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        Context context;
        private View.OnTouchListener listener = null;

        InformationListAdapter(LayoutInflater inflater, Context mcontext) {

            mInflater = inflater;
            context = mcontext;
        }

        @Override
        public int getCount() {

            // Row count depends on the HAL version: when no device is connected HALversion stays 0,
            // which gives 5 rows.
            int count;
            int HALversion = 0;
            if(MainActivity.DeviceConnected_flg){
                // Reads the HAL version with width 4 from the receiver data, so the row count
                // follows the latest data each time the list asks, for example after
                // notifyDataSetChanged.
                HALversion       = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(),4);
            }
            // Newer HAL versions show the extra information row
            if (HALversion >= 2122811){
                // A HAL value equal to 2122811 already gives 6 rows; 2122810 gives 5.
                count = 6;
            }else{
                count = 5;
            }
            return count;
        }


        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Every position first gets its left label; the right-hand value then depends on the
            // connection state.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_row_text, parent, false);
            holder.textInListViewLeft   = convertView.findViewById(R.id.title3);
            holder.textInListViewRight  = convertView.findViewById(R.id.titleright);

            if(position==0)    {
                holder.textInListViewLeft.setText(R.string.information_help_version_hal);
            }
            if(position==1)    {
                holder.textInListViewLeft.setText(R.string.information_help_version_application);
            }
            if(position==2)    {
                holder.textInListViewLeft.setText(R.string.information_help_version_softdevice);
            }
            if(position==3)    {
                holder.textInListViewLeft.setText(R.string.information_help_version_serialnumber);
            }
            if(position==4)    {
                holder.textInListViewLeft.setText(R.string.information_help_app_version);
                // Locale.US keeps the digits ASCII; major 1, minor 4 and patch 2 give "1.4.2".
                String Appversion = String.format(Locale.US,"%d.%d.%d", SemVer.getGitMajorVer(), SemVer.getGitMinorVer(), SemVer.getGitPatchVer());
                holder.textInListViewRight.setText(Appversion);
            }
            if(position==5)    {
                // The sixth row is a plain label with an empty value; clicking it opens
                // ExtraInformationActivity.
                holder.textInListViewLeft.setText("Extra information");
                holder.textInListViewRight.setText("");
            }

            // When connected, positions 0 to 3 show values from the receiver data at
            // ConnectedDevicePosition; rows 4 and 5 keep what was set above.
            if(MainActivity.DeviceConnected_flg) {
                if (position == 0) {
                    int HALversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
                    holder.textInListViewRight.setText(String.valueOf(HALversion));
                }
                if (position == 1) {
                    int PLCversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionPLC.getValue(), 4);
                    // A PLC version of 0 is shown as N/A instead of the number.
                    if (PLCversion != 0) {
                        holder.textInListViewRight.setText(String.valueOf(PLCversion));
                    } else {
                        holder.textInListViewRight.setText("N/A");
                    }
                }
                if (position == 2) {
                    int softdevice = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionSoftdevice.getValue(), 4);
                    // Shown as upper-case hex with at least two digits, so 157 becomes 9D and 5
                    // becomes 05.
                    holder.textInListViewRight.setText(String.format("%02X", softdevice));
                    Log.d("SoftDevice", "Softdeviceversion = " + softdevice);
                }
                if (position == 3) {
                    // The serial number row shows the MAC address of the receiver at
                    // ConnectedDevicePosition.
                    holder.textInListViewRight.setText(String.valueOf(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getMACaddress()));
                }
            }else {
                // Without a connection the four device rows all show the not-connected string.
                if (position == 0) {
                    holder.textInListViewRight.setText(R.string.information_help_not_connected);
                }
                if (position == 1) {
                    holder.textInListViewRight.setText(R.string.information_help_not_connected);
                }
                if (position == 2) {
                    holder.textInListViewRight.setText(R.string.information_help_not_connected);
                }
                if (position == 3) {
                    holder.textInListViewRight.setText(R.string.information_help_not_connected);
                }
            }
            if (listener != null){
                convertView.setOnTouchListener(listener);
            }

            return convertView;
        }

        static class ViewHolder {
            TextView  textInListViewLeft;
            TextView  textInListViewRight;
        }

        /**
         * Formats the modification time of the installed package file, found through
         * ApplicationInfo.sourceDir, as day-month-year with 24-hour time; any exception, such as
         * the package not being found, returns an empty string.
         */
        public static String getAppTimeStamp(Context context) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                String sourceDir = ai.sourceDir;
                File appPath = new File(sourceDir);
                long lastModified = appPath.lastModified();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                return sdf.format(lastModified);
            } catch (Exception e) {
                return "";
            }
        }
        public class Holder {
            TextView tv;
        }
    }

    //******************************************************************************************************************//

    @Override
    public void onEEPROMdataChanged() {

    }
    @Override
    public void onExecuterdataChanged() {
        // Makes the list call getCount and getView again, so the row count and all version values
        // are read again from MainActivity.receivers.
        mInformationListAdapter.notifyDataSetChanged();
    }
}
