/*
 * Shows the videos of one folder in a two-column grid and fetches an image list from a server for
 * the grid adapter. onCreate reads the file list and folder name from the intent and builds two
 * item lists, one with an "ad" marker before every sixth file. It then calls loadImageList, whose
 * POST reply decides which list the adapter gets. A tap on an item saves the chosen files, url and
 * position and opens a page in a Chrome custom tab. When that tab returns under requestCode 100,
 * onActivityResult opens Activity_galleryview for the saved url.
 */
package com.player.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.player.video.images.ImageItem;
import com.player.video.videos.SwipeRefreshLayout;
import com.videoplayer.xxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class All_video_show extends AppCompatActivity {

    RecyclerView.LayoutManager layoutManager;
    VideoAdapter adapter;
    TextView titleText;
    ImageView backButton;
    RecyclerView recyclerView;
    ArrayList<File> fileList,selectedFiles;
    String folderName;
    /**
     * Both lists are filled in onCreate from fileList; the server's reply picks which one the
     * adapter shows.
     */
    private List<Object> listWithAds,listWithoutAds;
    /**
     * selectedUrl and selectedPosition are written by an item tap and read only when the browser
     * tab returns; requestCode tags that tab so onActivityResult can recognize its result.
     */
    String selectedUrl;
    int selectedPosition,requestCode=100;
    SwipeRefreshLayout swipeRefresh;

    String logTag="APIS";
    /**
     * Cleared at the start of each load and refilled from the reply; every adapter built in
     * loadImageList gets this same list object.
     */
    List<ImageItem> imageList = new ArrayList<>();

    AppPreferences prefs;
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    /**
     * The dialog cannot be cancelled by tapping outside it, so the user must choose: retry
     * dismisses it and runs loadImageList again, while "not now" dismisses it and closes this
     * screen.
     */
    public void showErrorDialog(String txt, String txtMsg){
        View v = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView button = v.findViewById(R.id.btn_retry);
        TextView txtnotNow = v.findViewById(R.id.btn_notnow);
        TextView txtTitle=v.findViewById(R.id.txt_title);
        TextView txtMess=v.findViewById(R.id.txt_msg);

        txtTitle.setText(txt);
        txtMess.setText(txtMsg);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(v);
        b.setCancelable(false);
        final AlertDialog d = b.create();
        d.show();
        int width=LinearLayout.LayoutParams.WRAP_CONTENT;
        int height=LinearLayout.LayoutParams.WRAP_CONTENT;
        // Both dimensions wrap the inflated view, so the dialog is only as large as its content.
        d.getWindow().setLayout(width,height);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                loadImageList();

            }
        });
        txtnotNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                finish();
            }
        });
    }

    /**
     * Needs requestQueue, swipeRefresh, recyclerView and both item lists to be set, because the
     * request and its callbacks use them. Each call clears imageList and sends a fresh POST. Every
     * reply path that reaches a callback stops the spinner. Each path that reads the reply
     * installs a new adapter.
     */
    public void loadImageList(){
        swipeRefresh.setRefreshing(true);
        imageList.clear();

        String uri = Splash.ImageUrl()+"/"+ "get_image_list2";
        Request<String> stringRequest = new StringRequest(Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(logTag,response.toString());

                String status,message;

                try {
                    // Removes every occurrence of this three-character sequence from the reply
                    // before the JSON is parsed.
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));

                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    Log.e(logTag,"status = "+status+"\n" + "message = "+message+"\n");
                    // On status "0", imageList is still empty from the clear above, and the
                    // adapter gets the list without markers.
                    if (status.equalsIgnoreCase("0")){
                        adapter = new VideoAdapter(All_video_show.this,fileList, listWithoutAds,imageList, new VideoAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ArrayList<File> f,String s,int p) {

                                // Saves the tap for onActivityResult, because the player is opened
                                // only after the browser tab closes.
                                All_video_show.this.selectedFiles = f;
                                All_video_show.this.selectedUrl = s;
                                All_video_show.this.selectedPosition = p;
                                String customTabPackageName = "com.android.chrome";
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                CustomTabsIntent customTabsIntent = builder.build();
                                // Setting the package sends the intent only to Chrome rather than
                                // to any browser that could open the url.
                                customTabsIntent.intent.setPackage(customTabPackageName);
                                customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                                // Starting it for a result makes the tab's return call
                                // onActivityResult with requestCode.
                                startActivityForResult(customTabsIntent.intent, requestCode);

                            }
                        });

                        recyclerView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);
                        // Returning here keeps control from reaching the second adapter built
                        // below, which would replace this one.
                        return;

                    }else {
                        // A missing IMAGE_URL or data key throws here and goes to the outer catch.
                        String imageUrl = jObj.getString("IMAGE_URL");


                        JSONArray jArrFnlData = jObj.getJSONArray("data");

                        for (int i = 0; i < jArrFnlData.length(); i++) {

                            try {
                                JSONObject jObjRaw = jArrFnlData.getJSONObject(i);
                                ImageItem imgModel = new ImageItem();


                                imgModel.setId(jObjRaw.getString("id").toString());
                                imgModel.setLabel(jObjRaw.getString("name").toString());
                                imgModel.setTitle(jObjRaw.getString("desc").toString());
                                // The photo url is plain concatenation, so an IMAGE_URL of "img/"
                                // and a photo of "a.jpg" give "img/a.jpg".
                                String image = imageUrl + jObjRaw.getString("photo");
                                imgModel.setPhoto(image);

                                imageList.add(imgModel);


                            } catch (JSONException e) {

                                e.printStackTrace();
                                Log.e(logTag,e.toString());
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks status, message, IMAGE_URL or
                    // data. Entry errors are caught inside the loop, so imageList is still empty
                    // here.
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);

                    adapter = new VideoAdapter(All_video_show.this,fileList,listWithoutAds, imageList, new VideoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<File> f,String s,int p) {

                            All_video_show.this.selectedFiles = f;
                            All_video_show.this.selectedUrl = s;
                            All_video_show.this.selectedPosition = p;
                            String customTabPackageName = "com.android.chrome";
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.intent.setPackage(customTabPackageName);
                            customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                            startActivityForResult(customTabsIntent.intent, requestCode);

                        }
                    });

                    recyclerView.setAdapter(adapter);
                    swipeRefresh.setRefreshing(false);
                    Log.e(logTag,e.toString());
                    return;
                }

                // Reached when the reply was read and status is not "0". This adapter uses
                // listWithAds.
                adapter = new VideoAdapter(All_video_show.this, fileList,listWithAds, imageList, new VideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ArrayList<File> f,String s,int p) {

                        All_video_show.this.selectedFiles = f;
                        All_video_show.this.selectedUrl = s;
                        All_video_show.this.selectedPosition = p;
                        String customTabPackageName = "com.android.chrome";
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage(customTabPackageName);
                        customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                        startActivityForResult(customTabsIntent.intent, requestCode);

                    }
                });

                recyclerView.setAdapter(adapter);

                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The spinner is stopped before any dialog, whichever error arrives. An AuthFailureError
                // shows no dialog and is only logged.
                swipeRefresh.setRefreshing(false);
                // Any other error type, such as a NetworkError that is not a NoConnectionError,
                // also shows no dialog and is only logged.
                if (error instanceof NoConnectionError) {

                    showErrorDialog("No Intenet Connection !","Check your connection and \n try again.");

                } else if (error instanceof ServerError) {

                    showErrorDialog("Server Error !","Check your connection and \n try again.");

                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {

                    showErrorDialog("Server Coonection Error !","Check your connection and \n try again.");

                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !","Check your connection and \n try again.");

                }
                VolleyLog.d(logTag, "Error: " + error.getMessage());
                Log.e(logTag,error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("uid", "YOUR_API_UID");


                return params;
            }
        };

        int socketTimeout = 5000;// 5 seconds
        // With one retry and a backoff multiplier of 1, the first attempt waits 5000 ms, the
        // timeout then doubles, and the retry waits 10000 ms, so a TimeoutError can take about 15
        // seconds to arrive.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so closing the tab by any means still opens the player with
        // the saved url and position.
        if (requestCode == this.requestCode) {
            Log.e(" onActivityResult : ", selectedUrl+" - "+selectedPosition+" - "+fileList.size());

            Intent intent=new Intent(All_video_show.this,Activity_galleryview.class);
            intent.putExtra("video",selectedUrl);
            // Sends the whole folder list read in onCreate, together with the url and position of
            // the tapped item.
            intent.putExtra("fileList",fileList);
            intent.putExtra("Po",selectedPosition);
            startActivity(intent);
            Log.e("Close_Crome_Tab : ", "REQUEST_CODE");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_show);
        requestQueue = Volley.newRequestQueue(this);

        listWithAds=new ArrayList<>();
        listWithoutAds=new ArrayList<>();
        fileList = new ArrayList<>();
        // The ad status read below decides nothing later on this screen.
        RelativeLayout adContainer=(RelativeLayout)findViewById(R.id.banner_container);
        prefs=new AppPreferences(this);
        if (prefs.getAdsStatus() != 0 && prefs.getAdsStatus() != 1) {
            prefs.getAdsStatus();
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);


        // The listener stops the spinner at once, so a pull-to-refresh gesture does not reload
        // anything.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
            }
        });
        
        // Replaces the empty list made above, so the launching intent must carry "fileList" as an
        // ArrayList of File; without it, size() on the next line throws.
        fileList = (ArrayList<File>) getIntent().getSerializableExtra("fileList");
        folderName = getIntent().getStringExtra("folder");
        Log.e("VideoList","------"+String.valueOf(fileList.size()));
        titleText = (TextView)findViewById(R.id.txt_name);
        backButton = (ImageView)findViewById(R.id.img_back);
        titleText.setText(folderName);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two items per row.
        layoutManager = new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(layoutManager);

        for (int i = 0; i < fileList.size(); i++) {
            // An "ad" marker goes in before files 0, 6, 12 and so on; with 8 files the list
            // becomes ad, f0 to f5, ad, f6, f7, which is 10 entries.
            listWithAds.add(i % 6 != 0 ? fileList.get(i) : "ad");
            if (i % 6 == 0) {
                listWithAds.add(fileList.get(i));
            }

        }


        for (int j = 0; j < fileList.size(); j++) {
            // Both branches of the ternary add the same file, so this list holds the files in
            // their original order with no markers.
            listWithoutAds.add(j % 6 != 0 ? fileList.get(j) : fileList.get(j));

        }

        // Called after the queue, the views and both lists are set up, because the request and its
        // callbacks use them.
        loadImageList();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before the activity is torn down keeps its dispatchers from sending
        // any more of this screen's requests.
        requestQueue.stop();
        super.onDestroy();
    }
}
