/*
 * Runs the sign-up screen for a family head and, when the family has two or more members, each
 * further member. On start it fetches lookup lists from the server and fills the main form's
 * spinners. The same adapters are then shared with the member dialog's spinners. The profile photo
 * comes from the camera or gallery, is rotated upright and compressed, and is shown in the main
 * form; the id_proof_upload flag must be true before sign-up can go on. Submitting checks the main
 * form, then opens the member dialog once per extra member. Each member is added to a JSON array,
 * and everything is posted in one register request.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.synerel.bhalalaparivar.Adapter.Education_adapter;
import com.synerel.bhalalaparivar.Adapter.family_member_adapter;
import com.synerel.bhalalaparivar.Adapter.home_adapter;
import com.synerel.bhalalaparivar.Adapter.married_adapter;
import com.synerel.bhalalaparivar.Adapter.spindustries_adapter;
import com.synerel.bhalalaparivar.Adapter.spstatus_adpter;
import com.synerel.bhalalaparivar.Adapter.village_adapter;
import com.synerel.bhalalaparivar.Common_class.AgeCalculation;
import com.synerel.bhalalaparivar.Modal.All_Statis_data;
import com.synerel.bhalalaparivar.Modal.Bloodgroup;
import com.synerel.bhalalaparivar.Modal.Education;
import com.synerel.bhalalaparivar.Modal.Home;
import com.synerel.bhalalaparivar.Modal.Industries;
import com.synerel.bhalalaparivar.Modal.Married;
import com.synerel.bhalalaparivar.Modal.Register_data_class;
import com.synerel.bhalalaparivar.Modal.Village;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.CropingOption;
import com.synerel.bhalalaparivar.Utils.CropingOptionAdapter;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the date-set callback so that a single picker listener serves both the main form and
 * the member dialog; the bdate field records which form opened the picker.
 */
public class Register_Activity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    DatePickerDialog datePickerDialog;
    /**
     * Today's date, captured once in controllinit and used as the picker's starting day. Month is
     * zero-based, as Calendar.MONTH always is.
     */
    int Year, Month, Day;
    Calendar calendar;
    public RadioGroup radioSex;
    public EditText nameReg, edtmiddlename, edtlastname, address, mobile1, password, birthdateReg, email, business;
    public Button btnPic;
    public ImageButton btn_cal;
    public TextView textGender, txt_Reg, textsurname;
    public Button btnsignup;
    public RadioButton radioMale, radioFemale, radioenglish, radiogujarti;
    public RadioButton radioinokari, radiobussiness, radioother;
    public TextView dtextGender, dtxt_Reg;
    public RadioGroup dradioSex;
    public EditText dnameReg, dedtmiddlename, dedtlastname, daddress, dmobile1, dbirthdateReg, demail, dbusiness;
    public Button dbtnPic;
    public ImageButton dbtn_cal;
    public Button dbtnsignup;
    public RadioButton dradioMale, dradioFemale, dradioenglish, dradiogujarti;
    public RadioButton dradioinokari, dradiobussiness, dradioother;
    private Spinner bloodgroup, spindustry, speducation, spvillage, sphome, spmarried, spmember, dbloodgroup, dspindustry, dspeducation, dspvillage, dsphome, dspmarried;
    public Typeface typeface;
    family_member_adapter family_member_adapter1;
    spstatus_adpter spstatus_adpter1;
    spindustries_adapter spindustries_adapter1;
    home_adapter ssahome;
    Education_adapter ssaeducation;
    married_adapter ssamarried;
    village_adapter ssavillage;
    Dialog dialog;
    CircularImageView dprofileimage;
    LinearLayout dllprofile;
    RoundedImageView profileimage;
    LinearLayout llprofile;
    /**
     * Request body for the register call. addEmployee overwrites every key on each attempt, so a
     * retry sends the latest form values and not stale ones.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Number of the family member the dialog is collecting. It starts at 2 because member 1 is the
     * main form, and it is compared with member_f to decide when to submit.
     */
    int memberNo = 1;
    /**
     * Result of the last successful compression. It is set only in compressImage's success
     * consumer.
     */
    File compressedImage = null;
    private List<Education> Education = new ArrayList<>();
    private List<Village> Village = new ArrayList<>();
    private List<Married> Married = new ArrayList<>();
    private List<Home> Home = new ArrayList<>();
    private List<String> fmember = new ArrayList<>();
    private List<Bloodgroup> Blood_Group = new ArrayList<>();
    private List<Industries> Industries_list = new ArrayList<>();
    /**
     * Request codes that onActivityResult compares against: the camera and gallery codes serve the
     * main form, the dialog uses the literals 401 and 501, and the crop result comes back under
     * CROPING_CODE.
     */
    private static final int CAMERA_CODE = 101;
    private static final int GALLERY_CODE = 201;
    private static final int CROPING_CODE = 301;
    private static final int SELECT_PHOTO = 100;
    /**
     * Uri of the image being worked on. The pick, compress and crop steps each overwrite it in
     * turn, so it always refers to the latest stage of the image.
     */
    private Uri mImageCaptureUri;
    /**
     * Fixed file the crop intent writes into; it is assigned in onCreate and read back when the
     * crop result arrives.
     */
    private File outPutFile = null;
    private AgeCalculation age = null;
    /**
     * Surname and business type sent for the main form. These defaults stand until the matching
     * radio listeners in memberclick and mclick replace them.
     */
    String strsurename = "ભાલાળા";
    String strbusitype = "નોકરી";
    /**
     * Spinner choices for the main form. An empty string means the placeholder at position 0 is
     * selected, and isvalid rejects an empty industry or village. strage stays "0" until a birth
     * date is picked.
     */
    String strindustrid = "", strhome = "", strvillage = "", streducatiion = "", strmarried = "", strblood = "", strgender = "Male", strv_id = "", strage = "0";
    String dstrsurename = "ભાલાળા";
    String dstrbusitype = "નોકરી";
    /**
     * Dialog counterparts of the main-form choices. strmember_data holds the serialised member
     * array and stays empty when the family size is 1.
     */
    String dstrindustrid = "", dstrhome = "", dstrvillage = "", dstreducatiion = "", dstrmarried = "", dstrblood = "", dstrgender = "Male", strmember_data = "", dstrv_id = "",
            dstrage = "0";
    ProgressDialog pDialog;
    /**
     * member_f is the family size from the spinner, or 0 for the placeholder. bdate is 0 when the
     * main form opened the date picker and 1 when the member dialog did.
     */
    int member_f = 0, bdate = 0;
    /**
     * Gate checked by the signup button. It turns true once an image has been compressed or
     * resolved, and false when compression fails or no cropping app exists.
     */
    Boolean id_proof_upload = false;
    /**
     * Chooses which path fields createImageFile fills. It is never reassigned in this class, so
     * the main-form fields (imageFilePath, imagepath1) are always the ones written.
     */
    int visitingcatd = 0;
    /**
     * imagepath is the final filesystem path of a camera image. im keeps the path handed to
     * getImageUri so it can be used as a fallback. imageFilePath is first the camera target path
     * and later the MediaStore uri string.
     */
    String imagepath = "";
    String im = "";
    String imageFilePath = "";
    String vimagepath = "";
    String vim = "";
    String vimageFilePath = "";

    File imagepath1 = null;
    File vimagepath1 = null;
    /**
     * Members entered in the dialog. The signup click recreates it, so each new attempt starts
     * with an empty list.
     */
    JSONArray member_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("નોંધણી");
        // Stored in a static field on AppUrl, and every click handler here reads it from there, so
        // it must be assigned before any listener can fire.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");
        // Order matters: controllinit finds every view, including those inside the member dialog.
        // settext, mclick and memberclick dereference those views and would fail if run first.
        controllinit();
        settext();
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        mclick();
        memberclick();
        // Offline, the spinners never get adapters, so the selection strings stay empty and
        // isvalid refuses to submit until the screen is reopened while connected.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            Call_api();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }


    }


    /* Method for register Employee */
    private void addEmployee() {
        // Gathers the main form into params and fires the register request. It is reached either
        // straight from the signup click when the family size is 1, or from getdatamember after
        // the last member.
        String name1 = nameReg.getText().toString().trim();
        String d_date1 = birthdateReg.getText().toString().trim();
        String address1 = address.getText().toString().trim();
        String email1 = email.getText().toString().trim();
        String mobile1new = mobile1.getText().toString().trim();
        String password1 = password.getText().toString().trim();
        String business1 = business.getText().toString().trim();
        // The cast assumes profileimage currently holds a BitmapDrawable. Whatever bitmap is on
        // screen is what gets encoded and sent as user_profile.
        Bitmap profileBitmap = ((BitmapDrawable) profileimage.getDrawable()).getBitmap();
        String profilePhoto = AppUrl.bitmapToBase64(profileBitmap);
        params.put("user_name", name1);
        params.put("lname", strsurename);
        params.put("mname", edtmiddlename.getText().toString().trim());
        params.put("birthdate", d_date1);
        params.put("gender", strgender);
        // Family size chosen in the spinner, sent as text, for example "3".
        params.put("no_of_member", String.valueOf(member_f));
        params.put("address", address1);
        // education_id, married_id, home_id and b_name carry the display names the spinner
        // listeners stored, not ids.
        params.put("education_id", streducatiion);
        params.put("age", strage);
        params.put("mobile_no", mobile1new);
        params.put("password", password1);
        params.put("business", business1);
        params.put("married_id", strmarried);
        params.put("user_email", email1);
        params.put("home_id", strhome);
        // v_id carries the village name, while v_id_int carries the village id taken from the same
        // list entry.
        params.put("v_id", strvillage);
        params.put("b_name", strblood);
        params.put("v_id_int", strv_id);
        params.put("device_token", FirebaseInstanceId.getInstance().getToken());
        params.put("device_type", "A");
        params.put("user_profile", profilePhoto);
        params.put("industry_id", strindustrid);
        params.put("busi_type", strbusitype);
        // Empty when the family size is 1; otherwise the JSON array text built by getdatamember
        // with one object per extra member.
        params.put("member_details", strmember_data);
        CallRegistrapi();//calling of register function

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so picking the fifth day of the third month of year Y gives
        // "5-3-Y". The same zero-based month is passed to getAge, which expects it.
        String dateofbirth = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        age.setDateOfBirth(year, monthOfYear, dayOfMonth);
        // bdate was set by whichever calendar button opened the picker; it routes the text and
        // computed age to the main form or to the dialog.
        if (bdate == 0) {
            strage = "";
            strage = getAge(year, monthOfYear, dayOfMonth);
            birthdateReg.setText(dateofbirth);
        } else {
            dstrage = "";
            dstrage = getAge(year, monthOfYear, dayOfMonth);
            dbirthdateReg.setText(dateofbirth);
        }
    }

    public String getDateofBirth() {
        // Builds a "DOB: " label from the calendar captured at init, with the month made
        // one-based. For a calendar at year 2030, month index 2, day 5, the result is
        // "DOB: 2030/3/5".
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return "DOB" + ": " + currentYear + "/" + currentMonth + "/"
                + currentDay;

    }

    /**
     * Loads all lookup lists in one request. The non-cancellable progress dialog stays up until
     * one of the two listeners below dismisses it.
     */
    private void Call_api() {
        pDialog = new ProgressDialog(Register_Activity.this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));// message Please wait....
        pDialog.setCancelable(false);
        pDialog.show();
        String url = AppUrl.getallbasicdata;
        // Creating volley request obj
        GsonRequest<All_Statis_data> myReq = new GsonRequest<All_Statis_data>(Request.Method.POST,
                url, All_Statis_data.class,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // 5000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
        // 5000 ms. The worst case is about 10 seconds before the error listener runs.
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);

    }

    private Response.ErrorListener createRequestErrorListener() {
        // On failure the spinners are left without data, so the selection strings remain empty and
        // isvalid will block submission.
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

    private Response.Listener<All_Statis_data> createRequestSuccessListener() {
        // Every list is rebuilt the same way: cleared, then a placeholder with an empty id at
        // index 0, then the server items. Spinner position therefore equals list index, and the
        // item listeners treat position 0 as nothing selected.
        return new Response.Listener<All_Statis_data>() {
            @Override
            public void onResponse(All_Statis_data response) {

                try {
                    Blood_Group.clear();

                    Bloodgroup bloodgroup1 = new Bloodgroup();
                    bloodgroup1.setB_id("");
                    bloodgroup1.setB_name("રક્ત જૂથ પસંદ કરો");
                    Blood_Group.add(bloodgroup1);
                    for (int i = 0; i < response.getBlood_Group().size(); i++) {
                        Blood_Group.add(response.getBlood_Group().get(i));

                    }
                    spstatus_adpter1 = new spstatus_adpter(getApplicationContext(), Blood_Group);
                    bloodgroup.setAdapter(spstatus_adpter1);
                    Industries_list.clear();
                    Industries industries = new Industries();
                    industries.setId("");
                    industries.setName("વ્યવસાય ક્ષેત્ર પસંદ કરો");
                    Industries_list.add(industries);
                    for (int i = 0; i < response.getIndustries().size(); i++) {
                        Industries_list.add(response.getIndustries().get(i));

                    }
                    spindustries_adapter1 = new spindustries_adapter(getApplicationContext(), Industries_list);
                    spindustry.setAdapter(spindustries_adapter1);

                    Log.d("JSON Response", response.toString());
                    Home.clear();
                    Home home1 = new Home();
                    home1.setHome_id("");
                    home1.setHome_name("તમારું રહેણાંક પસંદ કરો");
                    Home.add(home1);
                    for (int i = 0; i < response.getHome().size(); i++) {
                        Home.add(response.getHome().get(i));

                    }
                    ssahome = new home_adapter(getApplicationContext(), Home);
                    sphome.setAdapter(ssahome);

                    Log.d("JSON Response", response.toString());
                    Village.clear();
                    Village village1 = new Village();
                    village1.setV_id("");
                    village1.setV_name("તમારું ગામ પસંદ કરો");
                    Village.add(village1);
                    for (int i = 0; i < response.getVillage().size(); i++) {
                        Village.add(response.getVillage().get(i));

                    }

                    ssavillage = new village_adapter(getApplicationContext(), Village);
                    spvillage.setAdapter(ssavillage);

                    Log.d("JSON Response", response.toString());
                    Education.clear();
                    Education education = new Education();
                    education.setEducation_id("");
                    education.setEducation_name("તમારું શિક્ષણ પસંદ કરો");
                    Education.add(education);
                    for (int i = 0; i < response.getEducation().size(); i++) {
                        Education.add(response.getEducation().get(i));

                    }
                    ssaeducation = new Education_adapter(getApplicationContext(), Education);
                    speducation.setAdapter(ssaeducation);

                    Log.d("JSON Response", response.toString());
                    Married.clear();
                    Married married = new Married();
                    married.setMarried_id("");
                    married.setMarried_name("તમારી લગ્નની સ્થિતિ પસંદ કરો");
                    Married.add(married);
                    for (int i = 0; i < response.getMarried().size(); i++) {
                        Married.add(response.getMarried().get(i));

                    }
                    ssamarried = new married_adapter(getApplicationContext(), Married);
                    spmarried.setAdapter(ssamarried);
                    Log.d("JSON Response", response.toString());
                    // Family size choices are fixed at 1 to 10 after the prompt. The spmember
                    // listener parses the selected label, so position 3 yields member_f = 3.
                    fmember.clear();
                    fmember.add("તમારા પરિવારમાં કેટલા સભ્યો છે?");
                    fmember.add("1");
                    fmember.add("2");
                    fmember.add("3");
                    fmember.add("4");
                    fmember.add("5");
                    fmember.add("6");
                    fmember.add("7");
                    fmember.add("8");
                    fmember.add("9");
                    fmember.add("10");
                    family_member_adapter1 = new family_member_adapter(getApplicationContext(), fmember);
                    spmember.setAdapter(family_member_adapter1);
                    // Binds the dialog spinners to the same adapters and lists, which is why the
                    // dialog listeners can look up entries in the same lists.
                    refereshsp();

                    // Dismissed only after every adapter is set, so the user cannot touch a
                    // half-filled form.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        };

    }

    /**
     * type 0 serves the main profile picture and any other value serves the member dialog. Both
     * variants show the same three choices but use different request codes.
     */
    private void selectImage(final int type) {
        if (type == 0) {
            final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Choices are matched by their label text, so the items array and these
                    // comparisons must change together.
                    if (items[item].equals("Take Photo")) {

                        // From Marshmallow on, the camera is launched through openCameraIntent
                        // only once the runtime permission check passes, and it writes to a
                        // FileProvider uri. Older versions write straight to temp1.jpg through a
                        // file uri.
                        if (AppUrl.isMarshmallow()) {
                            if (Login_activity.checkAndRequestPermissions(0, Register_Activity.this)) {
                                openCameraIntent();
                            }
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                            mImageCaptureUri = Uri.fromFile(f);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            startActivityForResult(intent, CAMERA_CODE);
                        }
                    } else if (items[item].equals("Choose from Gallery")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, GALLERY_CODE);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } else {

            // The dialog branch uses request code 401 for the camera and 501 for the gallery;
            // onActivityResult checks these literal values.
            final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                        // Stores the target uri before launching, because a camera that honours
                        // EXTRA_OUTPUT usually returns no data and the result handler must know
                        // where the photo went. It is a FileProvider uri: a file uri may not be
                        // handed to another app.
                        mImageCaptureUri = FileProvider.getUriForFile(Register_Activity.this,
                                "com.synerel.bhalalaparivar.provider", f);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        startActivityForResult(intent, 401);
                    } else if (items[item].equals("Choose from Gallery")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 501);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();

        }
    }

    /**
     * Re-binds each dialog spinner to its shared adapter. getdatamember calls it between members
     * so the dialog is set up again for the next entry.
     */
    public void refereshsp() {
        dsphome.setAdapter(ssahome);
        dbloodgroup.setAdapter(spstatus_adpter1);
        dspvillage.setAdapter(ssavillage);
        dspeducation.setAdapter(ssaeducation);
        dspmarried.setAdapter(ssamarried);
        dspindustry.setAdapter(spindustries_adapter1);
    }

    /**
     * resolveActivity returns null when no app handles image capture; in that case nothing is
     * launched and no temp file is created.
     */
    private void openCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // createImageFile records the path in imageFilePath before the camera writes,
                // because onActivityResult reads that field when the camera returns no data.
                photoFile = createImageFile();
            } catch (IOException e) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri providerURI = FileProvider.getUriForFile(this,
                        "com.synerel.bhalalaparivar.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, providerURI);
                // Requests the front-facing camera through an extra that only camera apps which
                // read it will act on.
                takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                startActivityForResult(takePictureIntent, CAMERA_CODE);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. The name is "IMG_" plus a
     * yyyyMMdd_HHmmss stamp plus the random digits createTempFile adds, so two shots in the same
     * second still get distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        // visitingcatd picks which pair of path fields receives the new file; the main-form pair
        // is 0, the dialog pair is 1.
        if (visitingcatd == 0) {
            imageFilePath = image.getAbsolutePath();
            imagepath1 = image;
            Log.e("image path", imageFilePath);
        } else if (visitingcatd == 1) {
            vimageFilePath = image.getAbsolutePath();
            vimagepath1 = image;
            Log.e("image path", vimageFilePath);
        }

        return image;
    }

    /**
     * Normalises a photo and returns a uri for it. It decodes the file, reads its EXIF orientation
     * and rotates the bitmap upright, then inserts it into MediaStore. The MediaStore uri string
     * is returned, or the original path if the insert gave nothing. Either way it records the
     * original path in im and sets id_proof_upload.
     */
    public Uri getImageUri(Context context, String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        try {
            // This second decode through MediaStore replaces the bitmap from the first decode, so
            // the first decode's result is not used.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(path)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        // EXIF stores rotation separately from the pixels. Rotating here means a portrait shot
        // saved as a landscape image with ORIENTATION_ROTATE_90 gets turned 90 degrees before it
        // is stored.
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                bm = TransformationUtils.rotateImage(bm, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bm = TransformationUtils.rotateImage(bm, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bm = TransformationUtils.rotateImage(bm, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                break;
        }

        String path1 = null;
        // From Marshmallow on, the rotated bitmap is inserted. Earlier versions insert the
        // original file by path, so their stored copy keeps the camera's pixel orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            path1 = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "Title", null);
        } else {
            try {
                path1 = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "Title", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Recycled only after insertImage has copied it; the bitmap must not be drawn or used
        // after this point.
        if (bm != null) {
            bm.recycle();
        }
        // Both outcomes set im to the original path. onActivityResult uses im when resolving the
        // returned uri back to a path yields nothing.
        if (path1 != null) {
            imageFilePath = path1;
            id_proof_upload = true;
            im = path;
        } else {
            imageFilePath = path;
            id_proof_upload = true;
            im = path;
        }
        Log.e("edit_imageFilePath", imageFilePath);
        return Uri.parse(imageFilePath);
    }

    /**
     * Turns a content uri into a filesystem path by reading the DATA column of the first row. It
     * returns "" when there is no resolver, the query returns a null cursor or the cursor has no
     * such column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) res = cursor.getString(idx);
                cursor.close();
            }

        }
        Log.e("edit real path", res);
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == GALLERY_CODE || requestCode == CAMERA_CODE)) {
            // Gallery pick: the returned content uri is converted to a filesystem path by
            // AppUrl.getPathFromURI, because compressImage builds a File from the uri's path.
            if (requestCode == GALLERY_CODE && resultCode == RESULT_OK && data != null) {
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                mImageCaptureUri = Uri.parse(AppUrl.getPathFromURI(mImageCaptureUri, this));
                compressImage(mImageCaptureUri);

            } else if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
                // Camera result comes in three shapes: data carrying a uri, data without one, and
                // no data at all. The last two depend on imageFilePath, which was set when the
                // capture was launched.
                if (data != null) {
                    if (data.getData() != null) {
                        Uri selectedImage = data.getData();
                        Log.e("photo url", getRealPathFromURI(selectedImage));
                        String path = getRealPathFromURI(selectedImage);
                        // Round trip: the content uri becomes a path, getImageUri turns it into an
                        // upright MediaStore copy, and that copy's uri is resolved back to a path
                        // for compression.
                        path = String.valueOf(getImageUri(Register_Activity.this, path));
                        path = getRealPathFromURI(Uri.parse(path));
                        if (path == "") {
                            path = im;
                        }

                        id_proof_upload = true;
                        imagepath = path;
                    } else {
                        Log.e("photo url", getRealPathFromURI(Uri.parse(imageFilePath)));
                        String path = imageFilePath;
                        path = String.valueOf(getImageUri(Register_Activity.this, path));
                        path = getRealPathFromURI(Uri.parse(path));
                        if (path == "") {
                            path = im;
                        }
                        id_proof_upload = true;
                        imagepath = path;
                    }
                } else {
                    Log.e("photo url", getRealPathFromURI(Uri.parse(imageFilePath)));
                    String path = imageFilePath;
                    path = String.valueOf(getImageUri(Register_Activity.this, path));
                    path = getRealPathFromURI(Uri.parse(path));
                    if (path == "") {
                        path = im;
                    }
                    id_proof_upload = true;
                    imagepath = path;
                }

            }

            // Compresses the camera photo that the branch above stored in imagepath; a gallery
            // pick has already been compressed in its own branch.
            if (requestCode == CAMERA_CODE) {
                mImageCaptureUri = Uri.parse(imagepath);
                compressImage(mImageCaptureUri);
            }

        } else if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            // The member dialog's photo is only shown in the dialog; members are sent without one.
            mImageCaptureUri = data.getData();
            System.out.println("Gallery Image URI : " + mImageCaptureUri);
            dprofileimage.setImageURI(mImageCaptureUri);
        } else if (requestCode == 401 && resultCode == RESULT_OK) {
            System.out.println("Camera Image URI : " + mImageCaptureUri);
            dprofileimage.setImageURI(mImageCaptureUri);
        } else if (requestCode == CROPING_CODE) {
            try {
                if (outPutFile.exists()) {

                    if (requestCode == 401 || requestCode == 501) {
                        Bitmap photo = decodeFile(outPutFile);
                        dprofileimage.setImageBitmap(photo);
                    } else {
                        Bitmap photo = decodeFile(outPutFile);
                        profileimage.setImageBitmap(photo);
                        id_proof_upload = true;
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Error while save image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends mImageCaptureUri to an app that handles the crop action, asking for a 512 by 512
     * square written to outPutFile. With no such app it shows a message and clears
     * id_proof_upload.
     */
    private void CropingIMG() {

        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();

        if (size == 0) {
            Toast.makeText(getApplicationContext(), "Cann't find image croping app", Toast.LENGTH_SHORT).show();
            id_proof_upload = false;
            return;
        } else {
            intent.setData(mImageCaptureUri);

            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            // With exactly one handler it is launched directly. With several, a chooser lists each
            // app's label and icon, and each entry carries its own copy of the crop intent pinned
            // to that app's component.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                startActivityForResult(i, CROPING_CODE);
            } else {
                for (ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();

                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);

                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    cropOptions.add(co);
                }

                CropingOptionAdapter adapter = new CropingOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Croping App");
                builder.setCancelable(false);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, CROPING_CODE);
                    }
                });

                // If the chooser is cancelled, the source image is deleted through the content
                // resolver and the uri is cleared.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {

                        if (mImageCaptureUri != null) {
                            getContentResolver().delete(mImageCaptureUri, null, null);
                            mImageCaptureUri = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
        }
    }

    /**
     * Decodes in two passes to bound memory use. The first pass reads only the dimensions. Then
     * the sample size doubles while both sides stay at or above 512 after halving. For 3000 by
     * 2000: halving gives 1500 by 1000 with scale 2; the next halving would make the height 500,
     * so the loop stops and the image decodes at 1500 by 1000.
     */
    private Bitmap decodeFile(File f) {
        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            final int REQUIRED_SIZE = 512;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;

            // A fresh stream is opened because the bounds pass consumed the first one. It returns
            // null only if the file is missing or cannot be read.
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
        }
        return null;
    }

    public void settext() {
        txt_Reg.setTypeface(typeface);
        txt_Reg.setText("નોંધણી");
        nameReg.setTypeface(typeface);
        edtlastname.setTypeface(typeface);
        edtmiddlename.setTypeface(typeface);
        nameReg.setHintTextColor(getResources().getColor(R.color.colorAccent));
        edtmiddlename.setHintTextColor(getResources().getColor(R.color.colorAccent));
        birthdateReg.setTypeface(typeface);
        birthdateReg.setHint("જન્મદિવસ તારીખ");
        birthdateReg.setHintTextColor(getResources().getColor(R.color.colorAccent));
        textGender.setTypeface(typeface);
        textsurname.setTypeface(typeface);
        textGender.setText("જાતિ");
        radioMale.setTypeface(typeface);
        radioMale.setText("પુરૂષ");
        radioMale.setHintTextColor(getResources().getColor(R.color.colorAccent));
        radioFemale.setTypeface(typeface);
        radioFemale.setText("સ્ત્રી");
        radioFemale.setHintTextColor(getResources().getColor(R.color.colorAccent));
        address.setTypeface(typeface);
        address.setHint("સરનામું");
        address.setHintTextColor(getResources().getColor(R.color.colorAccent));
        email.setTypeface(typeface);
        email.setHint("ઇમેઇલ આઈડી");
        email.setHintTextColor(getResources().getColor(R.color.colorAccent));
        mobile1.setTypeface(typeface);
        mobile1.setHint("મોબાઇલ નંબર");
        mobile1.setHintTextColor(getResources().getColor(R.color.colorAccent));
        password.setTypeface(typeface);
        password.setHint("પાસવર્ડ");
        password.setHintTextColor(getResources().getColor(R.color.colorAccent));
        business.setTypeface(typeface);
        business.setHint("વ્યવસાય વિગત");
        business.setHintTextColor(getResources().getColor(R.color.colorAccent));
        btnsignup.setTypeface(typeface);
        btnsignup.setText("નોંધણી");

    }

    public void settextpopup(int memberNo) {
        dtxt_Reg.setTypeface(typeface);
        dtxt_Reg.setText("સભ્ય " + String.valueOf(memberNo));
        dnameReg.setTypeface(typeface);
        dedtmiddlename.setTypeface(typeface);
        dnameReg.setHintTextColor(getResources().getColor(R.color.colorAccent));
        dbirthdateReg.setTypeface(typeface);
        dbirthdateReg.setHint("જન્મદિવસ તારીખ");
        dbirthdateReg.setHintTextColor(getResources().getColor(R.color.colorAccent));
        dtextGender.setTypeface(typeface);
        dtextGender.setText("જાતિ");
        dradioMale.setTypeface(typeface);
        dradioMale.setText("પુરૂષ");
        dradioFemale.setTypeface(typeface);
        dradiogujarti.setTypeface(typeface);
        dradioenglish.setTypeface(typeface);

        dradioFemale.setText("સ્ત્રી");
        daddress.setTypeface(typeface);
        daddress.setHint("સરનામું");
        daddress.setHintTextColor(getResources().getColor(R.color.colorAccent));
        demail.setTypeface(typeface);
        demail.setHint("ઇમેઇલ આઈડી");
        demail.setHintTextColor(getResources().getColor(R.color.colorAccent));
        dmobile1.setTypeface(typeface);
        dmobile1.setHint("મોબાઇલ નંબર");
        dmobile1.setHintTextColor(getResources().getColor(R.color.colorAccent));
        dbusiness.setTypeface(typeface);
        dbusiness.setHint("વ્યવસાય વિગત");
        dbusiness.setHintTextColor(getResources().getColor(R.color.colorAccent));
        dbtnsignup.setTypeface(typeface);
        dbtnsignup.setText("Next");
    }

    /**
     * Wires the main form. The signup handler checks connectivity, then the photo flag, then
     * isvalid. With member_f 1 it submits at once. With member_f 3, for example, it sets memberNo to 2
     * and opens the dialog, which then collects members 2 and 3 before submitting.
     */
    public void mclick() {
        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every signup press, so members from an earlier, abandoned pass through
                // the dialog are not sent again.
                member_data = new JSONArray();
                if (AppUrl.connectionDetector.isConnectingToInternet()) {
                    if (id_proof_upload) {
                        if (isvalid()) {
                            if (member_f >= 2) {
                                memberNo = 2;
                                settextpopup(memberNo);
                                dialog.show();
                            } else {
                                addEmployee();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.id_proof_upload), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        llprofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectImage(0);

            }
        });

        btn_cal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the main form as the target of onDateSet before the shared picker opens,
                // starting at today's date.
                bdate = 0;
                datePickerDialog = DatePickerDialog.newInstance(Register_Activity.this, Year, Month, Day);
                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#009688"));
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        spmember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    member_f = 0;
                } else {
                    // The label at the chosen position is parsed as the count; position 5 holds
                    // "5", so member_f becomes 5.
                    member_f = Integer.parseInt(fmember.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spmarried.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    strmarried = "";
                } else {
                    // The married, home, education and blood spinners store the display name of
                    // the chosen entry. Only the industry and village spinners keep ids.
                    strmarried = Married.get(position).getMarried_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sphome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    strhome = "";
                } else {
                    strhome = Home.get(position).getHome_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spindustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    strindustrid = "";
                } else {
                    strindustrid = Industries_list.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spvillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The village spinner fills two values from the same entry: the name goes to v_id
                // and the id goes to v_id_int in the request.
                if (position == 0) {
                    strvillage = "";
                    strv_id = "";
                } else {
                    strvillage = Village.get(position).getV_name();
                    strv_id = Village.get(position).getV_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        speducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    streducatiion = "";
                } else {
                    streducatiion = Education.get(position).getEducation_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    strblood = "";
                } else {
                    strblood = Blood_Group.get(position).getB_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        radioMale.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strgender = "Male";
                }
            }
        });
        radioFemale.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strgender = "Female";
                }
            }
        });
        radioinokari.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strbusitype = "નોકરી";
                }
            }
        });

        radioother.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strbusitype = "અન્ય";
                }
            }
        });
        radiobussiness.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strbusitype = "ધંધો";
                }
            }
        });

    }

    /**
     * Wires the member dialog plus the main form's surname radios. Next validates the dialog and
     * appends a member while memberNo has not passed member_f; getdatamember decides whether to submit or
     * advance.
     */
    public void memberclick() {
        dbtnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUrl.connectionDetector.isConnectingToInternet()) {

                    if (isvalidsecond()) {
                        if (member_f >= memberNo) {
                            getdatamember();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                }
            }
        });
        //Radio button click
        dradioMale.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrgender = "Male";
                }
            }
        });
        dradioFemale.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrgender = "Female";
                }
            }
        });

        dradioinokari.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "નોકરી";
                }
            }
        });

        dradioother.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "અન્ય";
                }
            }
        });
        dradiobussiness.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "ધંધો";
                }
            }
        });

        // The surname radios choose between the Latin and Gujarati spellings that are sent as
        // lname.
        dradioenglish.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrsurename = "Bhalala";
                }
            }
        });
        dradiogujarti.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrsurename = "ભાલાળા";
                }
            }
        });
        radioenglish.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strsurename = "Bhalala";
                }
            }
        });
        radiogujarti.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strsurename = "ભાલાળા";
                }
            }
        });

        // Opens the photo chooser in its dialog mode, so results come back under codes 401 and
        // 501.
        dllprofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectImage(1);
            }
        });
        dspmarried.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstrmarried = "";
                } else {
                    dstrmarried = Married.get(position).getMarried_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dsphome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstrhome = "";
                } else {
                    dstrhome = Home.get(position).getHome_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dspindustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstrindustrid = "";
                } else {
                    dstrindustrid = Industries_list.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dspvillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstrvillage = "";
                    dstrv_id = "";
                } else {
                    dstrvillage = Village.get(position).getV_name();
                    dstrv_id = Village.get(position).getV_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dbtn_cal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the dialog as the target of onDateSet, so the chosen date and age fill
                // dbirthdateReg and dstrage.
                bdate = 1;
                datePickerDialog = DatePickerDialog.newInstance(Register_Activity.this, Year, Month, Day);
                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#009688"));
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        dspeducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstreducatiion = "";
                } else {
                    dstreducatiion = Education.get(position).getEducation_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dbloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dstrblood = "";
                } else {
                    dstrblood = Blood_Group.get(position).getB_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Captures today's date for the picker and finds every main-form view. It then builds the
     * member dialog once and finds its views through dialog.findViewById; the dialog layout reuses
     * the same ids, and this keeps them from resolving to main-form views.
     */
    public void controllinit() {

        age = new AgeCalculation();
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        profileimage = (RoundedImageView) findViewById(R.id.user_pro);
        llprofile = (LinearLayout) findViewById(R.id.llprofile);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        txt_Reg = (TextView) findViewById(R.id.txt_Reg);
        nameReg = (EditText) findViewById(R.id.nameReg);
        birthdateReg = (EditText) findViewById(R.id.birthdateReg);
        textGender = (TextView) findViewById(R.id.textGender);
        textsurname = (TextView) findViewById(R.id.textsurname);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioinokari = (RadioButton) findViewById(R.id.radioinokari);
        radiobussiness = (RadioButton) findViewById(R.id.radhiobussiness);
        radioother = (RadioButton) findViewById(R.id.radioother);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        radiogujarti = (RadioButton) findViewById(R.id.radiogujarti);
        radioenglish = (RadioButton) findViewById(R.id.radioenglish);
        address = (EditText) findViewById(R.id.address);
        mobile1 = (EditText) findViewById(R.id.mobile1);
        password = (EditText) findViewById(R.id.password);
        edtmiddlename = (EditText) findViewById(R.id.edtmiddlename);
        edtlastname = (EditText) findViewById(R.id.edtlastname);
        business = (EditText) findViewById(R.id.business);
        email = (EditText) findViewById(R.id.email);
        btnPic = (Button) findViewById(R.id.btnPic);
        btn_cal = (ImageButton) findViewById(R.id.btn_cal);
        radioSex = (RadioGroup) findViewById(R.id.radioSex);
        bloodgroup = (Spinner) findViewById(R.id.bloodgroup);
        spindustry = (Spinner) findViewById(R.id.spindustry);
        spmarried = (Spinner) findViewById(R.id.spmarried);
        speducation = (Spinner) findViewById(R.id.speducation);
        spvillage = (Spinner) findViewById(R.id.spvillage);
        sphome = (Spinner) findViewById(R.id.sphome);
        spmember = (Spinner) findViewById(R.id.spfamillymember);
        // A single dialog instance is reused for every member; getdatamember clears its text
        // fields between members.
        dialog = new Dialog(Register_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.member_popup);

        dprofileimage = (CircularImageView) dialog.findViewById(R.id.user_pro);
        dllprofile = (LinearLayout) dialog.findViewById(R.id.llprofile);
        dbtnsignup = (Button) dialog.findViewById(R.id.btnsignup);
        dtxt_Reg = (TextView) dialog.findViewById(R.id.txt_Reg);
        dnameReg = (EditText) dialog.findViewById(R.id.nameReg);
        dedtmiddlename = (EditText) dialog.findViewById(R.id.edtmiddlename);
        dbirthdateReg = (EditText) dialog.findViewById(R.id.birthdateReg);
        dtextGender = (TextView) dialog.findViewById(R.id.textGender);
        dradioMale = (RadioButton) dialog.findViewById(R.id.radioMale);
        dradioFemale = (RadioButton) dialog.findViewById(R.id.radioFemale);
        dradiogujarti = (RadioButton) dialog.findViewById(R.id.radiogujarti);
        dradioenglish = (RadioButton) dialog.findViewById(R.id.radioenglish);
        dradioinokari = (RadioButton) dialog.findViewById(R.id.radioinokari);
        dradiobussiness = (RadioButton) dialog.findViewById(R.id.radhiobussiness);
        dradioother = (RadioButton) dialog.findViewById(R.id.radioother);
        daddress = (EditText) dialog.findViewById(R.id.address);
        dmobile1 = (EditText) dialog.findViewById(R.id.mobile1);
        dbusiness = (EditText) dialog.findViewById(R.id.business);
        demail = (EditText) dialog.findViewById(R.id.email);
        dbtnPic = (Button) dialog.findViewById(R.id.btnPic);
        dbtn_cal = (ImageButton) dialog.findViewById(R.id.btn_cal);
        dradioSex = (RadioGroup) dialog.findViewById(R.id.radioSex);
        dbloodgroup = (Spinner) dialog.findViewById(R.id.bloodgroup);
        dspmarried = (Spinner) dialog.findViewById(R.id.spmarried);
        dspeducation = (Spinner) dialog.findViewById(R.id.speducation);
        dspvillage = (Spinner) dialog.findViewById(R.id.spvillage);
        dsphome = (Spinner) dialog.findViewById(R.id.sphome);
        dspindustry = (Spinner) dialog.findViewById(R.id.spindustry);
    }


    /**
     * Puts member memberNo's object at index memberNo - 2 of member_data, so a Next pressed again after a failed
     * register request replaces that member instead of adding it twice. When memberNo equals member_f it
     * serialises the array into strmember_data and submits through addEmployee. Otherwise it
     * increments memberNo, clears the dialog's text fields and relabels the dialog. For member_f 3 the
     * first Next moves memberNo from 2 to 3, and the second submits two member entries.
     */
    public void getdatamember() {

        try {
            JSONObject memberJson = new JSONObject();
            String name1 = dnameReg.getText().toString().trim();
            String d_date1 = dbirthdateReg.getText().toString().trim();
            String address1 = daddress.getText().toString().trim();
            String email1 = demail.getText().toString().trim();
            String mobile1new = dmobile1.getText().toString().trim();
            String business1 = dbusiness.getText().toString().trim();
            memberJson.put("user_name", name1);
            memberJson.put("lname", dstrsurename);
            memberJson.put("mname", dedtmiddlename.getText().toString().trim());
            memberJson.put("birthdate", d_date1);
            memberJson.put("gender", dstrgender);
            // Address, mobile number and email are taken from the main form's fields, not from the
            // dialog's. Home and village likewise come from the head's selections, and
            // user_profile is sent empty for members.
            memberJson.put("address", address.getText().toString());
            memberJson.put("education_id", dstreducatiion);
            memberJson.put("age", dstrage);
            memberJson.put("mobile_no", mobile1.getText().toString());
            memberJson.put("business", business1);
            memberJson.put("married_id", dstrmarried);
            memberJson.put("user_email", email.getText().toString());
            memberJson.put("home_id", strhome);
            memberJson.put("v_id", strvillage);
            memberJson.put("b_name", dstrblood);
            memberJson.put("v_id_int", strv_id);
            memberJson.put("user_profile", "");
            memberJson.put("industry_id", dstrindustrid);
            memberJson.put("busi_type", dstrbusitype);
            member_data.put(memberNo - 2, memberJson);
            if (member_f == memberNo) {

                pDialog = new ProgressDialog(Register_Activity.this);
                pDialog.setMessage(getResources().getString(R.string.Please_Wait));// message Please wait....
                pDialog.setCancelable(false);
                pDialog.show();
                // Serialised only here, so strmember_data stays empty until the final member has
                // been added.
                strmember_data = member_data.toString();
                addEmployee();
            } else {
                memberNo++;
                dnameReg.setText("");
                dbirthdateReg.setText("");
                daddress.setText("");
                demail.setText("");
                dmobile1.setText("");
                dbusiness.setText("");
                settextpopup(memberNo);
                refereshsp();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts params to the register endpoint with the same 5 s, one-retry policy as the lookup
     * call. It shows its own progress dialog, which the listeners dismiss.
     */
    private void CallRegistrapi() {
        // getdatamember shows a dialog of its own before the last member is sent: close it before
        // the field is given the new one, or nothing can dismiss it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(Register_Activity.this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));// message Please wait....
        pDialog.setCancelable(false);
        pDialog.show();
        String url = AppUrl.register;
        // Creating volley request obj
        GsonRequest<Register_data_class> myReq = new GsonRequest<Register_data_class>(Request.Method.POST,
                url, Register_data_class.class, params,
                createRequestSuccessListener1(),
                createRequestErrorListener1());
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);

    }

    private Response.ErrorListener createRequestErrorListener1() {
        // Shows a generic message and hides the progress dialog. The member dialog stays open and
        // member_data keeps its entries.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();

            }
        };
    }

    private Response.Listener<Register_data_class> createRequestSuccessListener1() {
        // Status "1" or "2" finishes the screen and shows the server's message. Any other status
        // only closes the member dialog and the progress dialog. A null response, or an exception while reading it, shows
        // a fixed Gujarati notice and finishes.
        return new Response.Listener<Register_data_class>() {
            @Override
            public void onResponse(Register_data_class response) {

                try {

                    if (response != null) {
                        if (response.getStatus().toString().equals("1")) {
                            finish();
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (response.getStatus().toString().equals("2")) {
                            finish();
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "તમારી નોંધણી તપાસ માટે દાખલ થઈ ગઈ છે. 12 કલાક માં એક્ટિવ થઈ જશે", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "તમારી નોંધણી તપાસ માટે દાખલ થઈ ગઈ છે. 12 કલાક માં એક્ટિવ થઈ જશે", Toast.LENGTH_LONG).show();
                    finish();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

            }

        };

    }

    /**
     * Runs every check instead of stopping at the first, so all field errors show together. Mobile
     * is accepted by length alone, 10 to 13 characters; "+919876543210" has 13 and passes.
     * member_f must be at least 1, meaning the placeholder is rejected.
     */
    public Boolean isvalid() {
        Boolean flag = true;
        if (nameReg.getText().toString().length() == 0) {
            flag = false;
            nameReg.setError("Enter First  Name");
        }
        if (edtmiddlename.getText().toString().length() == 0) {
            flag = false;
            edtmiddlename.setError("Enter Father Name");
        }
        if (birthdateReg.getText().toString().length() == 0) {
            flag = false;
            birthdateReg.setError("Enter Birthdate");
        }
        if (address.getText().toString().length() == 0) {
            flag = false;
            address.setError("Enter Home Address");
        }
        if (email.getText().toString().length() == 0) {
            flag = false;
            email.setError("Enter Email Address");
        } else {
            // AppUrl.isEditTextContainEmail decides what counts as a valid address; an empty field
            // is caught first with the same error text.
            if (!AppUrl.isEditTextContainEmail(email.getText().toString().trim())) {
                flag = false;
                email.setError("Enter Email Address");
            }
        }


        if (password.getText().toString().length() == 0) {
            flag = false;
            password.setError("Enter Password");
        }
        if (mobile1.getText().toString().length() == 0 || mobile1.getText().toString().length() < 10 || mobile1.getText().toString().length() > 13) {
            flag = false;
            mobile1.setError("Enter Mobile Number");
        }

        if (strindustrid.toString().length() == 0) {
            flag = false;
            Toast.makeText(getApplicationContext(), "Select Your busines Type", Toast.LENGTH_LONG).show();
        }
        if (strvillage.toString().length() == 0) {
            flag = false;
            Toast.makeText(getApplicationContext(), "Select Your Village Name", Toast.LENGTH_LONG).show();
        }
        if (member_f <= 0) {
            flag = false;
            Toast.makeText(getApplicationContext(), "Select Your Family Member", Toast.LENGTH_LONG).show();
        }
        return flag;
    }


    /**
     * Only name, father's name and birth date are required for a member; every other dialog field
     * may be left empty.
     */
    public Boolean isvalidsecond() {
        Boolean flag = true;
        if (dnameReg.getText().toString().length() == 0) {
            flag = false;
            dnameReg.setError("Enter Name");
        }
        if (dedtmiddlename.getText().toString().length() == 0) {
            flag = false;
            dedtmiddlename.setError("Enter Father name");
        }
        if (dbirthdateReg.getText().toString().length() == 0) {
            flag = false;
            dbirthdateReg.setError("Enter Birthdate");
        }
        return flag;
    }


    /**
     * The age in whole years, as Edit_profile_member_activity computes it: AppUrl.getAge, whose
     * month is zero-based like the date picker's.
     */
    private String getAge(int year, int month, int day) {
        return AppUrl.getAge(year, month, day);
    }

    /**
     * Compresses the file behind the uri off the main thread and handles the result on the main
     * thread. The uri must have a filesystem path, because File is built from getPath. A null uri
     * does nothing.
     */
    public void compressImage(Uri uri)
    {
        if(uri != null) {
            File file = new File(uri.getPath());
            new Compressor(this)
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            // On success the compressed file becomes the current image and is
                            // shown in the main profileimage, and the signup gate opens.
                            compressedImage = file;
                            mImageCaptureUri = Uri.fromFile(compressedImage);
                            profileimage.setImageURI(mImageCaptureUri);
                            id_proof_upload = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            id_proof_upload = false;
                        }
                    });
        }

    }


}
