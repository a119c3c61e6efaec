package share;

/**
 * The path of the image that the editor saved last, for the share screen.
 */
public class ShareState {
    public static String sharePath;
}
