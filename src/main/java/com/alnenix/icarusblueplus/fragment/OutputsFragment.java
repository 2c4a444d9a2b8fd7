package com.alnenix.icarusblueplus.fragment;

import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.TimerSettingsActivity;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.ArrayList;

/**
 * Shows one list row per configured output; tapping a row opens the timer settings for that
 * output. Registers itself as the Bluetooth data receiver only while resumed.
 */
public class OutputsFragment extends Fragment implements BluetoothDataObject {

    private final String TAG = "OutputsFragment";

    /** The number of outputs configured in the module **/
    private int NumOutputs = 0;

    /** ListView adapter for the outputs **/
    private OutputsGridAdapter OutputsGridAdapter = null;

    /** ListView instance **/
    private ListView listViewOutputs;

    /**
     * Creates the entry
     * Arguments to use when calling the method
     * @param savedInstanceState  Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The output count is read once here, so a change in the module's output count is only
        // picked up when the fragment is created again.
        super.onCreate(savedInstanceState);

        // get the number of outputs from the eeprom
        NumOutputs = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition,
                MainActivity.Module.IO.getValue(),
                MainActivity.IO.NumOutputs.getValue(),
                1);
        Log.d(TAG, "NumOutputs: "+NumOutputs);

        // limit to at most 32 outputs
        if( NumOutputs > 32 )
        {
            // Caps the list at 32 rows whatever value the module reports; a zero or negative count
            // gives an empty list.
            NumOutputs = 32;
        }
    }

    /**
     * Method to be called to inflate the User Interface layout resource fragment UI
     * Arguments to use when calling the method
     * @param inflater             Use to inflate any views in the fragment
     * @param container            If non-null, this is the parent view the fragment's UI to attach to
     * @param savedInstanceState   If non-null, this fragment is being re-created from a previous saved state
     * @return return the root View for the fragment's UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // get the fragment user interface layout resource
        View rootView = inflater.inflate(R.layout.fragment_outputs, container, false);

        // find the listViewOutputs
        listViewOutputs = rootView.findViewById(R.id.listView_outputs);

        // create the adapter with one row per output
        OutputsGridAdapter = new OutputsGridAdapter(getLayoutInflater(), getActivity(), NumOutputs);

        // set the created adapter to the listViewOutputs
        listViewOutputs.setAdapter(OutputsGridAdapter);

        // open the timer settings of the clicked output
        listViewOutputs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Output numbers shown to the user start at 1, so the list position is shifted by one
            // before it is passed as "buttonNr".
            @Override
            public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {

                Intent intentTimerSettings = new Intent(getActivity(), TimerSettingsActivity.class);
                intentTimerSettings.putExtra("buttonNr", position+1);
                startActivity(intentTimerSettings);
            }
        });

        // return the fragment UI root View
        return rootView;
    }

    /***
     * Called when the fragment is visible to the user
     */
    @Override
    public void onResume() {
        // Only one receiver is held at a time, so this replaces whichever fragment was registered
        // before.
        super.onResume();

        // add fragment to receive bluetooth data
        MainActivity.onReceiveddatahandler=this;
    }

    /***
     * Called when the fragment is no longer resumed
     */
    @Override
    public void onPause() {
        super.onPause();

        // remove fragment to receive bluetooth data
        Log.d(TAG, "onPause()" );
        // Clears the receiver outright rather than checking it is still this fragment, so it
        // relies on the next fragment registering in its own onResume.
        MainActivity.onReceiveddatahandler=null;


    }


    /***
     * Called when new data has been received from bluetooth
     */
    public void onEEPROMdataChanged()
    {}


    /***
     * Called when new data has been received from bluetooth
     */
    public void onExecuterdataChanged()
    {}


    /**
     *  Adapter class for the OutputsFragment list
     */
    private static class OutputsGridAdapter extends BaseAdapter {

        /**
         * Row adapter whose items are just their positions; the row count is fixed when the
         * adapter is built.
         */
        private LayoutInflater mInflater;
        private View.OnTouchListener listener = null;
        private ArrayList<String> selectedStrings = new ArrayList<String>();
        private Context context;
        private int NumOutputs = 0;

        // constructor
        OutputsGridAdapter(LayoutInflater mInflater, Context context, int NumOutputs) {
            this.mInflater = mInflater;
            this.context = context;
            this.NumOutputs = NumOutputs;
        }

        @Override
        public int getCount() {
            // return the number of outputs
            return NumOutputs;
        }

        @Override
        public Object getItem(int position) {
            // get the data item represented by item at the specified position
            return position;
        }

        @Override
        public long getItemId(int position) {
            // get the row id of the item
            return position;
        }

        /**
         * Rows are recycled through ViewHolder tags, so only the text is set for each position;
         * the image is left as inflated.
         */
        @Override

        /**
         * Get a View that displays the data at the specified position in the data set
         * @param position     the position of the item within the adapter's data set of the item whose view we want
         * @param convertView  the old view to reuse, if possible
         * @param parent       the parent that this view will eventually be attached to
         * @return View        this is a View corresponding to the data at the specified position
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // a view to hold each row
            View view = null;
            ViewHolder holder = null;

            if (convertView == null) {
                // create a new holder
                holder = new ViewHolder();

                // inflate the row item layout resource
                view = mInflater.inflate(R.layout.listview_row_image, parent, false);

                // Init the TextView in the ListView
                holder.textInListView = view.findViewById(R.id.title3);
                // Holds a reference to the ImageView
                holder.imageView = view.findViewById(R.id.imageView);

                // apply tag to the view so we can quickly retrieve it later.
                view.setTag(holder);
            } else
            {
                view = convertView;
                // reuse and update the view
                holder = (ViewHolder) view.getTag();
            }

            if (view != null) {
                // Row label is the resource text followed by a space and the output number, for
                // example position 0 shows "... 1".
                holder.textInListView.setText(context.getResources().getText(R.string.output_settings_text_in_listview)+" "+(position+1));
            }

            return view;
        }

        /**
         * A ViewHolder record contains the views of a row.
         * After the views are found they can be quickly recalled using the view objects tag.
         */
        private static class ViewHolder {
            private TextView textInListView;
            private ImageView imageView;

        }
    }


}
