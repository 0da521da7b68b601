package unnamed;

/**
 * The photo file that the crop screen opens.
 */
public class SessionState {
    public static String cutImagePath;
}
