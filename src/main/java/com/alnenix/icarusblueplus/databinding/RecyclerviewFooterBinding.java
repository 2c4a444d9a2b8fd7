/*
 * Binds the recyclerview_footer layout, a LinearLayout with two text views, to typed fields.
 * inflate builds the tree and, on request, attaches it to a parent. bind then resolves both ids
 * and either returns the binding or throws naming the view that is missing.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class RecyclerviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recyclerViewFootertext1;

  @NonNull
  public final TextView recyclerViewFootertext2;

  private RecyclerviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recyclerViewFootertext1, @NonNull TextView recyclerViewFootertext2) {
    this.rootView = rootView;
    this.recyclerViewFootertext1 = recyclerViewFootertext1;
    this.recyclerViewFootertext2 = recyclerViewFootertext2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that addView below controls attaching. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The two text views are looked up in order. If the first is missing, the second is never
      // searched, and the error names the first.
      id = R.id.recycler_view_footertext_1;
      TextView recyclerViewFootertext1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFootertext1 == null) {
        break missingId;
      }

      id = R.id.recycler_view_footertext_2;
      TextView recyclerViewFootertext2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFootertext2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new RecyclerviewFooterBinding((LinearLayout) rootView, recyclerViewFootertext1,
          recyclerViewFootertext2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name of whichever id was assigned last
    // before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
