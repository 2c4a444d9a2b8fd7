/*
 * Binds the listview_row_checkbox layout: a RelativeLayout root holding a CheckBox, an ImageButton
 * and a TextView found by id. inflate creates the hierarchy and hands its root to bind. bind looks
 * up checkBox, imageView_info_btn and textbox_listview_row_checkbox in that order and throws
 * NullPointerException naming the first absent id. listviewRowCheckbox is the root itself, taken
 * by a cast.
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

public final class ListviewRowCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton imageViewInfoBtn;

  /**
   * Same object as rootView, since bind fills it from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout listviewRowCheckbox;

  @NonNull
  public final TextView textboxListviewRowCheckbox;

  private ListviewRowCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageButton imageViewInfoBtn, @NonNull RelativeLayout listviewRowCheckbox,
      @NonNull TextView textboxListviewRowCheckbox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageViewInfoBtn = imageViewInfoBtn;
    this.listviewRowCheckbox = listviewRowCheckbox;
    this.textboxListviewRowCheckbox = textboxListviewRowCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; adding to parent is done separately so the binding wraps the layout
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_row_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView_info_btn;
      ImageButton imageViewInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoBtn == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only after checkBox and imageView_info_btn were found.
      RelativeLayout listviewRowCheckbox = (RelativeLayout) rootView;

      id = R.id.textbox_listview_row_checkbox;
      TextView textboxListviewRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (textboxListviewRowCheckbox == null) {
        break missingId;
      }

      return new ListviewRowCheckboxBinding((RelativeLayout) rootView, checkBox, imageViewInfoBtn,
          listviewRowCheckbox, textboxListviewRowCheckbox);
    }
    // Example: if only imageView_info_btn is absent, id still holds it after the break, and the
    // message ends in id/imageView_info_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
