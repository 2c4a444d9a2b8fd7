/*
 * Holds typed references to the views of the fragment_bottom_sheet_dialog layout: a title, a
 * rename icon, four row containers and three row labels under a LinearLayout root. inflate creates
 * the layout and passes it to bind, which looks up all nine children by id in a fixed order. bind
 * either builds the instance or throws, naming the first view that is missing. Unlike the other
 * two bindings, the root has no field of its own and is reachable only through getRoot.
 */
package com.alnenix.icarusblueplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenix.icarusblueplus.R;

public final class FragmentBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Row 0 has no matching text field; only rows 1 to 3 have a row text view.
     */
    @NonNull
    public final LinearLayout bottomsheetRow0;

    @NonNull
    public final LinearLayout bottomsheetRow1;

    @NonNull
    public final LinearLayout bottomsheetRow2;

    @NonNull
    public final LinearLayout bottomsheetRow3;

    @NonNull
    public final TextView bottomsheetTitle;

    @NonNull
    public final ImageView renameIcon;

    @NonNull
    public final TextView row1Text;

    @NonNull
    public final TextView row2Text;

    @NonNull
    public final TextView row3Text;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private FragmentBottomSheetDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomsheetRow0, @NonNull LinearLayout bottomsheetRow1,
            @NonNull LinearLayout bottomsheetRow2, @NonNull LinearLayout bottomsheetRow3,
            @NonNull TextView bottomsheetTitle, @NonNull ImageView renameIcon,
            @NonNull TextView row1Text, @NonNull TextView row2Text, @NonNull TextView row3Text) {
        this.rootView = rootView;
        this.bottomsheetRow0 = bottomsheetRow0;
        this.bottomsheetRow1 = bottomsheetRow1;
        this.bottomsheetRow2 = bottomsheetRow2;
        this.bottomsheetRow3 = bottomsheetRow3;
        this.bottomsheetTitle = bottomsheetTitle;
        this.renameIcon = renameIcon;
        this.row1Text = row1Text;
        this.row2Text = row2Text;
        this.row3Text = row3Text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Because nothing is attached, the caller must add getRoot() to a container itself, and
        // the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so parent only lends its
        // layout params here. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomSheetDialogBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            // To add a view, repeat this pattern of setting id, looking up and breaking, then add
            // the field to the constructor call below. The position of each check decides which id
            // the error names.
            id = R.id.bottomsheet_row0;
            LinearLayout bottomsheetRow0 = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetRow0 == null) {
                break missingId;
            }

            id = R.id.bottomsheet_row1;
            LinearLayout bottomsheetRow1 = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetRow1 == null) {
                break missingId;
            }

            id = R.id.bottomsheet_row2;
            LinearLayout bottomsheetRow2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetRow2 == null) {
                break missingId;
            }

            id = R.id.bottomsheet_row3;
            LinearLayout bottomsheetRow3 = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetRow3 == null) {
                break missingId;
            }

            id = R.id.bottomsheet_title;
            TextView bottomsheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetTitle == null) {
                break missingId;
            }

            id = R.id.rename_icon;
            ImageView renameIcon = ViewBindings.findChildViewById(rootView, id);
            if (renameIcon == null) {
                break missingId;
            }

            id = R.id.row1_text;
            TextView row1Text = ViewBindings.findChildViewById(rootView, id);
            if (row1Text == null) {
                break missingId;
            }

            id = R.id.row2_text;
            TextView row2Text = ViewBindings.findChildViewById(rootView, id);
            if (row2Text == null) {
                break missingId;
            }

            id = R.id.row3_text;
            TextView row3Text = ViewBindings.findChildViewById(rootView, id);
            if (row3Text == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. Any other root type throws ClassCastException
            // only after all nine lookups have succeeded.
            return new FragmentBottomSheetDialogBinding((LinearLayout) rootView, bottomsheetRow0,
                    bottomsheetRow1, bottomsheetRow2, bottomsheetRow3, bottomsheetTitle, renameIcon,
                    row1Text, row2Text, row3Text);
        }
        // For example, if row2_text is the only absent view, every check before it passes and id
        // is R.id.row2_text, so the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
