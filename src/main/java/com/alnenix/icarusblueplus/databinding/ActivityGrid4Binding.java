/*
 * Binds the activity_grid4 layout to typed fields under a LinearLayout root: four top views, six
 * image buttons, a toolbar and a plain view with id view. The inflate overloads only inflate the
 * layout and, if asked, attach it; all lookups happen in bind, which runs twelve of them in order
 * and builds the instance only if every one finds its view. The top views bound are numbers 1, 4,
 * 5 and 6; TopButton2_View and TopButton3_View are not looked up. Any missing id ends in a
 * NullPointerException that names it, so a returned binding never holds a null field.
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

public final class ActivityGrid4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on the top views without a cast.
   */
  @NonNull
  public final View TopButton1View;

  @NonNull
  public final View TopButton4View;

  @NonNull
  public final View TopButton5View;

  @NonNull
  public final View TopButton6View;

  /**
   * Six preview buttons, each required; a view of another class at one of these ids throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageButton previewGrid4Button1;

  @NonNull
  public final ImageButton previewGrid4Button2;

  @NonNull
  public final ImageButton previewGrid4Button3;

  @NonNull
  public final ImageButton previewGrid4Button4;

  @NonNull
  public final ImageButton previewGrid4Button5;

  @NonNull
  public final ImageButton previewGrid4Button6;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from the resource id named view; like the other fields it is required and typed only as
   * View.
   */
  @NonNull
  public final View view;

  /**
   * Private so that only bind builds instances, after all twelve views are found.
   */
  private ActivityGrid4Binding(@NonNull LinearLayout rootView, @NonNull View TopButton1View,
      @NonNull View TopButton4View, @NonNull View TopButton5View, @NonNull View TopButton6View,
      @NonNull ImageButton previewGrid4Button1, @NonNull ImageButton previewGrid4Button2,
      @NonNull ImageButton previewGrid4Button3, @NonNull ImageButton previewGrid4Button4,
      @NonNull ImageButton previewGrid4Button5, @NonNull ImageButton previewGrid4Button6,
      @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.TopButton1View = TopButton1View;
    this.TopButton4View = TopButton4View;
    this.TopButton5View = TopButton5View;
    this.TopButton6View = TopButton6View;
    this.previewGrid4Button1 = previewGrid4Button1;
    this.previewGrid4Button2 = previewGrid4Button2;
    this.previewGrid4Button3 = previewGrid4Button3;
    this.previewGrid4Button4 = previewGrid4Button4;
    this.previewGrid4Button5 = previewGrid4Button5;
    this.previewGrid4Button6 = previewGrid4Button6;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrid4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrid4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind expects, while
    // parent still supplies layout params. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_grid4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrid4Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. The order is TopButton 1, 4, 5, 6, preview buttons 1 to 6, toolbar, then view.
    missingId: {
      id = R.id.TopButton1_View;
      View TopButton1View = ViewBindings.findChildViewById(rootView, id);
      if (TopButton1View == null) {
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

      id = R.id.preview_grid_4_button1;
      ImageButton previewGrid4Button1 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button1 == null) {
        break missingId;
      }

      id = R.id.preview_grid_4_button2;
      ImageButton previewGrid4Button2 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button2 == null) {
        break missingId;
      }

      id = R.id.preview_grid_4_button3;
      ImageButton previewGrid4Button3 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button3 == null) {
        break missingId;
      }

      id = R.id.preview_grid_4_button4;
      ImageButton previewGrid4Button4 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button4 == null) {
        break missingId;
      }

      id = R.id.preview_grid_4_button5;
      ImageButton previewGrid4Button5 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button5 == null) {
        break missingId;
      }

      id = R.id.preview_grid_4_button6;
      ImageButton previewGrid4Button6 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid4Button6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last lookup, so a missing view id is reported only when all eleven views before it
      // were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // rather than the missing-view exception.
      return new ActivityGrid4Binding((LinearLayout) rootView, TopButton1View, TopButton4View,
          TopButton5View, TopButton6View, previewGrid4Button1, previewGrid4Button2,
          previewGrid4Button3, previewGrid4Button4, previewGrid4Button5, previewGrid4Button6,
          toolbar, view);
    }
    // Example: if preview_grid_4_button5 is absent, the first eight lookups succeed, the ninth
    // breaks, and the message names preview_grid_4_button5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
