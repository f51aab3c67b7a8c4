/*
 * Shows one family's members in a vertical RecyclerView. onCreate sets the title, the back button
 * and the layout manager once. onResume checks the connection, shows a blocking dialog and posts
 * the "user_id" extra through Call_api. On status "1", the success listener swaps in a new
 * Member_view_adapter. Both listeners close the dialog.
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
import com.synerel.bhalalaparivar.Adapter.Member_view_adapter;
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

/**
 * Lists the members of the family whose head's R_id comes as "user_id"; the title is the
 * head's "name". The list is fetched in onResume, so edits made from a member's screens show on
 * return.
 */
public class View_Member_List_Activity extends AppCompatActivity
{
    RecyclerView lvhome;
    ImageView imgback;
    TextView tvtitle;
    /**
     * Replaced by each successful response; it is never filled in place.
     */
    private List<Login_data_row> member_list = new ArrayList<>();
    Member_view_adapter dataAdapter;
    /**
     * A new dialog is created on each resume that sends a request. Both listeners check for null
     * before dismissing it.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();
        // Resets the static AppUrl.connectionDetector with the application context; onResume reads
        // it.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // getExtras() must not be null. This screen needs the "name" extra here and the "user_id"
        // extra in onResume.
        tvtitle.setText(getIntent().getExtras().getString("name"));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tells RecyclerView that changes to its items don't change its own size.
        lvhome.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(View_Member_List_Activity.this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // RecyclerView lays out nothing until a layout manager is set, so this must happen before
        // an adapter arrives.
        lvhome.setLayoutManager(mLayoutManager);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume queues a fresh request with a fresh dialog. Without a connection a toast is
        // shown, and the list from the last successful fetch stays on screen.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            pDialog = new ProgressDialog(View_Member_List_Activity.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            pDialog.show();
            Map<String, String> postParam = new HashMap<String, String>();
            // The head's R_id from the launching intent; the endpoint returns the members of that
            // family.
            postParam.put("user_id", getIntent().getExtras().getString("user_id"));
            Call_api(AppUrl.get_all_family_member, postParam);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds a POST whose reply GsonRequest parses into Home_list_data, attaches the two listeners
     * below and adds it to the shared Volley queue.
     */
    private void Call_api(String url, Map<String, String> postParam) {
        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                url,
                Home_list_data.class,
                postParam,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // Uses Helper's socket timeout with Volley's default retry count and backoff multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog and logs the error. No message is shown, and any list already
                // displayed stays.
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
                    // Only status "1" updates the list. A null status throws, and the catch then
                    // closes the dialog.
                    if (response.getStatus().toString().equals("1")) {
                        member_list = response.getData();
                        // A new adapter is built for every successful response, replacing the
                        // previous one.
                        dataAdapter = new Member_view_adapter(View_Member_List_Activity.this, member_list);
                        lvhome.setAdapter(dataAdapter);
                    }
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }
        };
    }
}
