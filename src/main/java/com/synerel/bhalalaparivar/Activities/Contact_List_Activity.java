/*
 * Loads a contact list from the server each time the screen resumes and shows it in a vertical
 * RecyclerView. onResume checks connectivity through the static AppUrl.connectionDetector set in
 * onCreate, shows a blocking progress dialog, sets callapi to 1 and posts an empty form through a
 * Volley GsonRequest. The success listener branches on callapi; in mode 1 it binds the response
 * list to Contact_List_View_Adapter. The error listener only closes the dialog and logs the error.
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
import com.synerel.bhalalaparivar.Adapter.Contact_List_View_Adapter;
import com.synerel.bhalalaparivar.Adapter.Home_list_adapter_user;
import com.synerel.bhalalaparivar.Modal.Contact_List_Data;
import com.synerel.bhalalaparivar.Modal.Contact_List_Row_Data;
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

public class Contact_List_Activity extends AppCompatActivity {
    ConnectionDetector connectionDetector;
    RecyclerView lvhome;
    ImageView imgback;
    TextView tvtitle;

    Home_list_adapter_user homeListAdapterUser;
    ProgressDialog pDialog;
    Contact_List_View_Adapter dataAdapter;

    private List<Contact_List_Row_Data> member_list=new ArrayList<>();
    /**
     * Tells the success listener how to treat a response; onResume sets it to 1 before each
     * request.
     */
    int callapi=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();

        // Replaces the shared static detector with one built on the application context; onResume
        // reads it, and the lifecycle runs onCreate first.
        AppUrl.connectionDetector=new ConnectionDetector(getApplicationContext());
        lvhome=findViewById(R.id.lvhomelist);
        imgback=findViewById(R.id.imgback);
        tvtitle=findViewById(R.id.tvtitle);
        tvtitle.setText("સંપર્ક સૂચિ");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, only a toast is shown and any list already bound stays on screen.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            // The map stays empty, so the POST carries no form fields.
            Map<String, String> params = new HashMap<String, String>();
            String url = AppUrl.get_contact_list;

            pDialog = new ProgressDialog(Contact_List_Activity.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            // The dialog cannot be dismissed by the user, so each listener path has to close it.
            pDialog.setCancelable(false);
            pDialog.show();
            callapi = 1;
            Call_api(url, params);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }

    private void Call_api(String URL, Map<String, String> param) {

        GsonRequest<Contact_List_Data> myReq = new GsonRequest<Contact_List_Data>(Request.Method.POST,
                URL,
                Contact_List_Data.class,
                param,
                createRequestSuccessListener(),
                createRequestErrorListener());

        // Uses the socket timeout from Helper with Volley's default retry count and backoff
        // multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; Volley delivers both listeners on the main thread,
        // so they can touch views directly.
        MyApplication.getInstance(Contact_List_Activity.this).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                error.printStackTrace();
            }
        };
    }

    private Response.Listener<Contact_List_Data> createRequestSuccessListener() {
        return new Response.Listener<Contact_List_Data>() {
            @Override
            public void onResponse(Contact_List_Data response) {

                try {
                    if (callapi==1){
                        // Status is compared as the string "1"; any other value leaves the current
                        // list unchanged and shows no message.
                        if (response.getStatus().toString().equals("1")) {

                        member_list.clear();
                        // The field now points to the response's own list, and the adapter below
                        // is built around that list.
                        member_list=response.getData();

                        // The layout manager and adapter are recreated on every successful
                        // response, so each resume rebinds the list from scratch.
                        lvhome.setHasFixedSize(true);
                        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Contact_List_Activity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        lvhome.setLayoutManager(linearLayoutManager);

                        dataAdapter = new Contact_List_View_Adapter(Contact_List_Activity.this, member_list);
                        lvhome.setAdapter(dataAdapter);
                        }
                    }else if (callapi==2){
                        if (response.getStatus().toString().equals("1")) {
                            Toast.makeText(getApplicationContext(),response.getMessage(),Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getApplicationContext(),response.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    // Placed inside the try, so an exception while binding skips this dismiss and
                    // the catch closes the non-cancelable dialog instead.
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        };
    }
}
