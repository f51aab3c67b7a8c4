/*
 * Shows a vertical list of either news or events fetched from the server. The intent's "type"
 * extra picks the endpoint: "0" selects news and any other value selects events. The "name" extra
 * becomes the title. onCreate checks connectivity, shows a progress dialog that cannot be
 * cancelled, sets callapi to 1 and calls Call_api, which queues a POST through Volley. The success
 * listener builds the RecyclerView and its adapter when the reply's status is "1". Both listeners
 * close the dialog, and without connectivity only a toast appears.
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
import com.synerel.bhalalaparivar.Adapter.event_new_adapter;
import com.synerel.bhalalaparivar.Modal.event_class;
import com.synerel.bhalalaparivar.Modal.event_new_list;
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

public class Event_news_listing_activty extends AppCompatActivity
{
    RecyclerView lvhome;
    ImageView imgback;
    TextView tvtitle;
    Home_list_adapter_user homeListAdapterUser;
    /**
     * Replaced rather than filled by the reply, so the adapter holds the response's own list
     * object.
     */
    private List<event_class> member_list = new ArrayList<>();
    event_new_adapter dataAdapter;
    ProgressDialog pDialog;
    /**
     * Tells onResponse how to treat a reply; it is set to 1 just before the list request is
     * queued.
     */
    int callapi = 0;
    ConnectionDetector connectionDetector;
    /**
     * 0 means news and 1 means events, taken from the "type" extra.
     */
    int flage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_member_list);
        getSupportActionBar().hide();
        // Stored in a static field that HomeFragmentActivity also overwrites; the connectivity
        // check below reads it from there.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The launching intent must carry extras, because getExtras() returning null makes this
        // line throw.
        tvtitle.setText(getIntent().getExtras().getString("name"));
        imgback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // A missing "type" makes getString return null and toString() throw. For example, "0"
        // gives flage 0 (news), while "1" or "2" give 1 (events).
        if(getIntent().getExtras().getString("type").toString().equals("0"))
        {
            flage = 0;
        }
        else
        {
            flage = 1;
        }
        if (AppUrl.connectionDetector.isConnectingToInternet())
        {
            // Left empty because the news and events requests send no parameters.
            Map<String, String> postParam = new HashMap<String, String>();
            String url = "";
            if (flage == 0)
            {
                url = AppUrl.get_news;
            }
            else
            {
                url = AppUrl.get_events;
            }
            pDialog = new ProgressDialog(Event_news_listing_activty.this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            // The dialog cannot be cancelled, so it stays up until a listener dismisses it, and
            // each path through both listeners does.
            pDialog.show();
            callapi = 1;
            Call_api(url, postParam);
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
     * Parses the POST reply into event_new_list and adds it to the app-wide queue. The listeners
     * run later on the main thread, after onCreate has returned.
     */
    private void Call_api(String url, Map<String, String> postParam)
    {
        GsonRequest<event_new_list> myReq = new GsonRequest<event_new_list>(Request.Method.POST,
                url,
                event_new_list.class,
                postParam,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // Uses Helper.MY_SOCKET_TIMEOUT_MS as the first timeout, with Volley's default retry count
        // and backoff, before the error listener is reached.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(this).addToRequestQueue(myReq);

    }

    /**
     * Only closes the dialog and logs the error, so the user sees no message and the list stays
     * empty.
     */
    private Response.ErrorListener createRequestErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }

    private Response.Listener<event_new_list> createRequestSuccessListener()
    {
        return new Response.Listener<event_new_list>()
        {
            @Override
            public void onResponse(event_new_list response)
            {
                try
                {
                    if (callapi == 1)
                    {
                        // Any other status leaves the RecyclerView without an adapter and shows
                        // nothing.
                        if (response.getStatus().toString().equals("1"))
                        {
                            member_list.clear();
                            // clear() above acts on the previous list object; this line then
                            // points the field at the reply's list.
                            member_list = response.getData();
                            // The layout manager and adapter are created here and not in onCreate,
                            // so the list has no adapter until a successful reply arrives.
                            lvhome.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(Event_news_listing_activty.this);
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            lvhome.setLayoutManager(mLayoutManager);
                            dataAdapter = new event_new_adapter(Event_news_listing_activty.this, member_list);
                            lvhome.setAdapter(dataAdapter);
                        }
                    }
                    else if (callapi == 2)
                    {
                        if (response.getStatus().toString().equals("1"))
                        {
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // An exception above, such as a null status, skips this; the catch below then
                    // closes the non-cancellable dialog.
                    if (pDialog != null && pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
            }
        };
    }

}
