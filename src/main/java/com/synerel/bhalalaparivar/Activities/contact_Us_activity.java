/*
 * Shows a form of four text fields and posts their contents to AppUrl.contactus when the submit
 * button is tapped. The click handler checks connectivity, opens a blocking progress dialog and
 * builds the parameter map. Call_api wraps the map in a GsonRequest with a custom timeout and
 * queues it on the application-wide queue. The success and error listeners close the same pDialog
 * field. On a status of "1" the success listener shows the server message and closes the screen;
 * on any other status it shows the message and keeps the form.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class contact_Us_activity extends AppCompatActivity {
    ImageView imgback;
    TextView tvtitle,tvformtitle;
    EditText edtname,edtemail,edtphone,edtmessage;
    Button submit;
    /**
     * Null until the first submit tap; each tap replaces it with a new dialog, which whichever
     * response listener runs later dismisses.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.contactus);
        // getSupportActionBar() returns null when the theme has no action bar, so this line needs
        // a theme that has one.
        getSupportActionBar().hide();

        edtname=(EditText)findViewById(R.id.edtname);
        edtemail=(EditText)findViewById(R.id.edtemail);
        edtphone=(EditText)findViewById(R.id.edtphone);
        edtmessage=(EditText)findViewById(R.id.edtmessage);
        submit=(Button)findViewById(R.id.btnsubmit);
        imgback=(ImageView)findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvformtitle = (TextView) findViewById(R.id.contact_form_title);
        tvtitle.setText("અમારો સંપર્ક કરો");
        tvformtitle.setTypeface(FontCache.getgujaratifont(getApplicationContext()));
        tvtitle.setTypeface(FontCache.getgujaratifont(getApplicationContext()));

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_Us_activity.this.finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is read through a static detector held on AppUrl; when offline only
                // a toast is shown and no request is queued.
                if (AppUrl.connectionDetector.isConnectingToInternet()) {
                    pDialog = new ProgressDialog(contact_Us_activity.this);
                    pDialog.setMessage(getResources().getString(R.string.Please_Wait));
                    // Not cancellable, so the back key cannot close it; it stays on screen until
                    // one of the Volley listeners dismisses it.
                    pDialog.setCancelable(false);
                    pDialog.show();
                    // Field text is sent as entered, so an empty field becomes an empty string
                    // value; the keys are the names the server reads.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_email",edtemail.getText().toString());
                    params.put("user_name",edtname.getText().toString());
                    params.put("user_phone",edtphone.getText().toString());
                    params.put("user_message",edtmessage.getText().toString());

                    Call_api(AppUrl.contactus, params);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void Call_api(String url_temp,Map<String, String> params){
        GsonRequest<Home_list_data> jsonOfferReq = new GsonRequest<Home_list_data>(Request.Method.POST, url_temp, Home_list_data.class, params,
                createRequestSuccessListener(), createRequestErrorListener());
        // Volley grows the timeout by timeout × backoff multiplier on each retry; with the default
        // single retry and multiplier 1, a timeout T gives a first attempt of T and one retry of
        // 2T.
        jsonOfferReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, which lets them touch the dialog and
        // show toasts directly.
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(jsonOfferReq);
    }
    private com.android.volley.Response.ErrorListener createRequestErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The null check covers a listener running when no dialog was created; the error
                // is only logged, and the fields keep their text so the user can tap submit again.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private com.android.volley.Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new com.android.volley.Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // Status is compared as a string. For example, "1" shows the message and
                    // finishes the screen, while "0" shows the message and leaves the form open. A
                    // null status throws here, and the catch below still closes the dialog.
                    if (response.getStatus().toString().equals("1")) {
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        // The toast uses the application context, so it stays visible after the
                        // activity finishes.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();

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
