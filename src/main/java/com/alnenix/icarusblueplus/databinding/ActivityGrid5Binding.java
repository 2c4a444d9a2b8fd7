/*
 * Binds the activity_grid5 layout to typed fields under a LinearLayout root: four top views, seven
 * image buttons, a toolbar and a plain view with id view. Inflation and binding are separate
 * steps. The inflate overloads produce and optionally attach the root, then defer to bind. Bind
 * runs thirteen lookups in a fixed order and calls the constructor only when all succeed. The top
 * views bound are numbers 1, 4, 5 and 6, matching ActivityGrid4Binding; the difference is a
 * seventh preview button. A missing id raises a NullPointerException naming it, so no field of a
 * returned binding is null.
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

public final class ActivityGrid5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so only View methods are available on the top views without a cast.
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
   * Seven preview buttons, all required; each must be an ImageButton or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton previewGrid5Button1;

  @NonNull
  public final ImageButton previewGrid5Button2;

  @NonNull
  public final ImageButton previewGrid5Button3;

  @NonNull
  public final ImageButton previewGrid5Button4;

  @NonNull
  public final ImageButton previewGrid5Button5;

  @NonNull
  public final ImageButton previewGrid5Button6;

  @NonNull
  public final ImageButton previewGrid5Button7;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Required like the rest and looked up by the resource id named view.
   */
  @NonNull
  public final View view;

  /**
   * Private so that instances exist only after bind has found all thirteen views.
   */
  private ActivityGrid5Binding(@NonNull LinearLayout rootView, @NonNull View TopButton1View,
      @NonNull View TopButton4View, @NonNull View TopButton5View, @NonNull View TopButton6View,
      @NonNull ImageButton previewGrid5Button1, @NonNull ImageButton previewGrid5Button2,
      @NonNull ImageButton previewGrid5Button3, @NonNull ImageButton previewGrid5Button4,
      @NonNull ImageButton previewGrid5Button5, @NonNull ImageButton previewGrid5Button6,
      @NonNull ImageButton previewGrid5Button7, @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.TopButton1View = TopButton1View;
    this.TopButton4View = TopButton4View;
    this.TopButton5View = TopButton5View;
    this.TopButton6View = TopButton6View;
    this.previewGrid5Button1 = previewGrid5Button1;
    this.previewGrid5Button2 = previewGrid5Button2;
    this.previewGrid5Button3 = previewGrid5Button3;
    this.previewGrid5Button4 = previewGrid5Button4;
    this.previewGrid5Button5 = previewGrid5Button5;
    this.previewGrid5Button6 = previewGrid5Button6;
    this.previewGrid5Button7 = previewGrid5Button7;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrid5Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root rather than parent; parent, if
    // given, only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_grid5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrid5Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the first absent view, and the
    // throw below reports only that one. The order is TopButton 1, 4, 5, 6, preview buttons 1 to
    // 7, toolbar, then view.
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

      id = R.id.preview_grid_5_button1;
      ImageButton previewGrid5Button1 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button1 == null) {
        break missingId;
      }

      id = R.id.preview_grid_5_button2;
      ImageButton previewGrid5Button2 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button2 == null) {
        break missingId;
      }

      id = R.id.preview_grid_5_button3;
      ImageButton previewGrid5Button3 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button3 == null) {
        break missingId;
      }

      id = R.id.preview_grid_5_button4;
      ImageButton previewGrid5Button4 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button4 == null) {
        break missingId;
      }

      id = R.id.preview_grid_5_button5;
      ImageButton previewGrid5Button5 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button5 == null) {
        break missingId;
      }

      id = R.id.preview_grid_5_button6;
      ImageButton previewGrid5Button6 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button6 == null) {
        break missingId;
      }

      // Preview button 7 is the eleventh lookup. If it is missing, the ten lookups before it have
      // already succeeded and the message names preview_grid_5_button7.
      id = R.id.preview_grid_5_button7;
      ImageButton previewGrid5Button7 = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid5Button7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup, so its absence is reported only when the twelve before it were all found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException instead
      // of the missing-view exception.
      return new ActivityGrid5Binding((LinearLayout) rootView, TopButton1View, TopButton4View,
          TopButton5View, TopButton6View, previewGrid5Button1, previewGrid5Button2,
          previewGrid5Button3, previewGrid5Button4, previewGrid5Button5, previewGrid5Button6,
          previewGrid5Button7, toolbar, view);
    }
    // Reached only by a break; getResourceName converts the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
