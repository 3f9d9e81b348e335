package com.briroza.jkhbkj.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch. SwitchButton.OnCheckedChangeListener is the inherited
 * CompoundButton.OnCheckedChangeListener; setChecked calls it too when the state changes.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        // Behaves as SwitchCompat; only the constructor used for layout inflation is defined.
        super(context, attrs);
    }
}
