package com.player.video;

import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.startNext;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xxvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.ContentServer;
import stubs.MediaStoreProvider;

/**
 * The start command (README): starts the app in its host, Robolectric, on the stand-ins' sample
 * data, until Splash has opened MainActivity; prints its texts and saves target/main-screen.png.
 * Run alone with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both paths are relative to the working directory, so the run must start from the project
        // root.
        ContentServer server = new ContentServer(new File("stubs/data/content.json"), new File("stubs/data/files"));
        System.out.println("Content server: " + server.start());
        // MediaStoreProvider reads this property on every query to find the video folder.
        System.setProperty("media.root", new File("stubs/media").getAbsolutePath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the manifest's launcher entry and not named here, so this
        // follows whatever the app declares as its entry activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        idleUntil(splash::isFinishing);
        final MainActivity main = startNext(splash, MainActivity.class);
        final RecyclerView cards = main.findViewById(R.id.recycler_view);
        idleUntil(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
        final ImageView photo = cards.getChildAt(0).findViewById(R.id.icon);
        // The idle ends only once the first card's image is decoded at the view's width, so the
        // saved screen shows the picture.
        idleUntil(() -> photo.getDrawable().getIntrinsicWidth() == photo.getWidth());

        View screen = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:\n" + AppTestSupport.texts(screen));
        // Drawing into this bitmap gives real pixels only because of the NATIVE graphics mode on
        // the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // With no @After here, the server is stopped only if the run reaches this line.
        server.stop();
    }
}
