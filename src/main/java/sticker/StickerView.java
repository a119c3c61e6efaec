/*
 * Shows one sticker image sized, placed and rotated from a StickerInfo. A StickerViewListener
 * follows its touches while ImageTouchListener moves and scales it. Opacity and hue are stored in
 * fields so callers can read back the last values set, and the hue becomes a colour filter through
 * FilterUtils.hueMatrix. setComponentInfo and setStickerViewListener must both be called before
 * any touch, because onTouchEvent uses both without checks.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import touch.ImageTouchListener;
import util.FilterUtils;

/**
 * A sticker image in the sticker area. A visible border marks it selected. One finger drags it,
 * two pinch it.
 */
public class StickerView extends ImageView {
    private final Paint borderPaint = new Paint();
    private final ImageTouchListener touchListener = new ImageTouchListener();
    private StickerInfo info;
    private StickerViewListener listener;
    private boolean borderVisible;
    /**
     * Starts at 255 so the getter reports fully opaque before any setAlphaProg call.
     */
    private int alphaProg = 255;
    /**
     * Starts at 0, with no colour filter applied until setHueProg is first called.
     */
    private int hueProg;

    public StickerView(Context context) {
        super(context);
        // FIT_CENTER keeps the image's aspect ratio inside the layout size from StickerInfo.
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        setImageResource(info.getImageId());
        setLayoutParams(new FrameLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getX());
        setY(info.getY());
        setRotation(info.getRotation());
    }

    public void setStickerViewListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /**
     * The sticker's opacity, 0 (clear) to 255 (opaque).
     */
    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // setImageAlpha fades only the drawable; the border drawn in onDraw stays fully opaque.
        setImageAlpha(alphaProg);
    }

    public int getHueProg() {
        return hueProg;
    }

    /**
     * Turns the image's hue by this many degrees, 0 to 360.
     */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        // Each call replaces the previous filter instead of adding to it. A value of 0 gives the
        // identity matrix, leaving colours unchanged.
        setColorFilter(new ColorMatrixColorFilter(FilterUtils.hueMatrix(hueProg)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the image, so it sits on top and ignores the colour filter.
        super.onDraw(canvas);
        if (borderVisible) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Unlike the text sticker's listener, this interface has no onTouchDown call.
                listener.onSelect(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The type is read from StickerInfo on every move, so setComponentInfo must have
                // run.
                listener.onTouchMove(this, info.getType());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp();
                break;
        }
        // The drag listener gets every event after the sticker listener and returns true, so this
        // view keeps the gesture.
        return touchListener.onTouch(this, event);
    }

    public interface StickerViewListener {
        void onTouchUp();

        void onSelect(View view);

        void onDeselect(View view);

        void onTouchMove(View view, String type);
    }
}
