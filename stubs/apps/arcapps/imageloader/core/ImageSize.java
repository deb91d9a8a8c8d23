// Stand-in for the image loader library's target size.
package apps.arcapps.imageloader.core;

/**
 * Width and height to load an image at.
 */
public class ImageSize {
    final int width;
    final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
