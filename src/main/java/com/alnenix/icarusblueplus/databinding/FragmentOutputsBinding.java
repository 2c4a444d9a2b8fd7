/*
 * Binds the fragment_outputs layout: a LinearLayout root, also exposed as fragementOutputs, plus
 * the single ListView with id listView_outputs. With only one child to find, bind checks it
 * directly instead of using a labeled block. If that view is absent, bind throws a
 * NullPointerException naming the id.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class FragmentOutputsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragementOutputs;

  @NonNull
  public final ListView listViewOutputs;

  private FragmentOutputsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragementOutputs, @NonNull ListView listViewOutputs) {
    this.rootView = rootView;
    this.fragementOutputs = fragementOutputs;
    this.listViewOutputs = listViewOutputs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_outputs, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutputsBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException first.
    LinearLayout fragementOutputs = (LinearLayout) rootView;

    int id = R.id.listView_outputs;
    ListView listViewOutputs = ViewBindings.findChildViewById(rootView, id);
    if (listViewOutputs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and fragementOutputs end up referring to the same view.
    return new FragmentOutputsBinding((LinearLayout) rootView, fragementOutputs, listViewOutputs);
  }
}
