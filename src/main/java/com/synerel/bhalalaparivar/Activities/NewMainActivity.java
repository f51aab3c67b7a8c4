/*
 * Acts as the home screen. onCreate wires the navigation drawer, a toggling search bar and a set
 * of tiles that each start another activity. It also reads the installed version name and starts
 * GetVersionCode, which scrapes the store page off the main thread and shows a non-cancelable
 * update dialog when isNewerVersion finds the store version newer. When online, it POSTs the
 * latest-news-and-events request through Volley; the shared success listener reads callapi to
 * decide how to use the reply, filling the first news and event item and showing "view more"
 * buttons. callapi must be set before Call_api, and currentVersion before the version task
 * finishes.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.synerel.bhalalaparivar.Fragment.FragmentDrawer;
import com.synerel.bhalalaparivar.Modal.event_class;
import com.synerel.bhalalaparivar.Modal.event_new_list;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewMainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {
    TextView tvtitle,headline;
    ImageView imgsearch;
    /**
     * Changed only by the search icon and reset after a search is submitted, so it always matches
     * what the bar shows.
     */
    int searchBarState = 0;
    EditText edtsearch;
    /**
     * Back-stack entry name read by onBackPressed; empty means back finishes the activity. It is
     * public and static, so every instance shares it and code outside this class can set it.
     */
    public static String tagset = "";
    private com.synerel.bhalalaparivar.Fragment.FragmentDrawer drawerFragment;
    private Toolbar mToolbar;
    LinearLayout llhome, llparivarcommite, llabout, llgallery, llsearch, llcontact, llparivaroffice, llnoticeboard, llparivarshyog;
    /**
     * Reassigned in each onCreate, so the static field holds the manager of the most recently
     * created instance.
     */
    static public FragmentManager fragmentManager;
    SharedPreferences login;
    static ConnectionDetector connectionDetector;
    /**
     * Checked for null and for showing before every dismiss, so both Volley listeners work whether
     * or not a progress dialog was created.
     */
    ProgressDialog pDialog;
    TextView tvnewstitle, tvnewsdetails, tveventstitle, tveventsdetails;
    /**
     * Tells the shared success listener how to read a reply: 1 means the news/event call made in
     * onCreate, 2 means a message-only reply shown as a toast. The listener reads it when the
     * reply arrives, not when the request is queued.
     */
    int callapi = 0;
    Button btnviewmorenews, btnviewmoreevents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmain_activity);

        // Assigned before any use, including in the search handler below. It is built on the
        // application context so the static reference does not hold this activity.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        fragmentManager = getSupportFragmentManager();
        tvnewstitle= (TextView) findViewById(R.id.tvnewstitle);
        headline= (TextView) findViewById(R.id.headline);
        headline.setText(""+"\"ભાલાળા પરિવાર મારો છે,\n               હું પરિવારનો આદર્શ સભ્ય છું."+"\"");
        tvnewsdetails= (TextView) findViewById(R.id.tvnewsdetails);
        tveventstitle= (TextView) findViewById(R.id.tveventstitle);
        tveventsdetails= (TextView) findViewById(R.id.tveventsdetails);
        btnviewmorenews= (Button) findViewById(R.id.btnviewmorenews);
        btnviewmoreevents= (Button) findViewById(R.id.btnviewmoreevents);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imgsearch = (ImageView) findViewById(R.id.imageView2);
        tvtitle = (TextView) findViewById(R.id.tvhometitle);
        edtsearch = (EditText) findViewById(R.id.edtsearch);
        llhome = (LinearLayout) findViewById(R.id.llhome);
        llparivarcommite = (LinearLayout) findViewById(R.id.llparivarcommite);
        llabout = (LinearLayout) findViewById(R.id.llaboutus);
        llgallery = (LinearLayout) findViewById(R.id.llgallary);
        llsearch = (LinearLayout) findViewById(R.id.llsearch);
        llcontact = (LinearLayout) findViewById(R.id.llcontact);
        llparivaroffice = (LinearLayout) findViewById(R.id.llparivaroffice);
        llnoticeboard = (LinearLayout) findViewById(R.id.llnoticeboard);
        llparivarshyog = (LinearLayout) findViewById(R.id.llparivarshyog);


        getSupportActionBar().hide();

        // The drawer fragment must be declared in the layout under this id. setUp links it to the
        // DrawerLayout and toolbar, and the listener routes item taps to onDrawerItemSelected.
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        // Read before GetVersionCode starts. If the package lookup fails, currentVersion stays
        // null and isNewerVersion returns false, so no update dialog appears.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The page fetch runs in the background and its result comes back to onPostExecute on the
        // main thread, independent of the news request below.
        new GetVersionCode().execute();
        // Offline, no request is made, and the news and event views keep whatever the layout gives
        // them.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            callapi = 1;
            Call_api(AppUrl.get_latest_news_event, new HashMap<String, String>());
        }
        // The token can still be null this early, in which case String.valueOf logs the text
        // "null".
        Log.e("Device token",String.valueOf(FirebaseInstanceId.getInstance().getToken()));
        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // searchBarState: 0 means the bar is closed with the title shown, 1 means open with
                // the cross icon.
                if (searchBarState == 0) {
                    edtsearch.setFocusable(true);
                    edtsearch.setClickable(true);
                    tvtitle.setVisibility(View.GONE);
                    edtsearch.setVisibility(View.VISIBLE);
                    imgsearch.setImageResource(R.drawable.cross);
                    searchBarState = 1;
                } else {
                    tvtitle.setVisibility(View.VISIBLE);
                    edtsearch.setVisibility(View.GONE);
                    imgsearch.setImageResource(R.drawable.search);
                    searchBarState = 0;
                }
            }
        });


        llhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home tile opens the village list rather than reloading this screen.
                Intent intent = new Intent(getApplicationContext(), VIllage_list_Activity.class);
                startActivity(intent);
            }
        });

        llparivarshyog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Parivar_shyog_activity.class);
                startActivity(intent);
            }
        });


        llnoticeboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Notice_board_Notification_List_activity.class);
                startActivity(intent);
            }
        });


        llparivarcommite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Commite_member_list_activity.class);
                startActivity(intent);
            }
        });


        llcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Important_contact_list_activity.class);
                startActivity(intent);
            }
        });


        llsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Search_member_activity.class);
                startActivity(intent);
            }
        });


        llparivaroffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Parivar_office_activity.class);
                startActivity(intent);
            }
        });

        llabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), About_us_contact_activity.class);
                startActivity(intent);
            }
        });


        llgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Photo_gallary_activity.class);
                startActivity(intent);
            }
        });


        // Handles only the keyboard's search action and returns true to consume it. Any other
        // action returns false, so default handling runs.
        edtsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is not trimmed, so two spaces (length 2) count as a search. Empty
                    // text only shows a toast, and the bar stays open.
                    if (edtsearch.getText().toString().length() > 0) {
                        // When offline, the typed text is kept so the user can retry.
                        if (AppUrl.connectionDetector.isConnectingToInternet()) {
                            Intent intent = new Intent(getApplicationContext(), Search_Activity.class);
                            intent.putExtra("search_key", edtsearch.getText().toString());
                            startActivity(intent);
                            // Puts the bar back in its closed state and resets searchBarState, so the
                            // next icon tap opens the bar again.
                            edtsearch.setText("");
                            tvtitle.setVisibility(View.VISIBLE);
                            edtsearch.setVisibility(View.GONE);
                            imgsearch.setImageResource(R.drawable.search);
                            searchBarState = 0;
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter search text", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }

        });


    }
    /**
     * currentVersion is set in onCreate and storeVersion in onPostExecute. updateDialog is a field
     * so the button's click handler can dismiss it.
     */
    String currentVersion, storeVersion;
    Dialog updateDialog;


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onBackPressed() {
        // Empty tag means no named fragment entry is pending, so back leaves the screen.
        if (tagset.toString().length() == 0) {
            finish();
        } else {
            // POP_BACK_STACK_INCLUSIVE pops the entry named by tagset as well; clearing the tag
            // means the next back closes the screen.
            getSupportFragmentManager().popBackStack(tagset, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            tagset = "";
        }
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Position 0 opens Contact_List_Activity; every other position, for example 1 or 5, opens
        // contact_Us_activity.
        Intent intent = new Intent(getApplicationContext(), position == 0 ? Contact_List_Activity.class : contact_Us_activity.class);
        startActivity(intent);
    }


    /**
     * Builds a POST request whose reply is parsed into event_new_list and queues it. Results go to
     * the two listeners below, which read callapi and pDialog at delivery time.
     */
    private void Call_api(String url,
                          Map<String, String> params) {
        GsonRequest gsonRequest = new GsonRequest<event_new_list>(
                Request.Method.POST,
                url,
                event_new_list.class,
                params, createRequestSuccessListener(),
                createRequestErrorListener());
        // Volley's defaults give one retry with a backoff multiplier of 1. A first timeout of T
        // becomes T + T×1 = 2T for the retry.
        gsonRequest
                .setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(NewMainActivity.this).addToRequestQueue(gsonRequest);
    }

    /**
     * On failure only the dialog is closed and the error logged; the views keep their previous
     * content.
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

    private Response.Listener<event_new_list> createRequestSuccessListener() {
        return new Response.Listener<event_new_list>() {
            @Override
            public void onResponse(event_new_list response) {
                // The try means a null status or list throws into the catch, which still closes
                // the dialog.
                try {
                    if (callapi == 1) {
                        // The status is compared as the string "1"; any other status leaves every
                        // view unchanged.
                        if (response.getStatus().toString().equals("1")) {
                            // Only the first item of each list is shown, and only if the list is
                            // non-empty.
                            if(response.getNews().size()>0)
                            {
                                tvnewstitle.setText(response.getNews().get(0).getTitle());
                                tvnewsdetails.setText(response.getNews().get(0).getDescription());
                            }

                            if(response.getEvent().size()>0)
                            {
                                tveventstitle.setText(response.getEvent().get(0).getTitle());
                                tveventsdetails.setText(response.getEvent().get(0).getDescription());
                            }

                            // "View more" appears only when items exist beyond the one shown. With
                            // 3 events the first is shown and the button is visible; with 1 event
                            // the button is hidden. Each reply attaches a fresh click handler.
                            if(response.getEvent().size()>1)
                            {
                                btnviewmoreevents.setVisibility(View.VISIBLE);
                                btnviewmoreevents.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent=new Intent(NewMainActivity.this,Event_news_listing_activty.class);
                                        // The listing screen receives "1" for events or "0" for
                                        // news, plus a display name, as extras.
                                        intent.putExtra("type","1");
                                        intent.putExtra("name","Events");
                                        startActivity(intent);

                                    }
                                });
                            }
                            else
                            {
                                btnviewmoreevents.setVisibility(View.GONE);
                            }


                            if(response.getNews().size()>1)
                            {
                                btnviewmorenews.setVisibility(View.VISIBLE);
                                btnviewmorenews.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent=new Intent(NewMainActivity.this,Event_news_listing_activty.class);
                                        intent.putExtra("type","0");
                                        intent.putExtra("name","News");
                                        startActivity(intent);

                                    }
                                });
                            }
                            else
                            {
                                btnviewmorenews.setVisibility(View.GONE);
                            }



                        }
                    } else if (callapi == 2) {
                        // Both branches show the server's message; the status changes nothing else
                        // here.
                        if (response.getStatus().toString().equals("1")) {
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs after either callapi branch, so the dialog closes whichever reply
                    // arrived.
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


    // Reads the published version from the Play Store page and offers an update if it is newer
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            // The prefix comes from the app.storeurl system property when set, otherwise the
            // default store URL, followed by the package name and a language parameter.
            String URL = System.getProperty("app.storeurl", "https://play.google.com/store/apps/details?id=") + getPackageName() + "&hl=it";
            try {
                // get() both fetches and parses within the 30000 ms timeout. Network or HTTP
                // failures throw and are caught below, returning null.
                Document document = Jsoup.connect(URL).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (document != null) {
                    // Takes the first matching div. ownText skips text inside child elements, and
                    // a page without the element yields null.
                    Element element = document.select("div[itemprop=softwareVersion]").first();
                    if (element != null) {
                        newVersion = element.ownText();
                        return newVersion;
                    } else {
                        return newVersion;
                    }
                }
            } catch (Exception e) {
                return newVersion;
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {

            super.onPostExecute(onlineVersion);

            // A null or empty result skips the comparison, and only the log line runs.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                storeVersion = onlineVersion;
                // The dialog is not shown once the user has left this screen.
                if (isNewerVersion(currentVersion, storeVersion) && !isFinishing()) {
                    updateDialog = new Dialog(NewMainActivity.this);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.updatenewversion);
                    // Back presses and outside touches are ignored, so the button is the only way
                    // to close the dialog.
                    updateDialog.setCancelable(false);
                    updateDialog.setCanceledOnTouchOutside(false);
                    Button btnsend = (Button) updateDialog.findViewById(R.id.btnsend);
                    btnsend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                            // The dialog is dismissed before AppUrl opens the store page for this
                            // package.
                            AppUrl.openpremiumpp(NewMainActivity.this, getApplicationContext().getPackageName());
                        }
                    });

                    updateDialog.show();
                }
            }
            // Logged on every outcome, including when the fetch returned null.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9" and
     * "1.2.3" is read too. An installed version that could not be read, or a name that is not
     * dotted numbers, counts as not newer.
     */
    static boolean isNewerVersion(String installed, String store) {
        // Only the installed value is null-checked; the caller passes store only after ruling out
        // null and empty.
        if (installed == null) {
            return false;
        }
        // The dot is escaped because split takes a regular expression, and trimming removes stray
        // spaces around the scraped text.
        String[] a = installed.trim().split("\\."), b = store.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                // Missing parts count as 0. So "1.2" against "1.2.0" compares equal and returns
                // false, while "1.2" against "1.2.1" reaches 0 < 1 and returns true.
                int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
                // The first differing part decides. "1.9" against "1.10" gives 9 < 10, so true;
                // "2.0" against "1.9" gives 2 > 1, so false.
                if (x != y) {
                    return x < y;
                }
            }
        } catch (NumberFormatException e) {
            // A part such as "0-beta" fails to parse, and the method falls through to false.
            e.printStackTrace();
        }
        // Reached when every part is equal, so identical versions never count as newer.
        return false;
    }

}
