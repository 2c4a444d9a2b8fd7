/*
 * Wraps the activity_startup layout, a ConstraintLayout root holding a status text, four images
 * and a progress bar, in typed fields. inflate builds the tree and hands the root to bind. bind
 * finds the six children by id in a fixed order and returns a binding only when all are present;
 * otherwise it throws naming the first missing id. The root has no public field of its own and is
 * reached through getRoot.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityStartupBinding implements ViewBinding {
  /**
   * The layout root; it is not among the checked children and is only cast, never looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView StatustextView;

  @NonNull
  public final ImageView icarusblue;

  @NonNull
  public final ImageView icarusbluelogo;

  @NonNull
  public final ImageView poweredby;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final ProgressBar startupProgress;

  /**
   * Reached only from bind after all six lookups succeed, so no field is ever null.
   */
  private ActivityStartupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView StatustextView, @NonNull ImageView icarusblue,
      @NonNull ImageView icarusbluelogo, @NonNull ImageView poweredby,
      @NonNull ImageView splashLogo, @NonNull ProgressBar startupProgress) {
    this.rootView = rootView;
    this.StatustextView = StatustextView;
    this.icarusblue = icarusblue;
    this.icarusbluelogo = icarusbluelogo;
    this.poweredby = poweredby;
    this.splashLogo = splashLogo;
    this.startupProgress = startupProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the returned view is the layout
    // root that bind expects; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout passes every lookup but then fails the cast at
   * construction with ClassCastException.
   */
  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.StatustextView;
      TextView StatustextView = ViewBindings.findChildViewById(rootView, id);
      if (StatustextView == null) {
        break missingId;
      }

      id = R.id.icarusblue;
      ImageView icarusblue = ViewBindings.findChildViewById(rootView, id);
      if (icarusblue == null) {
        break missingId;
      }

      id = R.id.icarusbluelogo;
      ImageView icarusbluelogo = ViewBindings.findChildViewById(rootView, id);
      if (icarusbluelogo == null) {
        break missingId;
      }

      id = R.id.poweredby;
      ImageView poweredby = ViewBindings.findChildViewById(rootView, id);
      if (poweredby == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.startupProgress;
      ProgressBar startupProgress = ViewBindings.findChildViewById(rootView, id);
      if (startupProgress == null) {
        break missingId;
      }

      return new ActivityStartupBinding((ConstraintLayout) rootView, StatustextView, icarusblue,
          icarusbluelogo, poweredby, splashLogo, startupProgress);
    }
    // For example, if splash_logo is absent but the first four views exist, id holds
    // R.id.splash_logo here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
