/*
 * Binds the listview_row layout, whose RelativeLayout root holds a TextView with id title1.
 * inflate creates the layout and passes its root to bind. bind casts the root, looks up title1 and
 * throws NullPointerException naming that id if it is absent; the root is exposed both by getRoot
 * and as listviewRow.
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

public final class ListviewRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout listviewRow;

  @NonNull
  public final TextView title1;

  private ListviewRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listviewRow, @NonNull TextView title1) {
    this.rootView = rootView;
    this.listviewRow = listviewRow;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only below, so bind always gets the
    // layout root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type fails with ClassCastException
    // before title1 is checked.
    RelativeLayout listviewRow = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ListviewRowBinding((RelativeLayout) rootView, listviewRow, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
