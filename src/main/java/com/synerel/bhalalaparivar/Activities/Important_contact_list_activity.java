/*
 * Builds a static contacts screen from string-array resources and three fixed PDF links. onCreate
 * loads four name arrays and four matching number arrays. For each group it inflates one
 * important_contact_row per name into that group's LinearLayout, pairing name[i] with number[i].
 * Three more rows in llimportannote hide their number fields and open a PDF under AppUrl.pdfurl in
 * whatever app handles ACTION_VIEW. CopyReadPDFFromAssets, with copyPdfFile doing the byte copy,
 * copies a bundled asset into internal storage and opens it as a local PDF.
 */
package com.synerel.bhalalaparivar.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Important_contact_list_activity extends AppCompatActivity
{
    /**
     * Parallel arrays: index i of each name array belongs with index i of the number array for the
     * same group.
     */
    String[] strsuratname, strallgujaratname, strallindianame, strhospitalname;
    String[] strsuratnumber, strallgujaratnumber, strallindianumber, strhospitalnumber;
    ImageView imgback;
    TextView tvtitle;
    TextView tvabout_us;
    /**
     * One container per contact group; each group's rows go only into its own container, whatever
     * order the loops run in.
     */
    LinearLayout llviewsurat, llviewhospital, llviewallgujarat, llviewallindia;
    LinearLayout llimportannote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.important_contact_list_activity);
        getSupportActionBar().hide();


        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("અગત્યના નંબર");
        tvabout_us = (TextView) findViewById(R.id.tvaboutus);

        llviewsurat = (LinearLayout) findViewById(R.id.llviewsurat);
        llviewhospital = (LinearLayout) findViewById(R.id.llviewhospital);
        llviewallgujarat = (LinearLayout) findViewById(R.id.llviewallgujarat);
        llviewallindia = (LinearLayout) findViewById(R.id.llviewallindia);
        llimportannote = (LinearLayout) findViewById(R.id.llimportannote);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Each name array's length sets how many rows its group gets, and an empty array leaves
        // that container empty.
        strsuratname = getResources().getStringArray(R.array.surat_contact_name);
        strallgujaratname = getResources().getStringArray(R.array.allgujarat_contact_name);
        strallindianame = getResources().getStringArray(R.array.allindia_contact_nname);
        strhospitalname = getResources().getStringArray(R.array.hospital_contact_name);

        strsuratnumber = getResources().getStringArray(R.array.surat_contact_number);
        strallgujaratnumber = getResources().getStringArray(R.array.allgujarat_contact_number);
        strallindianumber = getResources().getStringArray(R.array.allindia_contact_number);
        strhospitalnumber = getResources().getStringArray(R.array.hospital_contact_number);

        // Emptied first so that only the rows added below appear in these containers.
        llviewsurat.removeAllViews();
        llviewhospital.removeAllViews();
        llviewallgujarat.removeAllViews();
        llviewallindia.removeAllViews();

        // Each number array must be at least as long as its name array, and extra numbers are
        // ignored. For example, 5 names with 4 numbers throws ArrayIndexOutOfBoundsException at i
        // = 4.
        for (int i = 0; i < strsuratname.length; i++) {
            // Inflating with attachToRoot false takes layout params from the container without
            // adding the view, so the addView below attaches it exactly once.
            View first = getLayoutInflater().inflate(R.layout.important_contact_row, llviewsurat, false);
            TextView tv1 = (TextView) first.findViewById(R.id.txtname);
            TextView tv2 = (TextView) first.findViewById(R.id.textmobile);
            tv1.setText("Name : " + strsuratname[i]);
            tv2.setText(strsuratnumber[i]);

            llviewsurat.addView(first);
        }


        for (int i = 0; i < strhospitalname.length; i++) {
            View first = getLayoutInflater().inflate(R.layout.important_contact_row, llviewhospital, false);
            TextView tv1 = (TextView) first.findViewById(R.id.txtname);
            TextView tv2 = (TextView) first.findViewById(R.id.textmobile);
            tv1.setText("Name : " + strhospitalname[i]);
            tv2.setText(strhospitalnumber[i]);

            llviewhospital.addView(first);
        }


        for (int i = 0; i < strallgujaratname.length; i++) {
            View first = getLayoutInflater().inflate(R.layout.important_contact_row, llviewallgujarat, false);
            TextView tv1 = (TextView) first.findViewById(R.id.txtname);
            TextView tv2 = (TextView) first.findViewById(R.id.textmobile);
            tv1.setText("Name : " + strallgujaratname[i]);
            tv2.setText(strallgujaratnumber[i]);

            llviewallgujarat.addView(first);
        }


        for (int i = 0; i < strallindianame.length; i++) {
            View first = getLayoutInflater().inflate(R.layout.important_contact_row, llviewallindia, false);
            TextView tv1 = (TextView) first.findViewById(R.id.txtname);
            TextView tv2 = (TextView) first.findViewById(R.id.textmobile);
            tv1.setText("Name : " + strallindianame[i]);
            tv2.setText(strallindianumber[i]);

            llviewallindia.addView(first);
        }


        // Reuses the contact row as a download entry: the number and its hint are hidden, and the
        // swipe_item area becomes the click target.
        View impornathead = getLayoutInflater().inflate(R.layout.important_contact_row, llimportannote, false);
        TextView importtvname = (TextView) impornathead.findViewById(R.id.txtname);
        TextView imporatantnumber = (TextView) impornathead.findViewById(R.id.textmobile);
        TextView importanhit = (TextView) impornathead.findViewById(R.id.numberhint);
        LinearLayout importantlldownload = (LinearLayout) impornathead.findViewById(R.id.swipe_item);
        importanhit.setVisibility(View.GONE);
        imporatantnumber.setVisibility(View.GONE);
        importtvname.setText("Name : ગુજરાતી સમાજ લિસ્ટ- સમગ્ર ભારત");
        importantlldownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the remote PDF in any app that handles ACTION_VIEW for this URL;
                // startActivity throws ActivityNotFoundException if no app does.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.pdfurl + "GUJARAT_SAMAJ_LIST.pdf"));
                startActivity(intent);
            }
        });
        // Rows show in the order they are added, so this entry comes first in llimportannote.
        llimportannote.addView(impornathead);


        // Same pattern as the entry above, pointing at a different file under AppUrl.pdfurl.
        View impornathead1 = getLayoutInflater().inflate(R.layout.important_contact_row, llimportannote, false);
        TextView importtvname1 = (TextView) impornathead1.findViewById(R.id.txtname);
        TextView imporatantnumber1 = (TextView) impornathead1.findViewById(R.id.textmobile);
        TextView importanhit1 = (TextView) impornathead1.findViewById(R.id.numberhint);
        LinearLayout importantlldownload1 = (LinearLayout) impornathead1.findViewById(R.id.swipe_item);
        importanhit1.setVisibility(View.GONE);
        imporatantnumber1.setVisibility(View.GONE);
        importtvname1.setText("Name : ગુજરાત સરકાર ભરતી માર્ગદર્શન પુસ્તિકા");
        importantlldownload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.pdfurl + "job_booklet.pdf"));
                startActivity(intent);
            }
        });
        llimportannote.addView(impornathead1);


        // Third download entry, built the same way and added last.
        View impornathead2 = getLayoutInflater().inflate(R.layout.important_contact_row, llimportannote, false);
        TextView importtvname2 = (TextView) impornathead2.findViewById(R.id.txtname);
        TextView imporatantnumber2 = (TextView) impornathead2.findViewById(R.id.textmobile);
        TextView importanhit2 = (TextView) impornathead2.findViewById(R.id.numberhint);
        LinearLayout importantlldownload2 = (LinearLayout) impornathead2.findViewById(R.id.swipe_item);
        imporatantnumber2.setVisibility(View.GONE);
        importanhit2.setVisibility(View.GONE);
        importtvname2.setText("Name : લેઉઆ પટેલ સમાજ લિસ્ટ - સમગ્ર ભારત.");
        importantlldownload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.pdfurl + "Leuva_Patidar_Samaj_list.pdf"));
                startActivity(intent);
            }
        });
        llimportannote.addView(impornathead2);
    }

    private void CopyReadPDFFromAssets(String FileName) {

        AssetManager assetManager = getAssets();
        // Only its name is used: openFileOutput writes into the same getFilesDir() directory, so
        // the URI built below points at this copy.
        File outFile = new File(getFilesDir(), FileName);

        try {
            InputStream in = assetManager.open(FileName);
            OutputStream out = openFileOutput(outFile.getName(), Context.MODE_WORLD_READABLE);
            // The streams are closed here by the caller, since copyPdfFile leaves both open.
            copyPdfFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Built from getFilesDir(), "/" and FileName, the same path that outFile names.
        intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/" + FileName),
                "application/pdf");

        startActivity(intent);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes each read returned.
     * For example, a final 300-byte read writes 300 bytes, not 1024. An empty stream writes
     * nothing.
     */
    private void copyPdfFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

}
