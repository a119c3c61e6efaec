/*
 * A plain mutable holder that StickerView reads in setComponentInfo for image, size, place and
 * turn. Changing these later does not move the view until setComponentInfo is called again. The
 * type is the exception: StickerView reads it on every move and passes it to its listener.
 */
package sticker;

/**
 * Where a sticker stands in the sticker area, its size, turn, image and type.
 */
public class StickerInfo {
    private float x;
    private float y;
    private int width;
    private int height;
    private float rotation;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    private int imageId;
    /**
     * Passed unchanged to onTouchMove; TextStickerView passes "TEXT" in the same argument.
     */
    private String type;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
