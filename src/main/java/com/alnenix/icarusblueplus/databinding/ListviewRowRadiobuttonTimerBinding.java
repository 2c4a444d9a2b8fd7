/*
 * Gives typed access to a larger row whose root is a RadioGroup. The row contains three
 * RelativeLayout groups, each with a radio button, an image button and a text view, plus a
 * TableLayout with four number pickers and their four labels. inflate creates the layout and hands
 * it to bind. bind resolves 21 children by id, one at a time, and casts the root as a 22nd view.
 * The first lookup that returns null ends the labeled block, and the method throws with that
 * view's resource name. Later views are not checked, so the message names only one missing view
 * even when several are absent.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowRadiobuttonTimerBinding implements ViewBinding {
  /**
   * The layout root, a RadioGroup, returned by getRoot and held as the same object in
   * listviewRowRadiobuttonTimer.
   */
  @NonNull
  private final RadioGroup rootView;

  /**
   * Found by id Group_FirstRadio_timer. It is the first child lookup in bind, so it is the first
   * view reported when the layout lacks it.
   */
  @NonNull
  public final RelativeLayout GroupFirstRadioTimer;

  @NonNull
  public final RelativeLayout GroupSecondRadioTimer;

  /**
   * Found by id Group_ThirthRadio_timer. The field name keeps the spelling of that id.
   */
  @NonNull
  public final RelativeLayout GroupThirthRadioTimer;

  /**
   * The TableLayout found by id Table_NumberPicker. The four NumberPicker fields below are looked
   * up from the row root, not from this table.
   */
  @NonNull
  public final TableLayout TableNumberPicker;

  /**
   * The three image buttons are found by ids imageButton_radiobutton1_timer through
   * imageButton_radiobutton3_timer, in that order.
   */
  @NonNull
  public final ImageButton imageButtonRadiobutton1Timer;

  @NonNull
  public final ImageButton imageButtonRadiobutton2Timer;

  @NonNull
  public final ImageButton imageButtonRadiobutton3Timer;

  /**
   * This is not a child. bind fills it by casting the root, so it and rootView always refer to the
   * same RadioGroup.
   */
  @NonNull
  public final RadioGroup listviewRowRadiobuttonTimer;

  /**
   * The four pickers are looked up in the order Hours, miliSeconds, Minutes, Seconds, which is
   * also the order in which a missing one is reported.
   */
  @NonNull
  public final NumberPicker numberPickerHours;

  @NonNull
  public final NumberPicker numberPickerMiliSeconds;

  @NonNull
  public final NumberPicker numberPickerMinutes;

  @NonNull
  public final NumberPicker numberPickerSeconds;

  /**
   * The three radio buttons are resolved after the four pickers, by ids radiobutton1_timer through
   * radiobutton3_timer.
   */
  @NonNull
  public final RadioButton radiobutton1Timer;

  @NonNull
  public final RadioButton radiobutton2Timer;

  @NonNull
  public final RadioButton radiobutton3Timer;

  /**
   * The four labels are found by ids textView_Hours, textView_miliSecondes, textView_Minutes and
   * textView_Secondes. The field names follow those ids' spelling.
   */
  @NonNull
  public final TextView textViewHours;

  @NonNull
  public final TextView textViewMiliSecondes;

  @NonNull
  public final TextView textViewMinutes;

  @NonNull
  public final TextView textViewSecondes;

  /**
   * The last three lookups in bind, by ids textview_radiobutton1_timer through
   * textview_radiobutton3_timer. A missing one is reported only if all 18 views before it were
   * found.
   */
  @NonNull
  public final TextView textviewRadiobutton1Timer;

  @NonNull
  public final TextView textviewRadiobutton2Timer;

  @NonNull
  public final TextView textviewRadiobutton3Timer;

  /**
   * Takes the root plus 22 views in the same order as the fields. bind passes them positionally,
   * so a reordered parameter list would silently swap views of the same type.
   */
  private ListviewRowRadiobuttonTimerBinding(@NonNull RadioGroup rootView,
      @NonNull RelativeLayout GroupFirstRadioTimer,
      @NonNull RelativeLayout GroupSecondRadioTimer,
      @NonNull RelativeLayout GroupThirthRadioTimer, @NonNull TableLayout TableNumberPicker,
      @NonNull ImageButton imageButtonRadiobutton1Timer,
      @NonNull ImageButton imageButtonRadiobutton2Timer,
      @NonNull ImageButton imageButtonRadiobutton3Timer,
      @NonNull RadioGroup listviewRowRadiobuttonTimer, @NonNull NumberPicker numberPickerHours,
      @NonNull NumberPicker numberPickerMiliSeconds, @NonNull NumberPicker numberPickerMinutes,
      @NonNull NumberPicker numberPickerSeconds, @NonNull RadioButton radiobutton1Timer,
      @NonNull RadioButton radiobutton2Timer, @NonNull RadioButton radiobutton3Timer,
      @NonNull TextView textViewHours, @NonNull TextView textViewMiliSecondes,
      @NonNull TextView textViewMinutes, @NonNull TextView textViewSecondes,
      @NonNull TextView textviewRadiobutton1Timer, @NonNull TextView textviewRadiobutton2Timer,
      @NonNull TextView textviewRadiobutton3Timer) {
    this.rootView = rootView;
    this.GroupFirstRadioTimer = GroupFirstRadioTimer;
    this.GroupSecondRadioTimer = GroupSecondRadioTimer;
    this.GroupThirthRadioTimer = GroupThirthRadioTimer;
    this.TableNumberPicker = TableNumberPicker;
    this.imageButtonRadiobutton1Timer = imageButtonRadiobutton1Timer;
    this.imageButtonRadiobutton2Timer = imageButtonRadiobutton2Timer;
    this.imageButtonRadiobutton3Timer = imageButtonRadiobutton3Timer;
    this.listviewRowRadiobuttonTimer = listviewRowRadiobuttonTimer;
    this.numberPickerHours = numberPickerHours;
    this.numberPickerMiliSeconds = numberPickerMiliSeconds;
    this.numberPickerMinutes = numberPickerMinutes;
    this.numberPickerSeconds = numberPickerSeconds;
    this.radiobutton1Timer = radiobutton1Timer;
    this.radiobutton2Timer = radiobutton2Timer;
    this.radiobutton3Timer = radiobutton3Timer;
    this.textViewHours = textViewHours;
    this.textViewMiliSecondes = textViewMiliSecondes;
    this.textViewMinutes = textViewMinutes;
    this.textViewSecondes = textViewSecondes;
    this.textviewRadiobutton1Timer = textviewRadiobutton1Timer;
    this.textviewRadiobutton2Timer = textviewRadiobutton2Timer;
    this.textviewRadiobutton3Timer = textviewRadiobutton3Timer;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowRadiobuttonTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowRadiobuttonTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters, since the attach flag given to the
    // inflater is false. parent is dereferenced only when attachToParent is true, when the root is
    // added to it by hand.
    View root = inflater.inflate(R.layout.listview_row_radiobutton_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowRadiobuttonTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup first stores its id, so when a break leaves this block, id still holds the view
    // that came back null.
    missingId: {
      id = R.id.Group_FirstRadio_timer;
      RelativeLayout GroupFirstRadioTimer = ViewBindings.findChildViewById(rootView, id);
      if (GroupFirstRadioTimer == null) {
        break missingId;
      }

      id = R.id.Group_SecondRadio_timer;
      RelativeLayout GroupSecondRadioTimer = ViewBindings.findChildViewById(rootView, id);
      if (GroupSecondRadioTimer == null) {
        break missingId;
      }

      id = R.id.Group_ThirthRadio_timer;
      RelativeLayout GroupThirthRadioTimer = ViewBindings.findChildViewById(rootView, id);
      if (GroupThirthRadioTimer == null) {
        break missingId;
      }

      id = R.id.Table_NumberPicker;
      TableLayout TableNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (TableNumberPicker == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton1_timer;
      ImageButton imageButtonRadiobutton1Timer = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton1Timer == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton2_timer;
      ImageButton imageButtonRadiobutton2Timer = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton2Timer == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton3_timer;
      ImageButton imageButtonRadiobutton3Timer = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton3Timer == null) {
        break missingId;
      }

      // This cast sits after seven lookups. A root that is not a RadioGroup throws
      // ClassCastException only if all three groups, the table and all three image buttons were
      // found first.
      RadioGroup listviewRowRadiobuttonTimer = (RadioGroup) rootView;

      id = R.id.numberPicker_Hours;
      NumberPicker numberPickerHours = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerHours == null) {
        break missingId;
      }

      id = R.id.numberPicker_miliSeconds;
      NumberPicker numberPickerMiliSeconds = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerMiliSeconds == null) {
        break missingId;
      }

      id = R.id.numberPicker_Minutes;
      NumberPicker numberPickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerMinutes == null) {
        break missingId;
      }

      id = R.id.numberPicker_Seconds;
      NumberPicker numberPickerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerSeconds == null) {
        break missingId;
      }

      id = R.id.radiobutton1_timer;
      RadioButton radiobutton1Timer = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton1Timer == null) {
        break missingId;
      }

      id = R.id.radiobutton2_timer;
      RadioButton radiobutton2Timer = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2Timer == null) {
        break missingId;
      }

      id = R.id.radiobutton3_timer;
      RadioButton radiobutton3Timer = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton3Timer == null) {
        break missingId;
      }

      id = R.id.textView_Hours;
      TextView textViewHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewHours == null) {
        break missingId;
      }

      id = R.id.textView_miliSecondes;
      TextView textViewMiliSecondes = ViewBindings.findChildViewById(rootView, id);
      if (textViewMiliSecondes == null) {
        break missingId;
      }

      id = R.id.textView_Minutes;
      TextView textViewMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinutes == null) {
        break missingId;
      }

      id = R.id.textView_Secondes;
      TextView textViewSecondes = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondes == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton1_timer;
      TextView textviewRadiobutton1Timer = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton1Timer == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton2_timer;
      TextView textviewRadiobutton2Timer = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton2Timer == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton3_timer;
      TextView textviewRadiobutton3Timer = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton3Timer == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The root is cast again here and passed as
      // rootView alongside the already cast listviewRowRadiobuttonTimer.
      return new ListviewRowRadiobuttonTimerBinding((RadioGroup) rootView, GroupFirstRadioTimer,
          GroupSecondRadioTimer, GroupThirthRadioTimer, TableNumberPicker,
          imageButtonRadiobutton1Timer, imageButtonRadiobutton2Timer, imageButtonRadiobutton3Timer,
          listviewRowRadiobuttonTimer, numberPickerHours, numberPickerMiliSeconds,
          numberPickerMinutes, numberPickerSeconds, radiobutton1Timer, radiobutton2Timer,
          radiobutton3Timer, textViewHours, textViewMiliSecondes, textViewMinutes, textViewSecondes,
          textviewRadiobutton1Timer, textviewRadiobutton2Timer, textviewRadiobutton3Timer);
    }
    // For example, if numberPicker_Minutes is absent, the nine views before it pass. id then holds
    // R.id.numberPicker_Minutes, and the exception names it, even if numberPicker_Seconds is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
