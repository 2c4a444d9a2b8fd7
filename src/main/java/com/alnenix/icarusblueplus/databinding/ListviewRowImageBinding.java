/*
 * Gives typed access to a list row made of an image view and a text view under a RelativeLayout
 * root. inflate creates the layout and delegates to bind. bind resolves the two children by id and
 * throws, naming the first missing view, so a returned binding holds all of its views.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same object as rootView, filled in bind by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout listviewRowSwitch;

  @NonNull
  public final TextView title3;

  private ListviewRowImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout listviewRowSwitch, @NonNull TextView title3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listviewRowSwitch = listviewRowSwitch;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. It is added to by hand, and dereferenced,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A non-RelativeLayout root that contains imageView
      // throws ClassCastException before title3 is ever checked.
      RelativeLayout listviewRowSwitch = (RelativeLayout) rootView;

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new ListviewRowImageBinding((RelativeLayout) rootView, imageView, listviewRowSwitch,
          title3);
    }
    // When title3 is missing, id still equals R.id.title3 from the last assignment, so the message
    // names that view and no other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
