/*
 * Helpers the tests share: they build a two-colour photo, dispatch touch gestures straight into a
 * view, advance Robolectric's paused main looper and render a view to a bitmap. stroke and pinch
 * build on touch and twoFingers, while idle advances simulated time and idleUntil polls a
 * condition.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Photos, touches and waits that the tests share.
 */
final class TestSupport {

    /** Left half red, right half blue. */
    static Bitmap twoColourPhoto(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // For a width of 100, red covers x 0 to 49 and blue covers x 50 to 99.
        new Canvas(photo).drawRect(width / 2f, 0, width, height, blue);
        return photo;
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A one-finger stroke through the given x, y pairs. */
    static void stroke(View view, float... points) {
        // points must hold x, y pairs: stroke(v, 0,0, 10,10, 20,20) sends DOWN (0,0), MOVE
        // (10,10), MOVE (20,20), then UP at the last pair (20,20).
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    /** Two fingers on a horizontal line round (x, y), spread from one distance to another. */
    static void pinch(View view, float x, float y, float fromSpread, float toSpread) {
        touch(view, MotionEvent.ACTION_DOWN, x - fromSpread / 2, y);
        // Pointer index 1 goes into the action's index bits; with x 100 and fromSpread 40 the
        // fingers sit at 80 and 120, and the first matches the DOWN above.
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, fromSpread);
        twoFingers(view, MotionEvent.ACTION_MOVE, x, y, toSpread);
    }

    private static void twoFingers(View view, int action, float x, float y, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -spread : spread) / 2;
            coords[i].y = y;
        }
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done, for work that an AsyncTask hands back to it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Stops without error after 500 rounds of 10 ms sleeps, about five seconds, so callers
        // must check the condition themselves; the sleep gives the background thread time before
        // idle() runs what it posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view as it draws. */
    static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
