/*
 * Shows the button-grid options as checkbox rows. Tapping an option's text opens
 * PreviewGridActivity with the row index, and tapping its checkbox makes that row the only checked
 * one. The selection lives only in the adapter's boolean array and is not saved, so it resets
 * whenever the activity is created again. Theme and locale are applied from MainActivity's flags
 * before the layout is inflated.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;

import java.util.ArrayList;
import java.util.Locale;

/*
 * Class used to choose a button grid
 * Shows a list of grid options with checkboxes
 * Tapping an option's text opens its preview
 */
public class ChooseButtonGridActivity extends MyBaseActivity {

    private ButtonGridAdapter mButtonGridAdapter = null;
    private ListView listViewButtonGrid;
    private TextView textView;

    /**
     * Row labels in display order; the row position sent to the preview screen indexes this array.
     */
    private static final int[] Gridlist_Array = {
            R.string.choose_button_grid_option_1,
            R.string.choose_button_grid_option_2,
            R.string.choose_button_grid_option_3,
            R.string.choose_button_grid_option_4,
            R.string.choose_button_grid_option_5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MainActivity.DarkTheme_Active) {
            // Applied before setContentView so the inflated views use the dark theme.
            setTheme(R.style.DarkTheme);
        }
        // Updates the default locale and resource configuration so layout strings load in
        // MainActivity's active language; skipped if it already matches.
        if(!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale NewLocale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(NewLocale);
            config.locale = NewLocale;
            getBaseContext().getResources().updateConfiguration(
                    config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_choose_button_grid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listViewButtonGrid = findViewById(R.id.listView3);
        textView = findViewById(R.id.textView4);

        // The adapter is given the application context, which it later uses to start the preview
        // activity.
        mButtonGridAdapter = new ButtonGridAdapter(getLayoutInflater(), getApplicationContext());
        listViewButtonGrid.setAdapter(mButtonGridAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();    // Call onBackPressed if back button is pressed
        return true;
    }

    /*
     * Custom listViewAdapter
     */

    private static class ButtonGridAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private Context context;
        private View.OnTouchListener listener = null;
        private ArrayList<String> selectedStrings = new ArrayList<>();

        /**
         * One-hot checked state per row, one entry per Gridlist_Array element; it starts all
         * false, so no row is checked until the user taps a checkbox.
         */
        private boolean[] array = {false, false, false, false, false};

        ButtonGridAdapter(LayoutInflater layoutInflater, Context context) {
            mInflater = layoutInflater;
            this.context = context;
        }

        @Override
        public int getCount() {
            return Gridlist_Array.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row's ViewHolder when a recycled view is given, then rebinds the label,
         * checked state and listeners so they follow this call's position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_row_checkbox, parent, false);
                holder.textInListView = convertView.findViewById(R.id.textbox_listview_row_checkbox);
                holder.checkboxListView = convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textInListView.setText(Gridlist_Array[position]);
            holder.checkboxListView.setChecked(array[position]);

            if (listener != null) {
                convertView.setOnTouchListener(listener);
            }

            holder.textInListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PreviewGridActivity.class);
                    // Sends the zero-based row index, e.g. tapping the third option sends 2.
                    intent.putExtra("griditemclicked", position);
                    // Needed because the context is the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.checkboxListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets only the tapped index true, e.g. tapping row 1 gives {false, true,
                    // false, false, false}; notifyDataSetChanged then redraws every row from
                    // array.
                    for(int i = 0; i < array.length; i++) {
                        if(i == position) {
                            array[i] = true;
                        } else {
                            array[i] = false;
                        }

                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private static class ViewHolder {
            private TextView textInListView;            //list item
            private CheckBox checkboxListView;
        }
    }


}
