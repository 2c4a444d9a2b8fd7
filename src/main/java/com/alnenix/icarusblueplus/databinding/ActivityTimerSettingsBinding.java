/*
 * Gives typed access to the activity_timer_settings layout: its LinearLayout root, a list view and
 * a toolbar. inflate builds the tree and passes its root to bind, which checks the list view first
 * and the toolbar second, throwing with the id of whichever is missing first.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityTimerSettingsBinding implements ViewBinding {
  /**
   * Same view as activityTimerSettings, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityTimerSettings;

  @NonNull
  public final ListView listViewTimerSettings;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTimerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityTimerSettings, @NonNull ListView listViewTimerSettings,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityTimerSettings = activityTimerSettings;
    this.listViewTimerSettings = listViewTimerSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent-suited LayoutParams while keeping
    // the returned view the layout root; parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_timer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Cast first, so a root that is not a LinearLayout throws ClassCastException before either
      // lookup.
      LinearLayout activityTimerSettings = (LinearLayout) rootView;

      id = R.id.listView_timer_settings;
      ListView listViewTimerSettings = ViewBindings.findChildViewById(rootView, id);
      if (listViewTimerSettings == null) {
        break missingId;
      }

      // The toolbar id also occurs in the activity_rssi layout; the search stays inside this root,
      // so only this tree's toolbar is matched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTimerSettingsBinding((LinearLayout) rootView, activityTimerSettings,
          listViewTimerSettings, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
