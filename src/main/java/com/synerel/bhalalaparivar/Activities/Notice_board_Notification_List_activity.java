/*
 * Fetches the notice list from the server and shows it in a vertical RecyclerView. onCreate checks
 * connectivity, shows a blocking progress dialog and passes an empty parameter map to Call_api,
 * which puts a Volley POST on the app-wide request queue. The success listener binds the returned
 * rows to a new adapter only when callapi is 1 and the status reads "1". Both listeners dismiss
 * the dialog. The callbacks run later and read callapi and pDialog, so both must be set before the
 * request is sent.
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
import com.synerel.bhalalaparivar.Adapter.Notic_board_list_adapter;
import com.synerel.bhalalaparivar.Modal.Notice_board_list_row_data;
import com.synerel.bhalalaparivar.Modal.notice_board_list_data;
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

public class Notice_board_Notification_List_activity extends AppCompatActivity {

    RecyclerView lvhome;
    ImageView imgback;
    TextView tvtitle;
    Notic_board_list_adapter dataAdapter;
    Home_list_adapter_user homeListAdapterUser;
    private List<Notice_board_list_row_data> member_list = new ArrayList<>();
    ProgressDialog pDialog;
    ConnectionDetector connectionDetector;
    /**
     * Marks which request a response belongs to; the success listener ignores the payload unless
     * this is 1.
     */
    int callapi =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();
        // Stored in a static field of AppUrl, so the detector is shared with other code reading
        // AppUrl.connectionDetector; it must exist before the connectivity check below.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());

        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        imgback = (ImageView)findViewById(R.id.imgback);
        tvtitle = (TextView)findViewById(R.id.tvtitle);
        tvtitle.setText(("સૂચના બોર્ડ"));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (AppUrl.connectionDetector.isConnectingToInternet()) {

            HashMap<String, String> param = new HashMap<>();
            String get_notification_list = AppUrl.get_notification_list;

            // show progress dialog
            pDialog = new ProgressDialog(Notice_board_Notification_List_activity.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            // Not cancelable, so the screen stays blocked until one of the listeners dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();

            // Set before the call so the success listener accepts the response when it arrives.
            callapi =1;
            Call_api(get_notification_list, param);

        } else {
            // Offline, no request is sent and no adapter is attached, so the list shows nothing
            // and no dialog is created.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void Call_api(String url, Map<String, String> param) {

        GsonRequest<notice_board_list_data> gsonRequest = new GsonRequest<notice_board_list_data>(Request.Method.POST, url, notice_board_list_data.class, param,
                createRequestSuccessListener(), createRequestErrorListener());

        // Uses the helper's socket timeout with Volley's default retry count and backoff
        // multiplier, so a timed-out POST can be sent again before the error listener runs.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        MyApplication.getInstance(this).addToRequestQueue(gsonRequest);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pDialog is only created on the online path, so the null check guards any call
                // where it was never built.
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                error.printStackTrace();
            }
        };
    }

    /**
     * Creates a new response listener
     */
    private Response.Listener<notice_board_list_data> createRequestSuccessListener() {
        return new Response.Listener<notice_board_list_data>() {

            @Override
            public void onResponse(notice_board_list_data response) {
                try {
                    if (callapi == 1) {

                        // Any status other than "1" leaves the RecyclerView unbound but still
                        // reaches the dismissal below; a null status throws and is handled by the
                        // catch.
                        if (response.getStatus().toString().equals("1")) {
                            //set data
                            member_list.clear();
                            // The list is not refilled but replaced, so member_list afterwards
                            // points at the list returned by getData.
                            member_list = response.getData();

                            lvhome.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(Notice_board_Notification_List_activity.this);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            lvhome.setLayoutManager(llm);

                            // A fresh adapter is built and attached on each accepted response
                            // instead of notifying an existing one.
                            dataAdapter = new Notic_board_list_adapter(Notice_board_Notification_List_activity.this, member_list);
                            lvhome.setAdapter(dataAdapter);

                        }
                    }
                    // Dismissed here on every path that throws no exception; the catch below
                    // dismisses it after a parse error inside the try.
                    if (pDialog != null)
                        if (pDialog.isShowing())
                            pDialog.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                    if (pDialog != null)
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                }
            }
        };
    }
}
