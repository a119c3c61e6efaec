package state;

import android.graphics.Bitmap;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the screens hand on to each other: the picked photo, the working copy, the erase result,
 * the chosen frame, and whether the erase screen returns to its caller. Also the drawables that
 * the frame, effect and sticker grids show.
 */
public class EditorState {
    public static Bitmap originalBitmap;
    public static Bitmap currentBitmap;
    public static Bitmap resultBitmap;
    public static int selectedFrame;
    public static boolean returnToCaller;

    public static ArrayList<Integer> getFrameIds() {
        return new ArrayList<>(Arrays.asList(R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
                R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6));
    }

    /**
     * One preview per FilterAdapter position: Original, then the 16 presets.
     */
    public static ArrayList<Integer> getEffectIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            ids.add(R.drawable.effect_preview);
        }
        return ids;
    }

    public static ArrayList<Integer> getStickerIds() {
        return new ArrayList<>(Arrays.asList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
                R.drawable.sticker_4));
    }
}
