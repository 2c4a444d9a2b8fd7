/*
 * Wraps the fragment_devicemanager layout, whose root must be a FrameLayout, and exposes only that
 * root without looking up any child views.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnenix.icarusblueplus.R;

public final class FragmentDevicemanagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentDevicemanagerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicemanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicemanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_devicemanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicemanagerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would be stored silently; here it
    // fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException at this cast.
    return new FragmentDevicemanagerBinding((FrameLayout) rootView);
  }
}
