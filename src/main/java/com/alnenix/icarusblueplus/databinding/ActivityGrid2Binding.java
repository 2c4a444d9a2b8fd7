/*
 * Binds the activity_grid2 layout to typed fields: three plain views, two image buttons and a
 * toolbar, under a LinearLayout root. Both inflate overloads inflate the layout and hand its root
 * to bind, which fetches each required view in order and throws if any is absent. Callers
 * therefore get either a complete binding or an exception, never a partly filled one.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityGrid2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get just View methods on these three without a cast.
   */
  @NonNull
  public final View TopButton1View;

  @NonNull
  public final View TopButton2View;

  @NonNull
  public final View TopButton3View;

  @NonNull
  public final ImageButton previewGrid2Button1;

  @NonNull
  public final ImageButton previewGrid2Button2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private ActivityGrid2Binding(@NonNull LinearLayout rootView, @NonNull View TopButton1View,
      @NonNull View TopButton2View, @NonNull View TopButton3View,
      @NonNull ImageButton previewGrid2Button1, @NonNull ImageButton previewGrid2Button2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.TopButton1View = TopButton1View;
    this.TopButton2View = TopButton2View;
    this.TopButton3View = TopButton3View;
    this.previewGrid2Button1 = previewGrid2Button1;
    this.previewGrid2Button2 = previewGrid2Button2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; attaching is done through addView, so the value
    // passed to bind stays the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_grid2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrid2Binding bind(@NonNull View rootView) {
    int id;
    // The order of the steps decides which id gets reported. If TopButton2_View and
    // preview_grid_2_button1 were both absent, the break happens at TopButton2_View, and only that
    // name appears in the message.
    missingId: {
      id = R.id.TopButton1_View;
      View TopButton1View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton1View == null) {
        break missingId;
      }

      id = R.id.TopButton2_View;
      View TopButton2View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton2View == null) {
        break missingId;
      }

      id = R.id.TopButton3_View;
      View TopButton3View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton3View == null) {
        break missingId;
      }

      id = R.id.preview_grid_2_button1;
      ImageButton previewGrid2Button1 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid2Button1 == null) {
        break missingId;
      }

      id = R.id.preview_grid_2_button2;
      ImageButton previewGrid2Button2 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid2Button2 == null) {
        break missingId;
      }

      // The lookup casts to the variable's type, so a view at this id that is not an appcompat
      // Toolbar fails with ClassCastException, not the missing-view exception.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGrid2Binding((LinearLayout) rootView, TopButton1View, TopButton2View,
          TopButton3View, previewGrid2Button1, previewGrid2Button2, toolbar);
    }
    // Reached only by a break; getResourceName turns the numeric id left in id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
