/*
 * Holds typed references to the fragment_buttons layout, whose LinearLayout root contains a single
 * ListView. inflate creates the layout and passes it to bind, which casts the root, looks up the
 * list by id and throws if the list is absent.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class FragmentButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object that getRoot returns, because bind casts rootView instead of
     * searching for it.
     */
    @NonNull
    public final LinearLayout activityOutputSelection;

    @NonNull
    public final ListView listViewButtons;

    private FragmentButtonsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout activityOutputSelection, @NonNull ListView listViewButtons) {
        this.rootView = rootView;
        this.activityOutputSelection = activityOutputSelection;
        this.listViewButtons = listViewButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. The next line adds root to parent when asked,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentButtonsBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            // A root that is not a LinearLayout fails here with ClassCastException rather than
            // with the missing-view error.
            LinearLayout activityOutputSelection = (LinearLayout) rootView;

            id = R.id.listView_buttons;
            ListView listViewButtons = ViewBindings.findChildViewById(rootView, id);
            if (listViewButtons == null) {
                break missingId;
            }

            return new FragmentButtonsBinding((LinearLayout) rootView, activityOutputSelection,
                    listViewButtons);
        }
        // This line is reached only when listViewButtons is absent, so the message always names
        // R.id.listView_buttons.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
