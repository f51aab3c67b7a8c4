/*
 * Lists all members for the user id passed in the launching intent. onCreate checks connectivity
 * through the shared static detector, shows a progress dialog that cannot be cancelled and sets
 * callapi to 1. It then posts user_id to the get_all_member endpoint via Call_api, which queues a
 * Volley GsonRequest with a longer socket timeout. On status "1" the success listener swaps
 * member_list for the reply's data and binds it to a vertical RecyclerView through MyAdapter. The
 * error listener only closes the dialog and logs.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Adapter.Home_list_adapter_user;
import com.synerel.bhalalaparivar.Adapter.MyAdapter;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentActivity extends AppCompatActivity
{
    RecyclerView lvhome;
    ImageView imgback;
    TextView tvtitle;
    Home_list_adapter_user homeListAdapterUser;
    /**
     * Replaced by the reply's list rather than filled, so MyAdapter receives the response's own
     * list object.
     */
    private List<Login_data_row> member_list = new ArrayList<>();
    MyAdapter dataAdapter;
    ProgressDialog pDialog;
    /**
     * Controls how onResponse reads a reply; onCreate sets it to 1 before sending.
     */
    int callapi = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();
        // Overwrites the static detector that Event_news_listing_activty also assigns; the check
        // below reads it.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            pDialog = new ProgressDialog(HomeFragmentActivity.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            // The dialog cannot be cancelled, so only the listeners below can close it.
            pDialog.show();
            callapi = 1;
            Map<String, String> postParam = new HashMap<String, String>();
            // getExtras() must not be null here or this line throws, and a missing "user_id" puts
            // a null value into the map.
            postParam.put("user_id", getIntent().getExtras().getString("user_id"));
            Call_api(AppUrl.get_all_member, postParam);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /**
     * Expects the body to parse into Home_list_data; the listeners run on the main thread once
     * Volley delivers the reply.
     */
    private void Call_api(String url, Map<String, String> postParam) {
        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                url,
                Home_list_data.class,
                postParam,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // Applies the same timeout, default retry count and default backoff as the news and events
        // screen.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Hands the application context, not the activity, to the shared queue holder.
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);

    }

    /**
     * Gives the user no message, so a failed request just leaves an empty list behind the closed
     * dialog.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    if (callapi == 1) {
                        // A status other than "1" leaves the RecyclerView without an adapter.
                        if (response.getStatus().toString().equals("1")) {
                            member_list.clear();
                            // The clear() above empties the previous list object; the field then
                            // points at the reply's list.
                            member_list = response.getData();
                            // The layout manager and adapter are set up only on success, so
                            // nothing is bound before a good reply.
                            lvhome.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomeFragmentActivity.this);
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            lvhome.setLayoutManager(mLayoutManager);
                            dataAdapter = new MyAdapter(HomeFragmentActivity.this, member_list);
                            lvhome.setAdapter(dataAdapter);
                        }
                    } else if (callapi == 2) {
                        response.getStatus().toString().equals("1");
                    }
                    // Skipped if anything above throws; the catch then closes the dialog.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Closes the dialog before logging, so a throw while reading the reply still
                    // releases the screen.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
    }



}
