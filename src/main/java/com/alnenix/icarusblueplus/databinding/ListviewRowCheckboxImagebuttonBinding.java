/*
 * Binds the listview_row_checkbox_imagebutton layout: a RelativeLayout root holding a CheckBox, an
 * ImageButton and a TextView. It uses the same checkBox and textbox_listview_row_checkbox ids as
 * ListviewRowCheckboxBinding but looks up the button as imageButton_checkbox. inflate builds the
 * hierarchy and passes its root to bind, which checks the three ids in order. bind throws
 * NullPointerException naming the first one absent, so no field of a returned binding is null.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowCheckboxImagebuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton imageButtonCheckbox;

  /**
   * Not found by id; it is the root cast to RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout listviewRowCheckbox;

  @NonNull
  public final TextView textboxListviewRowCheckbox;

  private ListviewRowCheckboxImagebuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageButton imageButtonCheckbox,
      @NonNull RelativeLayout listviewRowCheckbox, @NonNull TextView textboxListviewRowCheckbox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageButtonCheckbox = imageButtonCheckbox;
    this.listviewRowCheckbox = listviewRowCheckbox;
    this.textboxListviewRowCheckbox = textboxListviewRowCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowCheckboxImagebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowCheckboxImagebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. The manual addView that
    // follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_checkbox_imagebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowCheckboxImagebuttonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      // Returns null for an absent id. The assignment casts the result, so a view of the wrong
      // class throws ClassCastException rather than taking the missing-id path.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageButton_checkbox;
      ImageButton imageButtonCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCheckbox == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after checkBox and
      // imageButton_checkbox have been found.
      RelativeLayout listviewRowCheckbox = (RelativeLayout) rootView;

      id = R.id.textbox_listview_row_checkbox;
      TextView textboxListviewRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (textboxListviewRowCheckbox == null) {
        break missingId;
      }

      return new ListviewRowCheckboxImagebuttonBinding((RelativeLayout) rootView, checkBox,
          imageButtonCheckbox, listviewRowCheckbox, textboxListviewRowCheckbox);
    }
    // id still holds the failing lookup. For example, if textbox_listview_row_checkbox is absent,
    // the message names it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
