/*
 * Holds typed references to the views of the fragment_appsettings layout: a LinearLayout root with
 * two ListViews and two TextViews beneath it. Both inflate overloads inflate the layout and pass
 * it to bind, which looks up each child by id and builds the instance. bind can also wrap a view
 * inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class FragmentAppsettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than
     * searching for a child.
     */
    @NonNull
    public final LinearLayout appsettingsFragment;

    @NonNull
    public final ListView listView1;

    @NonNull
    public final ListView listView2;

    @NonNull
    public final TextView subTitle1;

    @NonNull
    public final TextView subTitle2;

    private FragmentAppsettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout appsettingsFragment, @NonNull ListView listView1,
            @NonNull ListView listView2, @NonNull TextView subTitle1,
            @NonNull TextView subTitle2) {
        this.rootView = rootView;
        this.appsettingsFragment = appsettingsFragment;
        this.listView1 = listView1;
        this.listView2 = listView2;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppsettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is not attached
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppsettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, even when the caller asks. A non-null parent only
        // supplies layout params, and the next line does the attaching, so passing attachToParent
        // true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_appsettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppsettingsBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            // The cast comes first, so a root that is not a LinearLayout fails with
            // ClassCastException before any child lookup.
            LinearLayout appsettingsFragment = (LinearLayout) rootView;

            id = R.id.listView1;
            ListView listView1 = ViewBindings.findChildViewById(rootView, id);
            if (listView1 == null) {
                break missingId;
            }

            id = R.id.listView2;
            ListView listView2 = ViewBindings.findChildViewById(rootView, id);
            if (listView2 == null) {
                break missingId;
            }

            id = R.id.subTitle1;
            TextView subTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (subTitle1 == null) {
                break missingId;
            }

            id = R.id.subTitle2;
            TextView subTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (subTitle2 == null) {
                break missingId;
            }

            return new FragmentAppsettingsBinding((LinearLayout) rootView, appsettingsFragment,
                    listView1, listView2, subTitle1, subTitle2);
        }
        // Only the first missing view in check order is named. If listView1 and subTitle2 are both
        // absent, id still holds R.id.listView1 here, and getResourceName returns its full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
