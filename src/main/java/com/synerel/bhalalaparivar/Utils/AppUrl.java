/*
 * Collects the server endpoint URLs, each built by appending a script name to BaseUrl, together
 * with static helpers the screens call directly: email checking, age and date text, image-path
 * lookup, PNG-to-Base64 encoding, mail and store intents, and a RecyclerView tap listener. The
 * static preferenceManager and connectionDetector fields are shared state assigned outside this
 * class. openpremiumpp dereferences connectionDetector, so that field must be set before it is
 * called.
 */
package com.synerel.bhalalaparivar.Utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.synerel.bhalalaparivar.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AppUrl {
    /*  base url; the system property app.baseurl points it elsewhere (e.g. at a local stand-in) */
    public static String BaseUrl = System.getProperty("app.baseurl", "https://community.example/webservice/");
    public static PreferenceManager preferenceManager;
    /**
     * Derived URLs are concatenated when the class initialises. Reassigning BaseUrl later
     * therefore leaves this path and every endpoint below still built on the old base.
     */
    public static String pdfurl = BaseUrl + "uploads/pdf/";
    public static String photourl = BaseUrl + "uploads/parivarsamite/";

    /* API url */
    public static String register = BaseUrl + "userRegister.php";
    public static String Addnewmember = BaseUrl + "Addnewmember.php";
    public static String editProfile = BaseUrl + "editProfile.php";
    public static String editProfile_member = BaseUrl + "editProfile_member.php";
    public static String get_all_member = BaseUrl + "get_all_member.php";
    public static String get_notice_board_details = BaseUrl + "get_notice_board_details.php";
    public static String get_gallaery_data = BaseUrl + "get_gallaery_data.php";
    public static String get_year_list = BaseUrl + "get_year_list.php";
    public static String contactus = BaseUrl + "contactus.php";

    public static String removemember = BaseUrl + "removemember.php";
    public static String search_member = BaseUrl + "search_member.php";
    public static String search_member_all = BaseUrl + "search_member_all.php";
    public static String getmembercount = BaseUrl + "getmembercount.php";
    public static String getUserProfile = BaseUrl + "getUserProfile.php";
    public static String get_event_news_details = BaseUrl + "get_event_news_details.php";
    public static String get_notofication_detials = BaseUrl + "get_notofication_detials.php";
    public static String getmemberdetails = BaseUrl + "getmemberdetails.php";
    public static String get_all_family_member = BaseUrl + "get_all_family_member.php";
    public static String get_contact_list = BaseUrl + "get_contact_list.php";
    public static String get_events = BaseUrl + "get_events.php";

    public static String get_news = BaseUrl + "get_news.php";
    public static String get_latest_news_event = BaseUrl + "get_latest_news_event.php";
    public static String get_notification_list = BaseUrl + "get_notification_list.php";

    public static String login = BaseUrl + "login.php";
    public static String forgotPassword = BaseUrl + "forgotPassword.php";
    public static String getallbasicdata = BaseUrl + "getallbasicdata.php";

    public static String Project_Number = "YOUR_SENDER_ID";
    public static String FCM_ID = "";

    public static boolean isEditTextContainEmail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*"
                + "(\\.[A-Za-z]{2,})$";
        try {
            return Pattern.compile(EMAIL_STRING).matcher(email).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the given uri. It returns the
     * first row's value, or null when the cursor has no rows.
     */
    public static String getPathFromURI(Uri uri, Context mContext) {
        String mPath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            mPath = cursor.getString(columnIndex);
        }
        cursor.close();
        return mPath;
    }

    /**
     * _month follows Calendar's zero-based months (0 is January), because it goes straight into
     * Calendar.set. The result is whole years, returned as text.
     */
    public static String getAge(int _year, int _month, int _day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        int years;

        dob.set(_year, _month, _day);
        // Example: birth month 5 day 20 against today month 5 day 10 first gives the raw year
        // difference, then the check below subtracts one because that day has not yet come.
        years = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // birthday not yet reached this year, judged by month and day (day of year shifts by one
        // after February in a leap year)
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            --years;
        }
        return String.valueOf(years);
    }

    public static ConnectionDetector connectionDetector;

    /**
     * Formats the due date as yyyy-MM-dd in the default time zone and compares it with today's
     * date formatted the same way. Any time on the same calendar day therefore counts as due.
     */
    public static Boolean isDueToday(Date currentDate, Date dueDate) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String notifyTime_date_reg = formatter.format(dueDate);
        String current_date = formatter.format(Calendar.getInstance().getTime());

        if (notifyTime_date_reg.equals(current_date)) {
            return true;
        } else {

            return false;
        }


    }

    public static final String PHOTO_ALBUM = "CommunityAlbum";
    /**
     * Resolved once at class load from the external storage root plus PHOTO_ALBUM; nothing here
     * creates the directory.
     */
    public static final String FileDirectory = Environment.getExternalStorageDirectory() + File.separator + PHOTO_ALBUM;

    /**
     * True on API level 23 and above, the first level greater than LOLLIPOP_MR1 (22).
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static final String USERS = "users";

    /**
     * PNG is lossless, so the quality argument 100 has no effect on it. Base64.DEFAULT wraps the
     * encoded output with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Turns single taps on RecyclerView rows into onItemClick callbacks without consuming any
     * touches.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        GestureDetector mGestureDetector;
        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            // The detector reports true only from onSingleTapUp, so drags that never end in a
            // single tap-up produce no callback.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Every event is fed to the detector. The callback fires only when the event lies over
            // a child and the detector has recognised a single tap.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row's
                // adapter position is not yet known.
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returning false never intercepts, so the RecyclerView and its children still handle
            // scrolling and their own clicks.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Targets one mail app's compose activity by explicit class name. If starting it throws for
     * any reason, the generic chooser in sendEmail is used instead.
     */
    public static void openGmail(String email, Context context) {
        try {
            Intent gmailIntent = new Intent(Intent.ACTION_VIEW);
            gmailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            gmailIntent.setData(Uri.parse(email));
            gmailIntent.putExtra(Intent.EXTRA_TEXT, "hello. this is a message sent from " + context.getResources().getString(R.string.app_name) + " :-)");
            gmailIntent.setType("text/plain");
            context.startActivity(gmailIntent);
        } catch (Exception e) {
            sendEmail(email, context);
        }
    }

    private static void sendEmail(String email, Context context) {
        String[] TO = {email};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "hello. this is a message sent from " + context.getResources().getString(R.string.app_name) + " :-)");
        try {
            // The chooser lists the apps that handle message/rfc822; when there are none, the
            // toast below is shown.
            context.startActivity(Intent.createChooser(emailIntent, "Send mail"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "Mail no found", Toast.LENGTH_LONG).show();
        }
    }

    public static String getDateFromMillis(long milliSec) {
        SimpleDateFormat simpleDateFormat;
        // Example: a time 200 days ago prints as month/day/year, yesterday prints as 'MMM dd,
        // hh:mm a', and an hour ago today prints as 'hh:mm a'. Times later than today also take
        // the middle form.
        if (milliSec < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(100))
            simpleDateFormat = new SimpleDateFormat("MMM/dd/yyyy");
        else if (!DateUtils.isToday(milliSec))
            simpleDateFormat = new SimpleDateFormat("MMM dd, hh:mm a");
        else
            simpleDateFormat = new SimpleDateFormat("hh:mm a");
        return simpleDateFormat.format(new Date(milliSec));
    }

    /**
     * Requires connectionDetector to be assigned. When offline, this method only shows the
     * No_Internet toast.
     */
    public static void openpremiumpp(Context context, String packageName) {
        if (connectionDetector.isConnectingToInternet()) {
            // Tries the store app's market: scheme first; MyStartActivity returns false when no
            // activity handles that URI.
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            if (!MyStartActivity(context, viewIntent)) {
                // no store app, fall back to the web page
                viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                MyStartActivity(context, viewIntent);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.No_Internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only ActivityNotFoundException is turned into false; any other exception from startActivity
     * still propagates.
     */
    private static boolean MyStartActivity(Context context, Intent aIntent) {
        try {
            context.startActivity(aIntent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
