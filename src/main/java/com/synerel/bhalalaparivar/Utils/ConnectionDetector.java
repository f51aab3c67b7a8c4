/*
 * Reports whether the device has an active network, using the Context given at construction. Any
 * non-null active network counts as connected, whether or not it reaches the internet.
 */
package com.synerel.bhalalaparivar.Utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {

        this._context = context;

    }


    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivity.getActiveNetworkInfo() != null;

    }
}
