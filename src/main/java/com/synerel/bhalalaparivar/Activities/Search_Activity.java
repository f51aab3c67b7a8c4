/*
 * Lists members matching a search. onCreate shows a dialog and posts the request only when online,
 * choosing the plain search endpoint when a "search_key" extra exists and the filtered endpoint
 * otherwise. A reply with status "1" fills the RecyclerView through Search_list_adapter. Any other
 * status, a request error or an exception in the success listener shows a toast and closes the
 * screen. Connectivity is read from the static AppUrl.connectionDetector, so that field must have
 * been assigned earlier, as ProfileView_For_member_Activity.onCreate does.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Adapter.Search_list_adapter;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the list of members that match the search text or the search filters passed in the intent
 * extras. The screen closes itself when nothing is found or the request fails.
 */
public class Search_Activity extends AppCompatActivity {
    ImageView imgback;
    RecyclerView lvhome;

    /**
     * Starts empty and is replaced by the reply's list on success, so the adapter is handed the
     * reply's list itself.
     */
    private List<Login_data_row> member_list = new ArrayList<>();

    Search_list_adapter homeListAdapterUser;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();

        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        imgback = (ImageView) findViewById(R.id.imgback);
        // Offline, no dialog is created and no request is sent, so the screen stays open and
        // empty, with pDialog left null.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            pDialog.show();

            Call_api();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();

        }
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A search_key extra is posted to search_member. Otherwise every filter extra must be present
     * as a string. A missing key gives null, and length() then throws. Empty values are not sent,
     * so an intent with all filters empty sends no params at all.
     */
    private void Call_api() {
        Map<String, String> params = new HashMap<String, String>();

        String REQUEST_URL = AppUrl.search_member_all;
        // search_key takes priority: when it is present, any filter extras are ignored.
        if (getIntent().hasExtra("search_key")) {
            params.put("search_key", getIntent().getExtras().getString("search_key"));
            REQUEST_URL = AppUrl.search_member;
        } else {
            // Only non-empty search filters are sent
            if(getIntent().getExtras().getString("village_id").length()>0) {
                params.put("village_id", getIntent().getExtras().getString("village_id"));

            }
            if(getIntent().getExtras().getString("busi_id").length()>0) {
                params.put("busi_id", getIntent().getExtras().getString("busi_id"));

            }
            if(getIntent().getExtras().getString("edu_name").length()>0) {
                params.put("edu_name", getIntent().getExtras().getString("edu_name"));

            }  if(getIntent().getExtras().getString("blood_name").length()>0) {
                params.put("blood_name", getIntent().getExtras().getString("blood_name"));

            }  if(getIntent().getExtras().getString("home_name").length()>0) {
                params.put("home_name", getIntent().getExtras().getString("home_name"));

            }
        }



        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                REQUEST_URL,
                Home_list_data.class,
                params,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // Same timeout as the profile screen: 5000 ms for the first attempt and 10000 ms for
        // Volley's single default retry.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        myReq.setRetryPolicy(policy);
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                // Any request error closes the screen, including a timeout after the retry.
                Toast.makeText(getApplicationContext(), "કોઈ સભ્ય મળ્યું નથી", Toast.LENGTH_LONG).show();

                finish();
                error.printStackTrace();
            }
        };
    }

    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {

                try {


                    // A null status throws here and is handled by the catch, which also closes the
                    // screen.
                    if (response.getStatus().toString().equals("1")) {
                        // Clears the previous list object before the field is pointed at the
                        // reply's list.
                        member_list.clear();
                        member_list = response.getData();

                        // The layout manager and a new adapter are set up here on each successful
                        // reply.
                        lvhome.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(Search_Activity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        lvhome.setLayoutManager(layoutManager);
                        homeListAdapterUser = new Search_list_adapter(Search_Activity.this, member_list);
                        lvhome.setAdapter(homeListAdapterUser);

                    } else {

                        // finish only schedules the close, so the dialog check below still runs
                        // and dismisses the dialog.
                        Toast.makeText(getApplicationContext(), "કોઈ સભ્ય મળી નથી", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or null failure also closes the screen, after closing the dialog.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "કોઈ સભ્ય મળી નથી", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        };
    }
}
