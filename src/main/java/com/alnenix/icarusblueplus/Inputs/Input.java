/*
 * Wraps one Button so that an active state sets its pressed look and text color and its visibility
 * can be set. It also holds the button id and number that Inputs uses to find the wrapper again.
 */
package com.alnenix.icarusblueplus.Inputs;

import android.content.Context;
import android.widget.Button;

import com.alnenix.icarusblueplus.R;

public class Input {
    public int buttonID;
    public int inputNumber;
    public Context mContext;
    protected Button input;
    private final String TAG = Input.class.getSimpleName();

    public Input() {

    }

    public void set_Input(Button input) {
        this.input = input;
    }

    /**
     * Needs set_Input and a context set first; active shows the button pressed in the primary
     * color, and inactive uses the border color.
     */
    public void set_InputActive(Boolean state) {

        this.input.setPressed(state);
        if (state) {
            input.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            input.setTextColor(mContext.getResources().getColor(R.color.ButtonBorderColor));
        }
    }

    public void set_Itput_Context(Context context) {
        mContext = context;

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void set_InputVisable(int visibility) {
        input.setVisibility(visibility);
    }
}
