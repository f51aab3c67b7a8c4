/*
 * Fills five filter spinners (blood group, industry, home, village, education) from one POST
 * request and then opens Search_Activity with the chosen filters. Call_api queues the request, and
 * the success listener rebuilds each backing list with a placeholder entry at index 0 followed by
 * the server items. The selection listeners from mclick read the same lists by position and store
 * the picks in string fields. The find button reads those fields only when it is clicked, so an
 * empty string reaches Search_Activity for any filter left on its placeholder.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Adapter.Education_adapter;
import com.synerel.bhalalaparivar.Adapter.Search_list_adapter;
import com.synerel.bhalalaparivar.Adapter.home_adapter;
import com.synerel.bhalalaparivar.Adapter.spindustries_adapter;
import com.synerel.bhalalaparivar.Adapter.spstatus_adpter;
import com.synerel.bhalalaparivar.Adapter.village_adapter;
import com.synerel.bhalalaparivar.Modal.All_Statis_data;
import com.synerel.bhalalaparivar.Modal.Bloodgroup;
import com.synerel.bhalalaparivar.Modal.Education;
import com.synerel.bhalalaparivar.Modal.Home;
import com.synerel.bhalalaparivar.Modal.Industries;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.Modal.Village;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Search_member_activity extends AppCompatActivity {
    private Spinner bloodgroup;
    spstatus_adpter spstatus_adpter1;
    spindustries_adapter spindustries_adapter1;
    home_adapter ssahome;
    Education_adapter ssaeducation;
    village_adapter ssavillage;

    /**
     * Each list gets one placeholder at index 0 ahead of the server items, so spinner position i
     * is list index i; the selection listeners depend on this offset.
     */
    private List<Bloodgroup> Blood_Group = new ArrayList<Bloodgroup>();
    private List<Industries> Industries_list = new ArrayList<Industries>();
    private List<Education> Education = new ArrayList<Education>();
    private List<Village> Village = new ArrayList<Village>();
    private List<Home> Home = new ArrayList<Home>();

    private Spinner spindustry, speducation, spvillage, sphome;
    ProgressDialog pDialog;
    Search_list_adapter homeListAdapterUser;
    RecyclerView lvhome;
    /**
     * An empty string means no filter chosen; all start empty, so pressing find before any
     * selection sends five empty extras.
     */
    String strindustrid = "", strhome = "", strvillage = "", streducatiion = "", strblood = "", strv_id = "";
    private List<Login_data_row> member_list = new ArrayList<Login_data_row>();
    ImageView imgback;
    TextView tvtitle;
    Button btnfind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_member_activity);
        getSupportActionBar().hide();
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("સભ્ય શોધો");

        bloodgroup = (Spinner) findViewById(R.id.bloodgroup);

        spindustry = (Spinner) findViewById(R.id.spindustry);
        speducation = (Spinner) findViewById(R.id.speducation);
        spvillage = (Spinner) findViewById(R.id.spvillage);
        sphome = (Spinner) findViewById(R.id.sphome);
        lvhome = (RecyclerView) findViewById(R.id.lvhomelist);
        btnfind = (Button) findViewById(R.id.btnfind);
        // The detector is kept in a static field on AppUrl, so each screen that assigns it
        // replaces the previous one.
        AppUrl.connectionDetector = new ConnectionDetector(Search_member_activity.this);

        // Offline, no request is made; the spinners get no adapters and every filter stays empty.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            Call_api();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }

        // The extras are read from the fields at click time, so they reflect the latest spinner
        // selections.
        btnfind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Search_member_activity.this, Search_Activity.class);
                intent.putExtra("village_id", strv_id);
                intent.putExtra("busi_id", strindustrid);
                // Education, blood group and home are passed by name, while village and industry
                // are passed by id.
                intent.putExtra("edu_name", streducatiion);
                intent.putExtra("blood_name", strblood);
                intent.putExtra("home_name", strhome);

                startActivity(intent);

            }
        });
        // Listeners are attached after the request is only queued, so the response is delivered
        // later and any selection event reads lists already filled by the success listener.
        mclick();
    }

    public void mclick() {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sphome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder row, so it clears the filter instead of sending
                // the placeholder text.
                if (i == 0) {
                    strhome = "";
                } else {
                    strhome = Home.get(i).getHome_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spindustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    strindustrid = "";
                } else {
                    // The industry filter keeps the id, not the display name.
                    strindustrid = Industries_list.get(i).getId();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spvillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    strvillage = "";
                    strv_id = "";
                } else {
                    // Both name and id of the chosen village are stored; only strv_id is put into
                    // the intent.
                    strvillage = Village.get(i).getV_name();
                    strv_id = Village.get(i).getV_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        speducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    streducatiion = "";
                } else {
                    streducatiion = Education.get(i).getEducation_name();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    strblood = "";
                } else {
                    // For example, with three blood groups from the server, positions 1 to 3 read
                    // list entries 1 to 3, and position 0 stays empty.
                    strblood = Blood_Group.get(i).getB_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Shows a dialog that cannot be cancelled, then queues the request; the dialog stays until one
     * of the two listeners dismisses it.
     */
    private void Call_api() {
        pDialog = new ProgressDialog(Search_member_activity.this);
        pDialog.setMessage(getResources().getString(com.synerel.bhalalaparivar.R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();

        String url = AppUrl.getallbasicdata;

        GsonRequest<All_Statis_data> jsonObjectRequest = new GsonRequest<All_Statis_data>(
                Request.Method.POST,
                url,
                All_Statis_data.class,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // The timeout comes from Helper.MY_SOCKET_TIMEOUT_MS, with Volley's default retry count
        // and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, so they can touch the spinners
        // directly.
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the dialog is closed and the error is only printed; the spinners keep
                // no adapter and the user sees no message.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                volleyError.printStackTrace();
            }
        };
    }

    private Response.Listener<All_Statis_data> createRequestSuccessListener() {
        return new Response.Listener<All_Statis_data>() {
            @Override
            public void onResponse(All_Statis_data response) {
                // Any exception, such as a missing list in the response, stops the remaining
                // spinners from being filled; spinners already set keep their adapters, and the
                // catch still closes the dialog.
                try {
                    // Clearing first keeps a repeated response from duplicating entries after the
                    // placeholder.
                    Blood_Group.clear();
                    Bloodgroup bl = new Bloodgroup();
                    // The placeholder has an empty id so it never stands for a real server item.
                    bl.setB_id("");
                    bl.setB_name("રક્ત જૂથ પસંદ કરો");

                    Blood_Group.add(bl);
                    for (int i = 0; i < response.getBlood_Group().size(); i++) {
                        // Items are copied one by one after the placeholder, keeping server order.
                        Blood_Group.add(response.getBlood_Group().get(i));
                    }

                    // A fresh adapter is built each time with the application context and bound to
                    // the same list the listener reads.
                    spstatus_adpter1 = new spstatus_adpter
                            (getApplicationContext(), Blood_Group);
                    bloodgroup.setAdapter(spstatus_adpter1);


                    Industries_list.clear();
                    Industries ind = new Industries();
                    ind.setId("");
                    ind.setName("વ્યવસાય ક્ષેત્ર પસંદ કરો");

                    Industries_list.add(ind);

                    for (int i = 0; i < response.getIndustries().size(); i++) {
                        Industries_list.add(response.getIndustries().get(i));
                    }
                    spindustries_adapter1 = new spindustries_adapter
                            (getApplicationContext(), Industries_list);
                    spindustry.setAdapter(spindustries_adapter1);

                    // The whole response is logged; the same log line is repeated after the home
                    // and village spinners.
                    Log.d("JSON Response", response.toString());


                    Home.clear();
                    Home hm = new Home();
                    hm.setHome_id("");
                    hm.setHome_name("રહેણાંક પસંદ કરો");
                    Home.add(hm);

                    for (int i = 0; i < response.getHome().size(); i++) {
                        Home.add(response.getHome().get(i));
                    }

                    ssahome = new home_adapter
                            (getApplicationContext(), Home);
                    sphome.setAdapter(ssahome);

                    Log.d("JSON Response", response.toString());


                    Village.clear();
                    Village vil = new Village();
                    vil.setV_id("");
                    vil.setV_name("ગામ પસંદ કરો");
                    Village.add(vil);
                    for (int i = 0; i < response.getVillage().size(); i++) {
                        Village.add(response.getVillage().get(i));
                    }

                    ssavillage = new village_adapter
                            (getApplicationContext(), Village);
                    spvillage.setAdapter(ssavillage);
                    Log.d("JSON Response", response.toString());


                    Education.clear();
                    Education ed = new Education();
                    ed.setEducation_id("");
                    ed.setEducation_name("શિક્ષણ પસંદ કરો");
                    Education.add(ed);
                    for (int i = 0; i < response.getEducation().size(); i++) {
                        Education.add(response.getEducation().get(i));
                    }
                    ssaeducation = new Education_adapter
                            (getApplicationContext(), Education);
                    speducation.setAdapter(ssaeducation);

                    // The dialog is closed only after all five spinners are set.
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
