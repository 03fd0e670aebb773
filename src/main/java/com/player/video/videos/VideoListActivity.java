/*
 * Shows a two-column grid of videos fetched by POST from the server's video list endpoint, with
 * "ad" placeholder tiles mixed in, and opens a player after a web tab closes. loadVideos fills the
 * static videoList and the displayItems list. On the first load it then calls loadImages, which
 * fetches an image list and sets a new VideoAdapter; later loads pass displayItems to the existing
 * adapter instead. Each response's offset goes into the next request URL, so every later load
 * sends the offset the server returned last. Tapping a tile records its display position and opens
 * a Chrome custom tab; when that tab was started for a result, onActivityResult opens
 * VideoViewGDriveActivity for the recorded tile.
 */
package com.player.video.videos;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.player.video.AppPreferences;
import com.player.video.MainActivity;
import com.player.video.NetworkUtil;
import com.player.video.RecyclerTouchListener;
import com.player.video.Splash;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity  {
    /**
     * Raw videos from the last successful video response, in server order and without ad entries.
     * Being static, it is shared by every instance of this screen, and each loadVideos call clears
     * it.
     */
    static List<VideoItem> videoList=new ArrayList<>();
    /**
     * Overwritten from the "video_url" field of every parsed video response, including responses
     * whose status is not "1"; thumbUrl below is only updated when status is "1".
     */
    public static String videoUrl ="";
    public static String thumbUrl ="";

    public RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout progressLayout;
    AppPreferences prefs;

    VideoAdapter adapter;

    /**
     * The list the adapter shows: the videos from videoList with an extra entry named "ad"
     * inserted at some positions. Its indexes are the positions the grid reports on tap.
     */
    private List<VideoItem> displayItems = new ArrayList<>();
    TextView noDataText;
    /**
     * Compared in onActivityResult so only tabs started by this screen with startActivityForResult
     * open the player.
     */
    int requestCode = 100;
    /**
     * Display index of the last tapped tile, so it counts ad entries too; it is read when the
     * custom tab returns.
     */
    int selectedPosition = 0;

    /**
     * Number of videos in the "data" array of the last response that held at least one item, sent
     * to the player as "size".
     */
    int videoCount=0;



    /**
     * Starts at "0" and is replaced by the server's "offset" value on each parsed response, before
     * the status is checked.
     */
    public String offset="0";

    String logTag = "APIS";

    /**
     * Filled by loadImages and passed to the adapter. It is also checked on tap to choose how the
     * custom tab is launched.
     */
    List<ImageItem> imageList = new ArrayList<>();
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);
        // Created before any load, because loadVideos below, the refresh listener and the retry
        // button all add to this queue.
        requestQueue = Volley.newRequestQueue(this);
        noDataText=findViewById(R.id.txt_nodata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefs = new AppPreferences(this);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        progressLayout = findViewById(R.id.layout_progressbar);
        prefs.getAdsStatus();

        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, so tiles at even display positions sit in the left column and odd ones in
        // the right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
            @Override
            public void onItemClick(View view, final int position) {

                // Saved before the tab opens, because onActivityResult only receives the request
                // code and must look up the tile from this field.
                selectedPosition = position;

                // Only an even position with images already loaded uses launchUrl in a new task;
                // every other tap goes through startActivityForResult and so leads to the player
                // once the tab is closed.
                if (position % 2 == 0) {
                    if (imageList.size() != 0){
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // With FLAG_ACTIVITY_NEW_TASK and launchUrl, no result is delivered back
                        // here, so this branch never reaches onActivityResult and opens no player.
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        customTabsIntent.launchUrl(VideoListActivity.this, Uri.parse(MainActivity.siteUrl));
                    } else {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                        // Starting the custom tab's intent for a result makes the tab's closing
                        // call onActivityResult with requestCode 100.
                        startActivityForResult(customTabsIntent.intent, requestCode);
                    }
                } else {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                    startActivityForResult(customTabsIntent.intent, requestCode);
                }


            }
        }));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setPullPosition(80);

        // Without a usable network no request is sent and the progress overlay is never shown, so
        // the grid stays empty until a refresh succeeds.
        if (NetworkUtil.isNetworkUsable(this) == true) {
            loadVideos();
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtil.isNetworkUsable(VideoListActivity.this) == true) {
                    loadVideos();
                } else {
                    Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The refresh spinner is hidden after a fixed 2000 ms whether or not the request
                // has finished; the progress overlay tracks the actual request.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000L);
            }
        });



    }
    private void loadVideos() {

        // Both lists are cleared before the request is sent, so until the response arrives the
        // adapter, if already set, holds an emptied displayItems.
        videoList.clear();
        displayItems.clear();
        progressLayout.setVisibility(View.VISIBLE);
        // The offset from the previous response is part of the path, so a refresh or retry
        // requests with the last offset the server returned, not "0".
        String url = Splash.VideoUrl() + "/get_video_list/" + offset;
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.i("response", "re-->"+response.toString());
                            // strip a UTF-8 byte order mark that was decoded as Latin-1
                            JSONObject json = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                            Log.d("status", json.getString("status"));
                            videoUrl = json.getString("video_url");
                            offset = json.getString("offset");
                            // Only the exact string "1" counts as success; any other status shows
                            // the "no data" text and leaves both lists empty.
                            if (json.getString("status").equals("1")) {
                                thumbUrl = json.getString("thumb_url");
                                try {
                                    JSONArray dataArray = json.getJSONArray("data");
                                    Log.d("arraylength", String.valueOf(dataArray.length()));

                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        // Set inside the loop, so an empty "data" array leaves the
                                        // previous count in place.
                                        videoCount = dataArray.length();

                                        VideoItem item = new VideoItem();
                                        item.setId(dataobj.getString("id"));
                                        item.setVideo(dataobj.getString("video"));
                                        item.setName(dataobj.getString("name"));
                                        item.setThumb(dataobj.getString("thumb"));
                                        // Link is trimmed before it is stored; the player later
                                        // receives it through the "link" extra.
                                        item.setLink(dataobj.getString("link").trim());
                                        videoList.add(item);
                                        Log.e("size", String.valueOf(videoList.size()));
                                    }

                                } catch (JSONException e) {
                                    // A malformed item stops parsing at that index. Items read
                                    // before it stay in videoList, and the code below still builds
                                    // the display list and loads or updates the grid with them.
                                    progressLayout.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                    e.printStackTrace();
                                }
                                //////////////////////////// Display items
                                for (int i = 0; i < videoList.size(); i++) {
                                    // Indexes 0, 6, 12 and so on get an "ad" entry placed before
                                    // the video. For example, 7 videos give 9 display entries: ad,
                                    // v0, v1, v2, v3, v4, v5, ad, v6. This shifts every display
                                    // index, which is why selectedPosition counts ads.
                                    if (i % 6 != 0) { // normal video item
                                        VideoItem item = new VideoItem();
                                        item.setId(videoList.get(i).getId());
                                        item.setVideo(videoList.get(i).getVideo());
                                        item.setName(videoList.get(i).getName());
                                        item.setThumb(videoList.get(i).getThumb());
                                        item.setLink(videoList.get(i).getLink());
                                        displayItems.add(item);
                                    } else {
                                        // ad_item
                                        VideoItem ad_item = new VideoItem();
                                        ad_item.setName("ad");
                                        displayItems.add(ad_item);

                                        VideoItem item = new VideoItem();
                                        item.setId(videoList.get(i).getId());
                                        item.setVideo(videoList.get(i).getVideo());
                                        item.setName(videoList.get(i).getName());
                                        item.setThumb(videoList.get(i).getThumb());
                                        item.setLink(videoList.get(i).getLink());
                                        displayItems.add(item);
                                    }
                                }


                                ///////////////////////////// Display items






                                if (recyclerView.getAdapter() == null) {
                                    // A null adapter means this is the first successful load on
                                    // this screen, so the grid is built in loadImages; later loads
                                    // only swap the items in.
                                    loadImages();
                                } else {
                                    ((VideoAdapter) recyclerView.getAdapter()).updateItems(displayItems);
                                }


                            } else {
                                // A status other than "1" hides the overlay and shows the "no
                                // data" text. The offset and videoUrl were already updated from
                                // this response.
                                progressLayout.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Thrown when the body is not JSON or lacks "status", "video_url",
                            // "offset" or, on success, "thumb_url"; the dialog lets the user retry
                            // or leave the screen.
                            showErrorDialog("No video Found !","Please try after some time.");
                            progressLayout.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error hides the overlay and shows the "no data" text. Only the five listed
                // Volley error types are checked; AuthFailureError and any other type get no
                // dialog.
                progressLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                if (error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !","Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !","Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // no dialog for this error type
                } else if (error instanceof ParseError) {
                    showErrorDialog("Server Coonection Error !","Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !","Check your connection and \n try again.");
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field in the POST body with every call. loadImages sends the same value.
                params.put("uid", "YOUR_UID_HERE");
                return params;
            }
        };

        // Caching is off, so a refresh or retry always goes to the server and never reuses an
        // earlier response body.
        stringRequest.setShouldCache(false);
        // 20 s initial timeout with one retry; the 1.0 backoff multiplier makes Volley raise the
        // retry's timeout to 40 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button and returns true to mark the event
        // handled.
        onBackPressed();
        return true;
    }

    public void showErrorDialog(String title, String msg) {


        // Uses the no-internet layout for every error, with the second button relabelled "Okay".
        View dialogView = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView btnRetry = dialogView.findViewById(R.id.btn_retry);
        TextView btnNotNow = dialogView.findViewById(R.id.btn_notnow);
        btnNotNow.setText("Okay");

        TextView txtTitle = dialogView.findViewById(R.id.txt_title);
        TextView txtMsg = dialogView.findViewById(R.id.txt_msg);
        txtTitle.setText(title);
        txtMsg.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Not cancelable, so the dialog can only be closed by one of its two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(), since the dialog window's size is only applied once the window has
        // been created.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry reruns loadVideos, which clears both lists and requests with the current
                // offset.
                loadVideos();
            }
        });

        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // "Okay" closes the whole screen, not just the dialog.
                finish();
            }
        });


    }

    /**
     * Fetches the image list that goes to the adapter, then sets a new adapter on the grid. On a
     * network or parse error no adapter is set and the overlay is hidden.
     */
    public void loadImages() {
        // Cleared before the request, so a later call always starts from an empty image list
        // rather than adding to an old one.
        imageList.clear();
        String url = Splash.ImageUrl() + "/get_image_list2";
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());
                try {
                    JSONObject json = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));

                    String status = json.getString("status");
                    String message = json.getString("message");
                    Log.e(logTag, "status = " + status + "\nmessage = " + message + "\n");


                    // Compared case-insensitively. Only "0" means no images; any other value, "1"
                    // included, is read as image data.
                    if (status.equalsIgnoreCase("0")) {
                        ////////////// No Image Data
                        displayItems.clear();
                        // Both branches below add the same plain copy, so with no image data
                        // displayItems is rebuilt with one entry per video and no "ad" entries; 7
                        // videos give 7 tiles.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (i % 6 != 0) { // normal video item
                                VideoItem item = new VideoItem();
                                item.setId(videoList.get(i).getId());
                                item.setVideo(videoList.get(i).getVideo());
                                item.setName(videoList.get(i).getName());
                                item.setThumb(videoList.get(i).getThumb());
                                item.setLink(videoList.get(i).getLink());
                                displayItems.add(item);
                            } else {
                                VideoItem item = new VideoItem();
                                item.setId(videoList.get(i).getId());
                                item.setVideo(videoList.get(i).getVideo());
                                item.setName(videoList.get(i).getName());
                                item.setThumb(videoList.get(i).getThumb());
                                item.setLink(videoList.get(i).getLink());
                                displayItems.add(item);
                            }
                        }

                        adapter = new VideoAdapter(VideoListActivity.this, displayItems, "latest", imageList, new VideoAdapter.ItemActionListener() {

                        });
                        recyclerView.setAdapter(adapter);
                        progressLayout.setVisibility(View.GONE);
                        // Returns early because the adapter was already set here; without it the
                        // code below would create and set a second adapter.
                        return;
                        ////////////// No Image Data
                    } else {

                        /////////////// Image Data
                        String IMAGE_URL = json.getString("IMAGE_URL");

                        JSONArray jArray = json.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {

                            try {
                                JSONObject objArr = jArray.getJSONObject(i);

                                ImageItem item = new ImageItem();
                                item.setId(objArr.getString("id"));
                                item.setLabel(objArr.getString("name"));
                                item.setTitle(objArr.getString("desc"));
                                // The photo path from each item is appended to the response's
                                // shared IMAGE_URL prefix to form the full address.
                                item.setPhoto(IMAGE_URL + objArr.getString("photo"));
                                imageList.add(item);


                            } catch (JSONException e) {
                                // A bad image entry is skipped alone; entries before and after it
                                // are still added.
                                e.printStackTrace();
                                Log.e(logTag, e.toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "status", "message", "IMAGE_URL" or "data" field ends here: no
                    // adapter is set, so on this first load the grid stays empty until a retry.
                    showErrorDialog("Json Error !","Please try again.");
                    progressLayout.setVisibility(View.GONE);
                    Log.e(logTag, e.toString());
                    return;
                }

                // After image data the adapter gets displayItems as loadVideos built it, with "ad"
                // entries, together with the parsed images.
                adapter = new VideoAdapter(VideoListActivity.this, displayItems, "latest", imageList, new VideoAdapter.ItemActionListener() {

                });
                recyclerView.setAdapter(adapter);
                progressLayout.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(logTag, error.toString());
                // Unlike loadVideos' error path, the "no data" text is not shown here, and no
                // adapter is set, so the next loadVideos will call loadImages again.
                progressLayout.setVisibility(View.GONE);
                if (error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !","Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !","Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // no dialog for this error type
                } else if (error instanceof ParseError) {
                    showErrorDialog("Server Coonection Error !","Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !","Check your connection and \n try again.");
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_UID_HERE");
                return params;
            }
        };
        // Shorter than the video request: 5 s first timeout, one retry, which Volley runs with a
        // 10 s timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, so closing the tab by any means opens the player for the last
        // tapped tile, unless that tile is an ad or the list has not been filled again since a
        // recreation.
        if (requestCode == this.requestCode && selectedPosition < displayItems.size()
                && !"ad".equals(displayItems.get(selectedPosition).getName())) {
            // "position" is the display index, counting ad entries, while "size" is the number of
            // videos in the last response. For example, tapping v1 in "ad, v0, v1" sends position
            // 2 with a size of 7 for seven videos.
            Intent intent = new Intent(this, VideoViewGDriveActivity.class);
            intent.putExtra("video", displayItems.get(selectedPosition).getVideo());
            intent.putExtra("name", displayItems.get(selectedPosition).getName());
            intent.putExtra("link", displayItems.get(selectedPosition).getLink());
            intent.putExtra("position", selectedPosition);
            intent.putExtra("size", videoCount);
            startActivity(intent);
            Log.e("Close_Crome_Tab : ", "REQUEST_CODE_Local");

        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so the queue's dispatchers stop taking requests once the
        // screen is gone.
        requestQueue.stop();
        super.onDestroy();
    }
}
