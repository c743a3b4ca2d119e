/*
 * Gets one location and reports it to a callback as a BDLocation. requestLocation first tries each
 * enabled provider's last known location and, when none has one, asks for a single update,
 * preferring the network provider; both paths end in deliver. deliver runs on a new thread,
 * optionally fills in the city from the Geocoder, and posts the callback to the main looper. The
 * BDLocation built here carries only the city, which stays unset when needAddress is false or the
 * lookup finds nothing.
 */
package com.yu.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One location fix through Android's LocationManager, handed over as a BDLocation. The city is
 * found with the Geocoder.
 */
public class ToolLocation {

    /**
     * Called once per successful request, always on the main thread because deliver posts to the
     * main looper.
     */
    public interface InterfaceBDLocation {
        void onLocationSuccess(BDLocation location);
    }

    /**
     * Takes the last known location of an enabled provider, or else waits for one fix, and calls
     * {@code listener} on the main thread. Nothing is called when no provider is enabled or the
     * location permission is missing.
     *
     * @param needAddress look up the city of the fix (without it the BDLocation has no city)
     */
    public static void requestLocation(Context context, final InterfaceBDLocation listener, final boolean needAddress) {
        // The application context is what the pending request, Geocoder and threads keep, so an
        // Activity passed in is not held by them.
        final Context appContext = context.getApplicationContext();
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers; the first one in list order with a
            // cached fix wins, whatever its age.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(appContext, last, listener, needAddress);
                    return;
                }
            }
            // Reached when the list is empty or no provider has a cached fix; only the empty case
            // stops here.
            if (providers.isEmpty()) {
                LogUtil.e("ToolLocation", "no location provider enabled");
                return;
            }
            // The network provider is used when enabled, otherwise the first enabled provider in
            // the list.
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : providers.get(0);
            // requestSingleUpdate calls onLocationChanged at most once, on the main looper; if the
            // provider never produces a fix the listener is never called.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(appContext, location, listener, needAddress);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // getProviders, getLastKnownLocation and requestSingleUpdate throw SecurityException
            // without location permission; it is logged and the listener is not called.
            LogUtil.e("ToolLocation", "no location permission: " + e);
        }
    }

    /** Looks up the city off the main thread (the Geocoder may go to the network) and hands it over. */
    private static void deliver(final Context context, final Location location,
                                final InterfaceBDLocation listener, final boolean needAddress) {
        // The Handler is bound to the main looper here so the worker thread can post the result
        // back.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation bdLocation = new BDLocation();
                if (needAddress) {
                    try {
                        // Locale.CHINA asks for Chinese place names; maxResults 1 keeps only the
                        // first match, whose locality becomes the city.
                        List<Address> addresses = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            bdLocation.setCity(addresses.get(0).getLocality());
                        }
                    } catch (IOException e) {
                        // A Geocoder failure is only logged; the BDLocation still goes out without
                        // a city and the listener is still called.
                        LogUtil.e("ToolLocation", "geocoder: " + e);
                    }
                }
                // Posting runs the callback on the main thread even though the lookup ran on this
                // worker thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationSuccess(bdLocation);
                    }
                });
            }
        }).start();
    }
}
