// Replacement for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), written for this project:
// a plain indeterminate spinner, since the code only inflates it and shows or hides it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        // SpinKit's own style and color attributes go unread.
        super(context, attrs);
        setIndeterminate(true);
    }
}
