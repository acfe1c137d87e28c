/*
 * Reports whether any network connection is usable. isNetAvailable asks ConnectivityManager about
 * the mobile, WiFi and WiMAX networks in turn, logs each result and ORs them together, so one
 * available network is enough.
 */
package com.talrerex.onesearch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Util {

    public static final String TAG = "Util";

    public static boolean isNetAvailable(Context ctx){

        boolean isNetworkAvailable = false;

        boolean mobileAvailable = false;
        boolean wimaxAvailable = false;
        boolean wifiAvailable = false;

        // A null context or a missing connectivity service yields false without error.
        if(ctx != null){
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            if(connectivityManager != null){

                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo wiMaxNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

                // Network types that the device lacks return null info and stay false.
                if(mobileNetworkInfo != null){
                    mobileAvailable = mobileNetworkInfo.isAvailable();
                    Log.v(ctx.getClass().getName(),"Mobile Network available : " + mobileAvailable);

                }
                if(wiFiNetworkInfo != null){
                    wifiAvailable = wiFiNetworkInfo.isAvailable();
                    Log.v(ctx.getClass().getName(),"WiFi Network available : " + wifiAvailable);

                }
                if(wiMaxNetworkInfo != null){
                    wimaxAvailable = wiMaxNetworkInfo.isAvailable();
                    Log.v(ctx.getClass().getName(),"WiMax Network available : " + wimaxAvailable);

                }


                // The non-short-circuit OR matches || here because all three values are already
                // computed; for example, mobile false and WiFi true gives true.
                isNetworkAvailable = mobileAvailable | wimaxAvailable | wifiAvailable;
            }

            Log.v(TAG,"Network available : " + isNetworkAvailable);
        }

        return isNetworkAvailable;
    }
}
