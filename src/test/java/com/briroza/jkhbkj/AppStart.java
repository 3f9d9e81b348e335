/*
 * Drives the app the way a first-time user would and records what ends up on screen, asserting
 * nothing. The one test method starts ApiServer on a free port and puts its address in the
 * api.server property before MainActivity is built. It then runs the main looper for 500 rounds
 * about 10 ms apart, answering each new permission request and tapping agree on the agreement
 * dialog whenever it is up. Finally it lays the window's decor view out at the screen size from
 * the qualifiers, draws it into target/screen.png and walks the view tree to print the visible
 * texts.
 */
package com.briroza.jkhbkj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briroza.stub.api.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: `mvn -B test -Dtest=AppStart`. Not a test; it asserts
 * nothing. It starts the API stand-in, launches MainActivity as the launcher does, answers as a new
 * user would (allows the permissions, agrees to the user agreement), lets the home tab load, saves
 * a screenshot to target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // start(0) asks the system for any free port and returns it, so the address is built from
        // the real port; the property is set before the activity is built so it is already in
        // place for the launch.
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // activity is on screen before the loop begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Holds the last request already answered, because getLastRequestedPermission keeps
        // returning the same object on later rounds; the identity check below answers each request
        // once.
        ShadowActivity.PermissionsRequest answered = null;
        // About five seconds of the app running, the stand-in answering meanwhile.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            // Runs every task due on the main thread, including callbacks that the HTTP threads
            // posted while this thread slept.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // Grants at the shadow application first, so later permission checks agree with
                // the result delivered next.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog that holds the agree button is clicked; once it is dismissed
            // isShowing turns false and the clicks stop.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.d_argu_agree) != null) {
                dialog.findViewById(R.id.d_argu_agree).performClick();
            }
        }

        // The qualifiers give 360 by 640 dp at xhdpi, a density of 2, so the capture is 720 by
        // 1280 pixels.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the decor at the full size explicitly, since draw only paints what
        // layout has sized.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // With GraphicsMode NATIVE on the class, drawing into this bitmap produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, so under Maven the file lands in
        // the module's target folder.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(decor);
        server.stop();
    }

    /**
     * Prints, depth first in child order, the non-empty text of each TextView that is shown and
     * has some part inside the visible window.
     */
    private static void printTexts(View view) {
        // isShown requires this view and every ancestor to be visible; getGlobalVisibleRect is
        // false when nothing of the view is visible, for example at zero size. Returning here also
        // skips the whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Buttons and other TextView subclasses pass this check too, so their labels are printed
        // as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
