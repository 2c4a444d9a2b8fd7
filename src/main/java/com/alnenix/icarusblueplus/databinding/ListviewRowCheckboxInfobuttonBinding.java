/*
 * Gives typed access to the views of one list row that holds a check box, an image button and a
 * text view. Callers either inflate the layout with inflate, which passes the new root to bind, or
 * hand an existing root straight to bind. bind looks up each child by id and stops at the first
 * one it cannot find, throwing an exception that names it. So a binding that is returned holds
 * every view, none of them null.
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

public final class ListviewRowCheckboxInfobuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton imageViewInfoBtn;

  /**
   * This is the same object as rootView. bind casts the root itself to fill it instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout listviewRowCheckbox;

  @NonNull
  public final TextView textboxListviewRowCheckbox;

  private ListviewRowCheckboxInfobuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageButton imageViewInfoBtn,
      @NonNull RelativeLayout listviewRowCheckbox, @NonNull TextView textboxListviewRowCheckbox) {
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
  public static ListviewRowCheckboxInfobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with parent only for its layout parameters, since the attach flag
   * passed to the inflater is false. The view is then added to parent by hand when attachToParent
   * is true, so parent is dereferenced only in that case.
   */
  @NonNull
  public static ListviewRowCheckboxInfobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_row_checkbox_infobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowCheckboxInfobuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set. The code after the
    // block is reached only that way.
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

      // This cast runs after the first two lookups. A root that is not a RelativeLayout therefore
      // fails with ClassCastException only once checkBox and imageView_info_btn have both been
      // found.
      RelativeLayout listviewRowCheckbox = (RelativeLayout) rootView;

      id = R.id.textbox_listview_row_checkbox;
      TextView textboxListviewRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (textboxListviewRowCheckbox == null) {
        break missingId;
      }

      return new ListviewRowCheckboxInfobuttonBinding((RelativeLayout) rootView, checkBox,
          imageViewInfoBtn, listviewRowCheckbox, textboxListviewRowCheckbox);
    }
    // If, say, imageView_info_btn is absent, id still holds R.id.imageView_info_btn here, and the
    // message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
