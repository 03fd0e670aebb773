package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xxvideoplayer.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.ContentServer;

/**
 * Starts the content server stand-in on the sample data (edited per test), runs the main looper
 * while Volley answers, and starts the activity another one asked for, as the system would.
 */
public class AppTestSupport {

    public interface DataEdit {
        void edit(JSONObject content) throws Exception;
    }

    public static File dataFile;

    public static ContentServer startServer(DataEdit edit) throws Exception {
        dataFile = File.createTempFile("content", ".json");
        dataFile.deleteOnExit();
        editData(edit);
        ContentServer server = new ContentServer(dataFile, new File("stubs/data/files"));
        server.start();
        return server;
    }

    public static void editData(DataEdit edit) throws Exception {
        File source = dataFile.length() > 0 ? dataFile : new File("stubs/data/content.json");
        JSONObject content = new JSONObject(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8));
        edit.edit(content);
        Files.write(dataFile.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + next,
                next != null && next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Starts MainActivity and taps one of its buttons. */
    public static <T extends Activity> T openFromHome(int button, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return startNext(main, screen);
    }

    /** The screen's list, once its adapter is set. */
    public static RecyclerView listOf(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Checks that the Chrome tab was asked for with code 100 and returns from it. */
    public static void returnFromChromeTab(Activity activity) {
        ShadowActivity.IntentForResult tab = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, tab.requestCode);
        assertEquals("com.android.chrome", tab.intent.getPackage());
        assertEquals(MainActivity.siteUrl, tab.intent.getDataString());
        shadowOf(activity).receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
    }

    /** The title of the error dialog, once one shows. */
    public static String dialogTitle() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    /** The row view at a position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
