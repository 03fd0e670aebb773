/*
 * Shows the series list in a one-column grid, loaded by two POST requests that run in a fixed
 * chain. The series request fills seriesList and then always starts the image request. The image
 * response fills imageList, builds an ad-interleaved displayList and installs a new
 * WebSeriesAdapter. A tapped series link is stored in pendingUrl while the site opens in a Chrome
 * custom tab started for a result. When that tab returns, onActivityResult opens the stored link
 * in a viewer. Each failure ends in a non-cancelable dialog whose retry button restarts the whole
 * chain.
 */
package com.player.video.webSeries;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.player.video.AppPreferences;
import com.player.video.MainActivity;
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

public class Webseries extends AppCompatActivity {

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    /**
     * Holds only parsed series entries. It is cleared at the start of each series response, so a
     * reload replaces rather than appends.
     */
    private List<WebSeriesItem> seriesList = new ArrayList<>();
    /**
     * Built from seriesList with a placeholder in front of each entry, so series entries sit at
     * odd indices and placeholders at even ones. This matches the adapter's even-position ad rows.
     */
    private List<WebSeriesItem> displayList = new ArrayList<>();
    /**
     * The same list object is handed to every adapter, which picks ad labels from it.
     */
    List<ImageItem> imageList = new ArrayList<>();
    String logTag = Webseries.class.getSimpleName();
    /**
     * Passed to startActivityForResult and compared in onActivityResult to recognise the custom
     * tab's return.
     */
    int requestCode = 100;
    /**
     * Written just before the custom tab starts and read when it returns. A second tap before the
     * return overwrites the first link.
     */
    String pendingUrl;
    AppPreferences prefs;
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Retry restarts the series request and therefore the image request too, while the other
     * button closes this screen. The dialog cannot be dismissed any other way.
     */
    public void showErrorDialog(String Title, String Message) {
        final Dialog dialog;
        AlertDialog.Builder builder;
        TextView btn_Retry, btn_NotNow;
        TextView txt_Title, txt_Message;
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alter_no_internet, null);

        btn_Retry = (TextView) alertLayout.findViewById(R.id.btn_retry);
        btn_NotNow = (TextView) alertLayout.findViewById(R.id.btn_notnow);
        btn_NotNow.setText("okay");
        txt_Title = (TextView) alertLayout.findViewById(R.id.txt_title);
        txt_Message = (TextView) alertLayout.findViewById(R.id.txt_msg);


        txt_Title.setText(Title);
        txt_Message.setText(Message);

        builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        // Sized after show() so that the custom layout wraps its content instead of taking the
        // default dialog width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        btn_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadSeriesList();
            }
        });

        btn_NotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Webseries.this.finish();
            }
        });

    }

    public void loadImageList() {
        // Cleared before the request, so the list stays empty while the request is in flight and
        // also if the status-0 branch is taken.
        imageList.clear();

        String URL = Splash.ImageUrl() + "/get_image_list2";
        // getParams below supplies the POST's form body.
        Request<String> request = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());
                try {
                    // Every occurrence of the three-character sequence is removed first, so
                    // JSONObject parses the text without it.
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    Log.e(logTag, "status = " + status + "\nmessage = " + message + "\n");

                    // Status "0", in any case, is handled as "no images". seriesList is shown as
                    // it is, with no placeholders, and because imageList is empty every row is
                    // bound as a series row.
                    if (status.equalsIgnoreCase("0")) {



                        WebSeriesAdapter mAdapter = new WebSeriesAdapter(Webseries.this, seriesList, imageList,
                                new WebSeriesAdapter.OnLinkClickListener() {
                                    @Override
                                    public void onLinkClick(String link) {
                                        // The link is only saved here. The custom tab opens the
                                        // site, and the link itself opens in onActivityResult once
                                        // the tab returns.
                                        pendingUrl = link;
                                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                                        customTabsIntent.intent.setPackage("com.android.chrome");
                                        customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                                        startActivityForResult(customTabsIntent.intent, requestCode);
                                    }
                                });
                        recyclerView.setAdapter(mAdapter);
                        swipeRefresh.setRefreshing(false);

                        return;
                    }

                    // The base is prepended to each entry's photo, so IMAGE_URL "a/" with photo
                    // "b.jpg" gives "a/b.jpg".
                    String IMAGE_URL = jObj.getString("IMAGE_URL");
                    JSONArray dataArray = jObj.getJSONArray("data");
                    for (int k = 0; k < dataArray.length(); k++) {
                        try {
                            JSONObject dataObject = dataArray.getJSONObject(k);

                            ImageItem dataItem = new ImageItem();
                            dataItem.setId(dataObject.getString("id"));
                            dataItem.setLabel(dataObject.getString("name"));
                            dataItem.setTitle(dataObject.getString("desc"));
                            dataItem.setPhoto(IMAGE_URL + dataObject.getString("photo"));
                            Webseries.this.imageList.add(dataItem);

                        } catch (JSONException e) {
                            // A malformed entry is skipped while the remaining entries are still
                            // read.
                            e.printStackTrace();
                            Log.e(logTag, e.toString());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Execution continues after this dialog, so the list below is still rebuilt
                    // from whatever seriesList holds.
                    showErrorDialog("No Data Found !!", "Please try after some time.");
                    Log.e(logTag, e.toString());
                }


                // Put an ad placeholder in front of every series entry
                displayList.clear();
                // Two series entries give four display entries: placeholder, series 1,
                // placeholder, series 2.
                for (int i = 0; i < seriesList.size(); i++) {
                    Log.e("Final_movieList  : ", "" + seriesList.get(i));
                    WebSeriesItem item = new WebSeriesItem();
                    // The "ad" link is what the listener receives if an even row is bound while
                    // imageList is empty.
                    item.setLink("ad");
                    displayList.add(item);
                    displayList.add(seriesList.get(i));
                }


                Log.e("Final_movieList : ", "" + displayList.size());


                // A new adapter is set on every response rather than notifying the old one, so
                // each load replaces the whole list.
                WebSeriesAdapter mAdapter = new WebSeriesAdapter(Webseries.this, displayList, imageList,
                        new WebSeriesAdapter.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(String link) {
                                pendingUrl = link;
                                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                                customTabsIntent.intent.setPackage("com.android.chrome");
                                customTabsIntent.intent.setData(Uri.parse(MainActivity.siteUrl));
                                startActivityForResult(customTabsIntent.intent, requestCode);
                            }
                        });
                recyclerView.setAdapter(mAdapter);
                // This is where the spinner that loadSeriesList turned on normally stops.
                swipeRefresh.setRefreshing(false);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(logTag, error.toString());
                swipeRefresh.setRefreshing(false);
                // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
                // before the NetworkError branch or it would get that branch's message. Error
                // types not listed here, such as a parse error, show no dialog.
                if (error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // no dialog for this error type
                } else if (error instanceof NetworkError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_UID");
                return params;
            }
        };

        // Volley's policy here means a 5000 ms timeout with one retry. A multiplier of 1 doubles
        // the timeout, so the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1f));

        // The queue is the one created in onCreate, so loadSeriesList must not run before that
        // assignment.
        requestQueue.add(request);
    }

    /**
     * Turns the spinner on. It is turned off by the image request, or by a failure here.
     */
    public void loadSeriesList() {

        // The spinner is stopped by whichever request or failure path ends the chain.
        swipeRefresh.setRefreshing(true);
        Request<String> request = new StringRequest(Request.Method.POST,
                Splash.WebUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());
                seriesList.clear();
                try {
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));

                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    Log.e(logTag, "status = " + status + "\nmessage = " + message + "\n");

                    JSONArray dataArray = jObj.getJSONArray("data");
                    boolean badEntry = false;
                    for (int k = 0; k < dataArray.length(); k++) {
                        try {
                            JSONObject dataObject = dataArray.getJSONObject(k);
                            String seriesId = dataObject.getString("id");
                            String seriesLink = dataObject.getString("link");

                            Log.e(logTag, "application_name = " + seriesId
                                    + "\napplication_link = " + seriesLink + "\n");

                            WebSeriesItem dataItem = new WebSeriesItem();
                            // Integer.parseInt only throws NumberFormatException, which this catch
                            // does not handle, so a non-numeric id is not skipped like a JSON
                            // error.
                            dataItem.setId(Integer.parseInt(seriesId));
                            dataItem.setLink(seriesLink);
                            seriesList.add(dataItem);

                        } catch (JSONException e) {
                            // The loop continues after a bad entry, and the dialog is shown for
                            // the first one only.
                            e.printStackTrace();
                            // The flag keeps a response with several bad entries from stacking
                            // several identical dialogs.
                            if (!badEntry) {
                                showErrorDialog("No Data Foumnd!!", "Please try again after sometime !!");
                            }
                            badEntry = true;
                            swipeRefresh.setRefreshing(false);
                            Log.e(logTag, e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    showErrorDialog("No Data Foumnd!!", "Please try again after sometime !!");
                    Log.e(logTag, e.toString());
                }
                // Runs after both success and parse failure, so the image request, and the list
                // rebuild that follows it, always comes after a series response. The error
                // listener below does not start it.
                loadImageList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                if (error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // no dialog for this error type
                } else if (error instanceof NetworkError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }
                VolleyLog.d(logTag, "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_UID");
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1f));
        requestQueue.add(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so the link opens however the custom tab was closed.
        if (requestCode == this.requestCode) {
             Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pendingUrl));
            // NEW_TASK together with RESET_TASK_IF_NEEDED launches the viewer in its own task
            // instead of on top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            Log.e("Close_Crome_Tab : ", "REQUEST_CODE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webseries);
        // Created before loadSeriesList, which adds to this queue, and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefs = new AppPreferences(Webseries.this);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        if (prefs.getAdsStatus() != 0 && prefs.getAdsStatus() != 1) {
            prefs.getAdsStatus();
        }
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull only clears the spinner. It does not reload, so the dialog's retry button is the
        // only way to fetch the list again.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Webseries.this.swipeRefresh.setRefreshing(false);
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A span count of 1 gives a single column, so rows alternate between ad and series top to
        // bottom.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts the series-then-images chain once per creation of the activity.
        loadSeriesList();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
