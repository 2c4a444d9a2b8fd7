/*
 * Binds the views of the nav_header_main layout to typed fields so callers need no findViewById
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind looks up the
 * header background image, exposes the root RelativeLayout a second time as viewContainer, and
 * builds the binding. bind can also be called on a view that is already inflated.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgHeaderBg;

  @NonNull
  public final RelativeLayout viewContainer;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgHeaderBg,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.imgHeaderBg = imgHeaderBg;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while attaching happens in the next step. If attachToParent is true, parent must not
    // be null or addView throws.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id lives outside the labelled block so that, when a lookup fails, the error after the
      // block names that exact view.
      id = R.id.img_header_bg;
      ImageView imgHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderBg == null) {
        break missingId;
      }

      // The container field and the root are the same object. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      return new NavHeaderMainBinding((RelativeLayout) rootView, imgHeaderBg, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
