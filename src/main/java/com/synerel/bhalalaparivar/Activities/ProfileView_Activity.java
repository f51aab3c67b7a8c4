/*
 * Shows one member's profile, fetched from the server by the user_id passed in the launching
 * intent. The labels are written once in code, and the values come from the first record of a POST
 * response that is fetched again on every resume, behind one reused progress dialog. The edit icon
 * and the add-member button are shown only when the stored login id matches the viewed id. The
 * buttons pass on the ids and values kept from the last successful response to the member list,
 * add-member and edit screens.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.android.volley.VolleyError;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfileView_Activity extends AppCompatActivity {

    /**
     * Value views, filled from the server response. Several of them are also read back as strings
     * when the add-member screen is opened.
     */
    TextView edtaddress,edtmobile,edtvillage,edtbussiness,edtemailid,edtbirthdate,edteducation,edtgender,edtisyourhome,edtmariieid,edtb_name,edtage,edtno_of_member;
    /**
     * Label views, whose text and typeface are set once in settext rather than from the server.
     */
    TextView tvname,tvaddress,tvmobile,tvvillage,tvbussiness,tvemailid,tvbirthdate,tveducation,tvgender,tvisyourhome,tvmariieid,tvb_name,tvage,tvno_of_member,tvtitle;

    ImageView imgback,imgedit;
    Button btnviewmember,btnnewmember;
    ConnectionDetector connectionDetector;
    ProgressDialog pDialog;
    /**
     * Starts as the intent extra and is then replaced by the record's r_id after each successful
     * fetch, so later fetches and launched screens use the server's value.
     */
    String user_id;
    CircularImageView profileimage;
    /**
     * vname, v_id, strhome and Name stay null until the first successful response, so a button
     * pressed before then passes null extras.
     */
    String vname;
    String v_id;
    String strhome;
    String Name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the ConnectionDetector held statically on AppUrl. The separate connectionDetector
        // field, set in initialcontroll, is the one onResume checks.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        setContentView(R.layout.view_profile_screen);
        getSupportActionBar().hide();

        initialcontroll();
    }

    public void initialcontroll()
    {
        profileimage = (CircularImageView) findViewById(R.id.user_pro);
        imgback = (ImageView)findViewById(R.id.imgback);
        imgedit = (ImageView)findViewById(R.id.imgback1);
        // Made visible here, but the login check further down sets the final visibility of this
        // icon.
        imgedit.setVisibility(View.VISIBLE);
        tvname = (TextView)findViewById(R.id.tvusername);
        tvaddress = (TextView)findViewById(R.id.rcaddress);
        tvmobile = (TextView)findViewById(R.id.tvmobilenumer);
        tvvillage = (TextView)findViewById(R.id.tvvillage);
        tvbussiness = (TextView)findViewById(R.id.tvbussinces);
        tvemailid = (TextView)findViewById(R.id.tvemailid);
        tvbirthdate = (TextView)findViewById(R.id.tvbirthdate);
        tveducation = (TextView)findViewById(R.id.tveducation);
        tvgender = (TextView)findViewById(R.id.tvgender);
        tvisyourhome = (TextView)findViewById(R.id.tvhomestatus);
        tvmariieid = (TextView)findViewById(R.id.tvmarriedstatus);
        tvb_name = (TextView)findViewById(R.id.tvbloodgroup);
        tvage = (TextView)findViewById(R.id.tvage);
        tvno_of_member = (TextView)findViewById(R.id.tvnomember);
        tvtitle = (TextView)findViewById(R.id.tvtitle);

        edtaddress = (TextView)findViewById(R.id.edtaddress);
        edtmobile = (TextView)findViewById(R.id.edtmobilenumber);
        edtvillage = (TextView)findViewById(R.id.edtvillage);
        edtbussiness = (TextView)findViewById(R.id.edtbussiness);
        edtemailid = (TextView)findViewById(R.id.edtemailid);
        edtbirthdate = (TextView)findViewById(R.id.edtbirthdate);
        edteducation = (TextView)findViewById(R.id.edteducation);
        edtgender = (TextView)findViewById(R.id.edtgender);
        edtisyourhome = (TextView)findViewById(R.id.edthomestatus);
        edtmariieid = (TextView)findViewById(R.id.edtmarriedstatus);
        edtb_name = (TextView)findViewById(R.id.edtbloodgroup);
        edtage = (TextView)findViewById(R.id.edtage);
        edtno_of_member = (TextView)findViewById(R.id.edtnuofmember);

        btnviewmember = (Button)findViewById(R.id.btnviewmember);
        btnnewmember = (Button)findViewById(R.id.btnaddnew);

        // Runs after every label view above has been looked up, since settext writes to all of
        // them.
        settext();

        // Has to be set here in onCreate, because onResume calls isConnectingToInternet on it
        // straight after.
        connectionDetector = new ConnectionDetector(getApplicationContext());

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry a user_id extra. It is read before the ownership check
        // below, which compares it with the stored login id.
        user_id = getIntent().getExtras().getString("user_id");

        // The record values are read from the value views when the button is tapped, so they
        // reflect the latest response shown.
        btnnewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(), Addnewmember.class);
                i.putExtra("user_id",user_id);
                i.putExtra("emailid",edtemailid.getText().toString());
                i.putExtra("address",edtaddress.getText().toString());
                i.putExtra("mobilenumber",edtmobile.getText().toString());
                i.putExtra("v_id",vname);
                i.putExtra("home",strhome);
                i.putExtra("v_name",v_id);
                startActivity(i);
            }
        });

        // Editing and adding members is only allowed when viewing the logged-in user's own profile
        File file = new File(getApplicationInfo().dataDir + "/shared_prefs/" + "USER_PREFS.xml");
        // When the USER_PREFS file is missing, the user counts as logged out and the owner-only
        // controls stay hidden.
        if (file.exists()) {
            SharedPreferences Loginprefs = getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
            if (Loginprefs.getBoolean(PreferenceManager.isLogin, false)) {
                // The ids are compared as strings, so the intent value must match the stored
                // userId exactly, with the same case and no extra whitespace.
                if(user_id.toString().equals(Loginprefs.getString(PreferenceManager.userId, ""))){
                    imgedit.setVisibility(View.VISIBLE);
                    btnnewmember.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the edit icon's space in the layout, while GONE removes the
                    // add-member button from it.
                    imgedit.setVisibility(View.INVISIBLE);
                    btnnewmember.setVisibility(View.GONE);
                }
            } else {
                imgedit.setVisibility(View.INVISIBLE);
                btnnewmember.setVisibility(View.GONE);
            }
        } else {

            imgedit.setVisibility(View.INVISIBLE);
            btnnewmember.setVisibility(View.GONE);
        }

        // Passes the current user_id, which may already be the server's r_id, together with the
        // first name from the last response.
        btnviewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), View_Member_List_Activity.class);
                i.putExtra("user_id", user_id);
                i.putExtra("name",Name);
                startActivity(i);
            }
        });

        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Edit_profile_activity.class);
                i.putExtra("user_id",user_id);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on first display and again on every return from the screens this activity
        // opens, so the profile is fetched again each time. With no connection, only a toast is
        // shown and the views keep their previous values.
        if (connectionDetector.isConnectingToInternet()) {
            Call_api();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Gives each label fixed text, the typeface from FontCache.getgujaratifont and the colorAccent
     * hint colour. It is called once, from initialcontroll.
     */
    public void settext()
    {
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
        tvno_of_member.setTypeface(FontCache.getgujaratifont(this));
        tvno_of_member.setText("સભ્યની સંખ્યા");
        tvno_of_member.setHintTextColor(getResources().getColor(R.color.colorAccent));
        tvage.setTypeface(FontCache.getgujaratifont(this));
        tvage.setText("ઉંમર");
        tvage.setHintTextColor(getResources().getColor(R.color.colorAccent));
        tvisyourhome.setTypeface(FontCache.getgujaratifont(this));
        tvisyourhome.setText("હોમ સ્થિતિ");
        tvisyourhome.setHintTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Posts user_id to AppUrl.getUserProfile and parses the reply into Home_list_data through
     * GsonRequest. The result then goes to the success or error listener built below.
     */
    private void Call_api() {


        Map<String, String> params = new HashMap();
        params.put("user_id", user_id);


        // One dialog serves every resume, so one still showing from a request in flight is not
        // lost behind a new one.
        if (pDialog == null) {
            pDialog = new ProgressDialog(ProfileView_Activity.this);
        }
        // The message and the non-cancelable setting are applied on every call, so the user cannot
        // dismiss the dialog while a request is in flight. Only the listeners close it.
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();

        String url = AppUrl.getUserProfile;

        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                url,
                Home_list_data.class,
                params,
                createRequestSuccessListener(),
                createRequestErrorListener());

        // Uses the Helper.MY_SOCKET_TIMEOUT_MS timeout with Volley's default retry count and
        // backoff multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Hands the request to the queue held by MyApplication. The listeners run later, on the
        // main thread.
        MyApplication.getInstance(ProfileView_Activity.this).addToRequestQueue(myReq);
    }

    /**
     * On failure the dialog is closed and the stack trace printed. No message reaches the user,
     * and the views keep whatever they showed before.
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

    /**
     * Fills the views from the first element of getData only. Any later elements are ignored.
     */
    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // The status is compared as the string "1". Any other value leaves every view
                    // and stored field unchanged and only closes the dialog.
                    if (response.getStatus().toString().equals("1")) {

                        // Both a null and an empty profile URL fall back to the userprofile
                        // drawable.
                        if (response.getData().get(0).getUser_profile() != null) {
                            if (response.getData().get(0).getUser_profile().toString().length() > 0) {


                                String url = response.getData().get(0).getUser_profile().toString();
                                url = url.replace("http://", "https://");
                                // skipMemoryCache makes Picasso fetch the photo again instead of
                                // taking it from its memory cache, and the placeholder is shown
                                // until the load finishes.
                                Picasso.with(getApplicationContext()).load(url).skipMemoryCache().placeholder(R.drawable.userprofile)
                                        .into(profileimage);

                            } else {
                                // This fallback sets the view's background, not its image, so a
                                // photo loaded earlier into the image stays visible.
                                profileimage.setBackgroundResource(R.drawable.userprofile);
                            }
                        } else {
                            profileimage.setBackgroundResource(R.drawable.userprofile);
                        }

                        // The three name parts are joined with single spaces. A missing middle or
                        // last name is left out rather than shown as "null".
                        tvname.setText(response.getData().get(0).getName()+" "+Objects.toString(response.getData().get(0).getMiddle_name(), "")+" "+Objects.toString(response.getData().get(0).getLast_name(), ""));
                        // If the response has no record at index 0, the get(0) calls throw, and
                        // the catch below only closes the dialog.
                        edtbirthdate.setText(response.getData().get(0).getBirthdate());
                        edtgender.setText(response.getData().get(0).getGender());
                        edtaddress.setText(response.getData().get(0).getAddress());
                        edtemailid.setText(response.getData().get(0).getEmailed());

                        // The comparison is exact and case-sensitive. For gender "Female" the
                        // mobile field is blanked, and for "female" the number is shown.
                        if("Female".equals(response.getData().get(0).getGender()))
                        {
                            edtmobile.setText("");
                        }
                        else
                        {
                            edtmobile.setText(response.getData().get(0).getMobile_no());
                        }

                        // The member count arrives as a string. For example, "1" hides the
                        // view-members button and "2" shows it. A non-numeric or null value throws
                        // here, so the fields from business onward are left unset.
                        if((Integer.parseInt(response.getData().get(0).getNo_of_member().toString()))>=2)
                        {
                            btnviewmember.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            btnviewmember.setVisibility(View.GONE);
                        }
                        edtbussiness.setText(response.getData().get(0).getBusiness());
                        edtvillage.setText(response.getData().get(0).getV_id());
                        // The village value gets a different font from the labels, set again on
                        // each response.
                        edtvillage.setTypeface(FontCache.getHARIKRISfont(ProfileView_Activity.this));
                        edtmariieid.setText(response.getData().get(0).getMarried_id());
                        edteducation.setText(response.getData().get(0).getEducation_id());
                        edtb_name.setText(response.getData().get(0).getB_name());
                        edtno_of_member.setText(response.getData().get(0).getNo_of_member());
                        edtage.setText(response.getData().get(0).getAge());
                        edtisyourhome.setText(response.getData().get(0).getHome_id());
                        // Overwrites the id used by later fetches and by every button. The order
                        // below matters, because the add-member intent reads vname, v_id and
                        // strhome, and the member-list intent reads Name.
                        user_id=response.getData().get(0).getR_id();
                        Name=response.getData().get(0).getName();
                        vname=response.getData().get(0).getV_id();
                        v_id=response.getData().get(0).getV_id_int();
                        strhome=response.getData().get(0).getHome_id();



                    }

                    // This runs for any status; the catch below closes the dialog too when a field
                    // update above throws.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
    }
}
