/*
 * Wraps one Button so that an active state sets its pressed look and text color, with setters for
 * its text and visibility. Outputs finds each wrapper again by buttonID.
 */
package com.alnenix.icarusblueplus.Outputs;

import android.content.Context;
import android.widget.Button;

import com.alnenix.icarusblueplus.R;

public class Output {
    public int buttonID;
    public int outputNumber;
    public Context mContext;
    protected Button output;
    public int output_imageID;
    private final String TAG = Output.class.getSimpleName();


    public Output() {
    }

    public void set_Output(Button output) {
        this.output = output;
    }

    public void set_Output_Context(Context context) {
        mContext = context;
    }

    public Button get_Output() {
        return this.output;
    }

    /**
     * Requires set_Output and set_Output_Context to have been called, since it uses both the
     * button and mContext; true gives the pressed primary-color look and false the border color.
     */
    public void set_Output_Active(Boolean state) {

        this.output.setPressed(state);

        if (state) {
            output.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            output.setTextColor(mContext.getResources().getColor(R.color.ButtonBorderColor));
        }
    }

    public void setOutputText(String txt) {
        output.setText(txt);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void set_Output_Visable(int visibility) {
        output.setVisibility(visibility);
    }

}
