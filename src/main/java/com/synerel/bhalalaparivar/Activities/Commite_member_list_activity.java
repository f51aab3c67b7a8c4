/*
 * Builds a static committee screen with three sections, each filled in onCreate from parallel
 * string-array resources and a matching hard-coded photo-name array, so index i in every array of
 * a section describes the same member. For each member a shared row layout is inflated, filled
 * with name, village and number, given a Picasso photo, and appended to that section's
 * LinearLayout. Each row's call icon reads the bare number stored in the number view's tag and
 * starts a phone call with a +91 prefix. Apart from the image loads, nothing here touches the
 * network.
 */
package com.synerel.bhalalaparivar.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.squareup.picasso.Picasso;

public class Commite_member_list_activity extends AppCompatActivity {

    ImageView imgback;
    /**
     * Parallel arrays for the lunch, karobari and sankalan sections, filled from resources in
     * onCreate; within one section the same index always refers to the same member.
     */
    String[] strlunchcommitename, strkarobaricommitename, strsankalncommitename;
    String[] strlunchcommitenumber, strkarobarcommitenumber, strsankalncommitenumber;
    String[] strlunchcommitevillage, strkarobaricommitevillage, strsankalncommitevillage;
    /**
     * Only the karobari section has this extra array; its entries fill that section's address
     * line.
     */
    String[] strkarobaricommitehoddo;

    LinearLayout llviewlunchcommite;
    LinearLayout llviewkarobaricommite;
    LinearLayout llviewsankalancommite;
    TextView tvtitle;
    TextView tvabout_us;


    /**
     * Photo file names for the lunch section, read by the same index as the lunch name array; for
     * example "p3" becomes the URL AppUrl.photourl + "p3.png". Each loop runs to the name array's
     * length, so every photo array must be at least as long as its section's names.
     */
    String[] strlunchcommitephoto={"p3","p4","p5","p6","p7","p8","p52","p53","p54","p55","p56","p57","p17","p18","p19"};
    String[] strkarobaricommitephoto={"p9","p10","p11","p12","p13","p14","p15","p16","p17","p18","p19","p20","p21","p22"};
    String[] strsankalncommitephoto={"p23","p24","p25","p26","p27","p28","p29","p30","p31","p32","p33","p34","p35","p36","p37","p38","p39","p40","p41",
                                    "p42","p43","p44","p45","p46","p47","p48","p49","p50","p51"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commitee_member_view_activity);
        getSupportActionBar().hide();
        imgback = findViewById(R.id.imgback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("પરિવાર સમિતિ");
        tvabout_us = findViewById(R.id.tvaboutus);
        // Field names and layout ids differ here: lunch rows go into llviewsurat, karobari rows
        // into llviewhospital and sankalan rows into llviewallgujarat.
        llviewlunchcommite = findViewById(R.id.llviewsurat);
        llviewkarobaricommite = findViewById(R.id.llviewhospital);
        llviewsankalancommite = findViewById(R.id.llviewallgujarat);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        strlunchcommitename=getResources().getStringArray(R.array.lunch_commitee_member_name);
        strlunchcommitevillage=getResources().getStringArray(R.array.lunch_commitee_member_village);
        strlunchcommitenumber=getResources().getStringArray(R.array.lunch_commitee_member_number);

        strkarobaricommitename=getResources().getStringArray(R.array.karobari_commitee_member_name);
        strkarobaricommitevillage=getResources().getStringArray(R.array.karobari_commitee_member_village);
        strkarobarcommitenumber=getResources().getStringArray(R.array.karobari_commitee_member_mnumber);
        strkarobaricommitehoddo=getResources().getStringArray(R.array.karobari_commitee_member_hodda);

        strsankalncommitename=getResources().getStringArray(R.array.sankalan_commitee_member_name);
        strsankalncommitevillage=getResources().getStringArray(R.array.sankalan_commitee_member_village);
        strsankalncommitenumber=getResources().getStringArray(R.array.sankalan_commitee_member_mnumber);

        // Empties all three containers, so the loops below always start from an empty section.
        llviewlunchcommite.removeAllViews();
        llviewkarobaricommite.removeAllViews();
        llviewsankalancommite.removeAllViews();


        // The loop count comes from the name array alone; village, number and photo are read with
        // the same i.
        for (int i = 0; i <strlunchcommitename.length ; i++) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params,
            // while the row itself is only added at the end of the iteration.
            View view = getLayoutInflater().inflate(R.layout.commitee_member_list_row, llviewlunchcommite, false);
            final TextView nameText = (TextView) view.findViewById(R.id.textname);
            final TextView textnumber = (TextView) view.findViewById(R.id.textmobile);
            final TextView addressText = (TextView) view.findViewById(R.id.textaddress);
            final TextView villageText = (TextView) view.findViewById(R.id.tvvillage);

            final RoundedImageView userPic=view.findViewById(R.id.user_pic);
            ImageView callButton = (ImageView) view.findViewById(R.id.call);

            nameText.setText(strlunchcommitename[i]);
            villageText.setText(strlunchcommitevillage[i]);
            textnumber.setText("મોબાઇલ નંબર : "+strlunchcommitenumber[i]);

            // Shows the default profile picture until the remote PNG has loaded into the rounded
            // view.
            Picasso.with(getApplicationContext()).load(AppUrl.photourl+strlunchcommitephoto[i]+".png").placeholder(R.drawable.ic_default_profile_pic).into(userPic);
            // The tag holds the number without the display label that was put into the text, and
            // the call handler reads it from here.
            textnumber.setTag(strlunchcommitenumber[i]);
            // Lunch rows have no address, so that line is removed from the layout instead of being
            // left blank.
            addressText.setVisibility(View.GONE);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty number, for example "" with length 0, shows the toast instead of
                    // dialing.
                    if (textnumber.getTag().toString().length()>0){
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The stored number gets a country prefix, so a tag of "12345" becomes
                        // "tel:+9112345".
                        callIntent.setData(Uri.parse("tel:+91"+textnumber.getTag().toString()));
                        // ACTION_CALL needs CALL_PHONE; if that permission is not already granted,
                        // the click returns without dialing and without any message.
                        if (ActivityCompat.checkSelfPermission(Commite_member_list_activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }else {
                        Toast.makeText(getApplicationContext(),"Mobile number is not available",Toast.LENGTH_LONG).show();
                    }
                }
            });
            llviewlunchcommite.addView(view);
        }


        // Karobari rows follow the lunch pattern, but their number and hodda values come from
        // their own arrays.
        for (int i = 0; i <strkarobaricommitename.length ; i++) {
            View view = getLayoutInflater().inflate(R.layout.commitee_member_list_row, llviewkarobaricommite, false);
            final TextView nameText = (TextView) view.findViewById(R.id.textname);
            final TextView textnumber = (TextView) view.findViewById(R.id.textmobile);
            final TextView addressText = (TextView) view.findViewById(R.id.textaddress);
            final TextView villageText = (TextView) view.findViewById(R.id.tvvillage);
            final RoundedImageView userPic=view.findViewById(R.id.user_pic);

            ImageView callButton = (ImageView) view.findViewById(R.id.call);
            nameText.setText(strkarobaricommitename[i]);
            villageText.setText(strkarobaricommitevillage[i]);
            textnumber.setText("મોબાઇલ નંબર : "+strkarobarcommitenumber[i]);
            textnumber.setTag(strkarobarcommitenumber[i]);

            Picasso.with(getApplicationContext()).load(AppUrl.photourl+strkarobaricommitephoto[i]+".png").placeholder(R.drawable.ic_default_profile_pic).into(userPic);

            // Here the address line stays visible and shows the hodda entry after a fixed label.
            addressText.setText("હોદો : "+strkarobaricommitehoddo[i]);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textnumber.getTag().toString().length()>0){
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:+91"+textnumber.getTag().toString()));
                        if (ActivityCompat.checkSelfPermission(Commite_member_list_activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }else {
                        Toast.makeText(getApplicationContext(),"Mobile number is not available",Toast.LENGTH_LONG).show();
                    }
                }
            });

            llviewkarobaricommite.addView(view);
        }

        // Sankalan rows follow the lunch pattern and also hide the address line.
        for (int i = 0; i <strsankalncommitename.length ; i++) {
            View view = getLayoutInflater().inflate(R.layout.commitee_member_list_row, llviewsankalancommite, false);
            final TextView nameText = (TextView) view.findViewById(R.id.textname);
            final TextView textnumber = (TextView) view.findViewById(R.id.textmobile);
            final TextView addressText = (TextView) view.findViewById(R.id.textaddress);
            final TextView villageText = (TextView) view.findViewById(R.id.tvvillage);
            ImageView callButton = (ImageView) view.findViewById(R.id.call);
            final RoundedImageView userPic=view.findViewById(R.id.user_pic);

            nameText.setText(strsankalncommitename[i]);
            villageText.setText(strsankalncommitevillage[i]);

            Picasso.with(getApplicationContext()).load(AppUrl.photourl+strsankalncommitephoto[i]+".png").placeholder( R.drawable.ic_default_profile_pic ).into(userPic);
            textnumber.setText("મોબાઇલ નંબર : "+strsankalncommitenumber[i]);

            addressText.setVisibility(View.GONE);
            textnumber.setTag(strsankalncommitenumber[i]);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textnumber.getTag().toString().length()>0){
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:+91"+textnumber.getTag().toString()));
                        if (ActivityCompat.checkSelfPermission(Commite_member_list_activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }else {
                        Toast.makeText(getApplicationContext(),"Mobile number is not available",Toast.LENGTH_LONG).show();
                    }
                }
            });

            llviewsankalancommite.addView(view);
        }
    }
}
