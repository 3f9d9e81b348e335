/*
 * Draws a red count badge over a radio-style tab button after its normal drawing; setBadgeCount
 * stores the count and redraws, and counts of 0 or below show nothing.
 */
package com.briroza.jkhbkj.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A tab button that shows a count in a red dot at the top right of its icon; 0 hides the dot. */
public class BadgeButton extends AppCompatRadioButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeCount;

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0) return;
        // The badge scales with the text size: at 14px text the radius is 9.8, centred two radii
        // right of the middle and one radius below the top padding.
        float radius = getTextSize() * 0.7f;
        float cx = getWidth() / 2f + radius * 2, cy = getPaddingTop() + radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // Above 99 the label is "99+" at 0.9 times the radius instead of 1.3; shifting the
        // baseline by half of ascent plus descent centres it on cy.
        paint.setTextSize(radius * (badgeCount > 99 ? 0.9f : 1.3f));
        canvas.drawText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
