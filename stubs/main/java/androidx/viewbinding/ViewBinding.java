/*
 * Stand-in for androidx.viewbinding.ViewBinding, which no package registry here serves: only the
 * member that the checked-in binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that binds a layout's views; getRoot gives the layout's top view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
