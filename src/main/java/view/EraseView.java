/*
 * Edits a mutable ARGB_8888 copy of the given bitmap in place through imageCanvas. brush handles
 * the stroke modes with Porter-Duff paints, and eraseArea does a flood fill. Each ACTION_DOWN
 * pushes a full copy of the image onto undoSteps, and undo or redo swap whole bitmaps between the
 * two stacks, so memory grows by one bitmap per touch. sourceBitmap is static, so every EraseView
 * shares it. The view measures itself to the shown bitmap's pixel size without reading the
 * parent's measure specs.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a cut-out at its own size and edits it. Modes: 0 zoom (takes no touches), 1 manual erase
 * along a stroke, 2 auto erase of the touched colour's connected area, 4 restore of the original
 * pixels along a stroke, 5 a faint preview of the image that the editing view was given. The
 * point edited is the touch point moved up by the offset. Each stroke or auto touch is one undo
 * step.
 */
public class EraseView extends View {
    // The image the editing view was last given, which a preview view (mode 5) shows.
    private static Bitmap sourceBitmap;

    /**
     * The working copy. Undo and redo replace this reference, so getFinalBitmap returns whichever
     * bitmap is current.
     */
    private Bitmap image;
    /**
     * A Canvas draws into one bitmap, so this must be rebuilt whenever image is replaced.
     */
    private Canvas imageCanvas;
    /**
     * False until setInteractive(true); until then touches pass through unhandled.
     */
    private boolean interactive;
    private int mode;
    /**
     * Brush radius in view pixels; strokes are twice this wide.
     */
    private int radius;
    /**
     * Subtracted from the touch's y: with offset 100, a touch at y 500 edits y 400.
     */
    private int offset;
    /**
     * Largest allowed difference per colour channel (0-255) in auto erase. A threshold of 0
     * matches only the exact seed colour.
     */
    private int threshold;
    private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
    private final ArrayList<Bitmap> redoSteps = new ArrayList<>();
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While true, onDraw shows the marker.
     */
    private boolean touching;
    /**
     * The last edited point in image coordinates, after the offset. It is both where the marker is
     * drawn and where the next brush segment starts.
     */
    private float pointX;
    private float pointY;
    /**
     * CLEAR makes pixels under the stroke transparent. SRC together with the bitmap shader set in
     * setImageBitmap paints the source's pixels back at the same coordinates.
     */
    private final Paint erasePaint = brushPaint(PorterDuff.Mode.CLEAR);
    private final Paint restorePaint = brushPaint(PorterDuff.Mode.SRC);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewPaint = new Paint();

    public EraseView(Context context) {
        super(context);
        markPaint.setColor(Color.RED);
        markPaint.setStrokeWidth(3);
        // 90 of 255, so the mode 5 preview is drawn faint.
        previewPaint.setAlpha(90);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Being static, this changes what every EraseView in mode 5 shows.
        sourceBitmap = bitmap;
        // The copy is mutable so the canvas can draw into it. The given bitmap is left as it is,
        // and restore reads its pixels through the shader.
        image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageCanvas = new Canvas(image);
        restorePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Old steps belong to the previous image, so history starts fresh.
        undoSteps.clear();
        redoSteps.clear();
        // The new bitmap may have a different size, and onMeasure takes its size from it.
        requestLayout();
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Mode 5 measures to sourceBitmap and other modes to image, so a mode change can change
        // the view's size.
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void undo() {
        moveStep(undoSteps, redoSteps);
    }

    public void redo() {
        moveStep(redoSteps, undoSteps);
    }

    /**
     * Pushes the current image onto the other stack and takes the top of this one. After strokes
     * A, B and current C, undo leaves undo [A], redo [C] and current B. An empty stack does
     * nothing.
     */
    private void moveStep(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(image);
        image = from.remove(from.size() - 1);
        imageCanvas = new Canvas(image);
        invalidate();
    }

    public Bitmap getFinalBitmap() {
        return image;
    }

    private Bitmap shownBitmap() {
        return mode == 5 ? sourceBitmap : image;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap shown = shownBitmap();
        // With no bitmap yet the view measures 0 by 0.
        setMeasuredDimension(shown == null ? 0 : shown.getWidth(), shown == null ? 0 : shown.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = shownBitmap();
        if (shown == null) {
            return;
        }
        // A null paint draws the bitmap opaque; only the mode 5 preview uses the faint paint.
        canvas.drawBitmap(shown, 0, 0, mode == 5 ? previewPaint : null);
        if (touching && mode != 5) {
            markPaint.setStyle(Paint.Style.FILL);
            // A small filled dot marks the edited point, and a ring shows the brush radius around
            // it.
            canvas.drawCircle(pointX, pointY, 4, markPaint);
            markPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(pointX, pointY, radius, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views, and this view then receives none of the
        // rest of that gesture.
        if (!interactive || image == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new edit discards everything that could be redone.
                redoSteps.clear();
                // The snapshot is taken before the edit, so undo returns to the state just before
                // this touch. It is taken for every down while interactive, whatever the mode.
                undoSteps.add(image.copy(Bitmap.Config.ARGB_8888, true));
                touching = true;
                if (mode == 2) {
                    eraseArea((int) x, (int) y);
                } else {
                    // A tap becomes a zero-length segment, which brush draws as a dot.
                    brush(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    // Drawing from the previous point to the new one joins the moves, so fast
                    // strokes leave no gaps.
                    brush(pointX, pointY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Updated on every event, including UP, so the next segment starts here.
        pointX = x;
        pointY = y;
        invalidate();
        return true;
    }

    private static Paint brushPaint(PorterDuff.Mode mode) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(mode));
        return paint;
    }

    // Manual clears, and restore paints the original back, within the radius along the segment.
    private void brush(float fromX, float fromY, float toX, float toY) {
        // Modes other than manual erase and restore return without drawing.
        if (mode != 1 && mode != 4) {
            return;
        }
        Paint paint = mode == 1 ? erasePaint : restorePaint;
        // Stroke width is the diameter: radius 20 gives a 40-wide stroke whose round caps reach 20
        // past each end.
        paint.setStrokeWidth(radius * 2);
        if (fromX == toX && fromY == toY) {
            // With a round cap, a point draws a filled disc the width of the stroke.
            imageCanvas.drawPoint(toX, toY, paint);
        } else {
            imageCanvas.drawLine(fromX, fromY, toX, toY, paint);
        }
    }

    // Clears the area joined to (x, y) whose colour lies within the threshold of that pixel's.
    private void eraseArea(int x, int y) {
        int width = image.getWidth();
        int height = image.getHeight();
        // A point pushed above the image by the offset gets a negative y and changes nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        // Starting on a transparent pixel does nothing, so an area already cleared is never a
        // seed.
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Marks every pixel ever pushed, so each is pushed at most once and the stack cannot
        // outgrow pixels.length.
        boolean[] queued = new boolean[pixels.length];
        int[] pending = new int[pixels.length];
        int count = 0;
        pending[count++] = y * width + x;
        queued[y * width + x] = true;
        int[][] neighbours = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        // An explicit stack instead of recursion keeps the call depth fixed however large the area
        // is.
        while (count > 0) {
            int index = pending[--count];
            pixels[index] = Color.TRANSPARENT;
            for (int[] d : neighbours) {
                // Index back to coordinates: with width 100, index 250 is (50, 2).
                int nx = index % width + d[0];
                int ny = index / width + d[1];
                int next = ny * width + nx;
                // Each bound is checked before queued[next] is read. Without the x checks, a left
                // step from x 0 would give index - 1, the last pixel of the row above. The pixel
                // is compared with the seed, not with its neighbour, so a slow gradient cannot
                // chain past the threshold.
                if (nx >= 0 && ny >= 0 && nx < width && ny < height && !queued[next]
                        && Color.alpha(pixels[next]) != 0 && isNear(pixels[next], seed)) {
                    queued[next] = true;
                    pending[count++] = next;
                }
            }
        }
        // The filled result is written back once, after the whole fill.
        image.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean isNear(int color, int seed) {
        // Each colour channel must be within the threshold; alpha is not compared. With threshold
        // 10, seed (200, 100, 50) matches (208, 95, 60), since the differences are 8, 5 and 10.
        return Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }
}
