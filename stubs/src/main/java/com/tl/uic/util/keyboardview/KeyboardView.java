// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.util.keyboardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view standing for the soft keyboard in keyboard events. */
public class KeyboardView extends View {
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
