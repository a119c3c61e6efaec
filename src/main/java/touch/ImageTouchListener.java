package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with a two-finger pinch. It consumes every
 * touch it gets.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float downRawX;
    private float downRawY;
    private float downViewX;
    private float downViewY;
    private float pinchStartDistance;
    private float pinchStartScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = view.getX();
                downViewY = view.getY();
                pinchStartDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinchStartDistance = distance(view, event);
                    pinchStartScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && pinchStartDistance > 0) {
                    float scale = pinchStartScale * distance(view, event) / pinchStartDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    view.setX(downViewX + event.getRawX() - downRawX);
                    view.setY(downViewY + event.getRawY() - downRawY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers that stay start a new drag from where the view now is.
                pinchStartDistance = 0;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                downRawX = event.getRawX() + (event.getX(remaining) - event.getX(0)) * view.getScaleX();
                downRawY = event.getRawY() + (event.getY(remaining) - event.getY(0)) * view.getScaleY();
                downViewX = view.getX();
                downViewY = view.getY();
                break;
        }
        return true;
    }

    // The distance between the first two fingers in the parent's pixels: event coordinates are
    // the view's own, which its scale shrinks or stretches.
    private static float distance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
