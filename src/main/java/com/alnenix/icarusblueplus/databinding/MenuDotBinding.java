/*
 * Binds a layout whose root is a LinearLayout and exposes no child views. bind only checks the
 * root for null and casts it, so getRoot is the only access the binding offers.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnenix.icarusblueplus.R;

public final class MenuDotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuDotBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent affects only the layout parameters of the inflated root. It is dereferenced only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDotBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A non-LinearLayout root then
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuDotBinding((LinearLayout) rootView);
  }
}
