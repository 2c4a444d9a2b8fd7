/*
 * Binds the layout `fragment_controlscreen_1` to typed, non-null references to each of its views
 * with an id. `inflate` builds the view tree from the layout and passes its root to `bind`. `bind`
 * looks up every required view in a fixed order and only then calls the private constructor, so
 * any instance it returns holds a view in each field. If a lookup fails, `bind` stops at that view
 * and throws with the view's resource name instead of returning a partial object. Instances keep
 * no state beyond these references, and all fields are final.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/** @noinspection ALL*/
public final class FragmentControlscreen1Binding implements ViewBinding {
  /**
   * The root of the inflated layout and the value `getRoot` returns. It is the same object that
   * `fragmentControlscreen` holds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First view `bind` checks. If it is absent, the exception names this id even when other views
   * are also missing.
   */
  @NonNull
  public final View InOutputViewSpacer;

  @NonNull
  public final LinearLayout NumOutInView;

  /**
   * One of eight `ImageButton` fields, `controlButton1` to `controlButton8`. `bind` resolves them
   * in numeric order, so a layout missing both 3 and 6 reports 3.
   */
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
   * One of the two `Button` fields `controlInput1` and `controlInput2`. `bind` resolves them after
   * the eight image buttons and before the eight `controlOutput` buttons.
   */
  @NonNull
  public final Button controlInput1;

  @NonNull
  public final Button controlInput2;

  /**
   * Eight `Button` fields, `controlOutput1` to `controlOutput8`, each found by its own id. Each is
   * resolved only after every `controlInput` and `controlButton` view was found.
   */
  @NonNull
  public final Button controlOutput1;

  @NonNull
  public final Button controlOutput2;

  @NonNull
  public final Button controlOutput3;

  @NonNull
  public final Button controlOutput4;

  @NonNull
  public final Button controlOutput5;

  @NonNull
  public final Button controlOutput6;

  @NonNull
  public final Button controlOutput7;

  @NonNull
  public final Button controlOutput8;

  /**
   * Not a child lookup: `bind` stores the root itself here. This field and `getRoot()` therefore
   * hold one object, and changing it through one is seen through the other.
   */
  @NonNull
  public final LinearLayout fragmentControlscreen;

  @NonNull
  public final ImageView imageSuccess;

  /**
   * Each `labelStatus…` field has a `tvStatus…` field with a matching suffix. `bind` finds each
   * one separately by its own id, so the pairing comes only from the names.
   */
  @NonNull
  public final TextView labelStatus6m;

  @NonNull
  public final TextView labelStatusAuto;

  @NonNull
  public final TextView labelStatusExtra;

  @NonNull
  public final TextView labelStatusFlash;

  @NonNull
  public final TextView labelStatusPump;

  @NonNull
  public final TextView labelStatusPump1;

  @NonNull
  public final TextView labelStatusPump2;

  @NonNull
  public final TextView labelStatusTank;

  /**
   * A plain `View` field under the name `seperator`, which is also the resource id used in `bind`.
   * Renaming it in the layout means renaming it here too.
   */
  @NonNull
  public final View seperator;

  /**
   * The `tvStatus…` views are resolved after `seperator` and before the plain `view…` fields, in
   * the same suffix order as the labels.
   */
  @NonNull
  public final TextView tvStatus6m;

  @NonNull
  public final TextView tvStatusAuto;

  @NonNull
  public final TextView tvStatusExtra;

  @NonNull
  public final TextView tvStatusFlash;

  @NonNull
  public final TextView tvStatusPump;

  @NonNull
  public final TextView tvStatusPump1;

  @NonNull
  public final TextView tvStatusPump2;

  @NonNull
  public final TextView tvStatusTank;

  /**
   * The plain `View` fields are looked up in the order `view`, `view10`, `view2`, `view3`,
   * `view6`, `view7`, `view8`, `view9`. With both `view2` and `view10` absent, the exception names
   * `view10`.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view10;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Private, so `bind` is the only way to create an instance. That keeps the rule that every field
   * was checked for null first.
   */
  private FragmentControlscreen1Binding(@NonNull LinearLayout rootView,
      @NonNull View InOutputViewSpacer, @NonNull LinearLayout NumOutInView,
      @NonNull ImageButton controlButton1, @NonNull ImageButton controlButton2,
      @NonNull ImageButton controlButton3, @NonNull ImageButton controlButton4,
      @NonNull ImageButton controlButton5, @NonNull ImageButton controlButton6,
      @NonNull ImageButton controlButton7, @NonNull ImageButton controlButton8,
      @NonNull Button controlInput1, @NonNull Button controlInput2,
      @NonNull Button controlOutput1, @NonNull Button controlOutput2,
      @NonNull Button controlOutput3, @NonNull Button controlOutput4,
      @NonNull Button controlOutput5, @NonNull Button controlOutput6,
      @NonNull Button controlOutput7, @NonNull Button controlOutput8,
      @NonNull LinearLayout fragmentControlscreen, @NonNull ImageView imageSuccess,
      @NonNull TextView labelStatus6m, @NonNull TextView labelStatusAuto,
      @NonNull TextView labelStatusExtra, @NonNull TextView labelStatusFlash,
      @NonNull TextView labelStatusPump, @NonNull TextView labelStatusPump1,
      @NonNull TextView labelStatusPump2, @NonNull TextView labelStatusTank,
      @NonNull View seperator, @NonNull TextView tvStatus6m, @NonNull TextView tvStatusAuto,
      @NonNull TextView tvStatusExtra, @NonNull TextView tvStatusFlash,
      @NonNull TextView tvStatusPump, @NonNull TextView tvStatusPump1,
      @NonNull TextView tvStatusPump2, @NonNull TextView tvStatusTank, @NonNull View view,
      @NonNull View view10, @NonNull View view2, @NonNull View view3, @NonNull View view6,
      @NonNull View view7, @NonNull View view8, @NonNull View view9) {
    // Plain stores. Every argument is already non-null because `bind` checked each one before
    // calling.
    this.rootView = rootView;
    this.InOutputViewSpacer = InOutputViewSpacer;
    this.NumOutInView = NumOutInView;
    this.controlButton1 = controlButton1;
    this.controlButton2 = controlButton2;
    this.controlButton3 = controlButton3;
    this.controlButton4 = controlButton4;
    this.controlButton5 = controlButton5;
    this.controlButton6 = controlButton6;
    this.controlButton7 = controlButton7;
    this.controlButton8 = controlButton8;
    this.controlInput1 = controlInput1;
    this.controlInput2 = controlInput2;
    this.controlOutput1 = controlOutput1;
    this.controlOutput2 = controlOutput2;
    this.controlOutput3 = controlOutput3;
    this.controlOutput4 = controlOutput4;
    this.controlOutput5 = controlOutput5;
    this.controlOutput6 = controlOutput6;
    this.controlOutput7 = controlOutput7;
    this.controlOutput8 = controlOutput8;
    this.fragmentControlscreen = fragmentControlscreen;
    this.imageSuccess = imageSuccess;
    this.labelStatus6m = labelStatus6m;
    this.labelStatusAuto = labelStatusAuto;
    this.labelStatusExtra = labelStatusExtra;
    this.labelStatusFlash = labelStatusFlash;
    this.labelStatusPump = labelStatusPump;
    this.labelStatusPump1 = labelStatusPump1;
    this.labelStatusPump2 = labelStatusPump2;
    this.labelStatusTank = labelStatusTank;
    this.seperator = seperator;
    this.tvStatus6m = tvStatus6m;
    this.tvStatusAuto = tvStatusAuto;
    this.tvStatusExtra = tvStatusExtra;
    this.tvStatusFlash = tvStatusFlash;
    this.tvStatusPump = tvStatusPump;
    this.tvStatusPump1 = tvStatusPump1;
    this.tvStatusPump2 = tvStatusPump2;
    this.tvStatusTank = tvStatusTank;
    this.view = view;
    this.view10 = view10;
    this.view2 = view2;
    this.view3 = view3;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root layout. It is the same reference as `fragmentControlscreen`, not a new
    // lookup.
    return rootView;
  }

  @NonNull
  public static FragmentControlscreen1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root therefore gets no layout parameters from a container and
    // is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlscreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here, even when a parent is given. The parent still supplies
    // layout parameters for the root, and attaching is left to the explicit `addView` below.
    View root = inflater.inflate(R.layout.fragment_controlscreen_1, parent, false);
    // With `attachToParent` true, `parent` must be non-null, or `addView` throws a
    // `NullPointerException`. With false, `parent` may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the views that are now
    // inside `parent`.
    return bind(root);
  }

  /**
   * Needs a `LinearLayout` root holding every id below. A root of another type fails with a
   * `ClassCastException` once all the earlier lookups pass.
   */
  @NonNull
  public static FragmentControlscreen1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. Only a
    // lookup run that completes returns from inside the block.
    missingId: {
      // `id` is set before each lookup, so after a break it still holds the id that failed. The
      // error message depends on that ordering.
      id = R.id.InOutputView_spacer;
      // The generic result is cast to the declared type on assignment. A view with the right id
      // but an unrelated type throws a `ClassCastException` rather than breaking.
      View InOutputViewSpacer = ViewBindings.findChildViewById(rootView, id);
      // A null from `findChildViewById` means no view with this id was found. It becomes a break
      // carrying the id just stored.
      if (InOutputViewSpacer == null) {
        break missingId;
      }

      id = R.id.NumOutIn_view;
      LinearLayout NumOutInView = ViewBindings.findChildViewById(rootView, id);
      if (NumOutInView == null) {
        break missingId;
      }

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

      id = R.id.control_input_1;
      Button controlInput1 = ViewBindings.findChildViewById(rootView, id);
      if (controlInput1 == null) {
        break missingId;
      }

      id = R.id.control_input_2;
      Button controlInput2 = ViewBindings.findChildViewById(rootView, id);
      if (controlInput2 == null) {
        break missingId;
      }

      id = R.id.control_output_1;
      Button controlOutput1 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput1 == null) {
        break missingId;
      }

      id = R.id.control_output_2;
      Button controlOutput2 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput2 == null) {
        break missingId;
      }

      id = R.id.control_output_3;
      Button controlOutput3 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput3 == null) {
        break missingId;
      }

      id = R.id.control_output_4;
      Button controlOutput4 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput4 == null) {
        break missingId;
      }

      id = R.id.control_output_5;
      Button controlOutput5 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput5 == null) {
        break missingId;
      }

      id = R.id.control_output_6;
      Button controlOutput6 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput6 == null) {
        break missingId;
      }

      id = R.id.control_output_7;
      Button controlOutput7 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput7 == null) {
        break missingId;
      }

      id = R.id.control_output_8;
      Button controlOutput8 = ViewBindings.findChildViewById(rootView, id);
      if (controlOutput8 == null) {
        break missingId;
      }

      // The root is cast here, after the nineteen lookups before it. A non-`LinearLayout` root
      // whose layout also lacks an earlier id reports the missing id, not a cast error.
      LinearLayout fragmentControlscreen = (LinearLayout) rootView;

      // Lookups resume after the root assignment. `id` still holds `control_output_8` until the
      // next store, which does not matter because nothing breaks in between.
      id = R.id.image_success;
      ImageView imageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccess == null) {
        break missingId;
      }

      id = R.id.label_status_6m;
      TextView labelStatus6m = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus6m == null) {
        break missingId;
      }

      id = R.id.label_status_auto;
      TextView labelStatusAuto = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusAuto == null) {
        break missingId;
      }

      id = R.id.label_status_extra;
      TextView labelStatusExtra = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusExtra == null) {
        break missingId;
      }

      id = R.id.label_status_flash;
      TextView labelStatusFlash = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusFlash == null) {
        break missingId;
      }

      id = R.id.label_status_pump;
      TextView labelStatusPump = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusPump == null) {
        break missingId;
      }

      id = R.id.label_status_pump1;
      TextView labelStatusPump1 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusPump1 == null) {
        break missingId;
      }

      id = R.id.label_status_pump2;
      TextView labelStatusPump2 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusPump2 == null) {
        break missingId;
      }

      id = R.id.label_status_tank;
      TextView labelStatusTank = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusTank == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_status_6m;
      TextView tvStatus6m = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus6m == null) {
        break missingId;
      }

      id = R.id.tv_status_auto;
      TextView tvStatusAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAuto == null) {
        break missingId;
      }

      id = R.id.tv_status_extra;
      TextView tvStatusExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusExtra == null) {
        break missingId;
      }

      id = R.id.tv_status_flash;
      TextView tvStatusFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusFlash == null) {
        break missingId;
      }

      id = R.id.tv_status_pump;
      TextView tvStatusPump = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPump == null) {
        break missingId;
      }

      id = R.id.tv_status_pump1;
      TextView tvStatusPump1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPump1 == null) {
        break missingId;
      }

      id = R.id.tv_status_pump2;
      TextView tvStatusPump2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPump2 == null) {
        break missingId;
      }

      id = R.id.tv_status_tank;
      TextView tvStatusTank = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTank == null) {
        break missingId;
      }

      // The remaining lookups run in the listed order, not by number: `view10` is checked before
      // `view2`.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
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

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only after all forty-six lookups succeed. `rootView` is passed twice, once cast
      // for the private root field and once as `fragmentControlscreen`.
      return new FragmentControlscreen1Binding((LinearLayout) rootView, InOutputViewSpacer,
          NumOutInView, controlButton1, controlButton2, controlButton3, controlButton4,
          controlButton5, controlButton6, controlButton7, controlButton8, controlInput1,
          controlInput2, controlOutput1, controlOutput2, controlOutput3, controlOutput4,
          controlOutput5, controlOutput6, controlOutput7, controlOutput8,
          fragmentControlscreen, imageSuccess, labelStatus6m, labelStatusAuto, labelStatusExtra,
          labelStatusFlash, labelStatusPump, labelStatusPump1, labelStatusPump2, labelStatusTank,
          seperator, tvStatus6m, tvStatusAuto, tvStatusExtra, tvStatusFlash, tvStatusPump,
          tvStatusPump1, tvStatusPump2, tvStatusTank, view, view10, view2, view3, view6, view7, view8,
          view9);
    }
    // Runs only after a break. `getResourceName` turns the numeric id into its full name of the
    // form `package:id/entry`, for example `…:id/label_status_pump1`.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a `NullPointerException`, not as a null return. Callers never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
