/*
 * Holds direct references to the views of the activity_rssi layout so callers use typed fields
 * instead of repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up twelve child views by id in a fixed order and either returns a fully filled
 * instance or throws on the first one absent. The root must be a LinearLayout and is stored twice:
 * as the private root behind getRoot and as the public activityRssi field.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/**
 * Each inflate call builds a new view tree, so bindings from separate calls share no views, while
 * two bind calls on one root give two bindings over the same views.
 */
public final class ActivityRssiBinding implements ViewBinding {
  /**
   * Same object as activityRssi; it stays private because ViewBinding exposes the root only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRssi;

  @NonNull
  public final SeekBar hystereseSeekBar;

  @NonNull
  public final Button readEepromButton;

  @NonNull
  public final SeekBar receiverSeekBar;

  @NonNull
  public final TextView titleHysterese;

  @NonNull
  public final TextView titleReceiverRssi;

  @NonNull
  public final TextView titleTransmitterRssi;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SeekBar transmitterSeekBar;

  @NonNull
  public final EditText valueHysterese;

  @NonNull
  public final EditText valueReceiverRssi;

  @NonNull
  public final EditText valueTransmitterRssi;

  @NonNull
  public final Button writeEepromButton;

  private ActivityRssiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityRssi,
      @NonNull SeekBar hystereseSeekBar, @NonNull Button readEepromButton,
      @NonNull SeekBar receiverSeekBar, @NonNull TextView titleHysterese,
      @NonNull TextView titleReceiverRssi, @NonNull TextView titleTransmitterRssi,
      @NonNull Toolbar toolbar, @NonNull SeekBar transmitterSeekBar,
      @NonNull EditText valueHysterese, @NonNull EditText valueReceiverRssi,
      @NonNull EditText valueTransmitterRssi, @NonNull Button writeEepromButton) {
    this.rootView = rootView;
    this.activityRssi = activityRssi;
    this.hystereseSeekBar = hystereseSeekBar;
    this.readEepromButton = readEepromButton;
    this.receiverSeekBar = receiverSeekBar;
    this.titleHysterese = titleHysterese;
    this.titleReceiverRssi = titleReceiverRssi;
    this.titleTransmitterRssi = titleTransmitterRssi;
    this.toolbar = toolbar;
    this.transmitterSeekBar = transmitterSeekBar;
    this.valueHysterese = valueHysterese;
    this.valueReceiverRssi = valueReceiverRssi;
    this.valueTransmitterRssi = valueTransmitterRssi;
    this.writeEepromButton = writeEepromButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes are not turned into LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static ActivityRssiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls addView on
   * it.
   */
  @NonNull
  public static ActivityRssiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false for attachToRoot lets the inflater make LayoutParams suited to
    // the parent while returning the layout root itself.
    View root = inflater.inflate(R.layout.activity_rssi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated activity_rssi tree, such as one already set as content; the checks run
   * in the order below, so if both the toolbar and the write button are absent, the error names
   * the toolbar.
   */
  @NonNull
  public static ActivityRssiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout activityRssi = (LinearLayout) rootView;

      id = R.id.hysterese_seekBar;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches, which each check tests.
      SeekBar hystereseSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (hystereseSeekBar == null) {
        break missingId;
      }

      id = R.id.read_eeprom_button;
      Button readEepromButton = ViewBindings.findChildViewById(rootView, id);
      if (readEepromButton == null) {
        break missingId;
      }

      id = R.id.receiver_seekBar;
      SeekBar receiverSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (receiverSeekBar == null) {
        break missingId;
      }

      id = R.id.title_hysterese;
      TextView titleHysterese = ViewBindings.findChildViewById(rootView, id);
      if (titleHysterese == null) {
        break missingId;
      }

      id = R.id.title_receiver_rssi;
      TextView titleReceiverRssi = ViewBindings.findChildViewById(rootView, id);
      if (titleReceiverRssi == null) {
        break missingId;
      }

      id = R.id.title_transmitter_rssi;
      TextView titleTransmitterRssi = ViewBindings.findChildViewById(rootView, id);
      if (titleTransmitterRssi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transmitter_seekBar;
      SeekBar transmitterSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (transmitterSeekBar == null) {
        break missingId;
      }

      id = R.id.value_hysterese;
      EditText valueHysterese = ViewBindings.findChildViewById(rootView, id);
      if (valueHysterese == null) {
        break missingId;
      }

      id = R.id.value_receiver_rssi;
      EditText valueReceiverRssi = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiverRssi == null) {
        break missingId;
      }

      id = R.id.value_transmitter_rssi;
      EditText valueTransmitterRssi = ViewBindings.findChildViewById(rootView, id);
      if (valueTransmitterRssi == null) {
        break missingId;
      }

      id = R.id.write_eeprom_button;
      Button writeEepromButton = ViewBindings.findChildViewById(rootView, id);
      if (writeEepromButton == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as activityRssi, so both fields refer to one
      // view.
      return new ActivityRssiBinding((LinearLayout) rootView, activityRssi, hystereseSeekBar,
          readEepromButton, receiverSeekBar, titleHysterese, titleReceiverRssi,
          titleTransmitterRssi, toolbar, transmitterSeekBar, valueHysterese, valueReceiverRssi,
          valueTransmitterRssi, writeEepromButton);
    }
    // id still holds the last id tried, the one that came back null; getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
