/*
 * Shows a fixed screen with the office contact details as Gujarati text and a back button that
 * finishes the activity.
 */
package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;

public class Parivar_office_activity extends AppCompatActivity {

    ImageView imgback;
    TextView tvtitle,tvoffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parivar_office_activity);
        // getSupportActionBar() is used without a null check, so the activity's theme must supply
        // an action bar.
        getSupportActionBar().hide();
        imgback = (ImageView) findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvoffice = (TextView) findViewById(R.id.tvoffice);
        // The whole contact block is a single string whose blank line and line breaks lay out the
        // heading, address lines and phone number.
        tvoffice.setText(("કાર્યાલય\n" +
                "\n" +
                "ઉદાહરણ સંસ્થા\n" +
                "નમૂના ભવન\n" +
                "એ- 101, ઉદાહરણ સોસાયટી,\n" +
                "નમૂના ચોક ની પાસે,\n" +
                "ઉદાહરણ માર્ગ, ઉદાહરણ નગર.\n" +
                "ફોન. (0000) 5550100"));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
