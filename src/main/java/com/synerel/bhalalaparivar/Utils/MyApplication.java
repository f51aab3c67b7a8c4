package com.synerel.bhalalaparivar.Utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app. The queue is made on first use from the
 * application context, so getInstance works even before this Application object is created.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework's instance replaces any made earlier by getInstance.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyApplication();
        }
        if (mInstance.mContext == null) {
            mInstance.mContext = context.getApplicationContext();
        }
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public static boolean isMarshmallow() {
        return AppUrl.isMarshmallow();
    }
}
