/*
 * Holds typed references to the views of the activity_extra_information layout: a toolbar, four
 * list views and four text views, under a LinearLayout root. Callers either inflate the layout
 * with one of the inflate overloads or pass an already inflated root to bind. Both paths end in
 * bind, which looks up each required id in a fixed order and only then calls the private
 * constructor. A missing id aborts with a NullPointerException naming that resource, so any
 * instance that exists has every field set.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class ActivityExtraInformationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are final and assigned once by the constructor, and bind has already
   * checked that none of them is null.
   */
  @NonNull
  public final ListView extraInformationListView1;

  @NonNull
  public final ListView extraInformationListView2;

  @NonNull
  public final ListView extraInformationListView3;

  @NonNull
  public final ListView extraInformationListView4;

  @NonNull
  public final TextView extraInformationTitle1;

  @NonNull
  public final TextView extraInformationTitle2;

  @NonNull
  public final TextView extraInformationTitle3;

  @NonNull
  public final TextView extraInformationTitle4;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that every instance comes from bind, after all nine lookups have succeeded.
   */
  private ActivityExtraInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ListView extraInformationListView1, @NonNull ListView extraInformationListView2,
      @NonNull ListView extraInformationListView3, @NonNull ListView extraInformationListView4,
      @NonNull TextView extraInformationTitle1, @NonNull TextView extraInformationTitle2,
      @NonNull TextView extraInformationTitle3, @NonNull TextView extraInformationTitle4,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.extraInformationListView1 = extraInformationListView1;
    this.extraInformationListView2 = extraInformationListView2;
    this.extraInformationListView3 = extraInformationListView3;
    this.extraInformationListView4 = extraInformationListView4;
    this.extraInformationTitle1 = extraInformationTitle1;
    this.extraInformationTitle2 = extraInformationTitle2;
    this.extraInformationTitle3 = extraInformationTitle3;
    this.extraInformationTitle4 = extraInformationTitle4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtraInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtraInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root. Parent still supplies layout params. Attaching is done by hand below, so
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_extra_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtraInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found. The lookup order is list views 1 to 4, titles 1 to 4, then toolbar.
    missingId: {
      id = R.id.extraInformation_listView1;
      ListView extraInformationListView1 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationListView1 == null) {
        break missingId;
      }

      id = R.id.extraInformation_listView2;
      ListView extraInformationListView2 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationListView2 == null) {
        break missingId;
      }

      id = R.id.extraInformation_listView3;
      ListView extraInformationListView3 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationListView3 == null) {
        break missingId;
      }

      id = R.id.extraInformation_listView4;
      ListView extraInformationListView4 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationListView4 == null) {
        break missingId;
      }

      id = R.id.extraInformation_title1;
      TextView extraInformationTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationTitle1 == null) {
        break missingId;
      }

      id = R.id.extraInformation_title2;
      TextView extraInformationTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationTitle2 == null) {
        break missingId;
      }

      id = R.id.extraInformation_title3;
      TextView extraInformationTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationTitle3 == null) {
        break missingId;
      }

      id = R.id.extraInformation_title4;
      TextView extraInformationTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (extraInformationTitle4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityExtraInformationBinding((LinearLayout) rootView, extraInformationListView1,
          extraInformationListView2, extraInformationListView3, extraInformationListView4,
          extraInformationTitle1, extraInformationTitle2, extraInformationTitle3,
          extraInformationTitle4, toolbar);
    }
    // Example: if all four list views exist but extraInformation_title1 does not, id is
    // R.id.extraInformation_title1 and the message ends with its resource name, of the form
    // package:id/extraInformation_title1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
