/*
 * Fetches the village counts once, when the screen is created, and shows them in a ListView.
 * onCreate builds the views and the back and tap handlers. Then, only if a connection is reported,
 * it shows a blocking progress dialog and queues a POST with no parameters through Call_api.
 * Either listener closes the dialog. The success listener installs a new adapter when the status
 * is "1"; the error listener only logs. The tap handler reads from the same village_list that the
 * success listener replaces.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Adapter.New_Home_List_Adapter;
import com.synerel.bhalalaparivar.Modal.New_HomeData_List;
import com.synerel.bhalalaparivar.Modal.New_HomeData_List_row;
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
 * Lists every village with its number of families and its population; a tapped village opens
 * the list of its family heads (HomeFragmentActivity with the village's V_id as "user_id").
 */
public class VIllage_list_Activity extends AppCompatActivity
{
    RecyclerView lvhome;
    ListView lvvillage;
    ImageView imgback;
    TextView tvtitle;
    /**
     * Starts empty and is replaced by the success listener, not filled in place. The tap handler
     * indexes into whichever list is current, which is the one the adapter was built from.
     */
    private List<New_HomeData_List_row> village_list = new ArrayList<>();
    New_Home_List_Adapter dataAdapter;
    /**
     * Created only when a request is sent, so both listeners check for null before dismissing it.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();
        // AppUrl.connectionDetector is a static field. It is reassigned here, with the application
        // context, before the connectivity check below reads it.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        lvvillage = (ListView) findViewById(R.id.lvvillagelist);
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("ગામ");
        // New_Home_List_Adapter is a ListView adapter, so this screen shows the layout's ListView
        // in place of its RecyclerView.
        lvhome.setVisibility(View.GONE);
        lvvillage.setVisibility(View.VISIBLE);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvvillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), HomeFragmentActivity.class);
                // The ListView position maps one to one onto village_list, because the adapter was
                // built from that same list. The village's V_id is passed on under the key
                // "user_id".
                i.putExtra("user_id", village_list.get(position).getVillage().getV_id());
                startActivity(i);
            }
        });
        // With no connection, only a toast is shown and no request is queued. The list stays empty
        // and nothing retries until the screen is created again.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            pDialog = new ProgressDialog(VIllage_list_Activity.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            // Not cancelable, so the dialog stays until one of the two listeners dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            // The count endpoint is posted an empty map; it needs no parameters from this screen.
            Map<String, String> postParam = new HashMap<String, String>();
            Call_api(AppUrl.getmembercount, postParam);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a POST whose reply GsonRequest parses into New_HomeData_List, attaches this screen's
     * two listeners and adds it to the app-wide Volley queue.
     */
    private void Call_api(String url, Map<String, String> postParam) {
        GsonRequest<New_HomeData_List> myReq = new GsonRequest<New_HomeData_List>(Request.Method.POST,
                url,
                New_HomeData_List.class,
                postParam,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // Uses the socket timeout from Helper with Volley's default retry count and backoff
        // multiplier. Each retry lengthens the timeout by that multiplier.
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
                // On a network or parse error the dialog is closed and the error is logged.
                // Nothing is shown to the user, and the list keeps whatever it held.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private Response.Listener<New_HomeData_List> createRequestSuccessListener() {
        return new Response.Listener<New_HomeData_List>() {
            @Override
            public void onResponse(New_HomeData_List response) {
                try {
                    // Only status "1" replaces the list; any other status just closes the dialog.
                    // A null status throws here and ends in the catch, which also closes the
                    // dialog.
                    if (response.getStatus().toString().equals("1")) {
                        village_list = response.getData();
                        // A new adapter is made for each successful response rather than updating
                        // the old one.
                        dataAdapter = new New_Home_List_Adapter(VIllage_list_Activity.this, village_list);
                        lvvillage.setAdapter(dataAdapter);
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
