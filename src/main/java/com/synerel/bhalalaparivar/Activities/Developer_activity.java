/*
 * Shows a static helpline screen: it hides the action bar, sets a title and two fixed text blocks,
 * and finishes when the back icon is tapped.
 */
package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;

public class Developer_activity extends AppCompatActivity {

    ImageView imgback;
    TextView tvtitle;
    TextView number;
    TextView tvhelpline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_developer);
        getSupportActionBar().hide();

        imgback=findViewById(R.id.imgback);
        tvtitle=findViewById(R.id.tvtitle);
        tvhelpline=findViewById(R.id.tvhelpline);
        tvtitle.setText("એપ્લિકેશન હેલ્પલાઈન");

        number=findViewById(R.id.number);
        // The "\n" splits the two contact entries onto separate lines within one TextView.
        number.setText("અમિતભાઈ દેસાઈ: +91 9000000001 \nપરિવાર કાર્યાલય: +91 9000000002");
        tvhelpline.setText("તમારા ગામ,રહેણાંક કે વ્યવસાય ક્ષેત્ર કેટેગરી માં ન હોય તો સમાવેશ કરવા માટે તેમજ જરૂરી સૂચન કે બ્લોગ આપવા માટે +91-9000000001 પર વોટ્સએપ કરો.");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
