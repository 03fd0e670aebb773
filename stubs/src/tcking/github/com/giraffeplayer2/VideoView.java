// Stand-in for GiraffePlayer2's VideoView, which is not rebuilt here: a view holding an
// android.widget.VideoView that plays, and a title line. e(path) sets the path and shows the
// title and background colour of getVideoInfo().
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    private final VideoInfo videoInfo = new VideoInfo();
    private final android.widget.VideoView surface;
    private final TextView titleView;
    private final Player player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new android.widget.VideoView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        player = new Player(surface);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoView e(String path) {
        setBackgroundColor(videoInfo.backgroundColor);
        titleView.setText(videoInfo.title);
        surface.setVideoPath(path);
        return this;
    }

    public Player getPlayer() {
        return player;
    }
}
