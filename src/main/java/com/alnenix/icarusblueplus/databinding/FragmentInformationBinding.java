/*
 * Binds the fragment_information layout, exposing its LinearLayout root twice, through getRoot and
 * as appsettingsFragment, along with two ListViews and two TextViews found under it. inflate
 * always ends in bind, which looks up the four children in order. bind throws a
 * NullPointerException naming the first absent id, so a constructed binding holds no null field.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind takes it from the root cast, not from an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout appsettingsFragment;

  @NonNull
  public final ListView informationListView1;

  @NonNull
  public final ListView informationListView2;

  @NonNull
  public final TextView informationTextView1;

  @NonNull
  public final TextView informationTextView2;

  private FragmentInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appsettingsFragment, @NonNull ListView informationListView1,
      @NonNull ListView informationListView2, @NonNull TextView informationTextView1,
      @NonNull TextView informationTextView2) {
    this.rootView = rootView;
    this.appsettingsFragment = appsettingsFragment;
    this.informationListView1 = informationListView1;
    this.informationListView2 = informationListView2;
    this.informationTextView1 = informationTextView1;
    this.informationTextView2 = informationTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException before any missing-id check.
      LinearLayout appsettingsFragment = (LinearLayout) rootView;

      // Lookups run in the order listView1, listView2, textView1, textView2, and the error names
      // the earliest absent one. For example, if both text views are missing, it reports
      // information_textView1.
      id = R.id.information_listView1;
      ListView informationListView1 = ViewBindings.findChildViewById(rootView, id);
      if (informationListView1 == null) {
        break missingId;
      }

      id = R.id.information_listView2;
      ListView informationListView2 = ViewBindings.findChildViewById(rootView, id);
      if (informationListView2 == null) {
        break missingId;
      }

      id = R.id.information_textView1;
      TextView informationTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView1 == null) {
        break missingId;
      }

      id = R.id.information_textView2;
      TextView informationTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView2 == null) {
        break missingId;
      }

      // rootView and appsettingsFragment both receive the same root object here.
      return new FragmentInformationBinding((LinearLayout) rootView, appsettingsFragment,
          informationListView1, informationListView2, informationTextView1, informationTextView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
