/*
 * Gates the app behind a password stored in the connected device's EEPROM. The stored bytes are
 * turned into a string and compared with what the user types into a dialog that cannot be
 * cancelled. A correct entry sets the shared passwordCorrect flag and loads the home fragment.
 * checkPasswordEnabled reads only the length byte at the same address.
 */
package com.alnenix.icarusblueplus.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;

public class PasswordDialog {

    public static final String TAG = "ErrorActivity";

    /**
     * Shared across calls and keeps its last value, so it stays true after one correct entry until
     * the negative button clears it.
     */
    public static Boolean passwordCorrect = false;

    public static boolean PasswordDialog(final MainActivity mActivity) {
        if (MainActivity.DeviceConnected_flg) {
            // Byte 0 holds the password length and bytes 1 to 15 hold its characters.
            byte[] password = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.PasswordAddressOffset.getValue(), 16);

            // Caps the length at 15 so the loop stays inside the array: a length byte of 40 gives
            // min(40, 15) = 15. Bytes are signed, so a stored value above 127 reads as negative
            // and, like zero, skips the dialog.
            int passwordLength = Math.min(password[0], password.length - 1);

            if (passwordLength > 0) {
                StringBuilder ReceivedPasswordBuilder = new StringBuilder();
                for (int i = 0; i < passwordLength; i++) {
                    // Zero bytes within the length are dropped, so {3, 'a', 0, 'b'} yields "ab".
                    if (password[i + 1] != 0) {
                        ReceivedPasswordBuilder.append((char) password[i + 1]);
                    }
                }

                final String ReceivedPassword = ReceivedPasswordBuilder.toString();

                // password enabled
                View myView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_enterpassword, null, false);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
                dialogBuilder.setView(myView);

                final EditText PasswordEntered = myView.findViewById(R.id.enter_password);

                dialogBuilder.setTitle(R.string.password_settings_password_activate_title);
                dialogBuilder.setMessage(R.string.password_settings_password_activate_message);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(R.string.password_settings_password_activate_posBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text must match exactly, including case and spaces.
                        if (ReceivedPassword.equals(PasswordEntered.getText().toString())) {
                            passwordCorrect = true;
                            mActivity.loadHomeFragment();
                        } else {

                            AlertDialog.Builder dialogb = new AlertDialog.Builder(mActivity);

                            dialogb.setMessage(R.string.password_settings_password_incorrect_message);
                            dialogb.setTitle(R.string.password_settings_password_incorrect_title);
                            dialogb.setCancelable(true);
                            dialogb.setPositiveButton(R.string.password_settings_password_incorrect_posBtn,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogb, int id) {
                                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  // hide keyboard
                                            dialogb.cancel();
                                        }
                                    });

                            AlertDialog alert11 = dialogb.create();
                            alert11.show();
                        }
                    }
                });
                dialogBuilder.setNegativeButton(R.string.password_settings_password_activate_negBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordCorrect = false;
                    }
                });

                // show it
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        }
        // The dialog does not block, so this returns the flag as it stood before the user answers.
        // With no device connected, or a length that is not positive, the flag is returned
        // unchanged.
        return passwordCorrect;
    }

    public static boolean checkPasswordEnabled() {
        // True only when a device is connected and its stored length byte is positive, which
        // matches the test that decides whether the dialog is shown.
        return ((MainActivity.DeviceConnected_flg) && (MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.PasswordAddressOffset.getValue(), 1) > 0)) ? true : false;
    }
}
