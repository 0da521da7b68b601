package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the cropped photo inside relImage, fitted and centred as filterImg shows it, so the
 * filtered pixels taken from filterImg's drawing cache line up with it.
 */
public class FilterPreviewView extends ImageView {

    public FilterPreviewView(Context context, Bitmap bitmap) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setImageBitmap(bitmap);
    }

    /**
     * Shows a copy of the filtered pixels, because filterImg reuses its drawing cache bitmap.
     */
    public void setFilteredBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
