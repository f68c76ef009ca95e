// Stand-in for androidx viewbinding, written from this project's calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that holds the root view of the layout it was made from. */
public interface ViewBinding {

    /** Returns the root view of the bound layout. */
    @NonNull
    View getRoot();
}
