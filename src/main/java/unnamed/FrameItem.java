package unnamed;

/**
 * A frame drawable and its thumbnail.
 */
public class FrameItem {
    public final int frameResId;
    public final int thumbResId;

    public FrameItem(int frameResId, int thumbResId) {
        this.frameResId = frameResId;
        this.thumbResId = thumbResId;
    }

    public int getFrameResId() {
        return frameResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }
}
