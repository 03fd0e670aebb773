/*
 * Startup screen that fetches the ad configuration from the URL given by the native AdUrl method,
 * stores the ad ids and ad status in AppPreferences, and sets up the ad helpers chosen by that
 * status. When that succeeds, it opens MainActivity and closes itself. onCreate prepares the
 * full-screen window, the request queue and the ad SDKs, then calls loadAdConfig. Request or parse
 * failures go through showErrorDialog, which can retry loadAdConfig or close the screen.
 */
package com.player.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.videoplayer.xxvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    AppPreferences prefs;
    String tag = "SplashScreen";
    /**
     * One queue for this screen's requests, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;

    static {
        // Loads the library that implements the native methods below; it must load before any of
        // them is called, or the call throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    /**
     * Native methods that return strings from the loaded library; AdUrl is the request URL here,
     * and ImageUrl is the base of ShowFolder's image request URL.
     */
    public static native String VideoUrl();

    public static native String ImageUrl();

    public static native String WebUrl();

    public static native String AdUrl();


    /**
     * The retry button requests the configuration again through loadAdConfig, and the other button
     * finishes the splash screen.
     */
    public void showErrorDialog(String title, String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alter_no_internet, null);

        final TextView btn_retry = dialogView.findViewById(R.id.btn_retry);
        final TextView btn_notnow = dialogView.findViewById(R.id.btn_notnow);
        final TextView txt_title = dialogView.findViewById(R.id.txt_title);
        final TextView txt_msg = dialogView.findViewById(R.id.txt_msg);
        txt_title.setText(title);
        txt_msg.setText(msg);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Splash.this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        final AlertDialog alert = dialogBuilder.create();
        alert.show();
        alert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                loadAdConfig();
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
     * Gets the ad configuration with a GET request. MainActivity opens only when every key read
     * below is present; a missing key or unparsable body shows the retry dialog instead.
     */
    public void loadAdConfig(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseData) {
                        Log.d(tag, responseData.toString());
                        try {

                            // Removes every occurrence of this three-character sequence from the
                            // reply before parsing, so the JSON parser sees only the remaining
                            // text.
                            JSONObject rootObject = new JSONObject(responseData.toString().replace("\u00ef\u00bb\u00bf", ""));
                            String status = rootObject.getString("status");
                            String msg = rootObject.getString("message");

                            // getString and getJSONObject throw JSONException for any missing key,
                            // which sends control to the catch below before anything is stored.
                            JSONObject ad_object = rootObject.getJSONObject("ads");
                            String g_app_id = ad_object.getString("g_app_id");
                            String g_banner = ad_object.getString("banner");
                            String g_interstrial = ad_object.getString("interstrial");
                            String g_native_key = ad_object.getString("gl_native_key");

                            String fb_banner = ad_object.getString("fb_banner");
                            String fb_interstrial = ad_object.getString("fb_interstrial");
                            String fb_native_key = ad_object.getString("native");

                            String ads_status = ad_object.getString("ads_status");
                            String ads_version = ad_object.getString("version");

                            String more_app_id = ad_object.getString("more_app_id");

                            // Store the ad ids in the preferences
                            prefs.setAdsStatus(Integer.parseInt(ads_status));
                            prefs.saveAdIds(g_app_id, g_banner, g_interstrial, g_native_key,
                                    fb_banner, fb_interstrial,fb_native_key, more_app_id);

                            // Initialise the ad network selected by ads_status
                            if(ads_status.equals("0")){
                                MobileAds.initialize(Splash.this, g_app_id);
                                AdMobInterstitialManager.getInstance().init(Splash.this);
                                AdMobInterstitialHelper.getInstance().init(Splash.this);
                            }
                            else if(ads_status.equals("1")){
                                FacebookInterstitialManager.getInstance().init(Splash.this);
                                FacebookInterstitialHelper.getInstance().init(Splash.this);
                            }
                            else if(ads_status.equals("2")){
                            }
                            else if(ads_status.equals("3")){
                            }

                            // Runs for every status, so Appnext interstitials are prepared even
                            // when another network is selected.
                            AppnextInterstitialManager.getInstance().init(Splash.this);

                            Intent intent = new Intent(Splash.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing the splash screen means pressing back in MainActivity does
                            // not return here.
                            finish();

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // Leaves the user on the splash screen with a retry dialog instead of
                            // moving on.
                            showErrorDialog("JSONException !","Check your connection and \n try again.");
                            Log.e("responseData", e1.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // AuthFailureError and unlisted error types show no dialog; they are only logged.
                if(error instanceof NoConnectionError) {
                    showErrorDialog("No Intenet Connection !","Check your connection and \n try again.");
                } else if(error instanceof ServerError) {
                    showErrorDialog("Server Error !","Check your connection and \n try again.");
                }
                else if(error instanceof AuthFailureError) {
                }
                else if(error instanceof ParseError) {
                    showErrorDialog("Server Coonection Error !","Check your connection and \n try again.");
                }
                else if(error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !","Check your connection and \n try again.");
                }

                VolleyLog.d(tag, "Error: " + error.getMessage());
            }
        });
        // Allows a 10000 ms initial timeout, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1));
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        requestQueue = Volley.newRequestQueue(this);

        prefs = new AppPreferences(Splash.this);

        AudienceNetworkAds.initialize(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // This call replaces the mode set on the previous line, so callback mode is the one in
        // effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        com.appnext.base.Appnext.init(this);

        // Runs last, after the queue and the ad SDKs it depends on have been set up.
        loadAdConfig();

    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
