/*
 * Gives typed access to a list row holding a radio button and a text view under a RelativeLayout
 * root. inflate creates the layout and hands it to bind. bind first casts the root, then resolves
 * both children by id. If either child is absent, bind throws an exception carrying that view's
 * resource name, so no binding is returned with missing views.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the row root itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout listviewRowRadiobutton;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textviewRadiobutton;

  private ListviewRowRadiobuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listviewRowRadiobutton, @NonNull RadioButton radioButton,
      @NonNull TextView textviewRadiobutton) {
    this.rootView = rootView;
    this.listviewRowRadiobutton = listviewRowRadiobutton;
    this.radioButton = radioButton;
    this.textviewRadiobutton = textviewRadiobutton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters during inflation. It is touched again only when
    // attachToParent is true, when the root is added to it.
    View root = inflater.inflate(R.layout.listview_row_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowRadiobuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even when both children exist. At that point id is still unassigned,
      // but that is never read, because no break can happen before the first lookup.
      RelativeLayout listviewRowRadiobutton = (RelativeLayout) rootView;

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton;
      TextView textviewRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton == null) {
        break missingId;
      }

      return new ListviewRowRadiobuttonBinding((RelativeLayout) rootView, listviewRowRadiobutton,
          radioButton, textviewRadiobutton);
    }
    // If radioButton is found but textview_radiobutton is not, id holds R.id.textview_radiobutton,
    // and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
