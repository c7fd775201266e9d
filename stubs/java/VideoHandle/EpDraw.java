/*
 * Stand-in for EpMedia's EpDraw (VideoHandle): a picture drawn over a video at x, y with the given size.
 */
package VideoHandle;

public class EpDraw {

    final String picture;
    final int x;
    final int y;
    final float width;
    final float height;
    /** An animated picture (gif) is looped for the whole video. */
    final boolean animated;

    public EpDraw(String picture, int x, int y, float width, float height, boolean animated) {
        this.picture = picture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animated = animated;
    }
}
