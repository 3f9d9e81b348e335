/*
 * Checks the web screens and the guide list that opens them. Each of the two web screen classes
 * must show the "title" extra in its title bar and load the "link" extra into its WebView;
 * Robolectric's shadow records the URL loaded. The guide list must have four rows, and tapping one
 * must start H5Activity with that guide's title and link.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screens and the guide list that opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void agreementAndPrivacyPagesShowTheBundledPageUnderTheirTitle() {
        // As MainActivity's agreement dialog and CenterFragment's privacy entry start them.
        for (Class<? extends H5Activity> screen : new Class[]{H5Activity.class, HtmlActivity.class}) {
            // Uses the same bundled asset URL and title that the app's own entry points pass.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("link", "file:////android_asset/private.html")
                    .putExtra("title", "隐私政策");
            H5Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
            WebView web = activity.findViewById(R.id.h5_web);
            // Robolectric loads nothing, but the shadow records the last URL handed to the
            // WebView, which is enough to check the extra was passed on.
            assertEquals("file:////android_asset/private.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void guideRowOpensItsGuidePage() {
        SchoolActivity activity = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        // The rows are filled through the main looper, so idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.school_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1 is the withdrawal guide, so the started H5Activity must carry its title, and a
        // link containing its /txgl/ path.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("提现攻略", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("link").contains("/txgl/"));
    }
}
