/*
 * Hand-written view binding for HookActivity: the constructor sets its text field from the
 * inflated view, and unbind clears that field and drops the activity reference.
 */
package com.briroza.jkhbkj.core.base;

import android.view.View;

import butterknife.Unbinder;

import com.briroza.jkhbkj.core.R;

/** Written by hand, as the tree's bindings are. */
public class HookActivity_ViewBinding implements Unbinder {
    private HookActivity target;

    public HookActivity_ViewBinding(HookActivity target, View source) {
        this.target = target;
        target.text = source.findViewById(R.id.recyc_list_empty_text);
    }

    @Override
    public void unbind() {
        target.text = null;
        target = null;
    }
}
