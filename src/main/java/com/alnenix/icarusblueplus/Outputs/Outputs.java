/*
 * Keeps Output wrappers in a list looked up by button id, so repeated calls for the same id reuse
 * one wrapper and only swap its button and context.
 */
package com.alnenix.icarusblueplus.Outputs;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;

public class Outputs extends Output {

    public ArrayList<Output> Output_list = new ArrayList<>();

    public Outputs() {
    }

    public Output get_Output(int i) {
        return Output_list.get(i);
    }

    /**
     * A new wrapper is numbered with the list size after it is added, which gives 1 for the first
     * and counts up in creation order. get_Output takes a zero-based index, so the wrapper
     * numbered n sits at index n - 1.
     */
    public Output set_Control_Output(Context context, Button but, int buttonID) {
        // N.B. if button not in list then start with make one.
        Output foundOutput = null;
        for (Output output : Output_list) {
            if (buttonID == output.buttonID) {
                foundOutput = output;
                break;
            }
        }

        if (foundOutput == null) {
            foundOutput = new Output();
            Output_list.add(foundOutput);
            foundOutput.outputNumber = Output_list.size();
        }

        foundOutput.set_Output(but);
        foundOutput.set_Output_Context(context);
        foundOutput.buttonID = buttonID;
        foundOutput.mContext = context;

        return foundOutput;
    }

}
