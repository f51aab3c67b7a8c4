/*
 * Shows the details of one notification whose id arrives in the "id" extra. It reuses the event
 * details layout and the events_news_details reply model. With a connection, it posts the id to
 * AppUrl.get_notofication_detials through Volley and fills the title, note and created-date views
 * from the first entry of the reply. A non-cancelable progress dialog stays up until the success
 * or error listener closes it. Offline, only a toast is shown.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Modal.events_news_details;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class View_notification_details_activity extends AppCompatActivity {

    ImageView imgback, imgedit;
    TextView tvname, tvdetails, tvdate, tvtitle;
    CircularImageView profileimage;
    ProgressDialog pDialog;
    ConnectionDetector connectionDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the shared static detector in AppUrl; the connection check below uses the
        // instance that initialcontroll creates.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        setContentView(R.layout.events_news_details_screen);
        getSupportActionBar().hide();
        initialcontroll();
    }

    public void initialcontroll() {
        imgback = (ImageView) findViewById(R.id.imgback);
        tvname = (TextView) findViewById(R.id.tveventstitle);
        tvdetails = (TextView) findViewById(R.id.tveventsdetails);
        tvdate = (TextView) findViewById(R.id.tvcreateddate);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        connectionDetector = new ConnectionDetector(getApplicationContext());


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // No request is made offline, so the dialog never opens and the views keep their layout
        // defaults.
        if (connectionDetector.isConnectingToInternet()) {
            // call api
            Call_api();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void Call_api() {
        Map<String, String> mParams = new HashMap<String, String>();
        // Requires extras carrying "id"; when the intent has none, this throws before any dialog
        // appears.
        mParams.put("id", getIntent().getExtras().getString("id"));
        pDialog = new ProgressDialog(View_notification_details_activity.this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        // Cancelable is off, so back cannot close it; the dialog waits for a listener to dismiss
        // it.
        pDialog.show();
        // Initialize a new GsonRequest
        GsonRequest request = new GsonRequest<events_news_details
                >(Request.Method.POST, AppUrl.get_notofication_detials, events_news_details.class, mParams, createRequestSuccessListener(), createRequestErrorListener());
        // Each attempt waits Helper.MY_SOCKET_TIMEOUT_MS, and Volley's default retry count and
        // backoff multiplier apply.
        request.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the shared request queue. Volley delivers the listeners on the main thread,
        // which lets them set view text directly.
        MyApplication.getInstance(View_notification_details_activity.this).addToRequestQueue(request);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog closes and the error is printed, but the user gets no message and the
                // views stay empty.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private Response.Listener<events_news_details
> createRequestSuccessListener() {
        return new Response.Listener<events_news_details
>() {
            @Override
            public void onResponse(events_news_details
    response) {
                try {
                    // Any status other than "1" leaves the text unchanged yet still dismisses the
                    // dialog below. A null status throws into the catch.
                    if (response.getStatus().toString().equals("1")) {

                        // Only the first entry of news_events is shown. An empty list throws, and
                        // the catch then closes the dialog.
                        tvname.setText("Title :- " + response.getNews_events().get(0).getTitle());
                        tvdetails.setText("Note :- " + response.getNews_events().get(0).getDescription());
                        tvdate.setText("Created Date :- " + response.getNews_events().get(0).getCreated_at());
                    }
                    // Because this dismiss is inside the try, the catch closes the dialog after an
                    // exception above.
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
