/*
 * Lets the user draw a freehand outline over the photo in EditorState.currentBitmap and turns that
 * outline into a cut-out. TraceView fits the photo to its own size in onSizeChanged and keeps two
 * matrices: touches are mapped into photo pixels before they join the path, and onDraw maps the
 * path back to view pixels to show it. The photo must already be in EditorState.currentBitmap when
 * onCreate runs. Done puts the result back in that same field before the erase screen starts.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import state.EditorState;

/**
 * The user traces round the subject of the picked photo. Done makes the traced part, cut to the
 * trace's bounds and transparent outside it, the new EditorState.currentBitmap and opens the erase
 * screen. A trace of fewer than three points passes the whole photo on.
 */
public class FreeCropActivity extends AppCompatActivity implements View.OnClickListener {

    private TraceView traceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        // The view keeps the bitmap it is given here, so a later change to
        // EditorState.currentBitmap is not seen by this screen.
        traceView = new TraceView(this, EditorState.currentBitmap);
        ((FrameLayout) findViewById(R.id.fl_crop)).addView(traceView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_reset:
                traceView.reset();
                break;
            case R.id.btn_done:
                // cutOut returns either a new, smaller bitmap or the same photo object, so the
                // next screen may get the unchanged original.
                EditorState.currentBitmap = traceView.cutOut();
                startActivity(new Intent(this, EraseImageActivity.class));
                break;
        }
    }

    /**
     * Shows the photo fitted to the view and the trace over it. The trace is kept in photo pixels.
     */
    private static class TraceView extends View {
        private final Bitmap photo;
        private final Path trace = new Path();
        /**
         * Counts the ACTION_DOWN point plus one for each ACTION_MOVE. cutOut needs at least three
         * points, because fewer cannot enclose any area.
         */
        private int points;
        /**
         * Both matrices stay identity until onSizeChanged sets the fit. viewToPhoto is always kept
         * as the inverse of photoToView.
         */
        private final Matrix photoToView = new Matrix();
        private final Matrix viewToPhoto = new Matrix();
        private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TraceView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            tracePaint.setStyle(Paint.Style.STROKE);
            tracePaint.setStrokeWidth(4);
            tracePaint.setColor(Color.RED);
        }

        void reset() {
            trace.reset();
            points = 0;
            invalidate();
        }

        Bitmap cutOut() {
            RectF exact = new RectF();
            // Passing true bounds the path's actual points. roundOut then widens the box to whole
            // pixels, so 10.4 to 50.6 becomes 10 to 51.
            trace.computeBounds(exact, true);
            Rect bounds = new Rect();
            exact.roundOut(bounds);
            // intersect clips the box to the photo: a trace from x -20 to 30 on a 100-wide photo
            // gets left 0. When no part of the box lies on the photo, intersect returns false and
            // the whole photo is returned.
            if (points < 3 || !bounds.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
                return photo;
            }
            Bitmap cut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // Shifting the canvas lets the path and the photo stay in photo coordinates while the
            // box's top-left corner lands at (0, 0) of the cut.
            canvas.translate(-bounds.left, -bounds.top);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The new Paint has the default fill style, which closes the open trace from its last
            // point back to its first. The fill is opaque and sets the mask.
            canvas.drawPath(trace, paint);
            // SRC_IN keeps photo pixels only where the mask has alpha, scaled by it. Pixels
            // outside the trace stay transparent, and the anti-aliased edge stays partly
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(photo, 0, 0, paint);
            return cut;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the photo. A 1000x500 photo in a 500x500
            // view scales by 0.5 and sits 125 pixels down.
            photoToView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            photoToView.invert(viewToPhoto);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, photoToView, null);
            // The stored trace stays in photo pixels; only this drawn copy is mapped, so the
            // 4-pixel stroke keeps its screen width at any scale.
            Path shown = new Path();
            trace.transform(photoToView, shown);
            canvas.drawPath(shown, tracePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // With the fit above, a touch at (100, 225) becomes photo point (200, 200).
            viewToPhoto.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a fresh trace and drops the old one. ACTION_UP adds no
                    // point but still triggers a redraw.
                    trace.reset();
                    trace.moveTo(point[0], point[1]);
                    points = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    trace.lineTo(point[0], point[1]);
                    points++;
                    break;
            }
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving the MOVE events that
            // build the trace.
            return true;
        }
    }
}
