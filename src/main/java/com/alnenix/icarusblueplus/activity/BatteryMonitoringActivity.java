/*
 * Lets the user view and change a connected device's battery monitoring options: one of three
 * display modes, an undervoltage threshold between 9 and 36 volts, and whether functions are
 * blocked. onResume reads a one-byte settings field and a two-byte level field through
 * MainActivity.receivers and decodes them into static fields. The nested adapter's single row
 * shows those fields and edits them in place, with bits 0, 2 and 3 of the settings byte following
 * the checkbox and the radio choice. The toolbar's up arrow checks the threshold and, when a
 * device is connected, writes both fields back to EEPROM before closing.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.ArrayList;
import java.util.Locale;

public class BatteryMonitoringActivity extends MyBaseActivity implements BluetoothDataObject {

  private static final String TAG = BatteryMonitoringActivity.class.getSimpleName();

  //For UI
  private ListView listViewBatteryMonitoring;
  private TextView textView;


  private BatteryMonitoringAdapter mBatteryMonitoringAdapter = null;

  /**
   * Label strings for the three radio options, in the same order as RadioButtonIDs and the values
   * 0, 1 and 2 of UnderVoltageSetting.
   */
  private static final int[] Battery_Array = new int[]{
          R.string.battery_monitoring_show_never,
          R.string.battery_monitoring_only_at_undervoltage,
          R.string.battery_monitoring_show_always
  };

  /**
   * Raw settings byte from the device: bit 0 is the block-functions flag and bits 2 and 3 select
   * the mode; other bits are only carried through, because every handler sets or clears single
   * bits.
   */
  public static int BatteryMonitoringSettings;
  /**
   * Threshold in tenths of a volt, kept within 90..360 on load; the double below holds the same
   * value in volts for the edit field.
   */
  public static int BatteryUnderVoltage_level;
  public static double BatterUnderVoltage_double;

  /**
   * Indexed by UnderVoltageSetting on every bind to check the matching radio button.
   */
  public static int[] RadioButtonIDs = new int[]{
          R.id.radiobutton1_battery,
          R.id.radiobutton2_battery,
          R.id.radiobutton3_battery,
  };

  /**
   * Index of the checked option, 0 to 2, derived from bits 2 and 3 of BatteryMonitoringSettings;
   * getView uses it as an array index.
   */
  public static int UnderVoltageSetting = 0;
  /**
   * Mirrors bit 0 of BatteryMonitoringSettings and drives the checkbox.
   */
  public static boolean BlockFunctions = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Theme and locale are applied before super.onCreate and setContentView so the inflated layout
    // and its strings use them.
    if(MainActivity.DarkTheme_Active)
    {
      setTheme(R.style.DarkTheme);
    }

    // When the default language differs from the app's chosen one, the process default locale and
    // this context's resources are switched, so later string lookups resolve in that language.
    if(!(Locale.getDefault().getLanguage().equals(MainActivity.Language_active)))
    {
      Locale locale = new Locale(MainActivity.Language_active);
      Configuration config = new Configuration();
      Locale.setDefault(locale);
      config.locale = locale;
      getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_batterymonitoring);

    Toolbar toolbar = findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.battery_monitoring_toolbar_title);

    listViewBatteryMonitoring = findViewById(R.id.listview_batterymonitoring);
    textView = findViewById(R.id.textView4);
    // Created with the application context; the dialogs in the adapter use each clicked view's
    // context instead.
    mBatteryMonitoringAdapter = new BatteryMonitoringAdapter(getLayoutInflater(), getApplicationContext());
    listViewBatteryMonitoring.setAdapter(mBatteryMonitoringAdapter);

    // Routes incoming data callbacks to this activity; onResume repeats this and onPause clears
    // it.
    MainActivity.onReceiveddatahandler = this;

  }

  @Override
  public boolean onSupportNavigateUp() {
    // Same 9 to 36 volt range the edit field shows in black; outside it nothing is written and the
    // dialog keeps the user on this screen.
    if (BatterUnderVoltage_double < 9 || BatterUnderVoltage_double > 36) {
      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      alertDialog.setTitle(getString(R.string.battery_monitoring_not_saved_title));
      alertDialog.setMessage(getString(R.string.battery_monitoring_not_saved_message));

      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.battery_monitoring_show_never_info_neg_btn),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              alertDialog.dismiss();
            }
          });
      alertDialog.show();
    } else //Ok undervoltage
    {
      // Stores the value in tenths of a volt for the two-byte EEPROM field: 12.5 becomes 125.
      BatteryUnderVoltage_level = (int)(BatterUnderVoltage_double * 10);
      // Writes happen only while a device is connected; otherwise the screen still closes and the
      // edits stay only in the static fields.
      if(MainActivity.DeviceConnected_flg) {
        Functions.send_write_EEPROM(MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue(), 1, BatteryMonitoringSettings);
        Functions.send_write_EEPROM(MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue(), 2, BatteryUnderVoltage_level);
      }
      onBackPressed();
    }
    // Returns false in both branches; the screen is closed only by the onBackPressed call above.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    MainActivity.onReceiveddatahandler = this;

    // Both fields are reloaded on every resume, overwriting any unsaved edits held in the static
    // fields.
    BatteryMonitoringSettings = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue(), 1);
    BatteryUnderVoltage_level = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue(), 2);

    // A stored level outside the range, such as 0 or 500, falls back to 90, that is 9.0 V, the
    // lowest threshold the save step accepts.
    if(BatteryUnderVoltage_level < 90 || BatteryUnderVoltage_level > 360)
    {
      BatteryUnderVoltage_level = 90;
    }
    BatterUnderVoltage_double = BatteryUnderVoltage_level / 10.0;

    // The checks run in order, so if bits 2 and 3 are both set the last check wins and the option
    // is 2; bit 2 alone gives 1, neither gives 0.
    if(Functions.checkBitPos(BatteryMonitoringSettings, 3) == false && Functions.checkBitPos(BatteryMonitoringSettings, 2) == false)
    {
      UnderVoltageSetting = 0;
    }
    if(Functions.checkBitPos(BatteryMonitoringSettings, 2) == true)
    {
      UnderVoltageSetting = 1;
    }
    if(Functions.checkBitPos(BatteryMonitoringSettings, 3) == true)
    {
      UnderVoltageSetting = 2;
    }



    if(Functions.checkBitPos(BatteryMonitoringSettings, 0) == true)
    {
      BlockFunctions = true;
    }
    else
    {
      BlockFunctions = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops callbacks from reaching this activity while it is in the background.
    MainActivity.onReceiveddatahandler = null;
  }

  /**
   * Required by BluetoothDataObject; incoming data does not refresh this screen.
   */
  @Override
  public void onExecuterdataChanged() {

  }

  @Override
  public void onEEPROMdataChanged() {

  }

  /**
   * Single-row adapter; being static, it reads and writes the outer class's static fields, so its
   * state is what onResume loaded and what onSupportNavigateUp saves.
   */
  private static class BatteryMonitoringAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private View.OnTouchListener listener = null;

    private ArrayList<String> selectedStrings = new ArrayList<String>();

    private String BatteryValueBeforeTextChanged = "";

    BatteryMonitoringAdapter(LayoutInflater mInflater, Context context) {
      this.mInflater = mInflater;
      this.context = context;
    }

    @Override
    public int getCount() {
      // The whole form is a single row.
      return 1;
    }

    @Override public Object getItem(int position) {
      return position;
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * Child views are looked up once when the row is inflated and cached in a ViewHolder tag; on
     * every bind the radio check, the checkbox state and all listeners are applied again from the
     * static fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;

      Log.d(TAG, "getView()  BatterUnderVoltage_double: " + BatterUnderVoltage_double + " UnderVoltageSetting: " + UnderVoltageSetting + " Block func: " + BlockFunctions);

      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.listview_battery_monitoring, parent, false);

        viewHolder.radioGroup = convertView.findViewById(R.id.listview_row_battery_monitoring);
        viewHolder.radioGroup.clearCheck();

        viewHolder.textInListView1 = convertView.findViewById(R.id.textview_radiobutton1_battery);
        viewHolder.radioButtonInListView1 = convertView.findViewById(R.id.radiobutton1_battery);
        viewHolder.imageButtonInListView1 = convertView.findViewById(R.id.imageButton_radiobutton1_battery);
        viewHolder.textInListView1.setText(Battery_Array[0]);

        viewHolder.textInListView2 = convertView.findViewById(R.id.textview_radiobutton2_battery);
        viewHolder.radioButtonInListView2 = convertView.findViewById(R.id.radiobutton2_battery);
        viewHolder.imageButtonInListView2 = convertView.findViewById(R.id.imageButton_radiobutton2_battery);
        viewHolder.textInListView2.setText(Battery_Array[1]);

        viewHolder.textInListView3 = convertView.findViewById(R.id.textview_radiobutton3_battery);
        viewHolder.radioButtonInListView3 = convertView.findViewById(R.id.radiobutton3_battery);
        viewHolder.imageButtonInListView3 = convertView.findViewById(R.id.imageButton_radiobutton3_battery);
        viewHolder.textInListView3.setText(Battery_Array[2]);

        viewHolder.underVoltage = convertView.findViewById(R.id.Battery_Monitoring_Undervoltage_Textview);
        // Set only at inflation, so later binds caused by notifyDataSetChanged keep the text the
        // user typed.
        viewHolder.underVoltage.setText(String.valueOf(BatterUnderVoltage_double));

        viewHolder.blockFunctions = convertView.findViewById(R.id.Battery_Monitoring_Checkbox);

        viewHolder.underVoltage_infobutton = convertView.findViewById(R.id.define_voltage_infobutton);
        viewHolder.blockFunctions_infobutton = convertView.findViewById(R.id.block_functions_infobutton);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // Runs again after each option click, because those handlers call notifyDataSetChanged; for
      // example UnderVoltageSetting 1 checks radiobutton2_battery.
      viewHolder.radioGroup.check(RadioButtonIDs[UnderVoltageSetting]);

      if (listener != null)
        convertView.setOnTouchListener(listener);

      ViewHolder listViewHolder = viewHolder;

      // Each option's label and radio button carry identical handlers; option 0 clears both mode
      // bits.
      viewHolder.textInListView1.setOnClickListener(view -> {
        UnderVoltageSetting = 0;
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 2);
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });

      viewHolder.radioButtonInListView1.setOnClickListener(view -> {
        UnderVoltageSetting = 0;
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 2);
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });
      // Info buttons only show a dialog and change no setting.
      viewHolder.imageButtonInListView1.setOnClickListener(view -> {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        alertDialog.setTitle(view.getContext().getString(R.string.battery_monitoring_show_never_info_title));
        alertDialog.setMessage(view.getContext().getString(R.string.battery_monitoring_show_never_info_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, view.getContext().getString(R.string.battery_monitoring_show_never_info_neg_btn),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
      });

      viewHolder.textInListView2.setOnClickListener(view -> {
        UnderVoltageSetting = 1;
        // Sets bit 2 and clears bit 3, so a click never leaves both mode bits set.
        BatteryMonitoringSettings = Functions.setBitPos(BatteryMonitoringSettings, 2);
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });

      viewHolder.radioButtonInListView2.setOnClickListener(view -> {
        UnderVoltageSetting = 1;
        BatteryMonitoringSettings = Functions.setBitPos(BatteryMonitoringSettings, 2);
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });
      viewHolder.imageButtonInListView2.setOnClickListener(view -> {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        alertDialog.setTitle(view.getContext().getString(R.string.battery_monitoring_only_at_undervoltage_info_title));
        alertDialog.setMessage(view.getContext().getString(R.string.battery_monitoring_only_at_undervoltage_info_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, view.getContext().getString(R.string.battery_monitoring_only_at_undervoltage_info_neg_btn),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
      });

      viewHolder.textInListView3.setOnClickListener(view -> {
        UnderVoltageSetting = 2;
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 2);
        // Option 2 is the mirror case: bit 3 on, bit 2 off.
        BatteryMonitoringSettings = Functions.setBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });

      viewHolder.radioButtonInListView3.setOnClickListener(view -> {
        UnderVoltageSetting = 2;
        BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 2);
        BatteryMonitoringSettings = Functions.setBitPos(BatteryMonitoringSettings, 3);
        notifyDataSetChanged();
        return;
      });
      viewHolder.imageButtonInListView3.setOnClickListener(view -> {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        alertDialog.setTitle(view.getContext().getString(R.string.battery_monitoring_show_always_info_title));
        alertDialog.setMessage(view.getContext().getString(R.string.battery_monitoring_show_always_info_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, view.getContext().getString(R.string.battery_monitoring_show_always_info_neg_btn),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
      });

        // The state is set before the new listener is attached; if the previous bind's listener
        // fires, it sets bit 0 to the same value, so the byte stays in line with BlockFunctions.
        viewHolder.blockFunctions.setChecked(BlockFunctions);
        viewHolder.blockFunctions.setOnCheckedChangeListener((buttonView, isChecked) -> {
          if(isChecked == true)
          {
            BatteryMonitoringSettings = Functions.setBitPos(BatteryMonitoringSettings, 0);
            BlockFunctions = true;
          }
          else
          {
            BatteryMonitoringSettings = Functions.clearBitPos(BatteryMonitoringSettings, 0);
            BlockFunctions = false;
          }
        });

      // Every getView call replaces the watcher of the bind before. It keeps the text used when
      // an edit is rejected.
      viewHolder.underVoltage.removeTextChangedListener(viewHolder.underVoltageWatcher);
      viewHolder.underVoltage.addTextChangedListener(viewHolder.underVoltageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          // Records the text before each edit so onTextChanged can put it back when the edit is
          // rejected.
          BatteryValueBeforeTextChanged = listViewHolder.underVoltage.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

          int points = 0;
          double double_value = 0;
          String text = listViewHolder.underVoltage.getText().toString();
          int CursorPos = text.length();
          int comma_pos = text.indexOf(',');
          int dot_pos = text.indexOf('.');

          try {
            // Unparsable text, such as an empty field or a lone separator, leaves double_value at
            // 0.
            double_value = Double.parseDouble(text);
          } catch (Exception e) { }

          // Colour only signals the range; values below 9 are kept but shown in red.
          if(double_value >= 9.0 && double_value <= 36.0)
          {
            listViewHolder.underVoltage.setTextColor(Color.BLACK);
          }
          else
          {
            listViewHolder.underVoltage.setTextColor(Color.RED);
          }

          // Number of digits after the decimal separator
          if (comma_pos > 0) {
            // A separator at index 0 is not counted, so for ".5" points stays 0; for "12.5" it is
            // 1.
            points = text.length() - 1 - comma_pos;
          } else if (dot_pos > 0) {
            points = text.length() - 1 - dot_pos;
          }

          // The static fields follow every keystroke, including values such as 5 that the save
          // step later rejects.
          BatterUnderVoltage_double = double_value;
          BatteryUnderVoltage_level  = (int)(BatterUnderVoltage_double * 10);
          // An edit is undone when it has three or more characters with no separator ("123"), more
          // than one decimal digit ("12.55"), or parses to 0 or above 36 in a non-empty field
          // ("40"); && binds tighter than ||, so the length test applies only to that last group.
          if (((comma_pos == -1 && dot_pos == -1) && (CursorPos >= 3)) || (points > 1) || (double_value == 0 || double_value > 36) && CursorPos > 0) {
            listViewHolder.underVoltage.setText(BatteryValueBeforeTextChanged);
            // Puts the cursor at the end of the restored text.
            listViewHolder.underVoltage.setSelection(listViewHolder.underVoltage.getText().length());
          }
        }

        @Override
        public void afterTextChanged(Editable editable) {
          Log.d(TAG, "Editable: " + editable);
        }
      });

      viewHolder.underVoltage_infobutton.setOnClickListener(view -> {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        alertDialog.setTitle(view.getContext().getString(R.string.battery_monitoring_define_undervoltage_info_title));
        alertDialog.setMessage(view.getContext().getString(R.string.battery_monitoring_define_undervoltage_info_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, view.getContext().getString(R.string.battery_monitoring_define_undervoltage_info_neg_btn),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
      });

      viewHolder.blockFunctions_infobutton.setOnClickListener(view -> {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        alertDialog.setTitle(view.getContext().getString(R.string.battery_monitoring_block_functions_undervoltage_title));
        alertDialog.setMessage(view.getContext().getString(R.string.battery_monitoring_define_block_functions_undervoltage_info_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, view.getContext().getString(R.string.battery_monitoring_define_block_functions_undervoltage_info_neg_btn),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
      });

      return convertView;
    }

    /**
     * Caches the row's child views together with the current text watcher, which getView must
     * remove before it adds a new one.
     */
    private static class ViewHolder {
      private RadioGroup radioGroup;

      private TextView textInListView1;
      private AppCompatRadioButton radioButtonInListView1;
      private ImageButton imageButtonInListView1;

      private TextView textInListView2;
      private AppCompatRadioButton radioButtonInListView2;
      private ImageButton imageButtonInListView2;

      private TextView textInListView3;
      private AppCompatRadioButton radioButtonInListView3;
      private ImageButton imageButtonInListView3;

      private EditText underVoltage;
      private TextWatcher underVoltageWatcher;
      private ImageButton underVoltage_infobutton;
      private CheckBox blockFunctions;
      private ImageButton blockFunctions_infobutton;
    }
  }
}
