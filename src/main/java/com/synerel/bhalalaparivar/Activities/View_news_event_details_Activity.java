/*
 * Shows one news or event entry whose id arrives in the "id" extra. With a connection, it posts
 * that id to AppUrl.get_event_news_details through Volley, parses the reply with Gson into
 * events_news_details, and fills the title, note and created-date views from the first entry. A
 * non-cancelable progress dialog covers the screen from the request until either listener runs.
 * Without a connection, only a toast appears and the views stay empty.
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

public class View_news_event_details_Activity extends AppCompatActivity {
    ImageView imgback, imgedit;

    TextView tvname, tvdetails, tvdate, tvtitle;
    CircularImageView profileimage;
    ProgressDialog pDialog;
    ConnectionDetector connectionDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared static detector in AppUrl; initialcontroll makes its own separate one
        // for the connection check.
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
        // When offline, no request is sent, so no dialog opens and the screen stays blank.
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
        // The extras must hold "id"; if the intent carries no extras, this throws before the
        // dialog is shown.
        mParams.put("id", getIntent().getExtras().getString("id"));
        pDialog = new ProgressDialog(View_news_event_details_Activity.this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        // Not cancelable, so the user cannot close it; only the two listeners below dismiss it.
        pDialog.show();
        // Initialize a new GsonRequest
        GsonRequest request = new GsonRequest<events_news_details
                >(Request.Method.POST, AppUrl.get_event_news_details, events_news_details.class, mParams, createRequestSuccessListener(), createRequestErrorListener());
        // The timeout is Helper.MY_SOCKET_TIMEOUT_MS per attempt, with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue. Volley calls the listeners on the main thread, so
        // they may touch views directly.
        MyApplication.getInstance(View_news_event_details_Activity.this).addToRequestQueue(request);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only closes the dialog and prints the error; no message reaches the user, and
                // the views stay empty.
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
                    // A status other than "1" leaves the views empty but still closes the dialog
                    // below. A null status throws, and the catch handles it.
                    if (response.getStatus().toString().equals("1")) {

                        // Only the first element of news_events is shown. An empty list throws
                        // here, and the catch below then closes the dialog.
                        tvname.setText("Title :- " + response.getNews_events().get(0).getTitle());
                        tvdetails.setText("Note :- " + response.getNews_events().get(0).getDescription());
                        tvdate.setText("Created Date :- " + response.getNews_events().get(0).getCreated_at());
                    }
                    // The dismiss sits inside the try, so after an exception above the catch
                    // closes the non-cancelable dialog.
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
