// Stand-in for GiraffePlayer2's player: start() hands on to the android.widget.VideoView inside
// the stand-in VideoView.
package tcking.github.com.giraffeplayer2;

public class Player {
    private final android.widget.VideoView surface;

    Player(android.widget.VideoView surface) {
        this.surface = surface;
    }

    public void start() {
        surface.start();
    }
}
