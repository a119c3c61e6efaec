/*
 * Boots the app's own launcher activity in Robolectric, advances the main looper two seconds so
 * posted work runs, then renders the window's decor view to a PNG, using TestSupport for the wait
 * and the drawing.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start, not a test: runs the app from its launcher activity under Robolectric and writes its
 * screen to target/frame-list.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest names no launcher activity, and
        // the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so the decor view is
        // laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.idle(2000);
        Bitmap bitmap = TestSupport.draw(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("target/frame-list.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/frame-list.png from " + launcher.getSimpleName());
    }
}
