/*
 * Lets the user set, change or remove the password stored on the connected device, and switch two
 * protection flags, by reading both from the device data in onCreate and writing them back when
 * the save menu item is chosen. The password bytes are decoded into ReceivedPassword, which
 * decides whether the old-password field is shown. Password_Enabled, taken from the length byte,
 * decides which validation path onOptionsItemSelected follows. The inner adapter's two checkboxes
 * edit the static PasswordSettings byte and its two booleans, which onCreate fills before the rows
 * are drawn. While resumed, the activity is MainActivity's receiver for data callbacks.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;
import java.util.Objects;

public class PasswordSettingsActivity extends MyBaseActivity implements BluetoothDataObject{
    private final String TAG = PasswordSettingsActivity.class.getSimpleName();

    private TextView passwordSettings_title;
    private ListView listViewPasswordSettings;

    private EditText oldPassword_edittext;
    private EditText newPassword_edittext;
    private EditText repeatPassword_edittext;

    /**
     * Static flags that mirror two bits of PasswordSettings: value 2 is changing settings and
     * value 1 is pairing a new device. They are static because the nested adapter is a static
     * class, and it reads and writes them directly.
     */
    public static boolean     ChangingSettings_Enabled = false;
    public static boolean     PairingDevice_Enabled = false;
    public static byte        PasswordSettings = 0;

    /**
     * Copies of the three text fields that the text watchers keep current. ReceivedPassword is the
     * password decoded from the device in onCreate, and it is what the old password is compared
     * against.
     */
    private String OldPassword = "";
    private String NewPassword = "";
    private String RepeatPassword = "";
    private String ReceivedPassword = "";

    // Byte 0 holds the password length, the characters follow
    private byte[] Password_array = null;
    /**
     * Copy of byte 0 of Password_array, refreshed whenever a new password is encoded.
     */
    private byte PasswordLenght = 0;

    /**
     * True when the device reports a length byte above zero. It selects whether saving asks for
     * the old password first.
     */
    private boolean Password_Enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and locale are applied before super.onCreate and setContentView so that the
        // inflated views pick them up.
        if (MainActivity.DarkTheme_Active) {
            setTheme(R.style.DarkTheme);
        }

        // The resource configuration is replaced only when the default language differs from the
        // chosen one. For example, a default of "en" with Language_active "de" switches both the
        // JVM default locale and the resources.
        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale myLocale = new Locale(MainActivity.Language_active);
            Configuration conf = new Configuration();
            Locale.setDefault(myLocale);
            conf.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);

        StringBuilder sb = new StringBuilder();

        setContentView(R.layout.activity_password_settings);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.password_settings_toolbar_title);

        TextView oldPasswordTitle       = findViewById(R.id.oldPassword_title);
        TextView newPasswordTitle       = findViewById(R.id.newPassword_title);
        TextView repeatNewPasswordTitle = findViewById(R.id.repeatNewPassword_title);

        oldPassword_edittext       = findViewById(R.id.oldPassword_text);
        newPassword_edittext       = findViewById(R.id.newPassword_text);
        repeatPassword_edittext = findViewById(R.id.repeatNewPassword_text);

        // Counter wrapper around the old-password field; it is shown and hidden together with that
        // field.
        TextInputLayout textInputLayout            = findViewById(R.id.oldPassword_text_counter);

        oldPasswordTitle.setText(R.string.password_settings_old_password_title);
        newPasswordTitle.setText(R.string.password_settings_new_password_title);
        repeatNewPasswordTitle.setText(R.string.password_settings_repeat_new_password_title);

        listViewPasswordSettings = findViewById(R.id.listView_password_settings);
        // The adapter is attached before the flags are read, but rows are created on layout after
        // onCreate returns, so they see the values read just below.
        listViewPasswordSettings.setAdapter(new PasswordSettingsAdapter(getLayoutInflater(), getApplicationContext()));
        // Reads 16 bytes starting at the password offset and one byte at the settings offset for
        // the connected device.
        Password_array = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, 1, MainActivity.AddressOffset.PasswordAddressOffset.getValue(), 16);
        PasswordSettings = (byte)MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, MainActivity.AddressOffset.PasswordSettingsAddressOffset.getValue(), 1);

        PasswordLenght = Password_array[0];

        // Builds the text from the bytes after the length byte. The loop stops at the length or at
        // the array end, so a length byte of 20 with a 16-byte array still yields at most 15
        // characters (i runs 0..14).
        for (int i = 0; i < PasswordLenght && i + 1 < Password_array.length; i++)
        {
            if (Password_array[i] != 0x00)
            sb.append((char)Password_array[i + 1] );
        }

        ReceivedPassword = sb.toString();

        Log.d(TAG, "Password Length: " + Password_array[0]);

        // Only the length byte counts here, independent of how many characters were decoded above.
        if (PasswordLenght > 0)
            Password_Enabled = true;
        else
            Password_Enabled = false;

        // Example: a settings byte of 3 sets both flags, 2 sets only ChangingSettings_Enabled, and
        // 0 clears both.
        ChangingSettings_Enabled = (PasswordSettings & 2) > 0;
        PairingDevice_Enabled    = (PasswordSettings & 1) > 0;


        // The old-password title, field and counter are shown only when a non-empty password was
        // decoded. With nothing stored, the user only types the new password twice.
        if (!ReceivedPassword.isEmpty())
        {
            oldPasswordTitle.setVisibility(View.VISIBLE);
            oldPassword_edittext.setVisibility(View.VISIBLE);
            textInputLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            oldPasswordTitle.setVisibility(View.GONE);
            oldPassword_edittext.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.GONE);
        }


        // Enables the new-password field as soon as the typed old password equals the one read
        // from the device. The check reruns on every edit.
        oldPassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                OldPassword = oldPassword_edittext.getText().toString();
                if (ReceivedPassword.equals(String.valueOf(OldPassword)))
                    newPassword_edittext.setEnabled(true);
            }
        });

        // Flags any character above 127 at once with an error tint and message. Plain ASCII
        // restores the accent tint, and empty text leaves the tint as it was.
        newPassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NewPassword = newPassword_edittext.getText().toString();
                if (!NewPassword.isEmpty()) {
                    if (containsNonAscii(NewPassword)) {
                        newPassword_edittext.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_theme_error)));
                        newPassword_edittext.setError(getString(R.string.password_settings_edit_text_invalid_character_error_msg));
                        return;
                    } else {
                        newPassword_edittext.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                    }
                }
            }
        });

        // Keeps RepeatPassword in step with its field; the save handler reads the field text
        // itself.
        repeatPassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                RepeatPassword = repeatPassword_edittext.getText().toString();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers this screen for data callbacks only while it is in the foreground. onPause
        // clears the handler so callbacks never reach a paused activity.
        MainActivity.onReceiveddatahandler = PasswordSettingsActivity.this;

    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.onReceiveddatahandler = null;
    }

    /**
     * Supplies exactly two checkbox rows from one row layout: position 0 toggles the
     * changing-settings bit and position 1 toggles the pairing bit. Being static, it has no
     * activity reference and works only through the static flags.
     */
    private static class PasswordSettingsAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final Context context;

        PasswordSettingsAdapter(LayoutInflater mInflater, Context context) {
            this.mInflater = mInflater;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Fixed at two rows, one per protection bit.
            return 2;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private final View.OnTouchListener listener = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // All setup runs only when a row is inflated. A recycled convertView is returned as it
            // was built, with its holder taken from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_row_checkbox, parent, false);

                // Row 0 fills only the changing-settings fields of the holder; the pairing fields
                // stay null.
                if (position == 0) {
                    holder.changeSettings_checkbox    = convertView.findViewById(R.id.checkBox);
                    holder.changeSettings_textview    = convertView.findViewById(R.id.textbox_listview_row_checkbox);
                    holder.changeSettings_imagebutton = convertView.findViewById(R.id.imageView_info_btn);

                    holder.changeSettings_textview.setText(R.string.password_settings_changing_settings_checkbox);
                    holder.changeSettings_imagebutton.setImageResource(R.mipmap.ic_info);

                    holder.changeSettings_imagebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Info dialog explaining the option; its single negative button only
                            // dismisses it.
                            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();

                            alertDialog.setTitle(R.string.password_settings_changing_settings_info_title);
                            alertDialog.setMessage(view.getContext().getString(R.string.password_settings_changing_settings_info_message));
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, view.getContext().getString(R.string.password_settings_changing_settings_info_neg_btn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                            });

                            alertDialog.show();

                        }
                    });

                    // The initial state is set before the listener is attached, so this setChecked
                    // does not rewrite PasswordSettings.
                    if (ChangingSettings_Enabled)
                        holder.changeSettings_checkbox.setChecked(true);
                    else
                        holder.changeSettings_checkbox.setChecked(false);

                    holder.changeSettings_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Changes only the local byte, which is written to the device on save.
                            // Example: 3 unchecked gives 3 & ~2 = 1, and 1 checked gives 1 | 2 =
                            // 3.
                            if (isChecked)
                            {
                                PasswordSettings = (byte) (PasswordSettings | 2);
                                ChangingSettings_Enabled = true;
                            }
                            else
                            {
                                PasswordSettings = (byte) (PasswordSettings & ~2);
                                ChangingSettings_Enabled = false;
                            }
                        }
                    });
                }
                // Row 1 mirrors row 0 for bit value 1, filling only the pairing fields of the
                // holder.
                if (position == 1)
                {
                     holder.pairingNewDevice_checkbox    = convertView.findViewById(R.id.checkBox);
                     holder.pairingNewDevice_textview    = convertView.findViewById(R.id.textbox_listview_row_checkbox);
                     holder.pairingNewDevice_imagebutton = convertView.findViewById(R.id.imageView_info_btn);

                     holder.pairingNewDevice_textview.setText(R.string.password_settings_pairing_new_device_checkbox);
                     holder.pairingNewDevice_imagebutton.setImageResource(R.mipmap.ic_info);

                    holder.pairingNewDevice_imagebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();

                            alertDialog.setTitle(R.string.password_settings_pairing_new_device_info_title);
                            alertDialog.setMessage(view.getContext().getString(R.string.password_settings_pairing_new_device_info_message));
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, view.getContext().getString(R.string.password_settings_pairing_new_device_info_neg_btn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                            });

                            alertDialog.show();

                        }
                    });

                    if (PairingDevice_Enabled)
                        holder.pairingNewDevice_checkbox.setChecked(true);
                    else
                        holder.pairingNewDevice_checkbox.setChecked(false);

                    // Example: 3 unchecked gives 3 & ~1 = 2, and 2 checked gives 2 | 1 = 3.
                    holder.pairingNewDevice_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                            {
                                PasswordSettings = (byte) (PasswordSettings | 1);
                                PairingDevice_Enabled = true;
                            }
                            else
                            {
                                PasswordSettings = (byte) (PasswordSettings & ~1);
                                PairingDevice_Enabled = false;
                            }
                        }
                    });
                }

                // Stores the holder so a recycled view can skip inflation and lookups.
                convertView.setTag(holder);

            } else {
                // get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            if (listener != null) {
                convertView.setOnTouchListener(listener);
            }

            return convertView;
        }

        /**
         * Each row fills only the three fields for its own position and leaves the other three
         * null.
         */
        private static class ViewHolder {
            private TextView changeSettings_textview;
            private ImageButton changeSettings_imagebutton;
            private CheckBox changeSettings_checkbox;
            private TextView pairingNewDevice_textview;
            private ImageButton pairingNewDevice_imagebutton;
            private CheckBox pairingNewDevice_checkbox;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.passwordsettings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){
            // Hides the keyboard and validates the fields, then shows a result dialog. After any
            // outcome it clears the fields and writes the settings byte.
            case R.id.save_settings:
            {
                new Handler();
                Functions.hideKeyboard(PasswordSettingsActivity.this);

                // No password stored: a new password is required and no old password is checked.
                if (!Password_Enabled)
                {
                    String str1Password = newPassword_edittext.getText().toString();
                    String str2Password = repeatPassword_edittext.getText().toString();

                    // Checks the text tracked by the new-password watcher before anything else, so
                    // non-ASCII input is rejected even if both fields match.
                    if (containsNonAscii(NewPassword)) {
                        showSpecialCharacterError();
                    }
                    else if (str1Password.equals(str2Password))
                    {
                        // The limit of 15 keeps the length byte plus the characters within indices
                        // 0..15 of the 16-byte array read in onCreate.
                        if (str1Password.length() > 15) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                            builder.setTitle(R.string.password_settings_PasswordToManyChars_Title);
                            builder.setMessage(R.string.password_settings_PasswordToManyChars_Message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    R.string.password_settings_PasswordToManyChars_PosBtn,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Keeps the soft keyboard hidden once the dialog
                                            // closes.
                                            PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                        else if (str1Password.length() == 0)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                            builder.setTitle(R.string.password_settings_PasswordNOChars_Title);
                            builder.setMessage(R.string.password_settings_PasswordNOChars_Message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    R.string.password_settings_PasswordNOChars_PosBtn,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                        else
                        {
                            // Non-ASCII input is rejected earlier, so each character gives one
                            // byte and the length equals the byte count. Example: "abc" gives [3,
                            // 'a', 'b', 'c', ...]. Bytes after the new length are left as they
                            // were.
                            byte[] password_array_temp = str1Password.getBytes();
                            Password_array[0] = (byte) str1Password.length();
                            PasswordLenght = Password_array[0];
                            for (int i = 0; i < PasswordLenght; i++)
                            {
                                Password_array[i + 1] = password_array_temp[i];
                            }

                            // The device is written only while connected; otherwise only the local
                            // array changes.
                            if (MainActivity.DeviceConnected_flg)
                                Functions.send_write_EEPROM_array(MainActivity.AddressOffset.PasswordAddressOffset.getValue(), Password_array);

                            AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                            builder.setTitle(R.string.password_settings_PasswordSaved_Title);
                            builder.setMessage(R.string.password_settings_PasswordSaved_Message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    R.string.password_settings_PasswordSaved_PosBtn,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                            dialog.cancel();
                                            // After a successful save, confirming the dialog also
                                            // leaves the screen.
                                            onBackPressed();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                    else
                    {
                        // The two new-password entries differ; nothing is written for the
                        // password.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                        builder.setMessage(R.string.password_settings_PasswordNotSame_Message);
                        builder.setTitle(R.string.password_settings_PasswordNotSame_Title);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                R.string.password_settings_PasswordNotSame_PosBtn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }
                else
                {
                    // A password is stored: the old password must match exactly before anything
                    // changes. Otherwise the wrong-password dialog is shown.
                    String oldPassword = oldPassword_edittext.getText().toString();

                    if (ReceivedPassword.equals(oldPassword))
                    {
                        String str1Password = newPassword_edittext.getText().toString();
                        String str2Password = repeatPassword_edittext.getText().toString();

                        if (str1Password.equals(str2Password))
                        {
                            if (str1Password.length() > 15)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                                builder.setTitle(R.string.password_settings_PasswordToManyChars_Title);
                                builder.setMessage(R.string.password_settings_PasswordToManyChars_Message);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        R.string.password_settings_PasswordToManyChars_PosBtn,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (str1Password.isEmpty() && str2Password.isEmpty())
                            {
                                for (int i = 0; i < Password_array.length; i++)
                                    Password_array[i] = 0x00;

                                if (MainActivity.DeviceConnected_flg)
                                    Functions.send_write_EEPROM_array(MainActivity.AddressOffset.PasswordAddressOffset.getValue(), Password_array);

                                AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                                builder.setMessage(R.string.password_settings_PasswordChanged_Message);
                                builder.setTitle(R.string.password_settings_PasswordChanged_Title);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        R.string.password_settings_PasswordChanged_PosBtn,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                                dialog.cancel();
                                                onBackPressed();
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (containsNonAscii(NewPassword)) {
                                Log.d(TAG,"The password contains non-ascii characters!");
                                showSpecialCharacterError();
                            }
                            else
                            {
                                // Same one-byte-per-character encoding as the first-time path,
                                // with the length byte rewritten first.
                                byte[] password_array_temp = str1Password.getBytes();
                                Password_array[0] = (byte) str1Password.length();
                                PasswordLenght = Password_array[0];
                                for (int i = 0; i < PasswordLenght; i++)
                                {
                                    Password_array[i + 1] = password_array_temp[i];
                                }

                                // Sent only while connected; the array in memory is updated either
                                // way.
                                if (MainActivity.DeviceConnected_flg)
                                    Functions.send_write_EEPROM_array(MainActivity.AddressOffset.PasswordAddressOffset.getValue(), Password_array);

                                AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                                builder.setTitle(R.string.password_settings_PasswordSaved_Title);
                                builder.setMessage(R.string.password_settings_PasswordSaved_Message);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        R.string.password_settings_PasswordSaved_PosBtn,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                                dialog.cancel();
                                                onBackPressed();
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                            }
                        }
                        else
                        {
                            // The new entries differ, so the stored password is left unchanged.
                            AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                            builder.setMessage(R.string.password_settings_PasswordNotSame_Message);
                            builder.setTitle(R.string.password_settings_PasswordNotSame_Title);
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    R.string.password_settings_PasswordNotSame_PosBtn,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
                        builder.setMessage(R.string.password_settings_WrongPassword_Message);
                        builder.setTitle(R.string.password_settings_WrongPassword_Title);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                R.string.password_settings_WrongPassword_PosBtn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }

                // Fields are cleared after every attempt, successful or not. Clearing also fires
                // the watchers, which reset the mirrored strings to empty.
                oldPassword_edittext.getText().clear();
                newPassword_edittext.getText().clear();
                repeatPassword_edittext.getText().clear();

                // The settings byte is sent on every save attempt while connected, whatever
                // happened to the password, so checkbox changes are kept even when the password
                // step fails.
                if (MainActivity.DeviceConnected_flg)
                    Functions.send_write_EEPROM(MainActivity.AddressOffset.PasswordSettingsAddressOffset.getValue(), 1, PasswordSettings);

                break;
            }
            // Any other menu item closes the screen.
            default:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True as soon as a character above 127 appears, for example 'é' (233). Null and empty input
     * both give false.
     */
    private static boolean containsNonAscii(String input) {
        if (input == null) return false;
        char[] chars = input.toCharArray();
        for (char c : chars) {
            if (c > 127) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared dialog for rejected characters. It uses the positive button label of the
     * saved-password dialog.
     */
    private void showSpecialCharacterError()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(PasswordSettingsActivity.this);
        builder.setTitle(R.string.password_settings_invalid_character_error_dialog_title);
        builder.setMessage(R.string.password_settings_invalid_character_error_dialog_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.password_settings_PasswordSaved_PosBtn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PasswordSettingsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    /**
     * Memory change notifications are ignored on this screen.
     */
    @Override
    public void onEEPROMdataChanged() {
    }
    /**
     * Reached only between onResume and onPause, while this activity is the registered handler. It
     * confirms the save with a long toast.
     */
    @Override
    public void onExecuterdataChanged() {
        Toast.makeText(getApplicationContext(), "Password settings saved!", Toast.LENGTH_LONG).show();
   }

}
