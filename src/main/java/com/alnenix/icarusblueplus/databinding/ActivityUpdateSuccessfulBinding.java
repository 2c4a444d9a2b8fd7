/*
 * Gives typed access to the activity_update_successful layout: a LinearLayout root holding two
 * images, a pair button, a title and three text lines. Either inflate overload builds the tree and
 * defers to bind. bind looks up the seven children by id in a fixed order; it returns an instance
 * only when every one is found and otherwise throws with the first missing id. The root is
 * reachable only via getRoot.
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

public final class ActivityUpdateSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSuccess;

  /**
   * Shares its id name with the button in the activity_update_fail layout; each binding holds the
   * one from its own tree.
   */
  @NonNull
  public final Button pairBtn;

  @NonNull
  public final ImageView receiverImageview;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView updatetext1;

  @NonNull
  public final TextView updatetext2;

  @NonNull
  public final TextView updatetext3;

  private ActivityUpdateSuccessfulBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSuccess, @NonNull Button pairBtn,
      @NonNull ImageView receiverImageview, @NonNull TextView updateTitle,
      @NonNull TextView updatetext1, @NonNull TextView updatetext2,
      @NonNull TextView updatetext3) {
    this.rootView = rootView;
    this.imageSuccess = imageSuccess;
    this.pairBtn = pairBtn;
    this.receiverImageview = receiverImageview;
    this.updateTitle = updateTitle;
    this.updatetext1 = updatetext1;
    this.updatetext2 = updatetext2;
    this.updatetext3 = updatetext3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false; the conditional
    // addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateSuccessfulBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // image_success is tried first; if it is absent the method throws at once without looking up
      // the other six.
      id = R.id.image_success;
      ImageView imageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccess == null) {
        break missingId;
      }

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

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.updatetext_1;
      TextView updatetext1 = ViewBindings.findChildViewById(rootView, id);
      if (updatetext1 == null) {
        break missingId;
      }

      id = R.id.updatetext_2;
      TextView updatetext2 = ViewBindings.findChildViewById(rootView, id);
      if (updatetext2 == null) {
        break missingId;
      }

      id = R.id.updatetext_3;
      TextView updatetext3 = ViewBindings.findChildViewById(rootView, id);
      if (updatetext3 == null) {
        break missingId;
      }

      return new ActivityUpdateSuccessfulBinding((LinearLayout) rootView, imageSuccess, pairBtn,
          receiverImageview, updateTitle, updatetext1, updatetext2, updatetext3);
    }
    // id is left at the failing lookup's value; getResourceName gives its package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
