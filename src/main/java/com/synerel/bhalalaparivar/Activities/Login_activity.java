/*
 * Runs the sign-in screen. It checks the email and password fields, posts them with the device
 * push token to the login endpoint through the shared Volley queue, and on an accepted, activated
 * account stores the user in PreferenceManager and opens NewMainActivity. A dialog built once in
 * onCreate sends a password reset request for an entered email, and a register row opens
 * Register_Activity. On Marshmallow and later, each of these actions first passes
 * checkAndRequestPermissions, whose answer arrives later in onRequestPermissionsResult. The login
 * request, the reset request and the Play Store version task all share the pDialog field.
 */
package com.synerel.bhalalaparivar.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.synerel.bhalalaparivar.Modal.Forgot_password_data;
import com.synerel.bhalalaparivar.Modal.Login_main_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Login_activity extends AppCompatActivity {

    /**
     * Permission names are kept in static fields so the static checkAndRequestPermissions and the
     * result callback test the same four strings.
     */
    public static String CAMERA= Manifest.permission.CAMERA;
    public static String READ_EXTERNAL_STORAGE=Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE=Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String CALL_PHONE=Manifest.permission.CALL_PHONE;

    public EditText mobileLogin, passwordLogin,edtfemail;
    public Button  btnlogin,btnsend,btncancel;
    public static String gcm_id="";
    public TextView textNewReg,textgenpackge,tvforgotpass,txt_Login;
    LinearLayout llnewform,lldeveloper;
    TextView developre_details;
    /**
     * Each request or version check replaces this before showing it. Every reply path tests it for
     * null and isShowing before dismissing, so a reply that arrives with no dialog open does
     * nothing.
     */
    ProgressDialog pDialog;
    /**
     * The forgot password dialog is built once in onCreate and reused on every tap. The shared
     * error listener reads its isShowing state to tell which request failed.
     */
    Dialog dialog;
    ImageView imgshow;
    /**
     * True while the password is shown as plain text. It starts false to match the masked field.
     */
    Boolean isshow=false;
    public Typeface typeface;
    Dialog updateDialog;
    /**
     * Holds the versionName read in onCreate. It stays null if the package lookup fails, and is
     * then passed to the version comparison as null.
     */
    String currentVersion;
    GoogleCloudMessaging gcm;

    /**
     * Ties the requestPermissions call to the matching case in onRequestPermissionsResult; any
     * other request code is ignored there.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 145;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_page);
        // Stored in a static shared field that the click handlers below read. It must be set
        // before any button is tapped.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // On failure currentVersion stays null and the screen carries on.
            e.printStackTrace();
        }

        // Runtime permission prompts only exist from Android 6. Below that, permissions are
        // granted at install, so the check is skipped. The result is ignored here; the call only
        // raises the system prompt.
        if (MyApplication.isMarshmallow()) {
            checkAndRequestPermissions(0,Login_activity.this);
        }

        // Gujarati asset font, applied below to each view whose text or hint is set in Gujarati.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");
        btnlogin=(Button) findViewById(R.id.btnlogin);
        lldeveloper = (LinearLayout) findViewById(R.id.lldeveloper);
        llnewform = (LinearLayout) findViewById(R.id.llnewform);
        textNewReg=(TextView)findViewById(R.id.textNewReg);
        textgenpackge=(TextView)findViewById(R.id.textgenpackge);
        tvforgotpass=(TextView)findViewById(R.id.tvforgotpassword);
        txt_Login=(TextView)findViewById(R.id.txt_Login);
        mobileLogin=(EditText)findViewById(R.id.mobileLogin);
        developre_details = (TextView)findViewById(R.id.tvdevelopers);
        passwordLogin=(EditText)findViewById(R.id.passwordLogin);
        imgshow=(ImageView)findViewById(R.id.imgshow);
        // The reset dialog is inflated once here, and its buttons and email field are found
        // through the dialog's own view. With cancel and outside taps disabled, only the cancel
        // button or a successful reset closes it.
        dialog = new Dialog(Login_activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.forgotpassword);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        btnsend=(Button) dialog.findViewById(R.id.btnsend);
        btncancel=(Button) dialog.findViewById(R.id.btncancle);
        edtfemail=(EditText)dialog.findViewById(R.id.edtemail);

        getApplicationContext().getSharedPreferences("FACMID", Context.MODE_PRIVATE);

        //Generate FCM ID
        AppUrl.FCM_ID = FirebaseInstanceId.getInstance().getToken();


        //------------------------- Forgot Password Dialog  ---------------------------
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvforgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the same dialog instance each time, so text typed before closing it stays
                // in the email field.
                dialog.show();
            }
        });
        //------------------------- Forgot Password Dialog End ---------------------------


        //Hide and show
        imgshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The flag flips with each tap. When it is true, the field is masked again. When
                // it is false, the text is revealed with HideReturnsTransformationMethod. The icon
                // is swapped to match in both cases.
                if(isshow==true)
                {
                    imgshow.setImageResource(R.drawable.ic_eyes_show);
                    isshow=false;
                    passwordLogin.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                }
                else
                {
                    imgshow.setImageResource(R.drawable.ic_eye_hidden);
                    isshow=true;
                    passwordLogin.setTransformationMethod( HideReturnsTransformationMethod.getInstance() );
                }


            }
        });


        //ForgotPassword Dialog Forgot Password Call Api

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Applies the same gate as the login button to the reset email. On Marshmallow and
                // later nothing is sent until all four permissions are granted; a tap without them
                // only raises the system prompt, and the user must tap send again.
                if(MyApplication.isMarshmallow())
                {
                    if (checkAndRequestPermissions(0, Login_activity.this)) {
                        if(edtfemail.getText().toString().length()>0)
                        {
                            if (!Pattern.matches(".*[a-zA-Z]+.*[a-zA-Z]", edtfemail.getText().toString())) {
                                edtfemail.setError(getResources().getString(R.string.Enter_email_number));

                            }
                            else
                            {
                                // Connectivity is checked before any progress dialog is shown, so
                                // an offline tap only shows a toast.
                                if (AppUrl.connectionDetector.isConnectingToInternet()) {
                                    Call_api_forgotpassword();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else
                        {
                            edtfemail.setError(getResources().getString(R.string.Enter_email_number));
                        }
                    }

                }
                else
                {
                    // Below Marshmallow there is no runtime permission gate, so validation runs
                    // straight away.
                    if(edtfemail.getText().toString().length()>0)
                    {
                        if (!Pattern.matches(".*[a-zA-Z]+.*[a-zA-Z]", edtfemail.getText().toString())) {
                            edtfemail.setError(getResources().getString(R.string.Enter_email_number));

                        } else {
                            if (AppUrl.connectionDetector.isConnectingToInternet()) {
                                Call_api_forgotpassword();
                            } else {

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                    else
                    {
                        edtfemail.setError(getResources().getString(R.string.Enter_email_number));
                    }
                }


            }
        });


        // Each view gets the Gujarati font before its Gujarati text or hint is set. Hint colour
        // comes from colorAccent.
        txt_Login.setTypeface(typeface);
        txt_Login.setText("ભાલાળા પરિવાર");

        mobileLogin.setTypeface(typeface);
        mobileLogin.setHint("ઇમેઇલ આઈડી");
        mobileLogin.setHintTextColor(ContextCompat.getColor(Login_activity.this, R.color.colorAccent));

        passwordLogin.setTypeface(typeface);
        passwordLogin.setHint("પાસવર્ડ");
        passwordLogin.setHintTextColor(ContextCompat.getColor(Login_activity.this, R.color.colorAccent));
        btnlogin.setTypeface(typeface);
        btnlogin.setText("પ્રવેશ માટે અહીં ક્લિક કરો");
        // The developer row opens Developer_activity with no permission check.
        lldeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Login_activity.this, Developer_activity.class);
                startActivity(i);
            }
        });
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure: permissions, empty
                // email, empty password, email pattern, then connectivity. Only when all of them
                // pass is Call_api sent.
                if(MyApplication.isMarshmallow())
                {
                    if (checkAndRequestPermissions(0, Login_activity.this)) {
                        if (mobileLogin.getText().toString().length() > 0) {
                            if (passwordLogin.getText().toString().length() > 0) {

                                if (!Pattern.matches(".*[a-zA-Z]+.*[a-zA-Z]", mobileLogin.getText().toString())) {
                                    mobileLogin.setError(getResources().getString(R.string.Enter_email_number));

                                } else {

                                    if (AppUrl.connectionDetector.isConnectingToInternet()) {
                                        Call_api();
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                passwordLogin.setError(getResources().getString(R.string.Enter_password));
                            }

                        } else {
                            mobileLogin.setError(getResources().getString(R.string.Enter_email_number));

                        }
                    }

                }
                else
                {
                    // Follows the same order as above, without the permission step.
                    if (mobileLogin.getText().toString().length() > 0) {
                        if (passwordLogin.getText().toString().length() > 0) {

                            if (!Pattern.matches(".*[a-zA-Z]+.*[a-zA-Z]", mobileLogin.getText().toString())) {
                                mobileLogin.setError(getResources().getString(R.string.Enter_email_number));

                            } else {

                                if (AppUrl.connectionDetector.isConnectingToInternet()) {
                                    Call_api();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            passwordLogin.setError(getResources().getString(R.string.Enter_password));
                        }
                    } else {
                        mobileLogin.setError(getResources().getString(R.string.Enter_email_number));

                    }
                }


            }
        });


        SpannableString content = new SpannableString(getText(R.string.regstartion_new));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textNewReg.setText("નવી નોંધણી માટે અહીં ક્લિક કરો");
        textNewReg.setTypeface(typeface);


        llnewform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Registration is gated the same way. On Marshmallow and later, Register_Activity
                // opens only once all four permissions are granted; otherwise the tap just raises
                // the system prompt.
                if(MyApplication.isMarshmallow())
                {

                    if (checkAndRequestPermissions(0, Login_activity.this)) {
                        Intent i = new Intent(Login_activity.this, Register_Activity.class);
                        startActivity(i);
                    }
                }
                else
                {
                    Intent i = new Intent(Login_activity.this, Register_Activity.class);
                    startActivity(i);
                }


            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();

    }


    //Login Api Call
    private void Call_api() {
        Map<String, String> params = new HashMap<String, String>();

        // Field values are sent as typed, with no trimming, so surrounding spaces reach the
        // server.
        params.put("email", mobileLogin.getText().toString());
        // The device token is read again at send time rather than taken from AppUrl.FCM_ID, which
        // was read in onCreate; before it is made (null) it is sent empty, as Volley refuses a null.
        params.put("device_token", Objects.toString(FirebaseInstanceId.getInstance().getToken(), ""));
        params.put("password", passwordLogin.getText().toString());
        params.put("device_type", "A");

        // A new non-cancelable progress dialog replaces any earlier one in pDialog. It stays up
        // until one of the listeners dismisses it, which keeps further taps off the screen while
        // the request is in flight.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();

        String URL_ = AppUrl.login;
        GsonRequest<Login_main_data> jsObjRequest = new GsonRequest<Login_main_data>(Request.Method.POST, URL_, Login_main_data.class, params, createRequestSuccessListener(), createRequestErrorListener());

        // The timeout comes from Helper.MY_SOCKET_TIMEOUT_MS, with Volley's default retry count
        // and backoff multiplier. A slow server can therefore be tried again before the error
        // listener runs.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide request queue. Volley delivers both listeners on the main
        // thread, so they may touch views directly.
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * This listener is shared by the login and forgot password requests; the forgot password
     * dialog is still open when its own request fails, so that failure gets the network message
     * rather than the wrong user name one.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The reset dialog stays open after a failed reset, because only a successful
                // reset reply dismisses it; that is what lets this check pick the message.
                Toast.makeText(getApplicationContext(), dialog.isShowing() ? getResources().getString(R.string.No_Internet) : "Enter correct user name password", Toast.LENGTH_LONG).show();
                // Dismissal is guarded, so a failure that arrives after the progress dialog is
                // gone does nothing more.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();

            }
        };
    }

    private Response.Listener<Login_main_data> createRequestSuccessListener() {
        return new Response.Listener<Login_main_data>() {
            @Override
            public void onResponse(Login_main_data response) {
                try {
                    // Status is compared as text: '1' accepts the login, and anything else shows
                    // the wrong-credentials message. A null status or data throws, and the catch
                    // below only closes the progress dialog, so no message is shown in that case.
                    if (response.getStatus().toString().equals("1")) {
                        // With activation id '0' only the wait message is shown. Nothing is saved
                        // and the screen stays open.
                        if(response.getData().getActivation_id().equals("0")){
                            Toast.makeText(getApplicationContext(), "તમારું એકાઉન્ટ સફળ નથી થયું. 12 કલાક પછી ફરી પ્રયત્ન કરો.", Toast.LENGTH_LONG).show();
                        }
                        else {
                        // A new PreferenceManager is put in the shared static field before it is
                        // used, so any code reading AppUrl.preferenceManager afterwards gets this
                        // instance.
                        AppUrl.preferenceManager =new PreferenceManager(getApplicationContext());
                        // The full name joins first, middle and last name with single spaces, and
                        // a null middle or last name becomes empty. For example, first 'A', middle
                        // null and last 'B' gives 'A  B' with two spaces.
                        AppUrl.preferenceManager.setIsloginUser(response.getData().getR_id(), response.getData().getName()+" "+Objects.toString(response.getData().getMiddle_name(), "")+" "+Objects.toString(response.getData().getLast_name(), ""),true, response.getData().getUser_profile(),response.getData().getEmailed(),response.getData().getMobile_no(), response.getData().getAddress());
                        // finish takes this screen off the back stack, so Back from
                        // NewMainActivity does not return to login. The intent below still starts
                        // because the activity object is alive.
                        finish();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Login_successfully), Toast.LENGTH_LONG).show();
                        Intent i= new Intent(Login_activity.this,NewMainActivity.class);
                        startActivity(i);
                        }
                    }

                    else {
                        Toast.makeText(getApplicationContext(), "તમારૂ સાચું યુઝર નામ અને પાસવર્ડ દાખલ કરો", Toast.LENGTH_LONG).show();
                    }
                    // Runs after either branch, so the progress dialog closes whether the login
                    // was accepted or refused.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                } catch (Exception ex) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    ex.printStackTrace();
                }
            }
        };
    }
     //Login Api Call end

    //Api Call Forgot Password
    private void Call_api_forgotpassword() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the email is sent, using the same text that passed the letter pattern check.
        params.put("user_email", edtfemail.getText().toString());


        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();




        // Shares the login error listener, which reads the reset dialog's visibility to pick its
        // message.
        String URL_ = AppUrl.forgotPassword;
        GsonRequest<Forgot_password_data> jsObjRequest = new GsonRequest<Forgot_password_data>(Request.Method.POST, URL_, Forgot_password_data.class, params, createForgotPasswordSuccessListener(), createRequestErrorListener());

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    private Response.Listener<Forgot_password_data> createForgotPasswordSuccessListener() {
        return new Response.Listener<Forgot_password_data>() {
            @Override
            public void onResponse(Forgot_password_data response) {
                try {
                    // On status '1' the reset dialog closes and the server message is shown. On
                    // any other status the message is shown and the dialog stays open, so the
                    // email can be corrected and sent again. A null status or message throws into
                    // the catch, and only the progress dialog closes.
                    if (response.getStatus().toString().equals("1")) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),response.getMessage().toString(),Toast.LENGTH_LONG).show();
                    }

                    else {
                        Toast.makeText(getApplicationContext(),response.getMessage().toString(),Toast.LENGTH_LONG).show();

                    }

                    // Closes the progress dialog after both outcomes.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                } catch (Exception ex) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    ex.printStackTrace();
                }
            }
        };
    }

    //Api Call Forgot Password End


    //to check runtime permission
    public  static boolean  checkAndRequestPermissions(int status,Activity act) {
        // Returns true only when all four permissions are already granted and status is not 1.
        // Otherwise it starts the system prompt for the listed permissions and returns false at
        // once, without waiting for the answer.
        int readstorage = ContextCompat.checkSelfPermission(act, READ_EXTERNAL_STORAGE);
        int writestorage = ContextCompat.checkSelfPermission(act, WRITE_EXTERNAL_STORAGE);
        int camera_ = ContextCompat.checkSelfPermission(act, CAMERA);
        int call = ContextCompat.checkSelfPermission(act, CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Each refused permission is added once, in the order camera, read storage, write storage,
        // phone. With everything granted the list stays empty.
        if (camera_ != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CAMERA);
        }
        if (readstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (writestorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (call != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CALL_PHONE);
        }

        // With status 1, all four are appended after any already listed, so a refused permission
        // can appear twice in the request. Every call in this class passes 0.
        if (status == 1) {
            //request all permissions regardless of their current state
            listPermissionsNeeded.add(CAMERA);
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(CALL_PHONE);
        }
        // requestPermissions returns at once, and the answer arrives later in the passed
        // activity's onRequestPermissionsResult. The caller sees false and must not proceed.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(act, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }
    /**
     * Handles the answer to the prompt started by checkAndRequestPermissions. If any of the four
     * is still refused, it either asks again with a short explanation or, when the system will no
     * longer prompt, sends the user to the app settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("TAG", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every permission starts as granted, and only those in this reply overwrite it,
                // so one left out of the request counts as granted.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                // An empty result, which the platform gives when the prompt is interrupted, skips
                // all handling.
                if (grantResults.length > 0) {
                    // permissions and grantResults come with the same length and order. A
                    // permission listed twice keeps its last result.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // If even one of the four is refused, the user gets a follow-up: either the
                    // rationale dialog or the settings message.
                    if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
                        Log.d("TAG", "Some permissions are not granted ask again ");
                        // shouldShowRequestPermissionRationale is true for a permission refused
                        // without the never-ask-again choice, so this branch can still prompt.
                        // When it is false for all four, the else branch points to settings
                        // instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, CALL_PHONE)) {
                            // Lists only the permissions that can still be prompted. For example,
                            // storage and camera give ' Storage,  CAMERA, ', which becomes '
                            // Storage,  CAMERA' once the last two characters are dropped.
                            String Massage = "";
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                                Massage = Massage + " Storage, ";
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                                Massage = Massage + " CAMERA, ";
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CALL_PHONE)) {
                                Massage = Massage + " PHONE, ";
                            }
                            if (Massage.toString().length() > 0) { // drop the trailing ", "
                                Massage = Massage.substring(0, Massage.length() - 2);
                            }
                            showDialogOK(Massage + " Permission required for this app..",

                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Allow asks again for whatever is still missing, then
                                            // recreate rebuilds the screen, running onCreate and
                                            // its own permission check once more. Cancel leaves
                                            // everything as it is.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(0, Login_activity.this);
                                                    recreate();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
// Collects a display name for each permission that is still refused, to build the settings
// message.
ArrayList<String> permission=new ArrayList<>();
                            String Massage = "";
                            // Storage is listed when either read or write is refused.
                            if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                permission.add("storage");
                            }
                            if (perms.get(CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                permission.add("CAMERA");
                            }
                            if (perms.get(CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                permission.add("PHONE");
                            }
                            // Joins the names with commas, with 'and' before the last one. A
                            // single entry stands alone, and storage, CAMERA, PHONE becomes
                            // 'storage, CAMERA and PHONE'.
                            if(permission.size()!=0) {
                                if (permission.size() == 1) {
                                    Massage = permission.get(0);
                                } else {
                                    Massage = permission.get(0);
                                    for (int i = 1; i < permission.size(); i++) {
                                        if (i == (permission.size() - 1)) {
                                            Massage = Massage + " and " + permission.get(i);
                                        } else {
                                            Massage = Massage + ", " + permission.get(i);
                                        }
                                    }
                                }
                                // Shown only when at least one permission is still refused. Its
                                // Setting button opens this app's system details page.
                                showPermission("Allow " + getResources().getString(R.string.app_name) + " to access " + Massage + " permission for use some features.\nTap Setting-> Permissions and turn all permissions on.");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancelable alert, so Back cannot close it; only its Setting or Cancle button
     * does.
     */
    private void showPermission(String  Massage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Permission");

        // set dialog message
        alertDialogBuilder
                .setMessage(Massage)
                .setCancelable(false)
                .setPositiveButton("Setting",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        startInstalledAppDetailsActivity(Login_activity.this);
                    }

                })

                .setNegativeButton("Cancle",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument. This dialog
     * can still be cancelled with Back, which runs neither branch.
     */
    private void showDialogOK(String Massage, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(Massage)
                .setPositiveButton("Allow", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Does nothing for a null activity. The intent opens the system details page for this package;
     * NEW_TASK starts it in its own task, and NO_HISTORY keeps it off the back stack once the user
     * leaves.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }




    //Current version apk to update
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        /**
         * Reads the published version from the Play Store page on a background thread. If it is
         * newer than currentVersion, it shows a non-cancelable dialog whose button opens the
         * store. onPreExecute runs on the main thread and replaces pDialog before the fetch
         * begins.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Login_activity.this);
            // Set progressdialog message
            pDialog.setMessage(getResources().getString(R.string.Please_Wait));
            pDialog.setCancelable(false);
            // Show progressdialog
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Null is returned when the page cannot be fetched or has no softwareVersion element.
            // In that case select finds nothing, first gives null, ownText throws, and the catch
            // returns the still-null value.
            String newVersion = null;
            try {
                // Fetches the store listing with a 30 second timeout and a fixed desktop browser
                // user agent and referrer. This runs off the main thread, where network calls are
                // allowed.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.select("div[itemprop=softwareVersion]");

                    // ownText takes only the element's own text, not the text of its child
                    // elements.
                    newVersion = element.first().ownText();

                }
            } catch (Exception e) {
                return newVersion;
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty version skips the update check but still closes the progress dialog
            // below.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Versions are compared part by part, as on Home; no dialog once this screen has
                // been left.
                if (NewMainActivity.isNewerVersion(currentVersion, onlineVersion) && !isFinishing()) {
                    updateDialog = new Dialog(Login_activity.this);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.updatenewversion);
                    updateDialog.setCancelable(false);
                    updateDialog.setCanceledOnTouchOutside(false);

                    // The update button has the id btnsend in its own layout and is looked up
                    // through updateDialog, not the reset dialog.
                    Button btnupdate = (Button) updateDialog.findViewById(R.id.btnsend);

                    btnupdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Dismissed before the store opens, so the dialog is not left on
                            // screen when the user comes back.
                            updateDialog.dismiss();
                            AppUrl.openpremiumpp(Login_activity.this, getApplicationContext().getPackageName());
                        }
                    });
                    updateDialog.show();
                }
            }
            // Runs on every outcome, so the progress dialog shown in onPreExecute always closes.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();

            }


            // Logs both versions, including a null online version after a failed fetch.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);

        }

    }

}
