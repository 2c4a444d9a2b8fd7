/*
 * Binds the activity_grid3 layout to typed fields: five top views, four image buttons and a
 * toolbar, under a LinearLayout root. Every instance is built through bind, called directly with
 * an existing root or through the inflate overloads. Bind checks ten ids in a fixed order before
 * calling the constructor. The top views looked up are numbers 1, 2, 4, 5 and 6; TopButton3_View
 * is never looked up, so the layout may omit it without error.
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

public final class ActivityGrid3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View TopButton1View;

  @NonNull
  public final View TopButton2View;

  /**
   * Numbering skips from TopButton2View to TopButton4View because bind binds no TopButton3_View
   * here.
   */
  @NonNull
  public final View TopButton4View;

  @NonNull
  public final View TopButton5View;

  @NonNull
  public final View TopButton6View;

  /**
   * These must be ImageButton or a subclass in the layout; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton previewGrid3Button1;

  @NonNull
  public final ImageButton previewGrid3Button2;

  @NonNull
  public final ImageButton previewGrid3Button3;

  @NonNull
  public final ImageButton previewGrid3Button4;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, after all ten views are found.
   */
  private ActivityGrid3Binding(@NonNull LinearLayout rootView, @NonNull View TopButton1View,
      @NonNull View TopButton2View, @NonNull View TopButton4View, @NonNull View TopButton5View,
      @NonNull View TopButton6View, @NonNull ImageButton previewGrid3Button1,
      @NonNull ImageButton previewGrid3Button2, @NonNull ImageButton previewGrid3Button3,
      @NonNull ImageButton previewGrid3Button4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.TopButton1View = TopButton1View;
    this.TopButton2View = TopButton2View;
    this.TopButton4View = TopButton4View;
    this.TopButton5View = TopButton5View;
    this.TopButton6View = TopButton6View;
    this.previewGrid3Button1 = previewGrid3Button1;
    this.previewGrid3Button2 = previewGrid3Button2;
    this.previewGrid3Button3 = previewGrid3Button3;
    this.previewGrid3Button4 = previewGrid3Button4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrid3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_grid3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrid3Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so breaking out leaves id naming the first missing view. The
    // order is TopButton 1, 2, 4, 5, 6, preview buttons 1 to 4, then toolbar.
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

      id = R.id.TopButton4_View;
      View TopButton4View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton4View == null) {
        break missingId;
      }

      id = R.id.TopButton5_View;
      View TopButton5View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton5View == null) {
        break missingId;
      }

      id = R.id.TopButton6_View;
      View TopButton6View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton6View == null) {
        break missingId;
      }

      id = R.id.preview_grid_3_button1;
      ImageButton previewGrid3Button1 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid3Button1 == null) {
        break missingId;
      }

      id = R.id.preview_grid_3_button2;
      ImageButton previewGrid3Button2 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid3Button2 == null) {
        break missingId;
      }

      id = R.id.preview_grid_3_button3;
      ImageButton previewGrid3Button3 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid3Button3 == null) {
        break missingId;
      }

      id = R.id.preview_grid_3_button4;
      ImageButton previewGrid3Button4 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid3Button4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityGrid3Binding((LinearLayout) rootView, TopButton1View, TopButton2View,
          TopButton4View, TopButton5View, TopButton6View, previewGrid3Button1, previewGrid3Button2,
          previewGrid3Button3, previewGrid3Button4, toolbar);
    }
    // Example: with the five top views and preview_grid_3_button1 present but
    // preview_grid_3_button2 absent, the seventh lookup breaks and the message names
    // preview_grid_3_button2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
