package unnamed;

import android.net.Uri;

/**
 * Values that one screen sets before it starts the next, which reads them.
 */
public class AppState {
    // Drawable id of the frame chosen in POST_FrameActivity, and its index 0 to 11.
    public static int selectedFrame;
    public static int selectedPosition;
    // The saved image that POST_FullImageActivity shows.
    public static Uri imageUri;
    // The file that POST_MainActivity just saved, for POST_ShareActivity.
    public static String imagePath;
}
