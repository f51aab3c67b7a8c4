/*
 * Lets a user edit one member's profile: it fetches the lookup lists for six spinners, then the
 * member's saved details, fills the form from them, and posts the edited values back. The requests
 * are chained: onCreate starts the list request, and its success listener fills the lists and only
 * then asks for the member, because choosing each spinner's saved row needs those lists. Spinner
 * and radio listeners write the current choices into string fields, which addEmployee copies into
 * the shared params map before CallRegistrapi sends it. The photo passes through camera or gallery
 * intents, EXIF rotation and an optional crop step into profileimage, and its bitmap is sent as
 * Base64.
 */
package com.synerel.bhalalaparivar.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Adapter.Education_adapter;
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
import com.synerel.bhalalaparivar.Modal.Home_list_data;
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
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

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
import java.util.Map;

public class Edit_profile_member_activity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    ImageView imgback, imgedit;
    public TextView tvname, textGender;
    public EditText nameReg, mobile1, address, birthdateReg, business, email;
    public EditText edtmiddlename;
    public Button btnsignup, btnPic;
    public TextView txt_Reg;
    public RadioButton radioMale, radioFemale;
    public RadioGroup radioSex;
    public Typeface typeface;
    /**
     * Request body for the profile update; addEmployee writes every key again on each submit, so a
     * second tap sends a complete fresh set.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * One progress dialog is shared by all requests; the lookup request shows it, and it stays up
     * until the member-details listener or an error listener dismisses it, or the lookup listener
     * when the member-details request cannot follow.
     */
    ProgressDialog pDialog;
    Dialog dialog;
    CircularImageView profileimage;
    public RadioButton dradioenglish, dradiogujarti;
    public RadioButton dradioinokari, dradiobussiness, dradioother;
    public ImageButton btn_cal, dbtn_cal;
    /**
     * Today's date, captured once in controllinit and used as the date picker's starting day.
     */
    int Year, Month, Day;
    private Spinner speducation, spvillage, sphome, bloodgroup, spmarried, spindustry;
    /**
     * Request codes that onActivityResult uses to tell results apart; the second mode of
     * selectImage uses the literal codes 401 and 501 instead.
     */
    private static final int CAMERA_CODE = 101, GALLERY_CODE = 201, CROPING_CODE = 301;
    /**
     * Source image for cropping; it is set from a gallery result or the older camera path, and
     * after a camera result it is parsed again from imagepath for display.
     */
    private Uri mImageCaptureUri;
    LinearLayout llprofile;
    String strgender, strmarried, streducatiion;
    String strvillage = "", strhome, strv_id, strblood;
    Calendar calendar;
    int memberNo = 0;
    DatePickerDialog datePickerDialog;
    /**
     * Age sent with the form; it stays "0" until a date is picked in onDateSet or the member's
     * saved age is loaded by the details listener.
     */
    String strage = "0";
    /**
     * Each lookup list holds a placeholder with an empty id at index 0, followed by the server's
     * items, so spinner position p maps directly to list index p.
     */
    private List<Education> Education = new ArrayList<Education>();
    private List<Village> Village = new ArrayList<Village>();
    private List<Married> Married = new ArrayList<Married>();
    private List<Home> Home = new ArrayList<Home>();
    private List<String> fmember = new ArrayList<String>();
    private List<Bloodgroup> Blood_Group = new ArrayList<Bloodgroup>();
    /**
     * Fixed file that crop apps are told to write into; onActivityResult reads it back for
     * CROPING_CODE.
     */
    private File outPutFile = null;
    /**
     * Created in controllinit; onDateSet calls it, so controllinit must run before the date picker
     * can be opened.
     */
    private AgeCalculation age = null;
    home_adapter ssahome;
    village_adapter ssavillage;
    married_adapter ssamarried;
    Education_adapter ssaeducation;
    spstatus_adpter spstatus_adpter1;
    String strindustrid = "", dstrsurename = "", dstrbusitype = "";
 spindustries_adapter spindustries_adapter1;
    private List<Industries> Industries_list = new ArrayList<Industries>();
    int visitingcatd = 0;
    /**
     * Photo pipeline paths: imagepath is the final path shown, imageFilePath first holds the
     * camera file from createImageFile and then the media-store URI from getImageUri, and im keeps
     * the original file path as a fallback.
     */
    String imagepath = "";
    String im = "";
    String imageFilePath = "";
    String vimagepath = "";
    String vim = "";
    String vimageFilePath = "";
    File imagepath1 = null;
    File vimagepath1 = null;
    Boolean id_proof_upload = false;

    private static final int SELECT_PHOTO = 100;
    public static String CAMERA = Manifest.permission.CAMERA;
    public static String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request code that links checkAndRequestPermissions to onRequestPermissionsResult.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 145;
    // Load and save endpoints; Edit_profile_activity and Addnewmember set their own before onCreate.
    protected String loadUrl = AppUrl.getmemberdetails, saveUrl = AppUrl.editProfile_member;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);

        // The detector is stored in a static field on AppUrl, so every later connectivity check in
        // this class and its listeners reads this instance.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        getSupportActionBar().hide();
        controllinit();

        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/gujarati.ttf");

        settext();
        // Asks for camera and storage permission up front on Marshmallow and later; the answer
        // arrives in onRequestPermissionsResult.
        if (MyApplication.isMarshmallow()){
            checkAndRequestPermissions(0, this);
        }
        // Crop target in the root of external storage; every crop reuses it, so each new crop
        // replaces the previous file.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        mclick();

        // Starting the lookup request also starts the member-details request once it succeeds;
        // when offline, the form stays empty and only a toast is shown.
        if (AppUrl.connectionDetector.isConnectingToInternet()) {
            Call_api();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }


    /* Collect the form values and submit the profile update */
    private void addEmployee() {

        // isvalid checks the untrimmed length, so a field holding only spaces passes validation
        // and is sent here as an empty string.
        String sname = nameReg.getText().toString().trim();
        String sdate = birthdateReg.getText().toString().trim();
        String sget_address = address.getText().toString().trim();
        String smail = email.getText().toString().trim();
        String smobile = mobile1.getText().toString().trim();
        String sbusines = business.getText().toString().trim();
        // Takes whatever bitmap profileimage shows at this moment (loaded, picked or cropped) and
        // sends it Base64-encoded; the cast requires the view's drawable to be a BitmapDrawable.
        Bitmap profileBitmap = ((BitmapDrawable) profileimage.getDrawable()).getBitmap();
        String profilePhoto = AppUrl.bitmapToBase64(profileBitmap);
        // The spinner-backed keys carry what the listeners stored: names for education, marital
        // status, home and blood group, the village name under v_id with its id under v_id_int,
        // and the industry id. A placeholder choice sends an empty string.
        params.put("user_name", sname);
        params.put("lname", dstrsurename);
        params.put("mname", edtmiddlename.getText().toString().trim());
        params.put("birthdate", sdate);
        params.put("gender", strgender);
        params.put("address", sget_address);
        params.put("education_id", streducatiion);
        params.put("age", strage);
        params.put("mobile_no", smobile);
        params.put("business", sbusines);
        params.put("married_id", strmarried);
        params.put("user_email", smail);
        params.put("home_id", strhome);
        params.put("v_id", strvillage);
        params.put("b_name", strblood);
        params.put("v_id_int", strv_id);
        params.put("user_profile", profilePhoto);
        // The member being edited is identified by the user_id extra of the launching intent, the
        // same extra Call_api1 used to load it.
        params.put("user_id", getIntent().getExtras().getString("user_id"));
        params.put("industry_id", strindustrid);
        params.put("busi_type", dstrbusitype);

        CallRegistrapi();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1: day 5 of the third month arrives as monthOfYear
        // 2 and is shown as 5-3-year, with no zero padding.
        String strDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        // The zero-based month is passed unchanged to both AppUrl.getAge and the AgeCalculation
        // instance; strage is the value addEmployee sends as age.
        strage = AppUrl.getAge(year, monthOfYear, dayOfMonth);
        age.setDateOfBirth(year, monthOfYear, dayOfMonth);
        birthdateReg.setText(strDate);
    }


    /*Controll Initialize Here*/

    public void controllinit() {
        // Binds every view used later; onCreate calls it before settext and mclick, which both
        // touch these fields.
        imgback = (ImageView) findViewById(R.id.imgback);
        imgedit = (ImageView) findViewById(R.id.imgback1);
        tvname = (TextView) findViewById(R.id.tvusername);

        age = new AgeCalculation();
        // Year, Month and Day are captured once, when the screen is built, and reused every time
        // btn_cal opens the picker.
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        profileimage = (CircularImageView) findViewById(R.id.user_pro);
        llprofile = (LinearLayout) findViewById(R.id.llprofile);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        txt_Reg = (TextView) findViewById(R.id.txt_Reg);
        nameReg = (EditText) findViewById(R.id.nameReg);
        birthdateReg = (EditText) findViewById(R.id.birthdateReg);
        textGender = (TextView) findViewById(R.id.textGender);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        address = (EditText) findViewById(R.id.address);
        mobile1 = (EditText) findViewById(R.id.mobile1);
        business = (EditText) findViewById(R.id.business);
        email = (EditText) findViewById(R.id.email);
        btnPic = (Button) findViewById(R.id.btnPic);
        btn_cal = (ImageButton) findViewById(R.id.btn_cal);
        radioSex = (RadioGroup) findViewById(R.id.radioSex);
        bloodgroup = (Spinner) findViewById(R.id.bloodgroup);
        spmarried = (Spinner) findViewById(R.id.spmarried);
        speducation = (Spinner) findViewById(R.id.speducation);
        spvillage = (Spinner) findViewById(R.id.spvillage);
        sphome = (Spinner) findViewById(R.id.sphome);

        dradiogujarti = (RadioButton) findViewById(R.id.radiogujarti);
        dradioenglish = (RadioButton) findViewById(R.id.radioenglish);
        dradioinokari = (RadioButton) findViewById(R.id.radioinokari);
        dradiobussiness = (RadioButton) findViewById(R.id.radhiobussiness);
        dradioother = (RadioButton) findViewById(R.id.radioother);
        edtmiddlename = (EditText) findViewById(R.id.edtmiddlename);
        spindustry = (Spinner) findViewById(R.id.spindustry);

    }

    /*Date of birth*/
    public String getDateofBirth() {
        String year = calendar.get(Calendar.YEAR) + "/";
        String month = calendar.get(Calendar.MONTH) + 1 + "/";
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        return "DOB: " + year + month + date;

    }


  /*  Get blood group, industry, home, village, education and marital status lists*/

    private void Call_api() {
        // The dialog cannot be cancelled and is dismissed by the member-details listener or the
        // error listener, so it covers both chained requests; the lookup listener dismisses it
        // when the lists fail to fill or the member-details request cannot be sent.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();

        String url = AppUrl.getallbasicdata;
        GsonRequest<All_Statis_data> myReq = null;
        myReq = new GsonRequest<All_Statis_data>(Request.Method.POST,
                url,
                All_Statis_data.class,
                createRequestSuccessListener(),
                createRequestErrorListener());
        // The first attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier; with a multiplier of 1, a retry waits up to 10000 ms.
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue; Volley delivers the response on the main thread, where the
        // listeners update views directly.
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Call_api1 also uses this listener, so a failure in either chained request closes
                // the dialog and only logs the error; the user sees no message.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();

                }

                error.printStackTrace();

            }
        };
    }

    private Response.Listener<All_Statis_data> createRequestSuccessListener() {
        return new Response.Listener<All_Statis_data>() {
            @Override
            public void onResponse(All_Statis_data response) {
                try {

                    // Clearing first keeps the list from growing if a response arrives again; the
                    // placeholder row is what position 0 shows, and the listeners turn it into an
                    // empty string.
                    Blood_Group.clear();
                    Bloodgroup bloodgroup1 = new Bloodgroup();
                    bloodgroup1.setB_id("");
                    bloodgroup1.setB_name("રક્ત જૂથ પસંદ કરો");
                    Blood_Group.add(bloodgroup1);


                    // Server items follow the placeholder, so the blood group at response index i
                    // sits at spinner position i + 1.
                    for (int i = 0; i < response.getBlood_Group().size(); i++) {
                        Blood_Group.add(response.getBlood_Group().get(i));

                    }
                    // A new adapter puts the spinner on position 0, the placeholder; the saved
                    // selection is applied later by the member-details listener.
                    spstatus_adpter1 = new spstatus_adpter(getApplicationContext(), Blood_Group);
                    bloodgroup.setAdapter(spstatus_adpter1);
                    Log.d("JSON Response", response.toString());
                    Log.d("JSON Response", response.toString());
                    // The industry list follows the same placeholder-then-items pattern, but its
                    // listener stores the item id rather than the name.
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

                    // The home, village, education and marital lists repeat the pattern; their
                    // listeners store names, which is also how the details listener finds their
                    // positions.
                    Home.clear();
                    Home home1 = new Home();
                    home1.setHome_id("");
                    home1.setHome_name("તમારું ઘર પસંદ કરો");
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

                    // Member details are fetched only after all six lists exist, because the
                    // details listener finds each spinner position by searching these lists;
                    // fetched any earlier, no spinner could show the saved choice.
                    if (AppUrl.connectionDetector.isConnectingToInternet()) {
                        Call_api1();
                    } else {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }


            }
        };
    }





    private void selectImage(int type)
    {
        // Both modes use the same three labels; type only decides which request codes and
        // camera path are used below. The click handlers match on these exact strings, so renaming
        // a label means changing the comparisons too.
        final CharSequence[] items = type==0?new CharSequence[]{"Take Photo", "Choose from Gallery","Cancel"}:new CharSequence[]{"Take Photo", "Choose from Gallery","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        if (type==0)
        {
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    if (items[item].equals("Take Photo"))
                    {

                        // On Marshmallow and later the camera opens only if all three permissions
                        // are already granted; otherwise checkAndRequestPermissions asks for them
                        // and returns false, and the user has to tap again after granting.
                        if (AppUrl.isMarshmallow()) {
                            if (checkAndRequestPermissions(0, Edit_profile_member_activity.this))
                                openCameraIntent();
                        } else
                        {
                            // Older versions skip FileProvider and give the camera a plain file
                            // URI to temp1.jpg in external storage, remembered in
                            // mImageCaptureUri.
                            Intent cameraPicCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File photo = new File(Environment.getExternalStorageDirectory(),  "temp1.jpg");
                            mImageCaptureUri = Uri.fromFile(photo);

                            cameraPicCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                            startActivityForResult(cameraPicCaptureIntent, CAMERA_CODE);

                        }
                    }
                    else if (items[item].equals("Choose from Gallery"))
                    {
                        // The picked item's URI becomes the crop source in onActivityResult.
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, GALLERY_CODE);
                    }
                    else if (items[item].equals("Cancel"))
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        else
        {
            // Second mode: results come back under 401 and 501, and the camera always gets the
            // plain-file path, with no permission check.
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    if (items[item].equals("Take Photo"))
                    {
                        Intent cameraPicCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photo = new File(Environment.getExternalStorageDirectory(),  "temp1.jpg");
                        mImageCaptureUri = Uri.fromFile(photo);

                        cameraPicCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                        startActivityForResult(cameraPicCaptureIntent, 401);
                    }
                    else if (items[item].equals("Choose from Gallery"))
                    {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, 501);
                    }
                    else if (items[item].equals("Cancel"))
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        builder.show();
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take a photo; then nothing happens and no
        // message is shown.
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            try {
                // If the file cannot be created, the IOException is swallowed, photoFile stays
                // null and the camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // FileProvider turns the private file into a content URI that the camera app may
                // write to; the authority must match the provider declared for the app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.synerel.bhalalaparivar.provider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                pictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                startActivityForResult(pictureIntent,
                        CAMERA_CODE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        // App-specific pictures directory on external storage; createTempFile appends a unique
        // number and .jpg to the IMG_ prefix, so repeated shots never overwrite each other.
        File storageDir = getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",
                storageDir);
        // Remember the file path for the picture being taken
        if(visitingcatd==0)
        {


            // With visitingcatd at 0, the camera file's path goes to imageFilePath, which
            // onActivityResult reads when the camera returns no data URI; the value 1 routes it to
            // the v-prefixed fields instead.
            imageFilePath = image.getAbsolutePath();
            imagepath1 = image;
            Log.e("image path", imageFilePath);

        }
        else if(visitingcatd==1)
        {
            vimageFilePath = image.getAbsolutePath();
            vimagepath1 = image;
            Log.e("image path", vimageFilePath);
        }


        return image;
    }
    /**
     * Takes a file path, makes an upright copy in the shared media store and returns that copy's
     * content URI, or the original path parsed as a Uri if insertion failed; it also sets
     * imageFilePath and im, which onActivityResult relies on.
     */
    public Uri getImageUri(Context inContext, String inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // First decode at full size; the media-store load below replaces it at once, and only if
        // that load throws IOException does this decoded copy stay in use.
        Bitmap bitmap = BitmapFactory.decodeFile(inImage, options);


        try{
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(inImage)));
        }catch (IOException e){e.printStackTrace();}
        ExifInterface ei = null;
        try
        {
            ei = new ExifInterface(inImage);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Camera apps often store pixels as the sensor saw them, plus an EXIF orientation tag;
        // rotating here makes the saved copy upright. Mirrored or undefined orientations pass
        // through unrotated.
        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = TransformationUtils.rotateImage(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = TransformationUtils.rotateImage(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = TransformationUtils.rotateImage(bitmap, 270);
                break;

        }
        String path = null;
        // On Marshmallow and later the rotated bitmap is inserted into the media store; earlier
        // versions insert the original file, so there the rotation above is not kept. insertImage
        // returns the new item's content URI as a string, or null on failure.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        else {
            try {
                path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Recycled only after insertImage has copied it; this bitmap must not be drawn afterwards.
        if (bitmap!=null)
        {
            bitmap.recycle();
        }
        // imageFilePath ends up holding the new content URI string, or the original path when
        // insertion failed; either way im keeps the original file path for the caller's fallback.
        if (path!=null)
        {
            imageFilePath = path;
            id_proof_upload=true;
            im = inImage;

        }
        else {

            imageFilePath = inImage;
            id_proof_upload=true;
            im = inImage;

        }
        Log.e("edit_imageFilePath", imageFilePath);

        return Uri.parse(imageFilePath);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String path = "";
        if (this.getContentResolver() != null) {
            // Reads the DATA column of the first row, the file path the media store holds for the
            // item; with a null resolver, a null cursor or no such column the result is an empty
            // string.
            Cursor cursor = this.getContentResolver().query(contentUri, null,null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) path = cursor.getString(idx);
                cursor.close();
            }
        }
        Log.e("edit real path",path);
        return path;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results taken with the first selectImage mode are handled inside this
        // branch; the other modes' codes and the crop result go to the branches below.
        if (resultCode == RESULT_OK && (requestCode == GALLERY_CODE || requestCode == CAMERA_CODE)) {
            if (requestCode == GALLERY_CODE && resultCode == RESULT_OK && data != null) {
                // A gallery pick only records the source URI here and moves on to cropping; the
                // cropped file comes back under CROPING_CODE.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : "+mImageCaptureUri);
                CropingIMG();
            } else if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {


                // Some camera apps return the photo's URI in data, while others return nothing and
                // rely on the EXTRA_OUTPUT file; the three branches cover a data URI, an intent
                // without one, and no intent at all.
                if (data != null)
                {
                    if (data.getData()!=null)
                    {
                        Uri selectedImage = data.getData();
                        Log.e("photo url", getRealPathFromURI(selectedImage));
                        // Same steps in all three branches: take the file path, let getImageUri
                        // rotate it and insert it into the media store, then resolve the returned
                        // content URI back to the stored file's path; an empty result falls back
                        // to im, the original path.
                        imagepath = getRealPathFromURI(selectedImage);
                        imagepath =String.valueOf(getImageUri(this,imagepath));
                        imagepath =getRealPathFromURI(Uri.parse(imagepath));
                        if(imagepath=="")
                        {
                            imagepath = im;
                        }
                        id_proof_upload=true;

                    }
                    else
                    {

                        // Without a data URI the photo is in the file made by createImageFile,
                        // whose path was stored in imageFilePath before the camera opened.
                        Log.e("photo url",getRealPathFromURI(Uri.parse(imageFilePath)));
                        imagepath = imageFilePath;
                        imagepath =String.valueOf(getImageUri(this,imagepath));
                        imagepath =getRealPathFromURI(Uri.parse(imagepath));
                        if(imagepath=="")
                        {
                            imagepath = im;
                        }
                        id_proof_upload=true;
                    }

                }
                else
                {

                    Log.e("photo url",getRealPathFromURI(Uri.parse(imageFilePath)));
                    imagepath = imageFilePath;
                    imagepath =String.valueOf(getImageUri(this,imagepath));
                    imagepath =getRealPathFromURI(Uri.parse(imagepath));
                    if(imagepath=="")
                    {
                        imagepath = im;
                    }
                    id_proof_upload=true;
                }
            }

            // Shows the camera photo at imagepath; the bitmap now in profileimage is what
            // addEmployee later encodes and uploads. A gallery pick is shown when its crop
            // returns, and a photo whose path could not be resolved leaves the current one.
            if (requestCode == CAMERA_CODE && imagepath.length() > 0) {
                mImageCaptureUri  = Uri.parse(imagepath);
                profileimage.setImageURI(mImageCaptureUri );
            }
        }
        else if(requestCode == 501 && resultCode == RESULT_OK && data != null)
        {
            mImageCaptureUri = data.getData();
            System.out.println("Gallery Image URI : "+mImageCaptureUri);
            CropingIMG();
        }
        else if (requestCode == 401 && resultCode == RESULT_OK)
        {
            System.out.println("Camera Image URI : "+mImageCaptureUri);
            CropingIMG();
        }
        else if (requestCode == CROPING_CODE && resultCode == RESULT_OK)
        {
            try
            {
                // The crop app writes into outPutFile; if the file is missing, the crop failed and
                // the previous photo stays, as it does when the crop is abandoned.
                if (outPutFile.exists())
                {
                    Bitmap photo = decodeFile(outPutFile);
                    profileimage.setImageBitmap(photo);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Error while save image", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands mImageCaptureUri to a crop app, or shows a toast and stops if no app handles cropping;
     * the result comes back under CROPING_CODE.
     */
    private void CropingIMG() {
        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        // This crop action is not part of the platform API, so the device's handlers are looked up
        // first.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0)
        {
            Toast.makeText(getApplicationContext(), "Cann't find image croping app", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // Asks for a square 512 by 512 crop of the source image, scaled and written to
            // outPutFile.
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(outPutFile));
            // With exactly one handler, it is launched directly by explicit component; with
            // several, the user picks one from a dialog listing each app's label and icon.
            if (size == 1)
            {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROPING_CODE);
            }
            else
            {
                // Each option gets its own copy of the base intent, fixed to one component, so a
                // click in the dialog can launch it unchanged.
                for (ResolveInfo res : list)
                {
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
                builder.setAdapter(adapter, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        startActivityForResult(cropOptions.get(item).appIntent, CROPING_CODE);
                    }
                });
                // Cancelling deletes the source item through the content resolver and clears
                // mImageCaptureUri.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        if (mImageCaptureUri != null)
                        {
                            getContentResolver().delete(mImageCaptureUri, null, null );
                            mImageCaptureUri = null;
                        }
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }


    /**
     * Decodes the cropped file downsampled by a power of two, so the bitmap stays near the
     * 512-pixel crop size; a missing file gives null.
     */
    private Bitmap decodeFile(File f){
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the width and height, without allocating pixels, so
            // the scale can be chosen before the real decode.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in,null,o);
            }
            //The new size we want to scale to
            final int REQUIRED_SIZE = 512;
            //Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // The loop halves while both halved sides stay at least 512. A 2048 by 1536 image
            // becomes 1024 by 768 with scale 2, then stops because 768 / 2 = 384 < 512, so it is
            // decoded at 1024 by 768. An image with either side under 1024 keeps scale 1.
            int scale = 1;
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE){
                    break;
                }
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // An inSampleSize of 2 keeps every second pixel in each direction, a quarter of the
            // memory of a full decode.
            o2.inSampleSize=scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {}
        return null;
    }


    /*Set text all controll */
    public void settext() {

        // All labels and hints use the Gujarati font loaded in onCreate, so typeface must be set
        // before this runs; the texts are fixed strings, not string resources.
        txt_Reg.setTypeface(typeface);
        txt_Reg.setText("નોંધણી");
        nameReg.setTypeface(typeface);
        nameReg.setHint("નામ");
        nameReg.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        birthdateReg.setTypeface(typeface);
        birthdateReg.setHint("જન્મદિવસ તારીખ");
        birthdateReg.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        textGender.setTypeface(typeface);
        textGender.setText("જાતિ");
        radioMale.setTypeface(typeface);
        radioMale.setText("પુરૂષ");
        radioFemale.setTypeface(typeface);
        radioFemale.setText("સ્ત્રી");
        address.setTypeface(typeface);
        address.setHint("સરનામું");
        address.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        email.setTypeface(typeface);
        email.setHint("ઇમેઇલ આઈડી");
        email.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        mobile1.setTypeface(typeface);
        mobile1.setHint("મોબાઇલ નંબર");
        mobile1.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        business.setTypeface(typeface);
        business.setHint("વ્યવસાય વિગત");
        business.setHintTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        btnsignup.setTypeface(typeface);
        btnsignup.setText("નોંધણી");


    }


    /**
     * Puts an error on each empty required text field and shows a toast if no village is chosen;
     * it returns false if any check failed.
     */
    public Boolean isvalid() {
        Boolean valid = true;
        // Every check runs even after a failure, so all empty fields get their error marker on the
        // same tap.
        if (nameReg.getText().toString().length() == 0){
            valid = false;
            nameReg.setError("Enter Name");}
        if (birthdateReg.getText().toString().length() == 0){
            valid = false;
            birthdateReg.setError("Enter Birthdate");}
        if (address.getText().toString().length() == 0){
            valid = false;
            address.setError("Enter Home Address");}
        if (edtmiddlename.getText().toString().length() == 0){
            valid = false;
            edtmiddlename.setError("Enter Father Name");}

        // Relies on the village listener having set strvillage; an empty value means the
        // placeholder row is selected, or that the look-up lists never loaded.
        if (strvillage.toString().length() == 0) {
            valid = false;
            Toast.makeText(getApplicationContext(), "Select Your Village Name", Toast.LENGTH_LONG).show();
        }

        return valid;
    }

    /*Button Click Event Here*/
    public void mclick() {
        // Connectivity is checked before validation; only a valid form, while online, reaches
        // addEmployee and the upload.
        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUrl.connectionDetector.isConnectingToInternet()) {
                    if (isvalid()) {

                        addEmployee();
                    }
                } else {
                    Toast.makeText(Edit_profile_member_activity.this, getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Edit_profile_member_activity.this.finish();
            }
        });


        // Tapping the profile area opens the photo chooser in its first mode, which uses
        // CAMERA_CODE and GALLERY_CODE.
        llprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(0);

            }
        });

        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts on the day captured in controllinit and reports the chosen
                // date to onDateSet on this activity.
                datePickerDialog = DatePickerDialog.newInstance(Edit_profile_member_activity.this, Year, Month, Day);
                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#009688"));
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        // Position 0 is the placeholder and clears the value; any other position stores the item's
        // name, which is both what is sent as married_id and what the details listener matches on.
        spmarried.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    strmarried = "";

                }
                else {
                    strmarried = Married.get(position).getMarried_name();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Unlike the other lists, the industry spinner stores the item id, and the details
        // listener matches by id to suit.
        spindustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    strindustrid = "";

                }
                else {
                    strindustrid = Industries_list.get(position).getId();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        sphome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    strhome = "";

                }
                else {
                    strhome = Home.get(position).getHome_name();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Village keeps two values: the name, which is sent as v_id and checked by isvalid, and
        // the id, which is sent as v_id_int.
        spvillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    strvillage = "";
                    strv_id = "";
                }
                else {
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
                if(position==0) {
                    streducatiion = "";
                }
                else {
                    streducatiion = Education.get(position).getEducation_name();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Blood group, like education and home, is stored and sent by name.
        bloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    strblood = "";
                }
                else {
                    strblood = Blood_Group.get(position).getB_name();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // These listeners act only for the button that becomes checked, so strgender always
        // follows the current choice.
        radioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strgender = "Male";

                }
            }
        });
        radioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strgender = "Female";

                }
            }
        });

        // The business type is stored as the Gujarati label itself, the same strings the details
        // listener compares against when it loads a member.
        dradioinokari.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "નોકરી";

                }
            }
        });
        dradioother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "અન્ય";

                }
            }
        });
        dradiobussiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrbusitype = "ધંધો";

                }
            }
        });




        // The two buttons choose between two spellings of the surname, Latin or Gujarati script;
        // the choice is sent as lname.
        dradioenglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrsurename = "Bhalala";
                }
            }
        });
        dradiogujarti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dstrsurename = "ભાલાળા";

                }
            }
        });
    }


    /*Profile update upload here*/
    private void CallRegistrapi() {
        // Reuses the shared pDialog field; the success and error listeners below dismiss whatever
        // dialog that field holds.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        String url = saveUrl;

        GsonRequest<Register_data_class> myReq;
        // Sends the params map that addEmployee has just filled; CallRegistrapi must not run
        // before the map is filled.
        myReq = new GsonRequest<Register_data_class>(Request.Method.POST,
                url,
                Register_data_class.class,
                params,
                createRequestSuccessListener1(),
                createRequestErrorListener1());
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(getApplicationContext()).addToRequestQueue(myReq);
    }

    private Response.ErrorListener createRequestErrorListener1() {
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

    private Response.Listener<Register_data_class> createRequestSuccessListener1() {
        return new Response.Listener<Register_data_class>() {
            @Override
            public void onResponse(Register_data_class response) {
                try {
                    // Status "1" means the update was saved: the screen closes and the server's
                    // message is shown. Any other status keeps the form open and shows the same
                    // kind of message.
                    if (response.getStatus().toString().equals("1")) {
                        // finish only schedules the close, so the toast and the dialog dismissal
                        // below still run.
                        Edit_profile_member_activity.this.finish();
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();

                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();

                    }

                }
            }
        };
    }

    /**
     * Fetches the saved member by user_id; only the lookup success listener calls it.
     */
    protected void Call_api1() {


        // A local map, separate from the params field, holding only the member id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getIntent().getExtras().getString("user_id"));
        String url = loadUrl;

        GsonRequest<Home_list_data> myReq = null;
        // Errors go to the lookup error listener, which closes the shared dialog.
        myReq = new GsonRequest<Home_list_data>(Request.Method.POST,
                url,
                Home_list_data.class,
                params,
                createRequestSuccessListener2(),
                createRequestErrorListener());
        myReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(this).addToRequestQueue(myReq);


    }

    protected Response.Listener<Home_list_data> createRequestSuccessListener2() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // Only the first entry of data is used; with any status other than "1", the
                    // form stays empty and only the dialog is closed.
                    if (response.getStatus().toString().equals("1")) {

                        if (response.getData().get(0).getUser_profile()!=null) {
                            if (response.getData().get(0).getUser_profile().toString().length() > 0)

                            {
                                String url = response.getData().get(0).getUser_profile().toString();
                                // An http profile URL is switched to https before loading; Picasso
                                // shows the default user image while the load runs.
                                url = url.replace("http://", "https://");
                                Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.userprofile).into(profileimage);
                            } else {
                                profileimage.setBackgroundResource(R.drawable.userprofile);
                            }
                        } else {
                            profileimage.setBackgroundResource(R.drawable.userprofile);
                        }



                        nameReg.setText(response.getData().get(0).getName());
                        birthdateReg.setText(response.getData().get(0).getBirthdate());
                        // Any gender value other than "Male" selects Female, so exactly one option
                        // ends up checked.
                        if (response.getData().get(0).getGender().toString().equals("Male"))
                        {
                            radioMale.setChecked(true);
                            strgender = "Male";
                        }
                        else
                        {
                            radioFemale.setChecked(true);
                            strgender = "Female";
                        }

                        // Only the exact Latin spelling selects the first surname radio; any other
                        // value selects the Gujarati spelling.
                        if (response.getData().get(0).getLast_name().toString().equals("Bhalala"))
                        {
                            dradioenglish.setChecked(true);
                            dstrsurename = "Bhalala";
                        }
                        else
                        {
                            dradiogujarti.setChecked(true);
                            dstrsurename = "ભાલાળા";
                        }

                        // Three-way match on the stored Gujarati label; any unknown value falls
                        // back to the other-type radio.
                        if (response.getData().get(0).getBusi_type().toString().equals("નોકરી"))
                        {
                            dradioinokari.setChecked(true);
                            dstrbusitype = "નોકરી";
                        }
                        else if(response.getData().get(0).getBusi_type().toString().equals("ધંધો"))
                        {
                            dradiobussiness.setChecked(true);
                            dstrbusitype = "ધંધો";
                        }
                        else
                        {
                            dradioother.setChecked(true);
                            dstrbusitype = "અન્ય";

                        }
                        // The loaded age becomes strage, so the upload keeps it unless a new date
                        // is picked.
                        strage = response.getData().get(0).getAge();
                        edtmiddlename.setText(response.getData().get(0).getMiddle_name());
                        address.setText(response.getData().get(0).getAddress());
                        email.setText(response.getData().get(0).getEmail_id());

                        mobile1.setText(response.getData().get(0).getMobile_no());
                        business.setText(response.getData().get(0).getBusiness());





                        // Finds the row whose village name equals the returned v_id and selects
                        // it; setSelection fires the village listener, which refills strvillage
                        // and strv_id. With no match, the placeholder stays selected and both
                        // values stay empty.
                        for (int j = 0; j < Village.size(); j++) {


                            if (response.getData().get(0).getV_id() != null) {
                                if (response.getData().get(0).getV_id().toString().equals(Village.get(j).getV_name().toString())) {
                                    spvillage.setSelection(j);
                                    break;
                                }

                            }
                        }

                        for (int j = 0; j < Industries_list.size(); j++) {




                            // Industry is matched by id, against the same ids the industry
                            // listener stores.
                            if (response.getData().get(0).getIndustry_id() != null && response.getData().get(0).getIndustry_id().toString().equals(Industries_list.get(j).getId().toString())) {
                                spindustry.setSelection(j);
                                break;
                            }


                        }

                        // Marital status, education, blood group and home are matched against item
                        // names, the same values the listeners send under those keys, so a value
                        // saved from this screen is found again.
                        for (int j = 0; j < Married.size(); j++) {


                            if (response.getData().get(0).getMarried_id() != null) {


                                if (response.getData().get(0).getMarried_id().toString().equals(Married.get(j).getMarried_name().toString())) {
                                    spmarried.setSelection(j);
                                    break;
                                }
                            }
                        }

                        for (int j = 0; j < Education.size(); j++) {


                            if (response.getData().get(0).getEducation_id() != null) {


                                if (response.getData().get(0).getEducation_id().toString().equals(Education.get(j).getEducation_name().toString())) {
                                    speducation.setSelection(j);
                                    break;
                                }
                            }
                        }
                        for (int j = 0; j <Blood_Group.size(); j++) {


                            if (response.getData().get(0).getB_name() != null) {


                                if (response.getData().get(0).getB_name().toString().equals(Blood_Group.get(j).getB_name().toString())) {
                                    bloodgroup.setSelection(j);
                                    break;
                                }
                            }
                        }

                        for (int j = 0; j <Home .size(); j++) {


                            if (response.getData().get(0).getHome_id() != null) {


                                if (response.getData().get(0).getHome_id().toString().equals(Home.get(j).getHome_name().toString())) {
                                    sphome.setSelection(j);
                                    break;
                                }
                            }
                        }


                    }
                    // Dismissed here on success, so the dialog from Call_api covers both chained
                    // requests.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();

                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();

                    }

                }
            }
        };
    }
    public static boolean checkAndRequestPermissions(int type, Activity activity) {
        // Checks camera, read storage and write storage; each one not yet granted is added to the
        // request list.
        int READ = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        int CAM = ContextCompat.checkSelfPermission(activity, CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if(CAM!=PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(CAMERA);
        }
        if(READ!=PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if(write!=PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        // Type 1 adds all three even when they are granted, so the system request always runs and
        // the method returns false; type 0 asks only for the missing ones.
        if (type==1){
            listPermissionsNeeded.add(CAMERA);
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        // The request is asynchronous: false means the caller must wait for
        // onRequestPermissionsResult, and true means all three are granted now.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("TAG","Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:  {
                // Each permission defaults to granted, so one that was not part of this request
                // does not count as denied; the results then overwrite the entries they cover.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(CAMERA, PackageManager.PERMISSION_GRANTED);
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(CAMERA)!=PackageManager.PERMISSION_GRANTED) {
                        Log.d("TAG","Some permissions are not granted ask again ");
                        // When none of the three may show a rationale any more, the system will
                        // not ask again and only the app settings can grant them, so that case
                        // gets the settings dialog; otherwise the user is offered another request.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                            ArrayList<String> msgpermission=new ArrayList<>();
                            String message="";
                            // Storage is named only when both read and write are denied; the
                            // camera is named whenever it is denied.
                            if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    && perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                msgpermission.add("storage");
                            }
                            if (perms.get(CAMERA)!=PackageManager.PERMISSION_GRANTED) {
                                msgpermission.add("CAMERA");
                            }
                            // Joins the names with commas and a final "and": the list storage,
                            // CAMERA gives "storage and CAMERA", and a single entry is used as it
                            // is.
                            if (msgpermission.size()!=0) {
                                if (msgpermission.size() == 1) {
                                    message = msgpermission.get(0);
                                } else {
                                    message = msgpermission.get(0);
                                    for (int i = 1; i < msgpermission.size(); i++) {
                                        if (i == msgpermission.size() - 1) {
                                            message += " and " + msgpermission.get(i);
                                        } else {
                                            message += ", " + msgpermission.get(i);
                                        }
                                    }
                                }
                                showPermission("Allow " + getResources().getString(R.string.app_name) + " to access " + message + " permission for use some features.\nTap Setting-> Permissions and turn all permissions on.");
                            }

                        } else {
                            // Names each permission that may still show a rationale, then cuts the
                            // trailing comma and space: with both, " Storage, " plus " CAMERA, "
                            // becomes " Storage,  CAMERA".
                            String message="";
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)|| ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)){
                                message+=""+" Storage, ";
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)){
                                message+=" CAMERA, ";
                            }
                            if (message.toString().length()>0){
                                message=message.substring(0,message.length()-2);
                            }
                            showDialogOK(message+" Permission required for this app..",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Allow requests the missing permissions again and
                                                    // recreates the activity, which reruns onCreate and
                                                    // its network requests; Cancel shares this listener
                                                    // but matches no case, so it only closes the dialog.
                                                    checkAndRequestPermissions(0, Edit_profile_member_activity.this);
                                                    Edit_profile_member_activity.this.recreate();
                                                    break;
                                            }
                                        }
                                    });

                        }
                    }
                }
            }
        }

    }
    /**
     * The dialog cannot be cancelled; its Setting button opens this app's system details page,
     * where denied permissions can be turned on.
     */
    private void showPermission(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission");
        builder.setMessage(s)
                .setCancelable(false)
                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startInstalledAppDetailsActivity(Edit_profile_member_activity.this);
                    }
                })
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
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
     * Static, so any activity can open its own app settings page; a null activity is ignored.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's page; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
        // settings screen out of the back stack and the recents list, and NEW_TASK starts it in
        // its own task.
        i.setData(Uri.parse("package:" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


}
