/*
 * Lists the device's video folders in a scrolling list, mixed with image entries fetched from a
 * server. scanVideoFolders reads video paths from the media store, reduces each to its folder,
 * drops duplicate folders and derives folder names, then calls loadImageList. loadImageList posts
 * to the image endpoint and builds a FolderAdapter from the reply. Tapping a folder saves its
 * files and name in fields and opens a Chrome custom tab; when the tab returns, onActivityResult
 * starts All_video_show with those saved values. The folder and path lists are shared fields
 * reused on every scan, so onCreate must create them before the first scan.
 */
package com.player.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFolder extends AppCompatActivity {
    /**
     * Replaced with a new FolderAdapter on every reply or parse failure of the image request, and
     * never updated in place.
     */
    private FolderAdapter adapter;
    ImageView backButton;
    private RecyclerView recyclerView;

    String tag = "APIS";
    AppPreferences prefs;
    /**
     * Cleared at the start of each loadImageList, filled from the server reply, and passed to
     * every adapter this screen builds.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * Unique folder paths from the last scan, kept index-aligned with folderNames: entry i of each
     * describes the same folder.
     */
    ArrayList<String> directoryPaths;
    /**
     * Path list in which each real folder path is preceded by an "ad" marker, index-aligned with
     * allNames.
     */
    ArrayList<String> allPaths;
    ArrayList<String> folderNames;
    ArrayList<String> allNames;

    /**
     * Set by the folder click callback and read by onActivityResult after the custom tab returns,
     * so it carries the tapped folder across the tab launch.
     */
    ArrayList<File> fileList;
    String folderName;

    /**
     * Shared by the storage permission request and the custom tab launch; both result callbacks
     * compare against this same value.
     */
    int requestCode = 100;

    /**
     * Turned on when a scan starts and turned off on every success, fallback and error path of
     * loadImageList.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    /**
     * Shows a non-cancelable dialog whose retry button runs a full rescan, which also reloads the
     * images because scanVideoFolders ends by calling loadImageList; the other button, relabelled
     * "okay", closes this screen.
     */
    public void showErrorDialog(String title, String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alter_no_internet, null);

        final TextView btn_retry = dialogView.findViewById(R.id.btn_retry);
        final TextView btn_notnow = dialogView.findViewById(R.id.btn_notnow);
        btn_notnow.setText("okay");

        final TextView txt_title = dialogView.findViewById(R.id.txt_title);
        final TextView txt_msg = dialogView.findViewById(R.id.txt_msg);
        txt_title.setText(title);
        txt_msg.setText(msg);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShowFolder.this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        final AlertDialog alert = dialogBuilder.create();
        alert.show();
        alert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                scanVideoFolders();
            }
        });
        btn_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Posts the uid form field to the image endpoint and, on the main thread, builds the list from
     * the reply. Status "0" or an unparsable reply shows only the scanned folders. Any other
     * status fills images and interleaves marker rows with the folders. Volley errors stop the
     * refresh indicator and may show showErrorDialog.
     */
    public void loadImageList(){
        images.clear();
        // The base comes from the native Splash.ImageUrl method, and this fixed path is appended
        // to it.
        String finalImageUrl = Splash.ImageUrl() + "/get_image_list2";

        StringRequest request = new StringRequest(Request.Method.POST, finalImageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseData) {
                Log.d(tag, responseData.toString());
                try {

                    // Removes every occurrence of this three-character sequence from the reply
                    // before parsing, so the JSON parser sees only the remaining text.
                    JSONObject rootObject = new JSONObject(responseData.toString().replace("\u00ef\u00bb\u00bf", ""));
                    String status = rootObject.getString("status");
                    String msg = rootObject.getString("message");
                    Log.e(tag, "status = " + status + "\n" + "message = " + msg + "\n");

                    // Status "0" gives an adapter over the bare folder lists with no marker rows,
                    // and images stays empty because it was cleared at the start of this method.
                    if(status.equalsIgnoreCase("0")){
                        adapter = new FolderAdapter(ShowFolder.this, folderNames, directoryPaths, images, new FolderAdapter.OnFolderClickListener() {
                            @Override
                            public void onFolderClick(ArrayList<File> fileList1, String folderName1) {
                                fileList=fileList1;
                                folderName=folderName1;

                                // The intent is pinned to the Chrome package and started for a
                                // result, so closing the tab triggers onActivityResult with
                                // requestCode.
                                CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                                intent.intent.setPackage("com.android.chrome");
                                intent.intent.setData(Uri.parse(MainActivity.siteUrl));
                                startActivityForResult(intent.intent, requestCode);
                            }
                        });
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);
                        // Returning here skips the interleaving below, which only runs for a
                        // non-"0" status.
                        return;
                    }
                    else{
                        // Each photo URL is this prefix joined directly with the item's photo
                        // value; for example, prefix P and photo a.jpg give Pa.jpg.
                        String fileUrl = rootObject.getString("IMAGE_URL");
                        JSONArray childArray = rootObject.getJSONArray("data");
                        for (int i = 0; i < childArray.length(); i++) {
                            // Parsing each item on its own means a malformed entry is logged and
                            // skipped while the rest are still added.
                            try {
                                JSONObject object = childArray.getJSONObject(i);
                                ImageItem bean = new ImageItem();
                                bean.setId(object.getString("id"));
                                bean.setLabel(object.getString("name"));
                                bean.setTitle(object.getString("desc"));
                                bean.setPhoto(fileUrl + object.getString("photo"));
                                images.add(bean);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                Log.e(tag, e2.toString());
                            }
                        }
                    }


                } catch (JSONException e1) {
                    // Reached when the body is not JSON or lacks status, message, IMAGE_URL or
                    // data. Each of those throws before the first images.add, so the fallback
                    // adapter below gets an empty image list and only the plain folders.
                    e1.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    adapter = new FolderAdapter(ShowFolder.this, folderNames, directoryPaths, images, new FolderAdapter.OnFolderClickListener() {
                        @Override
                        public void onFolderClick(ArrayList<File> fileList1, String folderName1) {
                            fileList=fileList1;
                            folderName=folderName1;

                            CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                            intent.intent.setPackage("com.android.chrome");
                            intent.intent.setData(Uri.parse(MainActivity.siteUrl));
                            startActivityForResult(intent.intent, requestCode);
                        }
                    });
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    swipeRefresh.setRefreshing(false);
                    Log.e(tag, e1.toString());
                    return;
                }

                Log.e("Folder_Name : ", ""+ folderNames.size());
                // Clearing first makes repeated replies rebuild the combined lists instead of
                // appending to the previous ones.
                allNames.clear();
                allPaths.clear();
                // Puts an "ad" marker before every folder in both lists. For example, folders [A,
                // B] with paths [pA, pB] give allNames [ad, A, ad, B] and allPaths [ad, pA, ad,
                // pB], so each list has twice as many entries as folders.
                for(int i=0 ; i< folderNames.size() ; i++){
                    Log.e("Folder_Name : ", ""+ folderNames.get(i));

                    allNames.add("ad");
                    allPaths.add("ad");

                    allNames.add(folderNames.get(i));
                    allPaths.add(directoryPaths.get(i));

                }
                Log.e("Folder_Name : final ", ""+ allNames.size());
                Log.e("Folder_Name : final ", ""+ allPaths.size());

                adapter = new FolderAdapter(ShowFolder.this, allNames, allPaths, images, new FolderAdapter.OnFolderClickListener() {
                    @Override
                    public void onFolderClick(ArrayList<File> fileList1, String folderName1) {
                        fileList=fileList1;
                        folderName=folderName1;

                        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                        intent.intent.setPackage("com.android.chrome");
                        intent.intent.setData(Uri.parse(MainActivity.siteUrl));
                        startActivityForResult(intent.intent, requestCode);
                    }
                });
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The indicator is stopped first so it clears for every error type, including
                // those that show no dialog.
                swipeRefresh.setRefreshing(false);
                // Only these four error types show a dialog; AuthFailureError and any other error
                // are just logged.
                if(error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !","Check your connection and \n try again.");
                } else if(error instanceof ServerError)
                {
                    showErrorDialog("Server Error !","Check your connection and \n try again.");
                }
                else if(error instanceof AuthFailureError)
                {
                }
                else if(error instanceof ParseError)
                {
                    showErrorDialog("Server Coonection Error !","Check your connection and \n try again.");
                }
                else if(error instanceof TimeoutError)
                {
                    showErrorDialog("Connection Timeout error !","Check your connection and \n try again.");
                }

                VolleyLog.d(tag, "Error: " + error.getMessage());
                Log.e(tag, error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(5000,1,1));
        requestQueue.add(request);
    }

    /**
     * Rebuilds directoryPaths and folderNames from every video row the media store reports, then
     * starts the image request, which needs both lists filled.
     */
    public void scanVideoFolders() {

        folderNames.clear();
        directoryPaths.clear();
        // Turned off again only by the callbacks of loadImageList, which this method always starts
        // at its end.
        swipeRefresh.setRefreshing(true);
        String absolutePathOfVideo = null;
        Uri uri =
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // MediaStore.Video.Media.DATA is the same column as MediaColumns.DATA, so both data
        // indices below read the video's file path.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,
                MediaStore.Video.Thumbnails.DATA };

        // Rows come back newest DATE_TAKEN first, but that order is lost when duplicates are
        // removed below.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

        int thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        while (cursor .moveToNext()) {
            absolutePathOfVideo = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfVideo);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("column_id", cursor.getString(column_id));
            Log.e("thum", cursor.getString(thum));
            // Takes the text after the last slash as the file name; for example,
            // /storage/x/Movies/a.mp4 gives a.mp4, and removing "/a.mp4" from the path leaves the
            // folder /storage/x/Movies.
            String filename=absolutePathOfVideo.substring(absolutePathOfVideo.lastIndexOf("/")+1);
            Log.e("filename", filename);
            String videosPath=cursor.getString(thum).replace("/"+filename,"");
            directoryPaths.add(videosPath);
        }
        cursor.close();
        // Remove duplicate folder paths
        Set<String> hashSet = new HashSet<String>();
        hashSet.addAll(directoryPaths);
        directoryPaths.clear();
        directoryPaths.addAll(hashSet);

        for(int i=0;i<directoryPaths.size();i++){
            Log.e("FolderName", directoryPaths.get(i));
            String folderPath = directoryPaths.get(i);

            // The folder name is the last path segment; for example, /storage/x/Movies gives
            // Movies.
            String filename=folderPath.substring(folderPath.lastIndexOf("/")+1);
            Log.e("filename", filename);
            Log.e("path", folderPath);

            folderNames.add(filename);
        }

        // Called only after both lists are complete, because every adapter built by loadImageList
        // reads them.
        loadImageList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==this.requestCode){
            Intent intent=new Intent(ShowFolder.this, All_video_show.class);
            intent.putExtra("fileList", fileList);
            intent.putExtra("folder", folderName);
            startActivity(intent);
            Log.e("Close_Crome_Tab : ", "REQUEST_CODE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_folder);
        // Created before the scan below, because loadImageList adds its request to this queue.
        requestQueue = Volley.newRequestQueue(this);
        TextView chooseText =  findViewById(R.id.txt_name);
        backButton =  findViewById(R.id.img_img);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        RelativeLayout bannerAdContainer = findViewById(R.id.banner_container);
        prefs = new AppPreferences(ShowFolder.this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only hides the indicator again and does not rescan.
                swipeRefresh.setRefreshing(false);
            }
        });

        if(prefs.getAdsStatus()==0){
        }
        else if(prefs.getAdsStatus()==1){
        }
        else if(prefs.getAdsStatus()==2){
        }

        // The lists must exist before scanVideoFolders runs, since it clears and fills them
        // without creating them.
        directoryPaths=new ArrayList<>();
        allPaths=new ArrayList<>();
        folderNames=new ArrayList<>();
        allNames=new ArrayList<>();

        // Scans at once when storage may be read; otherwise asks, and onRequestPermissionsResult
        // scans on grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scanVideoFolders();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each granted entry starts a scan, and each denied entry shows a toast instead. Only one
        // permission is requested, so normally one entry is handled.
        if (requestCode == this.requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    scanVideoFolders();
                } else {
                    Toast.makeText(ShowFolder.this,"The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
