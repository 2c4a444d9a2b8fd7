/*
 * Binds the activity_update_inprogress layout, a LinearLayout root with a separator, a progress
 * bar and two text views, to typed fields. inflate builds the tree and passes its root to bind.
 * bind finds the four children in a fixed order and returns a binding or throws naming the first
 * id not found.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityUpdateInprogressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so view-specific methods need a cast.
   */
  @NonNull
  public final View buttonSeparator3;

  @NonNull
  public final ProgressBar circularDeterminativePb;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView statusTv;

  private ActivityUpdateInprogressBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonSeparator3, @NonNull ProgressBar circularDeterminativePb,
      @NonNull TextView progressTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.buttonSeparator3 = buttonSeparator3;
    this.circularDeterminativePb = circularDeterminativePb;
    this.progressTv = progressTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateInprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityUpdateInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_inprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateInprogressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Same id as the separator in the activity_update_available layout; the search covers only
      // this root's subtree, so the two do not clash.
      id = R.id.button_separator_3;
      View buttonSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator3 == null) {
        break missingId;
      }

      id = R.id.circular_determinative_pb;
      ProgressBar circularDeterminativePb = ViewBindings.findChildViewById(rootView, id);
      if (circularDeterminativePb == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityUpdateInprogressBinding((LinearLayout) rootView, buttonSeparator3,
          circularDeterminativePb, progressTv, statusTv);
    }
    // id is the value set just before the failed lookup, for example R.id.progress_tv when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
