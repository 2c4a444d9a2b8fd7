/*
 * Keeps a list of Input wrappers keyed by button id. It creates a wrapper the first time an id is
 * seen and rebinds its button and context on every later call.
 */
package com.alnenix.icarusblueplus.Inputs;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;

public class Inputs extends Input {
    public ArrayList<Input> Input_list = new ArrayList<>();


    public Inputs() {

    }

    public Input get_Input(int position) {
        return Input_list.get(position);
    }

    /**
     * inputNumber is the list size right after adding, so numbers start at 1 and follow creation
     * order: the third new id gets 3. A repeated id keeps its number and gets the new button.
     */
    public Input set_Control_Input(Context context, Button but, int buttonID) {
        // N.B. if button not in list then start with make one.
        Input foundInput = null;
        for (Input input : Input_list) {
            if (buttonID == input.buttonID) {
                foundInput = input;
                break;
            }
        }

        if (foundInput == null) {
            foundInput = new Input();
            Input_list.add(foundInput);
            foundInput.inputNumber = Input_list.size();
        }

        foundInput.set_Itput_Context(context);
        foundInput.set_Input(but);
        foundInput.buttonID = buttonID;
        foundInput.mContext = context;

        return foundInput;
    }
}
