// Stand-in for GiraffePlayer2's video settings, with the short names its callers use: u sets the
// background colour, x the title; w and v are two display switches, kept but not used here.
package tcking.github.com.giraffeplayer2;

public class VideoInfo {
    int backgroundColor;
    String title;
    boolean switchW;
    boolean switchV;

    public VideoInfo u(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public VideoInfo x(String title) {
        this.title = title;
        return this;
    }

    public VideoInfo w(boolean on) {
        switchW = on;
        return this;
    }

    public VideoInfo v(boolean on) {
        switchV = on;
        return this;
    }
}
