/*
 * Displays a notice's title and description, which onCreate takes from the launching intent's
 * extras "title" and "description". The back image closes the screen. The class also holds
 * Call_api, which posts an empty parameter map to AppUrl.get_notice_board_details behind a
 * non-cancellable progress dialog. The success listener of that request overwrites the same two
 * TextViews with the first entry of the response's news_events list when the status is "1".
 * pDialog is the state shared between Call_api and its two listeners.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Modal.events_news_details;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class notice_board_activity extends AppCompatActivity {
    ImageView imgback;
    TextView tctitle,tvname,tvaddress,tvdate,tvbhojandata,tvdetails;
    TextView tvtitle,tvoffice;
    /**
     * Created in Call_api and dismissed by either response listener.
     */
    ProgressDialog pDialog;


    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice_board_activity);
        getSupportActionBar().hide();

        imgback=(ImageView)findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tctitle = (TextView) findViewById(R.id.tctitle);
        tvoffice = (TextView) findViewById(R.id.tvoffice);
        tvbhojandata = (TextView) findViewById(R.id.tvbhojandata);
        tvdetails = (TextView) findViewById(R.id.tvdetails);
        connectionDetector=new ConnectionDetector(getApplicationContext());
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice_board_activity.this.finish();
            }
        });

        // getExtras() must be non-null, which means the launching intent has to carry extras. The
        // description goes into tvoffice and the title into tctitle.
        tvoffice.setText(getIntent().getExtras().getString("description"));
        tctitle.setText(getIntent().getExtras().getString("title"));

    }

    /**
     * The parameter map stays empty, so the POST carries no form fields. The dialog is shown
     * before the request is queued so it covers the whole wait.
     */
    private void Call_api(){
        Map<String, String> params = new HashMap<String, String>();
        pDialog = new ProgressDialog(notice_board_activity.this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        GsonRequest<events_news_details> jsonOfferReq = new GsonRequest<events_news_details>(Request.Method.POST, AppUrl.get_notice_board_details, events_news_details.class, params,
                createRequestSuccessListener(), createRequestErrorListener());
        jsonOfferReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the activity as context. The retry policy above follows the same timeout-growth
        // rule as the other screens.
        MyApplication.getInstance(this).addToRequestQueue(jsonOfferReq);

    }
    private com.android.volley.Response.ErrorListener createRequestErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private com.android.volley.Response.Listener<events_news_details> createRequestSuccessListener() {
        return new com.android.volley.Response.Listener<events_news_details>() {
            @Override
            public void onResponse(events_news_details response) {
                try {
                    // Only a status of "1" changes the views. For example, a response with status
                    // "1" and one news_events item replaces both texts with that item's title and
                    // description.
                    if (response.getStatus().toString().equals("1")) {
                        // An empty news_events list makes get(0) throw; the catch only logs it,
                        // and the texts from the intent stay in place.
                        tvoffice.setText(response.getNews_events().get(0).getDescription());
                        tctitle.setText(response.getNews_events().get(0).getTitle());
                    }
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }





}
