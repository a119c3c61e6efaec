/*
 * Renders one TextInfo as a sized, placed and rotated view. It reports touches to a
 * TextStickerListener while ImageTouchListener moves the view. setTextInfo must come before the
 * first draw and setStickerListener before the first touch, because onDraw and onTouchEvent use
 * both without null checks. Colour, opacity, shadow and font are set on the paint once per
 * setTextInfo, while the text size is worked out again from the view's size on every draw.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import touch.ImageTouchListener;

/**
 * A text sticker in the sticker area, drawn as its TextInfo says. A visible border marks it
 * selected. One finger drags it.
 */
public class TextStickerView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    /**
     * Each sticker has its own listener instance, so drag start positions are never shared between
     * stickers.
     */
    private final ImageTouchListener touchListener = new ImageTouchListener();
    private TextInfo info;
    private TextStickerListener listener;
    private boolean borderVisible;

    public TextStickerView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        // The layout params are FrameLayout ones, so the parent is expected to be a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getX());
        setY(info.getY());
        setRotation(info.getRotation());
        textPaint.setColor(info.getTextColor());
        // Per cent to 0-255: 80 gives 204.
        textPaint.setAlpha(info.getTextAlpha() * 255 / 100);
        textPaint.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        textPaint.setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT
                : Typeface.create(info.getFontName(), Typeface.NORMAL));
        invalidate();
    }

    public void setStickerListener(TextStickerListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info.getBgColor() != 0) {
            // A bgColor of opaque red with bgAlpha 128 fills the whole view with half-transparent
            // red.
            canvas.drawColor(Color.argb(info.getBgAlpha(), Color.red(info.getBgColor()),
                    Color.green(info.getBgColor()), Color.blue(info.getBgColor())));
        }
        // A third of the height, smaller where the text would not fit the width.
        textPaint.setTextSize(getHeight() / 3f);
        float textWidth = textPaint.measureText(info.getText());
        // Text width grows in step with text size, so scaling the size by limit/width makes the
        // text fill 90% of the width. Height 90 gives size 30; with a width of 200 and measured
        // text of 300, the size becomes 30 * 180 / 300 = 18.
        if (textWidth > getWidth() * 0.9f) {
            textPaint.setTextSize(getHeight() / 3f * getWidth() * 0.9f / textWidth);
        }
        // Ascent is negative and descent positive, so this centres the glyphs vertically. With
        // ascent -28 and descent 7, the baseline is half the height plus 10.5.
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(info.getText(), getWidth() / 2f, baseline, textPaint);
        if (borderVisible) {
            // Inset by one pixel so the 3-pixel stroke stays mostly inside the view's bounds.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener hears onTouchDown and then onSelect before this view shows its own
                // border.
                listener.onTouchDown();
                listener.onSelect(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onTouchMove(this, "TEXT");
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp();
                break;
        }
        // Every event also reaches the drag listener, which returns true. The view therefore keeps
        // the whole gesture whatever the sticker listener does.
        return touchListener.onTouch(this, event);
    }

    public interface TextStickerListener {
        void onTouchUp();

        void onTouchDown();

        void onSelect(View view);

        void onDeselect(View view);

        void onTouchMove(View view, String type);
    }
}
