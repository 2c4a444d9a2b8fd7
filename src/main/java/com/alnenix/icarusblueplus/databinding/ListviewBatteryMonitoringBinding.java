/*
 * Looks up the views of the listview_battery_monitoring layout by id and keeps them as typed final
 * fields, so callers reach them without their own findViewById calls. Either inflate overload
 * creates the layout and hands its root to bind, and bind can also be called on a root that
 * already exists. bind checks each required child id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. The private constructor runs only once
 * every lookup has succeeded, so no field of a returned instance is null. The root must be a
 * RadioGroup, and getRoot and listviewRowBatteryMonitoring return the same object.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/**
 * Instances never change after construction, and every view they reference belongs to the one
 * hierarchy under rootView.
 */
public final class ListviewBatteryMonitoringBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, returned by getRoot and shared with listviewRowBatteryMonitoring.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final TextView BatteryMonitoringBlockFunctionsTitle;

  @NonNull
  public final AppCompatCheckBox BatteryMonitoringCheckbox;

  @NonNull
  public final RelativeLayout BatteryMonitoringUndervoltage;

  /**
   * Typed as EditText even though the name ends in Textview. If the view with this id is of
   * another class, bind fails with ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final EditText BatteryMonitoringUndervoltageTextview;

  @NonNull
  public final TextView BatteryMonitoringUndervoltageTitle;

  @NonNull
  public final RelativeLayout BlockFunctionsUndervoltage;

  @NonNull
  public final RelativeLayout GroupFirstRadioBattery;

  @NonNull
  public final RelativeLayout GroupSecondRadioBattery;

  @NonNull
  public final RelativeLayout GroupThirthRadioBattery;

  @NonNull
  public final ImageButton blockFunctionsInfobutton;

  @NonNull
  public final ImageButton defineVoltageInfobutton;

  @NonNull
  public final ImageButton imageButtonRadiobutton1Battery;

  @NonNull
  public final ImageButton imageButtonRadiobutton2Battery;

  @NonNull
  public final ImageButton imageButtonRadiobutton3Battery;

  /**
   * Not found by id: bind fills it by casting the root, so it is always the same RadioGroup as
   * rootView.
   */
  @NonNull
  public final RadioGroup listviewRowBatteryMonitoring;

  /**
   * bind only checks that the three radio buttons exist somewhere below the root, not where they
   * sit in the hierarchy.
   */
  @NonNull
  public final AppCompatRadioButton radiobutton1Battery;

  @NonNull
  public final AppCompatRadioButton radiobutton2Battery;

  @NonNull
  public final AppCompatRadioButton radiobutton3Battery;

  @NonNull
  public final TextView textviewRadiobutton1Battery;

  @NonNull
  public final TextView textviewRadiobutton2Battery;

  @NonNull
  public final TextView textviewRadiobutton3Battery;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found. The constructor only stores references and checks nothing.
   */
  private ListviewBatteryMonitoringBinding(@NonNull RadioGroup rootView,
      @NonNull TextView BatteryMonitoringBlockFunctionsTitle,
      @NonNull AppCompatCheckBox BatteryMonitoringCheckbox,
      @NonNull RelativeLayout BatteryMonitoringUndervoltage,
      @NonNull EditText BatteryMonitoringUndervoltageTextview,
      @NonNull TextView BatteryMonitoringUndervoltageTitle,
      @NonNull RelativeLayout BlockFunctionsUndervoltage,
      @NonNull RelativeLayout GroupFirstRadioBattery,
      @NonNull RelativeLayout GroupSecondRadioBattery,
      @NonNull RelativeLayout GroupThirthRadioBattery, @NonNull ImageButton blockFunctionsInfobutton,
      @NonNull ImageButton defineVoltageInfobutton, @NonNull ImageButton imageButtonRadiobutton1Battery,
      @NonNull ImageButton imageButtonRadiobutton2Battery,
      @NonNull ImageButton imageButtonRadiobutton3Battery,
      @NonNull RadioGroup listviewRowBatteryMonitoring,
      @NonNull AppCompatRadioButton radiobutton1Battery,
      @NonNull AppCompatRadioButton radiobutton2Battery,
      @NonNull AppCompatRadioButton radiobutton3Battery,
      @NonNull TextView textviewRadiobutton1Battery,
      @NonNull TextView textviewRadiobutton2Battery,
      @NonNull TextView textviewRadiobutton3Battery) {
    this.rootView = rootView;
    this.BatteryMonitoringBlockFunctionsTitle = BatteryMonitoringBlockFunctionsTitle;
    this.BatteryMonitoringCheckbox = BatteryMonitoringCheckbox;
    this.BatteryMonitoringUndervoltage = BatteryMonitoringUndervoltage;
    this.BatteryMonitoringUndervoltageTextview = BatteryMonitoringUndervoltageTextview;
    this.BatteryMonitoringUndervoltageTitle = BatteryMonitoringUndervoltageTitle;
    this.BlockFunctionsUndervoltage = BlockFunctionsUndervoltage;
    this.GroupFirstRadioBattery = GroupFirstRadioBattery;
    this.GroupSecondRadioBattery = GroupSecondRadioBattery;
    this.GroupThirthRadioBattery = GroupThirthRadioBattery;
    this.blockFunctionsInfobutton = blockFunctionsInfobutton;
    this.defineVoltageInfobutton = defineVoltageInfobutton;
    this.imageButtonRadiobutton1Battery = imageButtonRadiobutton1Battery;
    this.imageButtonRadiobutton2Battery = imageButtonRadiobutton2Battery;
    this.imageButtonRadiobutton3Battery = imageButtonRadiobutton3Battery;
    this.listviewRowBatteryMonitoring = listviewRowBatteryMonitoring;
    this.radiobutton1Battery = radiobutton1Battery;
    this.radiobutton2Battery = radiobutton2Battery;
    this.radiobutton3Battery = radiobutton3Battery;
    this.textviewRadiobutton1Battery = textviewRadiobutton1Battery;
    this.textviewRadiobutton2Battery = textviewRadiobutton2Battery;
    this.textviewRadiobutton3Battery = textviewRadiobutton3Battery;
  }

  /**
   * Returns the view a caller attaches or displays; every other field is a descendant of it,
   * except listviewRowBatteryMonitoring, which is the root itself.
   */
  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ListviewBatteryMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for that container even though it
   * does not attach. The root is added by hand afterwards, so bind always receives the layout root
   * and never the parent.
   */
  @NonNull
  public static ListviewBatteryMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_battery_monitoring, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id being checked, so after a break it names the first absent view.
   * Example: if only Battery_Monitoring_Undervoltage is absent, the first two lookups succeed, the
   * third returns null, the remaining lookups are skipped and the exception names that id.
   */
  @NonNull
  public static ListviewBatteryMonitoringBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps to the exception code after this block; the return inside it is the only
    // normal exit.
    missingId: {
      id = R.id.Battery_Monitoring_BlockFunctions_Title;
      // findChildViewById returns null when no view below the root has the id. Assigning its
      // result also casts it, so a view of the wrong type throws ClassCastException here.
      TextView BatteryMonitoringBlockFunctionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (BatteryMonitoringBlockFunctionsTitle == null) {
        break missingId;
      }

      id = R.id.Battery_Monitoring_Checkbox;
      AppCompatCheckBox BatteryMonitoringCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (BatteryMonitoringCheckbox == null) {
        break missingId;
      }

      id = R.id.Battery_Monitoring_Undervoltage;
      RelativeLayout BatteryMonitoringUndervoltage = ViewBindings.findChildViewById(rootView, id);
      if (BatteryMonitoringUndervoltage == null) {
        break missingId;
      }

      id = R.id.Battery_Monitoring_Undervoltage_Textview;
      EditText BatteryMonitoringUndervoltageTextview = ViewBindings.findChildViewById(rootView, id);
      if (BatteryMonitoringUndervoltageTextview == null) {
        break missingId;
      }

      id = R.id.Battery_Monitoring_Undervoltage_Title;
      TextView BatteryMonitoringUndervoltageTitle = ViewBindings.findChildViewById(rootView, id);
      if (BatteryMonitoringUndervoltageTitle == null) {
        break missingId;
      }

      id = R.id.Block_functions_undervoltage;
      RelativeLayout BlockFunctionsUndervoltage = ViewBindings.findChildViewById(rootView, id);
      if (BlockFunctionsUndervoltage == null) {
        break missingId;
      }

      id = R.id.Group_FirstRadio_battery;
      RelativeLayout GroupFirstRadioBattery = ViewBindings.findChildViewById(rootView, id);
      if (GroupFirstRadioBattery == null) {
        break missingId;
      }

      id = R.id.Group_SecondRadio_battery;
      RelativeLayout GroupSecondRadioBattery = ViewBindings.findChildViewById(rootView, id);
      if (GroupSecondRadioBattery == null) {
        break missingId;
      }

      id = R.id.Group_ThirthRadio_battery;
      RelativeLayout GroupThirthRadioBattery = ViewBindings.findChildViewById(rootView, id);
      if (GroupThirthRadioBattery == null) {
        break missingId;
      }

      id = R.id.block_functions_infobutton;
      ImageButton blockFunctionsInfobutton = ViewBindings.findChildViewById(rootView, id);
      if (blockFunctionsInfobutton == null) {
        break missingId;
      }

      id = R.id.define_voltage_infobutton;
      ImageButton defineVoltageInfobutton = ViewBindings.findChildViewById(rootView, id);
      if (defineVoltageInfobutton == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton1_battery;
      ImageButton imageButtonRadiobutton1Battery = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton1Battery == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton2_battery;
      ImageButton imageButtonRadiobutton2Battery = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton2Battery == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton3_battery;
      ImageButton imageButtonRadiobutton3Battery = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton3Battery == null) {
        break missingId;
      }

      // The root is taken by a cast because the id lookups search below the root, not the root
      // itself. A root that is not a RadioGroup throws ClassCastException here, before the radio
      // button checks.
      RadioGroup listviewRowBatteryMonitoring = (RadioGroup) rootView;

      id = R.id.radiobutton1_battery;
      AppCompatRadioButton radiobutton1Battery = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton1Battery == null) {
        break missingId;
      }

      id = R.id.radiobutton2_battery;
      AppCompatRadioButton radiobutton2Battery = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2Battery == null) {
        break missingId;
      }

      id = R.id.radiobutton3_battery;
      AppCompatRadioButton radiobutton3Battery = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton3Battery == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton1_battery;
      TextView textviewRadiobutton1Battery = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton1Battery == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton2_battery;
      TextView textviewRadiobutton2Battery = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton2Battery == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton3_battery;
      TextView textviewRadiobutton3Battery = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton3Battery == null) {
        break missingId;
      }

      // Reached only when no lookup returned null.
      return new ListviewBatteryMonitoringBinding((RadioGroup) rootView,
          BatteryMonitoringBlockFunctionsTitle, BatteryMonitoringCheckbox,
          BatteryMonitoringUndervoltage, BatteryMonitoringUndervoltageTextview,
          BatteryMonitoringUndervoltageTitle, BlockFunctionsUndervoltage,
          GroupFirstRadioBattery, GroupSecondRadioBattery, GroupThirthRadioBattery,
          blockFunctionsInfobutton, defineVoltageInfobutton, imageButtonRadiobutton1Battery,
          imageButtonRadiobutton2Battery, imageButtonRadiobutton3Battery, listviewRowBatteryMonitoring,
          radiobutton1Battery, radiobutton2Battery, radiobutton3Battery,
          textviewRadiobutton1Battery, textviewRadiobutton2Battery, textviewRadiobutton3Battery);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. This
    // String local is unrelated to the label that has the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
