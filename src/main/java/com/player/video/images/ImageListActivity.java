package com.player.video.images;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import com.player.video.AppPreferences;
import com.player.video.NetworkUtil;
import com.player.video.Splash;
import com.videoplayer.xxvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the image list, inserts ad placeholders, and shows the result in a two-column grid.
 */
public class ImageListActivity extends AppCompatActivity {

    private List<ImageItem> displayItems = new ArrayList<>();
    public RecyclerView recyclerView;
    ImageAdapter adapter;
    AppPreferences prefs;
    RelativeLayout progressLayout;
    /**
     * Static so ImageAdapter and ImageViewActivity can build full URLs from it. It stays empty
     * until a response sets IMAGE_URL.
     */
    public static String imageBaseUrl = "";
    TextView noDataText;
    /**
     * Both lists are fields that persist across loadImages calls, including retries.
     */
    List<ImageItem> fetchedImages = new ArrayList<>();
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    private void loadImages() {
        progressLayout.setVisibility(View.VISIBLE);
        String getImageURL = Splash.ImageUrl()+"/get_image_list";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, getImageURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressLayout.setVisibility(View.GONE);

                try {


                    Log.i("response", "re-->" + response.toString());

                    JSONObject all = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    Log.d("status", all.getString("status"));

                    // IMAGE_URL is read before status is checked. A response without it throws
                    // JSONException and shows the error dialog even when status is not "1".
                    imageBaseUrl = all.getString("IMAGE_URL");

                    // Only status "1" builds rows, and any other status shows the no-data text.
                    if (all.getString("status").equals("1")) {
                        // A malformed entry stops this loop, but entries parsed before it are kept
                        // and still displayed.
                        try {

                            JSONArray jsonArray = all.getJSONArray("data");
                            Log.d("arraylength", String.valueOf(jsonArray.length()));


                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ImageItem imageItem = new ImageItem();

                                imageItem.setId(jsonObject.getString("id"));
                                imageItem.setPhoto(jsonObject.getString("photo"));

                                fetchedImages.add(imageItem);


                                Log.e("size", String.valueOf(fetchedImages.size()));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // An ad placeholder goes before every sixth fetched image (indices 0, 6,
                        // 12...). For example, 13 images put ads at display positions 0, 7 and 14,
                        // giving 16 rows; an empty list gives no rows.
                        for (int i = 0; i < fetchedImages.size(); i++) {
                            if (i % 6 != 0) {

                                // Display entries are new objects, separate from the fetched ones.
                                ImageItem imageItem = new ImageItem();

                                imageItem.setId(fetchedImages.get(i).getId());
                                imageItem.setPhoto(fetchedImages.get(i).getPhoto());

                                displayItems.add(imageItem);

                            } else {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setId("ad");
                                imageItem.setPhoto("ad");

                                displayItems.add(imageItem);

                                ImageItem imageItem1 = new ImageItem();
                                imageItem1.setId(fetchedImages.get(i).getId());
                                imageItem1.setPhoto(fetchedImages.get(i).getPhoto());

                                displayItems.add(imageItem1);

                            }


                        }

                        // The first successful load creates the adapter over displayItems.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new ImageAdapter(ImageListActivity.this, displayItems, "latest");
                            recyclerView.setAdapter(adapter);

                        } else {

                            ((ImageAdapter) recyclerView.getAdapter()).addItems(displayItems);

                        }

                    } else {

                        String message = all.getString("message");
                        progressLayout.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    // Parse failures show the retry dialog, whose Retry button calls loadImages
                    // again.
                    showErrorDialog("JSONException", "We are working in this issue\nplease try again leter");

                    Log.e("JSONException : ",e.toString());
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error hides the overlay. Each listed error type gets its own dialog.
                // Authentication failures and any other type only log.
                progressLayout.setVisibility(View.GONE);
                if (error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // authentication failures show no dialog
                } else if (error instanceof ParseError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("uid", "UID_PLACEHOLDER");

                return params;
            }

        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * The dialog cannot be cancelled, so the user must choose Retry, which reloads, or Not now,
     * which closes this activity.
     */
    public void showErrorDialog(String heading, String message) {

        View dialogView = getLayoutInflater().inflate(R.layout.alter_no_internet, null);

        final TextView btnRetry = (TextView) dialogView.findViewById(R.id.btn_retry);
        final TextView btnNotNow = (TextView) dialogView.findViewById(R.id.btn_notnow);
        final TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_title);
        final TextView txtMessage = (TextView) dialogView.findViewById(R.id.txt_msg);
        txtTitle.setText(heading);
        txtMessage.setText(message);

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(ImageListActivity.this);

        alBuilder.setView(dialogView);
        alBuilder.setCancelable(false);
        final AlertDialog alertDialog = alBuilder.create();
        alertDialog.show();
        // Called after show(), once the dialog window exists.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //if net connection fail try again
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                loadImages();
            }
        });
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_images_list);
        requestQueue = Volley.newRequestQueue(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        noDataText = (TextView) findViewById(R.id.txt_nodata);
        prefs = new AppPreferences(this);

        RelativeLayout RL = findViewById(R.id.banner_container);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progressbar);

        if (prefs.getAdsStatus() != 0 && prefs.getAdsStatus() != 1) {
            prefs.getAdsStatus();
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // With no network or with a VPN, no request is made and only a toast is shown; nothing
        // retries later.
        if (NetworkUtil.isNetworkUsable(this)) {
            loadImages();
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, after ImageViewActivity may have stored a new
        // unlock flag.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
