/*
 * Builds the home screen from two independent parts: four buttons that each start one screen with
 * a plain explicit intent, and a horizontal promo list filled by a single POST to the image
 * server. loadImageList empties the shared images list and queues the request on requestQueue. The
 * reply listener parses the reply into ImageItem objects, then installs a new ButtonAdapter over
 * that same list. requestQueue must exist before loadImageList runs, so onCreate creates it first,
 * and onDestroy stops it.
 */
package com.player.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.player.video.images.ImageItem;
import com.player.video.images.ImageListActivity;
import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.xxvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen, started by Splash. Four buttons open the local folders, online videos, images and
 * web series screens; the promo cards of ButtonAdapter come from get_image_list2.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The page each content tap opens in Chrome first.
     */
    public static String siteUrl = "http://localhost:8080/";

    RecyclerView recyclerView;
    /**
     * Shared with every ButtonAdapter this screen creates; the code hands the adapter this
     * instance rather than a new list.
     */
    List<ImageItem> images = new ArrayList<>();
    String tag = "APIS";
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestQueue = Volley.newRequestQueue(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        openOnClick(R.id.btn_folders, ShowFolder.class);
        openOnClick(R.id.btn_videos, VideoListActivity.class);
        openOnClick(R.id.btn_images, ImageListActivity.class);
        openOnClick(R.id.btn_web_series, Webseries.class);

        // Until a reply arrives the list has no adapter at all, and a network error keeps it that
        // way.
        loadImageList();
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Fills the promo cards. Status "0", a bad reply or a network error leaves them empty.
     */
    public void loadImageList() {
        // Emptied before the request so a second call does not append to earlier cards.
        images.clear();
        StringRequest request = new StringRequest(Request.Method.POST, Splash.ImageUrl() + "/get_image_list2", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseData) {
                try {
                    // Removes that character sequence wherever it occurs before parsing, so a
                    // reply that starts with it still parses as JSON.
                    JSONObject rootObject = new JSONObject(responseData.replace("\u00ef\u00bb\u00bf", ""));
                    // Only the status "0" skips parsing; any other status value reads data, and a
                    // missing status key throws into the catch below.
                    if (!rootObject.getString("status").equalsIgnoreCase("0")) {
                        String fileUrl = rootObject.getString("IMAGE_URL");
                        JSONArray childArray = rootObject.getJSONArray("data");
                        // A missing key in any element throws and ends the loop; cards already
                        // added stay in the list.
                        for (int i = 0; i < childArray.length(); i++) {
                            JSONObject object = childArray.getJSONObject(i);
                            ImageItem bean = new ImageItem();
                            bean.setId(object.getString("id"));
                            bean.setLabel(object.getString("name"));
                            bean.setTitle(object.getString("desc"));
                            // The photo address is plain concatenation: an IMAGE_URL of
                            // ".../files/" and a photo of "green.png" give ".../files/green.png".
                            bean.setPhoto(fileUrl + object.getString("photo"));
                            images.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(tag, e.toString());
                }
                // Runs after both the parsed and the failed-parse paths, so a reply that fails to
                // parse still installs the adapter, possibly over an empty list.
                recyclerView.setAdapter(new ButtonAdapter(MainActivity.this, images));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(tag, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // 5000 ms timeout, one retry, multiplier 1: the retry's timeout grows by 5000 × 1 to 10000
        // ms, so a silent server takes about 15 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopped before super so the queue's dispatch ends with the screen.
        requestQueue.stop();
        super.onDestroy();
    }
}
