/*
 * Shows one member's profile. It binds the label and value views, writes Gujarati label text, and
 * on every resume posts the member id to the member-details endpoint, filling the value views from
 * the first record of the reply. Two intent extras are read: "user_id" is sent to the server and
 * passed on to the edit screen, while "user_id1" is only compared with the stored login id to
 * decide whether the edit icon shows. The static AppUrl.connectionDetector is replaced in onCreate
 * before onResume reads it. One ProgressDialog is reused across requests and closed by whichever
 * listener runs.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.MyApplication;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfileView_For_member_Activity extends AppCompatActivity {

    /**
     * imgedit is bound to the view with id imgback1 and acts as the edit icon.
     */
    ImageView imgback, imgedit;

    CircularImageView profileimage;

    ConnectionDetector connectionDetector;
    ProgressDialog pDialog;
    Button btnviewmember;
    /**
     * The edt views hold the values returned by the server, while the tv views below hold the
     * fixed labels written by settext.
     */
    TextView edtaddress, edtmobile, edtvillage, edtbussiness, edtemailid, edtbirthdate, edteducation, edtgender, edtisyourhome, edtmariieid, edtb_name, edtage, edtno_of_member;

    TextView tvname, tvtitle, tvaddress, tvmobile, tvvillage, tvbussiness, tvemailid, tvbirthdate, tveducation, tvgender, tvisyourhome, tvmariieid, tvb_name, tvage, tvno_of_member;
    /**
     * Filled from the "user_id1" extra and used only to compare with the logged-in user's id.
     */
    String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared static detector with one for this context; onResume checks
        // connectivity through this static, not through the instance field set in initialcontroll.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        setContentView(R.layout.member_view_profile);
        getSupportActionBar().hide();
        // Runs after setContentView because every findViewById inside it needs the inflated
        // layout.
        initialcontroll();

    }

    public void initialcontroll() {

        profileimage = (CircularImageView) findViewById(R.id.user_pro);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgedit = (ImageView) findViewById(R.id.imgback1);
        // This visibility is provisional; the login checks at the end of this method set the final
        // state.
        imgedit.setVisibility(View.VISIBLE);
        tvname = (TextView) findViewById(R.id.tvusername);
        tvaddress = (TextView) findViewById(R.id.rcaddress);
        tvmobile = (TextView) findViewById(R.id.tvmobilenumer);
        tvvillage = (TextView) findViewById(R.id.tvvillage);
        tvbussiness = (TextView) findViewById(R.id.tvbussinces);
        tvemailid = (TextView) findViewById(R.id.tvemailid);
        tvbirthdate = (TextView) findViewById(R.id.tvbirthdate);
        tveducation = (TextView) findViewById(R.id.tveducation);
        tvgender = (TextView) findViewById(R.id.tvgender);
        tvisyourhome = (TextView) findViewById(R.id.tvhomestatus);
        tvmariieid = (TextView) findViewById(R.id.tvmarriedstatus);
        tvb_name = (TextView) findViewById(R.id.tvbloodgroup);
        tvage = (TextView) findViewById(R.id.tvage);
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        edtaddress = (TextView) findViewById(R.id.edtaddress);
        edtmobile = (TextView) findViewById(R.id.edtmobilenumber);
        edtvillage = (TextView) findViewById(R.id.edtvillage);
        edtbussiness = (TextView) findViewById(R.id.edtbussiness);
        edtemailid = (TextView) findViewById(R.id.edtemailid);
        edtbirthdate = (TextView) findViewById(R.id.edtbirthdate);
        edteducation = (TextView) findViewById(R.id.edteducation);
        edtgender = (TextView) findViewById(R.id.edtgender);
        edtisyourhome = (TextView) findViewById(R.id.edthomestatus);
        edtmariieid = (TextView) findViewById(R.id.edtmarriedstatus);
        edtb_name = (TextView) findViewById(R.id.edtbloodgroup);
        edtage = (TextView) findViewById(R.id.edtage);
        // Must follow the findViewById calls, since settext writes to the label views bound above.
        settext();

        connectionDetector = new ConnectionDetector(getApplicationContext());


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent editIntent = new Intent(getApplicationContext(), Edit_profile_member_activity.class);
                    // The edit screen receives the "user_id" extra, the same one sent to the
                    // server, not "user_id1".
                    editIntent.putExtra("user_id", getIntent().getExtras().getString("user_id"));
                    startActivity(editIntent);
            }
        });
        user_id = getIntent().getExtras().getString("user_id1");
        // Edit button is shown only when the logged-in user views their own profile
        File prefFile = new File(getApplicationInfo().dataDir + "/shared_prefs/" + "USER_PREFS" + ".xml");
        // The prefs XML is checked on disk first. A missing file, a false isLogin flag or a stored
        // userId that differs from user_id each lead to INVISIBLE, which hides the icon but keeps
        // its layout space.
        if (prefFile.exists()) {
            SharedPreferences USER_PREFS = getSharedPreferences("USER_PREFS", MODE_PRIVATE);
            if (USER_PREFS.getBoolean(PreferenceManager.isLogin, false)) {
                // Plain string equality: with no stored id the default "" is compared, so any
                // non-empty user_id hides the icon.
                if (user_id.toString().equals(USER_PREFS.getString(PreferenceManager.userId, ""))) {
                    imgedit.setVisibility(View.VISIBLE);
                } else {
                    imgedit.setVisibility(View.INVISIBLE);
                }

            } else {
                imgedit.setVisibility(View.INVISIBLE);
            }
        } else {
            imgedit.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate and again whenever the screen comes back to the front, for
        // example on return from the edit screen, so the details are fetched afresh each time.
        // Offline, only a toast shows and the views keep their earlier values.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            Call_api();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets each label to Gujarati text in the Gujarati font, with the accent colour for hints.
     */
    public void settext() {
        tvbirthdate.setTypeface(FontCache.getgujaratifont(this));
        tvbirthdate.setText("જન્મદિવસ તારીખ");
        tvbirthdate.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvgender.setTypeface(FontCache.getgujaratifont(this));
        tvgender.setText("જાતિ");
        tvgender.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvaddress.setTypeface(FontCache.getgujaratifont(this));
        tvaddress.setText("સરનામું");
        tvaddress.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvemailid.setTypeface(FontCache.getgujaratifont(this));
        tvemailid.setText("ઇમેઇલ આઈડી");
        tvemailid.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvmobile.setTypeface(FontCache.getgujaratifont(this));
        tvmobile.setText("મોબાઇલ નંબર");
        tvmobile.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvbussiness.setTypeface(FontCache.getgujaratifont(this));
        tvbussiness.setText("વ્યવસાય વિગત");
        tvbussiness.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvvillage.setTypeface(FontCache.getgujaratifont(this));
        tvvillage.setText("ગામ");
        tvvillage.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvmariieid.setTypeface(FontCache.getgujaratifont(this));
        tvmariieid.setText("લગ્ન દરજ્જો");
        tvmariieid.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tveducation.setTypeface(FontCache.getgujaratifont(this));
        tveducation.setText("શિક્ષણ");
        tveducation.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvb_name.setTypeface(FontCache.getgujaratifont(this));
        tvb_name.setText("બ્લડ ગ્રુપ");
        tvb_name.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvage.setTypeface(FontCache.getgujaratifont(this));
        tvage.setText("ઉંમર");
        tvage.setHintTextColor(getResources().getColor(R.color.colorAccent));

        tvisyourhome.setTypeface(FontCache.getgujaratifont(this));
        tvisyourhome.setText("હોમ સ્થિતિ");
        tvisyourhome.setHintTextColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * The non-cancelable dialog is made once and shown again on each call, so one still showing
     * from an earlier resume is not lost behind a new one. Only the listeners dismiss it.
     */
    private void Call_api() {
        Map<String, String> params = new HashMap<>();
        // The request sends the "user_id" extra, not the user_id field read from "user_id1".
        params.put("user_id", getIntent().getExtras().getString("user_id"));
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        String REQUEST_URL = AppUrl.getmemberdetails;
        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                REQUEST_URL,
                Home_list_data.class,
                params,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // 5000 ms is the first attempt's timeout; with Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 5000 + 5000 × 1 = 10000 ms before the error listener is
        // called.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        myReq.setRetryPolicy(policy);

        // The request joins the app-wide queue held by MyApplication; Volley delivers the listener
        // callbacks on the main thread, which is why they can touch views directly.
        MyApplication.getInstance(this).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is closed and the error logged; the views keep the labels and
                // any values from an earlier successful load.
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
                    // Only the first element of the data list is used. An empty list throws inside
                    // the try, and the catch then dismisses the dialog.
                    if (response.getStatus().toString().equals("1")) {

                        // Picks the photo source: a non-null, non-empty user_profile is loaded,
                        // and anything else falls back to the default drawable.
                        if (response.getData().get(0).getUser_profile()!= null) {

                            if (response.getData().get(0).getUser_profile().toString().length() > 0) {
                                String photo = response.getData().get(0).getUser_profile().toString().replace("http://", "https://");
                                // skipMemoryCache makes Picasso bypass its in-memory cache, so the
                                // load on each resume does not reuse an earlier in-memory copy;
                                // the placeholder shows until the image arrives.
                                Picasso.with(getApplicationContext())
                                        .load(photo)

                                        .skipMemoryCache()
                                        .placeholder(R.drawable.userprofile)
                                        .into(profileimage);
                            } else {
                                // The fallback is set as the background, not as the image content,
                                // so an image already set on the view stays drawn over it.
                                profileimage.setBackgroundResource(R.drawable.userprofile);
                            }
                        } else {
                            profileimage.setBackgroundResource(R.drawable.userprofile);
                        }
                        // A missing middle or last name is left out rather than shown as "null".
                        tvname.setText(response.getData().get(0).getName() + " " + Objects.toString(response.getData().get(0).getMiddle_name(), "") + " " + Objects.toString(response.getData().get(0).getLast_name(), ""));

                        // Values are shown exactly as returned; a null field leaves the view
                        // empty, since TextView treats null text as empty.
                        edtbirthdate.setText(response.getData().get(0).getBirthdate());
                        edtgender.setText(response.getData().get(0).getGender());
                        edtaddress.setText(response.getData().get(0).getAddress());
                        edtemailid.setText(response.getData().get(0).getEmailed());
                        // Mobile number is hidden for female members
                        if ("Female".equals(response.getData().get(0).getGender())) {
                            edtmobile.setText("");
                        } else {
                            edtmobile.setText(response.getData().get(0).getMobile_no());
                        }


                        edtbussiness.setText(response.getData().get(0).getBusiness());
                        // The village view shows the raw V_id value in a different font from the
                        // Gujarati labels.
                        edtvillage.setText(response.getData().get(0).getV_id());
                        edtvillage.setTypeface(FontCache.getHARIKRISfont(ProfileView_For_member_Activity.this));

                        // Married status and education show their id fields as returned, not
                        // looked-up names.
                        edtmariieid.setText(response.getData().get(0).getMarried_id());
                        edteducation.setText(response.getData().get(0).getEducation_id());
                        edtb_name.setText(response.getData().get(0).getb_name());
                        edtage.setText(response.getData().get(0).getAge());

                    }

                    // This runs even when status is not "1", so a response with a failing status
                    // and empty data throws here, and the catch dismisses the dialog.
                    edtisyourhome.setText(response.getData().get(0).getHome_id());


                    // An exception jumps past this to the catch, which dismisses the dialog too.
                    if (pDialog != null && pDialog.isShowing()) {
                        // Reached only when every read above succeeded.
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Catches any exception, including a null status or a null data list, so a bad
                    // reply does not leave the non-cancelable dialog up; the views keep whatever
                    // was set before the throw.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
    }

}
