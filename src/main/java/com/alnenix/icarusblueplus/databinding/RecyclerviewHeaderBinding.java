/*
 * Binds the recyclerview_header layout, whose RelativeLayout root wraps a progress bar. inflate
 * creates the view tree and calls bind. bind finds the progress bar and exposes the root a second
 * time as headerProgressbarLayout.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class RecyclerviewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar headerProgressbar;

  @NonNull
  public final RelativeLayout headerProgressbarLayout;

  private RecyclerviewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar headerProgressbar, @NonNull RelativeLayout headerProgressbarLayout) {
    this.rootView = rootView;
    this.headerProgressbar = headerProgressbar;
    this.headerProgressbarLayout = headerProgressbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the header root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // header_progressbar is the only lookup. If it is absent, control jumps past the constructor
      // to the exception with this id.
      id = R.id.header_progressbar;
      ProgressBar headerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (headerProgressbar == null) {
        break missingId;
      }

      // The layout field is the root itself, not a child. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout headerProgressbarLayout = (RelativeLayout) rootView;

      return new RecyclerviewHeaderBinding((RelativeLayout) rootView, headerProgressbar,
          headerProgressbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
