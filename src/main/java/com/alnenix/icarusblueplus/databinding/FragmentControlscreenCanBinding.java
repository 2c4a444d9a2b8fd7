/*
 * Holds typed references to the views of the fragment_controlscreen_can layout: eight
 * FrameLayouts, eight ImageButton and TextView pairs, a RecyclerView and four plain Views. Callers
 * either go through inflate, which always ends in bind, or hand an already inflated root straight
 * to bind. bind looks up every id in a fixed order and builds the instance only when all of them
 * are found. A constructed binding therefore has no null field, and the first absent id aborts
 * with a NullPointerException that names it. All fields are final, so the binding never changes
 * after bind returns it.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/**
 * Only bind calls the private constructor, so every public field keeps exactly the view that bind
 * found.
 */
public final class FragmentControlscreenCanBinding implements ViewBinding {
  /**
   * The inflated layout root is kept private and exposed through getRoot; it is typed LinearLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first of eight FrameLayouts numbered 1 to 8, and bind looks them up in that order
   * before any other view.
   */
  @NonNull
  public final FrameLayout ButtonFrameLayout1;

  @NonNull
  public final FrameLayout ButtonFrameLayout2;

  @NonNull
  public final FrameLayout ButtonFrameLayout3;

  @NonNull
  public final FrameLayout ButtonFrameLayout4;

  @NonNull
  public final FrameLayout ButtonFrameLayout5;

  @NonNull
  public final FrameLayout ButtonFrameLayout6;

  @NonNull
  public final FrameLayout ButtonFrameLayout7;

  @NonNull
  public final FrameLayout ButtonFrameLayout8;

  /**
   * The spacer is typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View InOutputViewSpacerCan;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView canDisplayRecyclerView;

  /**
   * Buttons and their texts come in eight numbered pairs, and bind checks each button just before
   * its text. If both control_button3_can and its text are absent, the error therefore names the
   * button id.
   */
  @NonNull
  public final ImageButton controlButton1Can;

  @NonNull
  public final TextView controlButton1TextCan;

  @NonNull
  public final ImageButton controlButton2Can;

  @NonNull
  public final TextView controlButton2TextCan;

  @NonNull
  public final ImageButton controlButton3Can;

  @NonNull
  public final TextView controlButton3TextCan;

  @NonNull
  public final ImageButton controlButton4Can;

  @NonNull
  public final TextView controlButton4TextCan;

  @NonNull
  public final ImageButton controlButton5Can;

  @NonNull
  public final TextView controlButton5TextCan;

  @NonNull
  public final ImageButton controlButton6Can;

  @NonNull
  public final TextView controlButton6TextCan;

  @NonNull
  public final ImageButton controlButton7Can;

  @NonNull
  public final TextView controlButton7TextCan;

  @NonNull
  public final ImageButton controlButton8Can;

  @NonNull
  public final TextView controlButton8TextCan;

  /**
   * These three plain Views are looked up last; bind only requires that they exist, whatever their
   * subclass.
   */
  @NonNull
  public final View view0;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Stores the arguments as given without checks; the non-null guarantee comes from bind, its only
   * caller.
   */
  private FragmentControlscreenCanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ButtonFrameLayout1, @NonNull FrameLayout ButtonFrameLayout2,
      @NonNull FrameLayout ButtonFrameLayout3, @NonNull FrameLayout ButtonFrameLayout4,
      @NonNull FrameLayout ButtonFrameLayout5, @NonNull FrameLayout ButtonFrameLayout6,
      @NonNull FrameLayout ButtonFrameLayout7, @NonNull FrameLayout ButtonFrameLayout8,
      @NonNull View InOutputViewSpacerCan, @NonNull RecyclerView canDisplayRecyclerView,
      @NonNull ImageButton controlButton1Can, @NonNull TextView controlButton1TextCan,
      @NonNull ImageButton controlButton2Can, @NonNull TextView controlButton2TextCan,
      @NonNull ImageButton controlButton3Can, @NonNull TextView controlButton3TextCan,
      @NonNull ImageButton controlButton4Can, @NonNull TextView controlButton4TextCan,
      @NonNull ImageButton controlButton5Can, @NonNull TextView controlButton5TextCan,
      @NonNull ImageButton controlButton6Can, @NonNull TextView controlButton6TextCan,
      @NonNull ImageButton controlButton7Can, @NonNull TextView controlButton7TextCan,
      @NonNull ImageButton controlButton8Can, @NonNull TextView controlButton8TextCan,
      @NonNull View view0, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.ButtonFrameLayout1 = ButtonFrameLayout1;
    this.ButtonFrameLayout2 = ButtonFrameLayout2;
    this.ButtonFrameLayout3 = ButtonFrameLayout3;
    this.ButtonFrameLayout4 = ButtonFrameLayout4;
    this.ButtonFrameLayout5 = ButtonFrameLayout5;
    this.ButtonFrameLayout6 = ButtonFrameLayout6;
    this.ButtonFrameLayout7 = ButtonFrameLayout7;
    this.ButtonFrameLayout8 = ButtonFrameLayout8;
    this.InOutputViewSpacerCan = InOutputViewSpacerCan;
    this.canDisplayRecyclerView = canDisplayRecyclerView;
    this.controlButton1Can = controlButton1Can;
    this.controlButton1TextCan = controlButton1TextCan;
    this.controlButton2Can = controlButton2Can;
    this.controlButton2TextCan = controlButton2TextCan;
    this.controlButton3Can = controlButton3Can;
    this.controlButton3TextCan = controlButton3TextCan;
    this.controlButton4Can = controlButton4Can;
    this.controlButton4TextCan = controlButton4TextCan;
    this.controlButton5Can = controlButton5Can;
    this.controlButton5TextCan = controlButton5TextCan;
    this.controlButton6Can = controlButton6Can;
    this.controlButton6TextCan = controlButton6TextCan;
    this.controlButton7Can = controlButton7Can;
    this.controlButton7TextCan = controlButton7TextCan;
    this.controlButton8Can = controlButton8Can;
    this.controlButton8TextCan = controlButton8TextCan;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the root passed to bind; when the binding came from inflate, that is the freshly
   * inflated view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentControlscreenCanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlscreenCanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while leaving the view detached. Attaching then happens below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_controlscreen_can, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentControlscreenCanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding exactly the
    // failing id. For example, if control_button5_text_can is absent, every earlier view was found
    // and id equals R.id.control_button5_text_can.
    missingId: {
      id = R.id.ButtonFrameLayout1;
      // findChildViewById returns null instead of throwing when the id is not found under
      // rootView, which is what lets each null check become a break.
      FrameLayout ButtonFrameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout1 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout2;
      FrameLayout ButtonFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout2 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout3;
      FrameLayout ButtonFrameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout3 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout4;
      FrameLayout ButtonFrameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout4 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout5;
      FrameLayout ButtonFrameLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout5 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout6;
      FrameLayout ButtonFrameLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout6 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout7;
      FrameLayout ButtonFrameLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout7 == null) {
        break missingId;
      }

      id = R.id.ButtonFrameLayout8;
      FrameLayout ButtonFrameLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonFrameLayout8 == null) {
        break missingId;
      }

      id = R.id.InOutputView_spacer_can;
      View InOutputViewSpacerCan = ViewBindings.findChildViewById(rootView, id);
      if (InOutputViewSpacerCan == null) {
        break missingId;
      }

      id = R.id.can_display_recycler_view;
      // The result is assigned through a generic type, so a view of another class carrying this id
      // fails with a ClassCastException rather than the missing-id error.
      RecyclerView canDisplayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (canDisplayRecyclerView == null) {
        break missingId;
      }

      id = R.id.control_button1_can;
      ImageButton controlButton1Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton1Can == null) {
        break missingId;
      }

      id = R.id.control_button1_text_can;
      TextView controlButton1TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton1TextCan == null) {
        break missingId;
      }

      id = R.id.control_button2_can;
      ImageButton controlButton2Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton2Can == null) {
        break missingId;
      }

      id = R.id.control_button2_text_can;
      TextView controlButton2TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton2TextCan == null) {
        break missingId;
      }

      id = R.id.control_button3_can;
      ImageButton controlButton3Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton3Can == null) {
        break missingId;
      }

      id = R.id.control_button3_text_can;
      TextView controlButton3TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton3TextCan == null) {
        break missingId;
      }

      id = R.id.control_button4_can;
      ImageButton controlButton4Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton4Can == null) {
        break missingId;
      }

      id = R.id.control_button4_text_can;
      TextView controlButton4TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton4TextCan == null) {
        break missingId;
      }

      id = R.id.control_button5_can;
      ImageButton controlButton5Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton5Can == null) {
        break missingId;
      }

      id = R.id.control_button5_text_can;
      TextView controlButton5TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton5TextCan == null) {
        break missingId;
      }

      id = R.id.control_button6_can;
      ImageButton controlButton6Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton6Can == null) {
        break missingId;
      }

      id = R.id.control_button6_text_can;
      TextView controlButton6TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton6TextCan == null) {
        break missingId;
      }

      id = R.id.control_button7_can;
      ImageButton controlButton7Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton7Can == null) {
        break missingId;
      }

      id = R.id.control_button7_text_can;
      TextView controlButton7TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton7TextCan == null) {
        break missingId;
      }

      id = R.id.control_button8_can;
      ImageButton controlButton8Can = ViewBindings.findChildViewById(rootView, id);
      if (controlButton8Can == null) {
        break missingId;
      }

      id = R.id.control_button8_text_can;
      TextView controlButton8TextCan = ViewBindings.findChildViewById(rootView, id);
      if (controlButton8TextCan == null) {
        break missingId;
      }

      id = R.id.view0;
      View view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded. A root of
      // another type therefore passes all lookups and then throws a ClassCastException.
      return new FragmentControlscreenCanBinding((LinearLayout) rootView, ButtonFrameLayout1,
          ButtonFrameLayout2, ButtonFrameLayout3, ButtonFrameLayout4, ButtonFrameLayout5,
          ButtonFrameLayout6, ButtonFrameLayout7, ButtonFrameLayout8, InOutputViewSpacerCan,
          canDisplayRecyclerView, controlButton1Can, controlButton1TextCan, controlButton2Can,
          controlButton2TextCan, controlButton3Can, controlButton3TextCan, controlButton4Can,
          controlButton4TextCan, controlButton5Can, controlButton5TextCan, controlButton6Can,
          controlButton6TextCan, controlButton7Can, controlButton7TextCan, controlButton8Can,
          controlButton8TextCan, view0, view1, view2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
