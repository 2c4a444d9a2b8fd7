/*
 * Binds the onboard_item layout, a RelativeLayout holding four text views and three image views,
 * to nine typed fields. Both inflate overloads create the view tree and pass it to bind. bind
 * resolves each id in a fixed order and either returns a fully populated binding or throws. Every
 * field is checked before the constructor runs, so a returned binding never holds a null view.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class OnboardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editReceiverFooterText;

  @NonNull
  public final TextView editReceiverText;

  @NonNull
  public final ImageView ivOnboard;

  @NonNull
  public final ImageView onboardEdit;

  @NonNull
  public final ImageView onboardingToolbar;

  @NonNull
  public final TextView refreshListFooterText;

  @NonNull
  public final TextView refreshListText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHeader;

  private OnboardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editReceiverFooterText, @NonNull TextView editReceiverText,
      @NonNull ImageView ivOnboard, @NonNull ImageView onboardEdit,
      @NonNull ImageView onboardingToolbar, @NonNull TextView refreshListFooterText,
      @NonNull TextView refreshListText, @NonNull TextView tvDesc, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.editReceiverFooterText = editReceiverFooterText;
    this.editReceiverText = editReceiverText;
    this.ivOnboard = ivOnboard;
    this.onboardEdit = onboardEdit;
    this.onboardingToolbar = onboardingToolbar;
    this.refreshListFooterText = refreshListFooterText;
    this.refreshListText = refreshListText;
    this.tvDesc = tvDesc;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attach set to false only shapes the layout params.
    // Attaching is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.onboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first null breaks out of the block with id still holding
    // the id that failed. For example, if tv_desc is absent, the seven lookups before it succeed,
    // id equals R.id.tv_desc, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.edit_receiver_footer_text;
      TextView editReceiverFooterText = ViewBindings.findChildViewById(rootView, id);
      if (editReceiverFooterText == null) {
        break missingId;
      }

      id = R.id.edit_receiver_text;
      TextView editReceiverText = ViewBindings.findChildViewById(rootView, id);
      if (editReceiverText == null) {
        break missingId;
      }

      id = R.id.iv_onboard;
      ImageView ivOnboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboard == null) {
        break missingId;
      }

      id = R.id.onboard_edit;
      ImageView onboardEdit = ViewBindings.findChildViewById(rootView, id);
      if (onboardEdit == null) {
        break missingId;
      }

      id = R.id.onboarding_toolbar;
      ImageView onboardingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (onboardingToolbar == null) {
        break missingId;
      }

      id = R.id.refresh_list_footer_text;
      TextView refreshListFooterText = ViewBindings.findChildViewById(rootView, id);
      if (refreshListFooterText == null) {
        break missingId;
      }

      id = R.id.refresh_list_text;
      TextView refreshListText = ViewBindings.findChildViewById(rootView, id);
      if (refreshListText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A root of another type throws ClassCastException
      // rather than the missing-view error.
      return new OnboardItemBinding((RelativeLayout) rootView, editReceiverFooterText,
          editReceiverText, ivOnboard, onboardEdit, onboardingToolbar, refreshListFooterText,
          refreshListText, tvDesc, tvHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
