/*
 * Gives typed access to a list row made of a SwitchCompat and a text view under a RelativeLayout
 * root. inflate creates the layout and passes the root to bind. bind casts the root and then
 * resolves the two children by id, throwing on the first one it cannot find. The exception message
 * carries that view's resource name.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The row root itself, the same object as rootView, taken by cast instead of by lookup.
   */
  @NonNull
  public final RelativeLayout listviewRowSwitch;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView title2;

  private ListviewRowSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listviewRowSwitch, @NonNull SwitchCompat switch1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.listviewRowSwitch = listviewRowSwitch;
    this.switch1 = switch1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. It is used directly, through addView, only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException regardless of its children.
      RelativeLayout listviewRowSwitch = (RelativeLayout) rootView;

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new ListviewRowSwitchBinding((RelativeLayout) rootView, listviewRowSwitch, switch1,
          title2);
    }
    // If switch1 is found and title2 is not, id was last set to R.id.title2, and that full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
