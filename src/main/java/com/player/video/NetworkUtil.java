package com.player.video;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

public class NetworkUtil {

    /**
     * Returns true only when an active network exists and no VPN network is listed. A VPN shows a
     * dialog built from context and returns false; no active network returns false with no dialog.
     */
    public static boolean isNetworkUsable(Context context) {
        ConnectivityManager cm = null;

        if (isNetworkConnected(context)) {
            cm = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);

            // From Lollipop on, networks come from getAllNetworks; older versions use the
            // deprecated getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();

                NetworkInfo networkInfo;
                for (Network mNetwork : networks) {
                    networkInfo = cm.getNetworkInfo(mNetwork);

                    // The first VPN found ends the scan, so at most one dialog is shown per call.
                    // A network that dropped since the listing has no info and is skipped.
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Something Worng......");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create();
                        builder.show();
                        return false;
                    }
                }
                return true;

            } else {
                if (cm != null) {
                    //noinspection deprecation
                    NetworkInfo[] networks = cm.getAllNetworkInfo();

                    // A null array falls through to the final false.
                    if (networks != null) {
                        for (NetworkInfo networkInfo : networks) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Something Worng......");
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.create();
                                builder.show();
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True whenever any active network is reported; its connected state is not checked here.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        } else {
            return true;
        }


    }


}
