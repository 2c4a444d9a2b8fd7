/*
 * Connects the activity_update_fail layout to typed fields: a title, three body texts, two images
 * and a pair button under a LinearLayout root. bind looks up the seven children one by one and
 * stops at the first id with no matching view, turning that id into an exception message. Only
 * when all are found does it build the binding. The inflate overloads create the tree and route it
 * through the same bind.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

/**
 * Holds no state beyond view references, so one instance is tied to one inflated tree.
 */
public final class ActivityUpdateFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView failTitle;

  @NonNull
  public final TextView failtext1;

  @NonNull
  public final TextView failtext2;

  @NonNull
  public final TextView failtext3;

  @NonNull
  public final ImageView imageFail;

  @NonNull
  public final Button pairBtn;

  @NonNull
  public final ImageView receiverImageview;

  private ActivityUpdateFailBinding(@NonNull LinearLayout rootView, @NonNull TextView failTitle,
      @NonNull TextView failtext1, @NonNull TextView failtext2, @NonNull TextView failtext3,
      @NonNull ImageView imageFail, @NonNull Button pairBtn,
      @NonNull ImageView receiverImageview) {
    this.rootView = rootView;
    this.failTitle = failTitle;
    this.failtext1 = failtext1;
    this.failtext2 = failtext2;
    this.failtext3 = failtext3;
    this.imageFail = imageFail;
    this.pairBtn = pairBtn;
    this.receiverImageview = receiverImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets LayoutParams be built for the parent's type; the
    // result is still this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.activity_update_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from fail_title first to receiver_imageview last; with failtext_2 and image_fail
   * both absent, the thrown message names failtext_2.
   */
  @NonNull
  public static ActivityUpdateFailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.fail_title;
      TextView failTitle = ViewBindings.findChildViewById(rootView, id);
      if (failTitle == null) {
        break missingId;
      }

      id = R.id.failtext_1;
      TextView failtext1 = ViewBindings.findChildViewById(rootView, id);
      if (failtext1 == null) {
        break missingId;
      }

      id = R.id.failtext_2;
      TextView failtext2 = ViewBindings.findChildViewById(rootView, id);
      if (failtext2 == null) {
        break missingId;
      }

      id = R.id.failtext_3;
      TextView failtext3 = ViewBindings.findChildViewById(rootView, id);
      if (failtext3 == null) {
        break missingId;
      }

      id = R.id.image_fail;
      ImageView imageFail = ViewBindings.findChildViewById(rootView, id);
      if (imageFail == null) {
        break missingId;
      }

      // The pair_btn and receiver_imageview ids also occur in the activity_update_successful
      // layout; lookup is confined to this root, so only this tree's views match.
      id = R.id.pair_btn;
      Button pairBtn = ViewBindings.findChildViewById(rootView, id);
      if (pairBtn == null) {
        break missingId;
      }

      id = R.id.receiver_imageview;
      ImageView receiverImageview = ViewBindings.findChildViewById(rootView, id);
      if (receiverImageview == null) {
        break missingId;
      }

      return new ActivityUpdateFailBinding((LinearLayout) rootView, failTitle, failtext1, failtext2,
          failtext3, imageFail, pairBtn, receiverImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
