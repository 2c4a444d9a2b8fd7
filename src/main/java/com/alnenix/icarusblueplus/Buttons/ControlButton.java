/*
 * A Button whose touch listener keeps button_pressed in step with the finger. Pressing down can
 * vibrate for 40 ms and records the view's bounds. Moving outside those bounds clears the flag,
 * and lifting or cancelling clears it too, with a lift also performing a click. set_Button
 * attaches the listener to each view it is given.
 */
package com.alnenix.icarusblueplus.Buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class ControlButton extends Button {
    private final String TAG = "ControlButton";
    /**
     * The view's bounds in parent coordinates, captured on ACTION_DOWN and read by ACTION_MOVE.
     */
    private Rect Button_rect;

    public View.OnTouchListener controlButtonListener;

    public ControlButton(){
        controlButtonListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // habtic_feedback is unboxed here, so set_HabticFeedback must run
                            // before the first touch. A null throws into the catch below before
                            // button_pressed is set.
                            if (habtic_feedback) {
                                Vibrator myVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                                VibrationEffect effect =
                                        VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE);
                                myVibrator.vibrate(effect);
                            }
                            // A null Button_rect on MOVE (no prior DOWN) would also end in the
                            // catch, leaving the flag unchanged.
                            Button_rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                            button_pressed = true;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // getX and getY are relative to the view, so adding its left and top
                            // gives parent coordinates that match the rect. For example, left 100
                            // plus x 30 gives 130. Sliding back inside does not set the flag
                            // again.
                            if (Button_rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()) == false){
                                button_pressed = false;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // There is no break, so an UP falls through and also clears
                            // button_pressed.
                            v.performClick();
                        case MotionEvent.ACTION_CANCEL:
                            button_pressed = false;
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    // The stack trace at index 2 gives the line of the calling frame.
                    Log.e(TAG, "Line: " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "    info: " + e.getMessage());
                }
                // Returning false lets the ImageButton's own touch handling run as well.
                return false;

            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void set_Button(ImageButton button1){
        super.set_Button(button1);
        button1.setOnTouchListener(controlButtonListener);
    }

}
