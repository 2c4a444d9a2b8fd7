/*
 * Lets the user choose the app language from a list of radio-button rows and restarts the app once
 * a choice is confirmed. A static Boolean array holds a one-hot selection shared between the
 * adapter and readLanguage: onResume fills it from the saved setting, and a tap on a row rewrites
 * it and calls saveSetting. saveSetting shows a confirmation dialog that either stores the
 * matching language code, finishes this activity and MainActivity and relaunches the package, or
 * restores the saved selection. While resumed, the activity registers itself as MainActivity's
 * data handler and unregisters in onPause.
 */
package com.alnenix.icarusblueplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;

/*
 * Class used to let the user pick the app language
 */
public class ChangeLanguageActivity extends MyBaseActivity implements BluetoothDataObject {
    public static final String TAG = "ChangeLanguageActivity";
    private ListView mlistView1;
    /**
     * Set in onCreate to the most recent instance; the static adapter's dialog uses it to finish
     * this screen and to start the relaunch intent.
     */
    public static Activity activity;
    /**
     * Row position indexes this array, so its order must match the Language enum and the
     * index-to-code switches in saveSetting and readLanguage.
     */
    public static int[] Language_Array = {R.string.change_language_english, R.string.change_language_dutch,
                                R.string.change_language_german, R.string.change_language_italian,
                                           R.string.change_language_spanish, R.string.change_language_portugues};
    public static ChangeLanguageListAdapter mChangeLanguageListAdapter;
    private String Buttonnumber = "";
    /**
     * One-hot selection where index i is the language in Language_Array[i]; it is static so the
     * static adapter class and the static readLanguage can both reach it.
     */
    public static Boolean[] array = new Boolean[]{false, false, false, false, false, false};

    public enum Language {
        English("en"),
        Netherlands("nl"),
        Germany("de"),
        Italy("it"),
        Spain("es"),
        Portugal("pt");

        private String country_code;
        Language(final String country_code){
            this.country_code = country_code;
        }
        public String getCountryCode(){
            return country_code;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the layout and toolbar strings resolve
        // in the active language; it is skipped when the default locale already matches.
        if(!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale NewLocale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(NewLocale);
            config.locale = NewLocale;
            getBaseContext().getResources().updateConfiguration(
                    config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //add back arrow
        getSupportActionBar().setTitle(R.string.change_language_toolbar_title);    //set title

        //Set listview
        mChangeLanguageListAdapter = new ChangeLanguageListAdapter(getLayoutInflater());
        mlistView1 = findViewById(R.id.Change_language_listView);
        mlistView1.setAdapter(mChangeLanguageListAdapter);

        //Handle clicks in list
        mlistView1.setOnItemClickListener((parent, v, position, id) -> {
            Toast.makeText(getApplicationContext(), "selected Item is " + position, Toast.LENGTH_LONG).show();
        });
        activity = this;

        //Get the current language
        Locale locale = Locale.getDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.onReceiveddatahandler = this; //set this class as listener in MainActivity
        // Re-reads the stored language every time the screen comes to the front, so the checked
        // row reflects the saved setting rather than an unconfirmed tap.
        readLanguage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.onReceiveddatahandler = null; //remove this class from listener
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();    // Call onBackPressed if back button is pressed
        return true;
    }

    /*
     * Custom listViewAdapter for language change
     */
    private static class ChangeLanguageListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private View.OnTouchListener listener = null;
        public String language = "";

        ChangeLanguageListAdapter(LayoutInflater layoutInflater) {
            mInflater = layoutInflater;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        View.OnClickListener settingsButton_1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        /**
         * Rows are recycled, so the text, checked state and both click listeners are rebound on
         * every call; the listeners capture this call's position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            final Context context = parent.getContext();
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_row_radiobutton, parent, false);
                holder.textInListView = convertView.findViewById(R.id.textview_radiobutton);
                holder.radioButtonInListView = convertView.findViewById(R.id.radioButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textInListView.setText(Language_Array[position]);
            // Needed because a recycled row would otherwise keep the checked state of the row it
            // last showed.
            holder.radioButtonInListView.setChecked(array[position]);

            if (listener != null) {
                convertView.setOnTouchListener(listener);
            }

            holder.textInListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Makes the tapped row the only true entry, e.g. tapping position 2 gives
                    // {false, false, true, false, false, false}, which saveSetting maps to "de".
                    for (int i = 0; i < array.length; i++) {
                        if (i == position) {
                            array[i] = true;
                        } else {
                            array[i] = false;
                        }
                    }
                    notifyDataSetChanged();
                    saveSetting(context);
                }
            });

            holder.radioButtonInListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same one-hot update as the text click, so tapping either the label or the
                    // radio button selects the row.
                    for (int i = 0; i < array.length; i++) {
                        if (i == position) {
                            array[i] = true;
                        } else {
                            array[i] = false;
                        }
                    }
                    notifyDataSetChanged();
                    saveSetting(context);
                }
            });

            return convertView;
        }

        private static class ViewHolder {
            private TextView textInListView;            //list item
            private RadioButton radioButtonInListView;
        }

        /**
         * Finds the true entry in array and, for it, sets the language field to that index's code
         * and shows a non-cancelable confirmation dialog; with the one-hot state left by the click
         * handlers, only one dialog is shown.
         */
        public void saveSetting(Context context) {
            for(int i=0; i < array.length; i++) {//for loop
                if (array[i]) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();

                    switch (i) {
                        case 0:
                            language = Language.English.getCountryCode();
                            break;
                        case 1:
                            language = Language.Netherlands.getCountryCode();
                            break;
                        case 2:
                            language = Language.Germany.getCountryCode();
                            break;
                        case 3:
                            language = Language.Italy.getCountryCode();
                            break;
                        case 4:
                            language = Language.Spain.getCountryCode();
                            break;
                        case 5:
                            language = Language.Portugal.getCountryCode();
                            break;
                        // Any index outside 0 to 5 falls back to English.
                        default:
                            language = Language.English.getCountryCode();
                            break;
                    }
                    dialog.setTitle(R.string.change_language_alertdialog_title);
                    dialog.setMessage(context.getResources().getString(R.string.change_language_alertdialog_message));
                    dialog.setCancelable(false);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.change_language_alertdialog_btn_pos), (dialogInterface, which) -> {
                        // The language field is read when the button is pressed, so it holds the
                        // code chosen before the dialog was shown.
                        Functions.saveSharedSetting(context, MainActivity.savedLanguage, language);
                        // Both activities are finished and the package's launch intent is started
                        // with CLEAR_TOP and NEW_TASK, so the app restarts from its launcher
                        // activity and reads the newly saved language.
                        activity.finish();//first finish this activity
                        MainActivity.mainActivity.finish();//then finish MainActivity
                        Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(mStartActivity);
                    });

                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.change_language_alertdialog_btn_neg), (dialogInterface, which) -> {
                        // Cancelling reloads the selection from the stored setting, undoing the
                        // tap so the radio buttons again show the saved language.
                        readLanguage(context);
                        dialogInterface.dismiss();
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onEEPROMdataChanged() {

    }

    @Override
    public void onExecuterdataChanged() {

    }

    /**
     * Clears the selection, then marks the index whose code matches the stored value; an empty or
     * unrecognised value selects English at index 0, e.g. a stored "it" sets only array[3].
     */
    public static void readLanguage(Context context) {
        String recoveredLanguage = String.valueOf(Functions.readSharedSetting(context, MainActivity.savedLanguage, ""));
        for (int i = 0; i < array.length; i++) {
            array[i] = false;
        }

        switch (recoveredLanguage) {
            case "en":
                array[0] = true;
                break;
            case "nl":
                array[1] = true;
                break;
            case "de":
                array[2] = true;
                break;
            case "it":
                array[3] = true;
                break;
            case "es":
                array[4] = true;
                break;
            case "pt":
                array[5] = true;
                break;
            default:
                array[0] = true;
                break;

        }
        // Depends on onCreate having created the adapter; it is called from onResume and from the
        // dialog's negative button.
        mChangeLanguageListAdapter.notifyDataSetChanged();
    }

}
