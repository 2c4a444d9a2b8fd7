/*
 * Binds the activity_update_available layout, a LinearLayout root with a separator, two buttons
 * and four text views. inflate creates the view tree and hands it to bind. bind looks up the seven
 * children by id in a fixed order and builds the binding only once all are found; otherwise it
 * throws with the first missing id's name. Fields are final, so the binding stays fixed to one
 * view tree for its lifetime.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityUpdateAvailableBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; no public field repeats it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View buttonSeparator3;

  @NonNull
  public final Button updateLaterBtn;

  @NonNull
  public final Button updateNowBtn;

  @NonNull
  public final TextView updateavailableFirmwareVersion;

  @NonNull
  public final TextView updateavailableText1;

  @NonNull
  public final TextView updateavailableText2;

  @NonNull
  public final TextView updateavailableText3;

  /**
   * Called only by bind after every lookup has returned non-null.
   */
  private ActivityUpdateAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonSeparator3, @NonNull Button updateLaterBtn,
      @NonNull Button updateNowBtn, @NonNull TextView updateavailableFirmwareVersion,
      @NonNull TextView updateavailableText1, @NonNull TextView updateavailableText2,
      @NonNull TextView updateavailableText3) {
    this.rootView = rootView;
    this.buttonSeparator3 = buttonSeparator3;
    this.updateLaterBtn = updateLaterBtn;
    this.updateNowBtn = updateNowBtn;
    this.updateavailableFirmwareVersion = updateavailableFirmwareVersion;
    this.updateavailableText1 = updateavailableText1;
    this.updateavailableText2 = updateavailableText2;
    this.updateavailableText3 = updateavailableText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself; attaching, when asked, is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAvailableBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // button_separator_3 is checked first, so if it and any later view are both absent, the
      // error names it.
      id = R.id.button_separator_3;
      View buttonSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator3 == null) {
        break missingId;
      }

      id = R.id.update_later_btn;
      Button updateLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateLaterBtn == null) {
        break missingId;
      }

      id = R.id.update_now_btn;
      Button updateNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateNowBtn == null) {
        break missingId;
      }

      id = R.id.updateavailable_firmware_version;
      TextView updateavailableFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateavailableFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.updateavailable_text_1;
      TextView updateavailableText1 = ViewBindings.findChildViewById(rootView, id);
      if (updateavailableText1 == null) {
        break missingId;
      }

      id = R.id.updateavailable_text_2;
      TextView updateavailableText2 = ViewBindings.findChildViewById(rootView, id);
      if (updateavailableText2 == null) {
        break missingId;
      }

      id = R.id.updateavailable_text_3;
      TextView updateavailableText3 = ViewBindings.findChildViewById(rootView, id);
      if (updateavailableText3 == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of another type passes them and then
      // throws ClassCastException here.
      return new ActivityUpdateAvailableBinding((LinearLayout) rootView, buttonSeparator3,
          updateLaterBtn, updateNowBtn, updateavailableFirmwareVersion, updateavailableText1,
          updateavailableText2, updateavailableText3);
    }
    // getResourceName gives the full package:type/name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
