package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Where the camera's photo is resolved when external storage is not mounted.
 */
public class CaptureConstants {
    public static final Uri captureUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
}
