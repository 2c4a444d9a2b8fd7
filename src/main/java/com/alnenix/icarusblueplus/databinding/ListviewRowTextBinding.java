/*
 * Gives typed access to a list row holding two text views, title3 and titleright, under a
 * RelativeLayout root. inflate builds the layout and hands the root to bind. bind casts the root
 * and then resolves both children by id. If either is missing, bind throws, naming the first
 * absent view, so a returned binding has both text views set.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, the same object as rootView, filled by casting in bind.
   */
  @NonNull
  public final RelativeLayout listviewRowSwitch;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView titleright;

  private ListviewRowTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listviewRowSwitch, @NonNull TextView title3,
      @NonNull TextView titleright) {
    this.rootView = rootView;
    this.listviewRowSwitch = listviewRowSwitch;
    this.title3 = title3;
    this.titleright = titleright;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; parent only shapes layout parameters. The root is added to
    // parent, which is then dereferenced, only when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs first, so a wrong root type throws ClassCastException before either text
      // view is searched for.
      RelativeLayout listviewRowSwitch = (RelativeLayout) rootView;

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.titleright;
      TextView titleright = ViewBindings.findChildViewById(rootView, id);
      if (titleright == null) {
        break missingId;
      }

      return new ListviewRowTextBinding((RelativeLayout) rootView, listviewRowSwitch, title3,
          titleright);
    }
    // If title3 is missing, titleright is never looked up. id holds R.id.title3, and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
