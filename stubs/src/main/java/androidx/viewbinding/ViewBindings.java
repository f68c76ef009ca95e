// Stand-in for androidx viewbinding, written from this project's calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Lookup helper used by generated view bindings. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the view with the given id below {@code rootView} (the root itself is not matched),
     * or null if there is none or the root is not a ViewGroup.
     */
    @Nullable
    public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
