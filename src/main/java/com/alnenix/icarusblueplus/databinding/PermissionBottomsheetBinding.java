/*
 * Binds the permission_bottomsheet layout, a LinearLayout with one text view and two buttons, to
 * typed fields. The inflate overloads create the view tree and delegate to bind. bind resolves the
 * three ids in order and constructs the binding only once all of them are found. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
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

public final class PermissionBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionTextView;

  @NonNull
  public final Button permisstionButtonEnable;

  @NonNull
  public final Button permisstionButtonMore;

  private PermissionBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionTextView, @NonNull Button permisstionButtonEnable,
      @NonNull Button permisstionButtonMore) {
    this.rootView = rootView;
    this.permissionTextView = permissionTextView;
    this.permisstionButtonEnable = permisstionButtonEnable;
    this.permisstionButtonMore = permisstionButtonMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the sheet's root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape layout params here. When attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.permission_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a failed lookup leaves the failing id in place for
      // the message after the block.
      id = R.id.permission_textView;
      TextView permissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTextView == null) {
        break missingId;
      }

      id = R.id.permisstion_button_enable;
      Button permisstionButtonEnable = ViewBindings.findChildViewById(rootView, id);
      if (permisstionButtonEnable == null) {
        break missingId;
      }

      id = R.id.permisstion_button_more;
      Button permisstionButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (permisstionButtonMore == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of any other type throws
      // ClassCastException.
      return new PermissionBottomsheetBinding((LinearLayout) rootView, permissionTextView,
          permisstionButtonEnable, permisstionButtonMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only the second button were missing, the first two lookups would pass and the message
    // would end with the name of permisstion_button_more.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
