/*
 * Binds the listview_row_buttonbehavior layout: a RadioGroup root and eight views found by id,
 * namely two RelativeLayouts, two ImageButtons, two AppCompatRadioButtons and two TextViews.
 * inflate creates the hierarchy and passes its root to bind. bind looks up the eight ids in a
 * fixed order and throws NullPointerException naming the first one absent, so a returned binding
 * has no null fields. listviewRowRadiobutton is not looked up; it is the root cast to RadioGroup,
 * the same object that getRoot returns.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ListviewRowButtonbehaviorBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RelativeLayout GroupFirstRadio;

  @NonNull
  public final RelativeLayout GroupSecondRadio;

  @NonNull
  public final ImageButton imageButtonRadiobutton1;

  @NonNull
  public final ImageButton imageButtonRadiobutton2;

  /**
   * Same object as rootView. bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RadioGroup listviewRowRadiobutton;

  @NonNull
  public final AppCompatRadioButton radiobutton1;

  @NonNull
  public final AppCompatRadioButton radiobutton2;

  @NonNull
  public final TextView textviewRadiobutton1;

  @NonNull
  public final TextView textviewRadiobutton2;

  /**
   * Private, so callers obtain instances only through bind, after all lookups have succeeded; the
   * constructor stores references without checking them.
   */
  private ListviewRowButtonbehaviorBinding(@NonNull RadioGroup rootView,
      @NonNull RelativeLayout GroupFirstRadio, @NonNull RelativeLayout GroupSecondRadio,
      @NonNull ImageButton imageButtonRadiobutton1, @NonNull ImageButton imageButtonRadiobutton2,
      @NonNull RadioGroup listviewRowRadiobutton, @NonNull AppCompatRadioButton radiobutton1,
      @NonNull AppCompatRadioButton radiobutton2, @NonNull TextView textviewRadiobutton1,
      @NonNull TextView textviewRadiobutton2) {
    this.rootView = rootView;
    this.GroupFirstRadio = GroupFirstRadio;
    this.GroupSecondRadio = GroupSecondRadio;
    this.imageButtonRadiobutton1 = imageButtonRadiobutton1;
    this.imageButtonRadiobutton2 = imageButtonRadiobutton2;
    this.listviewRowRadiobutton = listviewRowRadiobutton;
    this.radiobutton1 = radiobutton1;
    this.radiobutton2 = radiobutton2;
    this.textviewRadiobutton1 = textviewRadiobutton1;
    this.textviewRadiobutton2 = textviewRadiobutton2;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowButtonbehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowButtonbehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent. bind therefore receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.listview_row_buttonbehavior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowButtonbehaviorBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it is the first missing id.
    // Example: if radiobutton1 and textview_radiobutton2 are both absent, the message names
    // radiobutton1 because it is checked first.
    int id;
    missingId: {
      id = R.id.Group_FirstRadio;
      // findChildViewById returns null for an absent id, and the assignment casts the result, so a
      // view of the wrong class throws ClassCastException instead.
      RelativeLayout GroupFirstRadio = ViewBindings.findChildViewById(rootView, id);
      if (GroupFirstRadio == null) {
        break missingId;
      }

      id = R.id.Group_SecondRadio;
      RelativeLayout GroupSecondRadio = ViewBindings.findChildViewById(rootView, id);
      if (GroupSecondRadio == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton1;
      ImageButton imageButtonRadiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton1 == null) {
        break missingId;
      }

      id = R.id.imageButton_radiobutton2;
      ImageButton imageButtonRadiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRadiobutton2 == null) {
        break missingId;
      }

      // A root that is not a RadioGroup throws ClassCastException here, after the group and image
      // button lookups have already succeeded.
      RadioGroup listviewRowRadiobutton = (RadioGroup) rootView;

      id = R.id.radiobutton1;
      AppCompatRadioButton radiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton1 == null) {
        break missingId;
      }

      id = R.id.radiobutton2;
      AppCompatRadioButton radiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2 == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton1;
      TextView textviewRadiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton1 == null) {
        break missingId;
      }

      id = R.id.textview_radiobutton2;
      TextView textviewRadiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewRadiobutton2 == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned views.
      return new ListviewRowButtonbehaviorBinding((RadioGroup) rootView, GroupFirstRadio,
          GroupSecondRadio, imageButtonRadiobutton1, imageButtonRadiobutton2,
          listviewRowRadiobutton, radiobutton1, radiobutton2, textviewRadiobutton1,
          textviewRadiobutton2);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message identifies
    // the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
