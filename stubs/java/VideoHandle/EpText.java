/*
 * Stand-in for EpMedia's EpText (VideoHandle): a text drawn over a video at x, y with a size, colour and font file,
 * shown between two times in seconds.
 */
package VideoHandle;

public class EpText {

    final int x;
    final int y;
    final float size;
    final Color color;
    final String font;
    final String text;
    final Time time;

    public EpText(int x, int y, float size, Color color, String font, String text, Time time) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.color = color;
        this.font = font;
        this.text = text;
        this.time = time;
    }

    public enum Color {
        Red, Blue, Yellow, White, Cyan, Black, Green
    }

    public static class Time {
        final int start;
        final int end;

        public Time(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
