/*
 * Binds the layout `fragment_controlscreen` to non-null references to its eight image buttons, a
 * debug text view, four plain views and its `LinearLayout` root. `inflate` creates the tree, and
 * `bind` resolves each view in a fixed order before the private constructor runs. The first id
 * that cannot be found ends binding with an exception that names it.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/** @noinspection ALL*/
public final class FragmentControlscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton controlButton1;

  @NonNull
  public final ImageButton controlButton2;

  @NonNull
  public final ImageButton controlButton3;

  @NonNull
  public final ImageButton controlButton4;

  @NonNull
  public final ImageButton controlButton5;

  @NonNull
  public final ImageButton controlButton6;

  @NonNull
  public final ImageButton controlButton7;

  @NonNull
  public final ImageButton controlButton8;

  /**
   * `bind` resolves this after all eight `controlButton` fields and before the root is taken.
   */
  @NonNull
  public final TextView controlscreenDebug;

  /**
   * Holds the root itself, the same object as `rootView` and `getRoot()`.
   */
  @NonNull
  public final LinearLayout fragmentControlscreen;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private, so only `bind` builds instances, each with every view already checked.
   */
  private FragmentControlscreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton controlButton1, @NonNull ImageButton controlButton2,
      @NonNull ImageButton controlButton3, @NonNull ImageButton controlButton4,
      @NonNull ImageButton controlButton5, @NonNull ImageButton controlButton6,
      @NonNull ImageButton controlButton7, @NonNull ImageButton controlButton8,
      @NonNull TextView controlscreenDebug, @NonNull LinearLayout fragmentControlscreen,
      @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.controlButton1 = controlButton1;
    this.controlButton2 = controlButton2;
    this.controlButton3 = controlButton3;
    this.controlButton4 = controlButton4;
    this.controlButton5 = controlButton5;
    this.controlButton6 = controlButton6;
    this.controlButton7 = controlButton7;
    this.controlButton8 = controlButton8;
    this.controlscreenDebug = controlscreenDebug;
    this.fragmentControlscreen = fragmentControlscreen;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The optional
    // attach follows.
    View root = inflater.inflate(R.layout.fragment_controlscreen, parent, false);
    // `parent` must be non-null when `attachToParent` is true, because `addView` is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlscreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each failed lookup breaks out of this block with `id` still set to the view it could not
    // find.
    missingId: {
      id = R.id.control_button1;
      ImageButton controlButton1 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton1 == null) {
        break missingId;
      }

      id = R.id.control_button2;
      ImageButton controlButton2 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton2 == null) {
        break missingId;
      }

      id = R.id.control_button3;
      ImageButton controlButton3 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton3 == null) {
        break missingId;
      }

      id = R.id.control_button4;
      ImageButton controlButton4 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton4 == null) {
        break missingId;
      }

      id = R.id.control_button5;
      ImageButton controlButton5 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton5 == null) {
        break missingId;
      }

      id = R.id.control_button6;
      ImageButton controlButton6 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton6 == null) {
        break missingId;
      }

      id = R.id.control_button7;
      ImageButton controlButton7 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton7 == null) {
        break missingId;
      }

      id = R.id.control_button8;
      ImageButton controlButton8 = ViewBindings.findChildViewById(rootView, id);
      if (controlButton8 == null) {
        break missingId;
      }

      id = R.id.controlscreen_debug;
      TextView controlscreenDebug = ViewBindings.findChildViewById(rootView, id);
      if (controlscreenDebug == null) {
        break missingId;
      }

      // This cast happens after nine successful lookups. It throws a `ClassCastException` if the
      // root is not a `LinearLayout`.
      LinearLayout fragmentControlscreen = (LinearLayout) rootView;

      // The plain views are checked in order `view`, `view2`, `view3`, `view4`, so the lowest
      // missing one is the one reported.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new FragmentControlscreenBinding((LinearLayout) rootView, controlButton1, controlButton2,
          controlButton3, controlButton4, controlButton5, controlButton6, controlButton7,
          controlButton8, controlscreenDebug, fragmentControlscreen, view, view2, view3, view4);
    }
    // Only reached by a break. The numeric id is turned into a name of the form `package:id/entry`
    // for the `NullPointerException` message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
