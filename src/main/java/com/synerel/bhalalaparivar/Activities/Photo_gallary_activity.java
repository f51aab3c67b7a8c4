/*
 * Shows a photo gallery in three steps. It loads album rows from the server and fills a year
 * spinner with their distinct years. Choosing a year fills an album spinner from those cached
 * rows, and choosing an album posts the year and album name to fetch images for the grid. Both
 * server calls go through Call_api and share one success and one error listener; api_call_flag,
 * set just before each call, tells the success listener which branch to run. A non-cancelable
 * progress dialog is shown before each call and closed by either listener. At startup it also
 * checks storage and wallpaper permissions, and the permission callback either explains and asks
 * again or sends the user to the app's settings screen.
 */
package com.synerel.bhalalaparivar.Activities;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Adapter.Wallpaper_adapter;
import com.synerel.bhalalaparivar.Adapter.spyearadapter;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Photo_gallary_activity extends AppCompatActivity {
    /**
     * Grid that shows the image rows in member_list through a Wallpaper_adapter rebuilt on each
     * change.
     */
    GridView lv;
    ProgressDialog pDialog;
    /**
     * Image rows of the chosen album; replaced wholesale by the gallery response and cleared
     * whenever no album is chosen.
     */
    private List<Login_data_row> member_list = new ArrayList<>();
    /**
     * Every row from the year-list response, kept so album names for a chosen year can be found
     * without another server call.
     */
    private List<Login_data_row> year_json = new ArrayList<>();
    private Spinner spyear,spalbumname;
    spyearadapter spyearadapter;
    Wallpaper_adapter wallpaper_adapter;
    /**
     * Spinner entries for years and album names; index 0 of each always holds a fixed prompt, so
     * real entries start at position 1.
     */
    private ArrayList<String> year = new ArrayList<>();
    private ArrayList<String> albumname = new ArrayList<>();
    ImageView imgback;
    /**
     * Set to 1 before the year-list call and 3 before the gallery call; the success listener reads
     * it when the reply arrives, not when the request is sent.
     */
    int api_call_flag = 0;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * pick out this request's result.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 145;
    public static String READ_EXTERNAL_STORAGE =permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE =permission.WRITE_EXTERNAL_STORAGE;
    /** The permission dialogs label this permission "CAMERA". */
    public static String SET_WALLPAPER =permission.SET_WALLPAPER;
    /**
     * stryear holds the chosen year and is sent as the "year" parameter of the gallery call; both
     * are reset to empty when the prompt entry is chosen.
     */
    String stryear="",strname="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallary);
        getSupportActionBar().hide();
        // Runtime permissions are asked only when MyApplication.isMarshmallow() reports true; the
        // boolean result is ignored, so the data load below goes ahead whether or not anything is
        // granted.
        if (MyApplication.isMarshmallow())
        {
            checkAndRequestPermissions(0, this);
        }

        lv=findViewById(R.id.listView);
        spyear = findViewById(R.id.spyear);
        spalbumname = findViewById(R.id.spalbumname);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a connection, no dialog is shown and no request is sent, so both spinners stay
        // without adapters.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            pDialog.show();
            Map<String,String> params=new HashMap<>();
            String url= AppUrl.get_year_list;
            // Tells the shared success listener that the reply is the year list.
            api_call_flag=1;
            Call_api(url,params);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }


        spyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the prompt. A real year rebuilds the album spinner from the cached
                // rows.
                if(position>0){
                    albumname.clear();
                    stryear= year.get(position);
                    ArrayList<String> albumsOfYear=new ArrayList<>();
                    // Collects the distinct album names of the chosen year in first-seen order.
                    // For example, rows (2019,A), (2019,B), (2020,A), (2019,A) with 2019 chosen
                    // give [A, B], and the spinner then holds [prompt, A, B].
                    for (int i=0;i<year_json.size();i++){
                        if(stryear.toString().equals(year_json.get(i).getAlbum_year().toString())){
                            if(albumsOfYear.size()>0){
                                if(albumsOfYear.contains(year_json.get(i).getAlbum_name().toString())){
                                }else{
                                    albumsOfYear.add(year_json.get(i).getAlbum_name());
                                }
                            }else{
                                albumsOfYear.add(year_json.get(i).getAlbum_name());
                            }
                        }
                    }
                    // The prompt goes in first so that the spinner positions of real albums start
                    // at 1, matching the position>0 check in the album listener.
                    albumname.add("આલ્બમ નામ પસંદ કરો");
                    for(int i1=0;i1<albumsOfYear.size();i1++){
                        albumname.add(albumsOfYear.get(i1));
                    }
                    if (albumname.size() > 0 && albumname != null) {
                        spyearadapter spyearadapter = new spyearadapter(getApplicationContext(), albumname);
                        spalbumname.setAdapter(spyearadapter);
                    }

                }else{
                    // Choosing the year prompt resets the selection, leaves only the prompt in the
                    // album spinner and empties the grid with a fresh adapter.
                    stryear="";
                    strname="";
                    albumname.clear();
                    albumname.add("આલ્બમ નામ પસંદ કરો");
                    if (albumname.size() > 0 && albumname != null) {
                        spyearadapter spyearadapter = new spyearadapter(getApplicationContext(), albumname);
                        spalbumname.setAdapter(spyearadapter);
                    }
                    // member_list is cleared in place and handed to a new adapter, so the grid
                    // shows nothing.
                    member_list.clear();
                    wallpaper_adapter = new Wallpaper_adapter(getApplicationContext(), member_list);
                    lv.setAdapter(wallpaper_adapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spalbumname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int positon, long l) {

                // Only a real album (position above 0) triggers a server call, with the album name
                // read from the same albumname list the spinner shows.
                if(positon>0){
                    if (AppUrl.connectionDetector.isConnectingToInternet()) {
                        pDialog = new ProgressDialog(Photo_gallary_activity.this);
                        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
                        pDialog.setCancelable(false);
                        pDialog.show();
                        Map<String,String> params=new HashMap<>();
                        // stryear is the year last chosen in the year spinner; the album list
                        // shown was built from that year, so the two parameters belong together.
                        params.put("year",stryear);
                        params.put("albumname",albumname.get(positon));
                        String url= AppUrl.get_gallaery_data;
                        api_call_flag=3;
                        Call_api(url,params);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Choosing the album prompt empties the grid without a server call.
                    strname="";
                    member_list.clear();
                    wallpaper_adapter = new Wallpaper_adapter(getApplicationContext(), member_list);
                    lv.setAdapter(wallpaper_adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Sends a POST with params as the body fields and parses the reply into Home_list_data. Every
     * call shares the listeners below, so the caller must set api_call_flag first.
     */
    private void Call_api(String url, Map<String, String> params) {
        GsonRequest gson = new GsonRequest<Home_list_data>(Request.Method.POST, url, Home_list_data.class, params, createRequestSuccessListener(), createRequestErrorListener());
        // Uses Helper.MY_SOCKET_TIMEOUT_MS as the initial timeout, with Volley's default retry
        // count and backoff multiplier.
        gson.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(gson);
    }

    /**
     * On a network or server error only the progress dialog is closed; lists, spinners and grid
     * keep their previous contents.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is non-cancelable, so this dismiss is the only way it goes away after
                // a failed call.
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                error.printStackTrace();
            }
        };
    }

    /**
     * Handles replies for both calls. A status of "1" means success, and api_call_flag then
     * selects the year-list branch (1) or the gallery branch (3).
     */
    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    if (response.getStatus().toString().equals("1")) {
                        // Year-list reply: rebuilds the year spinner from the distinct album years
                        // and resets the album spinner to only its prompt.
                        if (api_call_flag==1){
                            year.clear();
                            year_json.clear();
                            // The old list is cleared before its reference is replaced by the
                            // reply's list, which then serves every later year selection.
                            year_json=response.getData();
                            ArrayList<String> yearlist=new ArrayList<>();
                            // Keeps each year once, in first-seen order. For example, years 2020,
                            // 2019, 2020 give [2020, 2019], shown after the prompt.
                            if(year_json!=null&& year_json.size()>0){
                                for (int i=0;i<year_json.size();i++){
                                    if(yearlist.size()>0){
                                        if(yearlist.contains(year_json.get(i).getAlbum_year().toString())){
                                        }else{
                                            yearlist.add(year_json.get(i).getAlbum_year());
                                        }
                                    }else{
                                        yearlist.add(year_json.get(i).getAlbum_year());
                                    }
                                }
                            }

                            year.add("વર્ષ પસંદ કરો");
                            for(int i1=0;i1<yearlist.size();i1++){
                                year.add(yearlist.get(i1));
                            }
                            if (year.size() > 0 && year != null) {
                                spyearadapter=new spyearadapter(getApplicationContext(),year);
                                spyear.setAdapter(spyearadapter);
                            }
                            // The album spinner goes back to just the prompt, since no year has
                            // been chosen yet in the new list.
                            albumname.clear();
                            albumname.add("આલ્બમ નામ પસંદ કરો");
                            if (albumname.size() > 0 && albumname != null) {
                                spyearadapter sadapter = new spyearadapter(getApplicationContext(), albumname);
                                spalbumname.setAdapter(sadapter);
                            }

                        }

                        else if (api_call_flag==3){
                            // Gallery reply: the grid is rebuilt from the album's image rows.
                            member_list.clear();
                            // member_list is replaced by the server list; a reply without one
                            // leaves it cleared, never null. The adapter receives the list directly.
                            if (response.getData() != null)
                                member_list = response.getData();
                            wallpaper_adapter = new Wallpaper_adapter(getApplicationContext(), member_list);
                            lv.setAdapter(wallpaper_adapter);
                        }

                    } else {
                    // Any status other than "1" empties member_list and refreshes the adapter
                    // built last, which was given member_list when it was created.
                    member_list.clear();
                    if (wallpaper_adapter != null)
                        wallpaper_adapter.notifyDataSetChanged();
                }
                    // An exception thrown above skips this dismiss; the catch below then closes
                    // the non-cancelable dialog.
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                } catch (Exception e) {
                    // Any exception while handling the reply closes the dialog and empties the
                    // grid list.
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                    member_list.clear();
                    if (wallpaper_adapter != null)
                        wallpaper_adapter.notifyDataSetChanged();
                }


            }
        };

    }


    /**
     * Checks three permissions and requests those not granted under
     * REQUEST_ID_MULTIPLE_PERMISSIONS. It returns true only when nothing had to be requested; the
     * answer arrives later in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public static boolean checkAndRequestPermissions(int flag_all, final Activity context) {
        int readStorage = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int setWallpaper = ContextCompat.checkSelfPermission(context, SET_WALLPAPER);
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Each permission is added only if it is not yet granted, in the order wallpaper, read,
        // write.
        if (setWallpaper != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(SET_WALLPAPER);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        // With flag_all set to 1, all three are appended regardless of their state, on top of any
        // added above, so a request is always made.
        if (flag_all == 1) {
            listPermissionsNeeded.add(SET_WALLPAPER);
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);

        }
        // An empty list means all three are already granted and no dialog is shown.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("TAG", "Permission callback called-------");

        // Each permission starts as granted in the map, so a permission missing from the result
        // arrays counts as granted.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // A denied request can come back with empty grantResults; every permission then stays
            // at PERMISSION_GRANTED, so nothing below runs.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(SET_WALLPAPER, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                // Fills the map from the paired arrays; permissions[i] and grantResults[i] refer
                // to the same permission.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Acts only if at least one of the three is still refused after the request.
                if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "Some permissions are not granted ask again ");
                    // permission denied without "never ask again": explain the usage and ask again
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, SET_WALLPAPER)) {
                        // Builds a label from the permissions that still allow a rationale. With
                        // both groups it becomes " Storage,  CAMERA, ", and the trim below turns
                        // that into " Storage,  CAMERA".
                        String permission_name = "";
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                        ) {
                            permission_name += " Storage" + ", ";
                        }

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, SET_WALLPAPER)) {
                            permission_name += " CAMERA" + ", ";
                        }


                        // Drops the trailing ", " left by the last label added.
                        if (permission_name.toString().length() > 0) {
                            permission_name = permission_name.substring(0, permission_name.length() - 2);
                        }
                        permission_name = permission_name + " Permission required for this app..";

                        // Both dialog buttons share this listener, but only the positive button
                        // re-requests and recreates the activity; the other only closes the
                        // dialog.
                        showDialogOK(permission_name, (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Photo_gallary_activity.this.checkAndRequestPermissions(0, Photo_gallary_activity.this);
                                    recreate();
                                    break;
                            }
                        });
                    }
                    // permission denied with "never ask again": send the user to the app settings
                    else {

                        // Reached when no rationale can be shown for any of the three, so the
                        // dialog below points to the settings screen instead of asking again.
                        ArrayList<String> permission_name = new ArrayList<>();
                        // Storage is named only when read and write were both refused.
                        if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permission_name.add("storage");
                        }
                        if (perms.get(SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
                            permission_name.add("CAMERA");
                        }

                        // If only one of read or write was refused and the wallpaper permission
                        // was granted, the list is empty and no dialog appears.
                        if (permission_name.size() != 0) {
                            String all_permission = "";
                            // Joins the names with "and" before the last one. The two possible
                            // names give "storage and CAMERA".
                            if (permission_name.size() == 1) {
                                all_permission = permission_name.get(0);
                            } else {
                                all_permission = permission_name.get(0);
                                for (int k = 1; k < permission_name.size(); k++) {
                                    if (k == permission_name.size() - 1) {
                                        all_permission += " and " + permission_name.get(k);

                                    } else {
                                        all_permission += ", " + permission_name.get(k);

                                    }
                                }
                            }
                            // The message names the app from its string resource and lists the
                            // refused permissions.
                            String msg = "Allow " + getResources().getString(R.string.app_name) + " to access " + all_permission + " permission for use some features.\nTap Setting-> Permissions and turn all permissions on.";
                            showPermission(msg);
                        }
                    }
                }


            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose "Setting" button opens this app's system details page
     * and whose other button only closes it.
     */
    private void showPermission(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Permission");

        // Setting Dialog Message
        alertDialog.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Setting", (dialog, which) -> startInstalledAppDetailsActivity(Photo_gallary_activity.this))
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows the message with two buttons that both call okListener; the listener tells them apart
     * by the button constant it receives.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Allow", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Opens the system app-details settings page for the given activity's package, and does
     * nothing when the activity is null.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }

        // The "package:" URI with the app's package name selects which app's details page the
        // settings screen opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // The page opens in a new task; NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the
        // back stack and the recent-apps list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);


        context.startActivity(intent);
    }
}
