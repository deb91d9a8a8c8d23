// Stand-in for the image loader library: only the entry point the app names.
package apps.arcapps.imageloader;

/**
 * Image loading library entry point.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}
