/*
 * Shows a fixed text screen. onCreate inflates the about_us layout, hides the action bar and puts
 * hard-coded strings into a title view and a body view. Each view gets its own typeface from
 * FontCache, and the back image closes the activity. Nothing is fetched or loaded at run time; all
 * the content is in the code.
 */
package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

public class Load_pdf_activity extends AppCompatActivity {

    ImageView imgback;
    TextView tvtitle;
    TextView tvabout_us;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // Assumes the activity theme supplies an action bar, since hide() is called on the
        // returned object directly.
        getSupportActionBar().hide();

        imgback=findViewById(R.id.imgback);
        tvtitle=findViewById(R.id.tvtitle);
        tvabout_us=findViewById(R.id.tvaboutus);

        tvtitle.setText("અમારા વિશે");

        // The body is one literal shown exactly as written. Its tabs and blank lines supply the
        // indentation and paragraph breaks, and it is paired with the typeface set on tvabout_us
        // below, so editing its characters changes what is drawn.
        String text="" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tPPPPPVDFZL GHZ\n" +
                "\n" +
                "        .g8ZG[8 VG[ DMAF.,GF lGZ\\TZ VFW]lGSZ6[ N]lGIFG[ BZ[BZ D]\u00C3LDF\\" +
                " ;DFJL NLWL \u00F2 E,[ VF56L JrR[ DF.,MG]\\ V\\TZ CM.4 56 DMAF.,GF DFwID[" +
                " VF56[ S[8,F 5F;<5F; KLV[ \u00F2 VG[ VF lG8STF SFID H/JF. ZC[ DF8[ DMAF.," +
                " V[%,LS[XG 56 H~ZL K[P VF56[ V[S<D[S YL 5lZlRT ZCLV[ V[ DF8[ DMAF., V[%,LS[XG \u0a97\u0abe\u0aae \u0aa1\u0abe\u0aaf\u0ab0\u0ac0 AGFJL NZ[S U|FDHGMG[ lGoX](S E[\\8 VF5JF H. Z\u00D1F\\ KLV[ tIFZ[PPPPP\n\n" +
                "       VDM VF5G[ lJG\\TL SZLV[ KLV[ S[" +
                " VF5 VF5GL ;FRL DFCLTL GM\\W6L OM\u201dDDF\\ NFB, SZM H[GF 2FZF VF56]\\ UFD V[S AG[ VG[ NZ[S G[ ;FRL DFCLTL D/L ZC[P VG[ ;FY[<;FY[ UFDDF\\ YTF VJGJF SFI\u201d@DM GL ~5Z[BF4 T[DH N]oBN 38GF4 S[ AL_ SM.56 DFCLTL ;[Sg0M DF\\ UFDGF NZ[S jIlST ;]WL 5CM\\RL XS[ VF C[T] YL VF  DMAF., V[%,LS[XG \u0a97\u0abe\u0aae \u0aa1\u0abe\u0aaf\u0ab0\u0ac0\n" +
                "G] lGDF\u201d6 SZJFDF\\ VFJ[, K[P\n" +
                "\n" +
                "\t\tVF DMAF., V[%,LS[XG \u0a97\u0abe\u0aae \u0aa1\u0abe\u0aaf\u0ab0\u0ac0 DF\\ ;]WFZF JWFZF SZJF DF8[ VDMG[ \u0aaa\u0acd\u0ab0\u0aa4\u0abf\u0ab8\u0abe\u0aa6 DF\\ VF5G] lS\\DTL D\\TjI VF5JF lJG\\TLP\n" +
                "\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t< ;D:T DF,lJIF 5L5ZLIF UFD\n";

        tvabout_us.setText(text);


        // The body and the title use different FontCache typefaces. Setting a typeface after
        // setText still re-renders the text already set.
        tvabout_us.setTypeface(FontCache.getKAP024font(getApplicationContext()));
        tvtitle.setTypeface(FontCache.getgujaratifont(getApplicationContext()));



        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity started this one.
                finish();
            }
        });


    }
}
