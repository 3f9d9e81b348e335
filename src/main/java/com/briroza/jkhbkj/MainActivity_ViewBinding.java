/*
 * Binds MainActivity's tab views by id. The constructor looks up the group and its five buttons in
 * the source view and assigns them to the activity's package-visible fields. The lookup throws if
 * an id is absent or has the wrong view type. unbind clears the same fields and the activity
 * reference, and may be called only once.
 */
package com.briroza.jkhbkj;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.core.view.BadgeButton;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, naming the field in the message.
        this.activity.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);

        this.activity.rbSY = Utils.findRequiredViewAsType(source, R.id.rb_shouye, "field 'rbSY'", RadioButton.class);

        this.activity.rbFL = Utils.findRequiredViewAsType(source, R.id.rb_fenlei, "field 'rbFL'", RadioButton.class);

        this.activity.rbHQ = Utils.findRequiredViewAsType(source, R.id.rb_haoquan, "field 'rbHQ'", RadioButton.class);

        this.activity.rbBY = Utils.findRequiredViewAsType(source, R.id.rb_bangyang, "field 'rbBY'", RadioButton.class);

        // This id must inflate a BadgeButton, since updateBadge calls setBadgeCount on it.
        this.activity.rbWD = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbWD'", BadgeButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity act = this.activity;
        // A second unbind finds the reference already cleared and throws.
        if (act == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references lets the activity and its views be collected; the activity's
        // null checks on group and rbWD cover this state.
        this.activity = null;
        act.group = null;
        act.rbSY = null;
        act.rbFL = null;
        act.rbHQ = null;
        act.rbBY = null;
        act.rbWD = null;
    }
}
