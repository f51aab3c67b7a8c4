/*
 * Shows a fixed information screen: the app name as the title, a long Gujarati text written as
 * inline HTML, and a back image that closes the screen. All of the work happens in onCreate. It
 * inflates the layout, hides the action bar, and looks up the three views. It then fills the two
 * text views, sets a font on the title only, and attaches a click listener that finishes the
 * activity.
 */
package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

public class About_us_contact_activity extends AppCompatActivity {

    /**
     * These view fields stay null until onCreate assigns them after the layout is inflated.
     */
    ImageView imgback;
    TextView tvtitle, tvabout_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which search only the
        // inflated content view.
        setContentView(R.layout.about_us);
        // This call relies on the theme supplying a support action bar, because
        // getSupportActionBar() returns null otherwise.
        getSupportActionBar().hide();

        imgback = findViewById(R.id.imgback);
        tvtitle = findViewById(R.id.tvtitle);
        // The field name differs from the layout ID it is looked up by (tvaboutus), so match on
        // the ID when changing the layout.
        tvabout_us = findViewById(R.id.tvaboutus);
        // The title is read from the app_name string resource, so it follows that resource's
        // localized value.
        tvtitle.setText(getResources().getString(R.string.app_name));
        // Html.fromHtml treats the "\n\n" strings as whitespace and collapses them, so paragraph
        // spacing comes from the p tags. The &nbsp; entities stay as non-collapsing spaces.
        tvabout_us.setText(Html.fromHtml("<p><strong>" +
                "આપણા પરિવારનો ઈતિહાસ ગૌરવવંતો &nbsp;અને શુરવિરતા સભર છે." +
                "</strong></p>" +
                "\n\n" +
                "<p><strong>આપણે &nbsp;વાત કરવી છે આપણી &nbsp;અટક \"ભાલાળા\" કેમ પડી..</strong></p>" +
                "\n\n" +
                "<p>આપણો પરિવાર પંજાબ થી ઉતર ગુજરાત અને ત્યાથી સૌરાષ્ટ્ર માં આવી વસ્યો, સમયાંતરે &nbsp;જુનાગઢ ના બાજરીયા ગામથી આપણે રાજકોટ ના ઢાંક ગામ સ્થિર થયા . આપણા વડીલ ભીમાબાપાને આપણા ખોડીયાર માતાજી હાજરો હાજર હતા. એક રાત્રે &nbsp;અમુક કારણોસર &nbsp;માતાજી ના સંકેતથી &nbsp;આપણા પરિવારે રાતોરાત ઢાંક છોડી દીધું અને અલગ અલગ રજવાડાંમાં આશ્રય લીધો ..</p>" +
                "\n\n" +
                "<p>ભીમાબાપા એ ભાવનગરના રજવાડાંમાં&nbsp;&nbsp;આશ્રય લીધો . એક સમયે બહારવટિયાઓએ &nbsp;ભાવનગર નું ગૌધણ વાળ્યું, એ સમયે ગૌધણ વાળી જવું એટલે રજવાડાની કારમી હાર ગણાય .તેને બચાવવા ભીમાબાપા ધોડીપર સવાર થયા ને માતાજી એ આપેલ ભાલું લઈને &nbsp;ગૌધણ વાળવા નિકળ્યા .. ભીમાબાપાએ બહારવટિયાઓ સાથે શરત રાખી કે હુ આ ભાલુ વડના થડમાં મારી દવ અને તમારામાંથી કોઈ પણ કાઢી લેય તો મારી ધોડી અને આ ભાલુ તમારું અને ન નિકળે તો ગૌધણ છોડીને જતુ રહેવાનું . શરત માન્ય રાખીને બહારવટિયાઓએ અને તેના સાથીદારોએ ખુબ મહેનત કરવા છતા પણ ભાલુ વડના થડમાંથી કાઢી શક્યાં નહી અને &nbsp;તેઓ ગૌધણ મુકીને જતા રહ્યા ત્યાં ભાવનગર સ્ટેટનુ લશ્કર આવી પહોંચ્યું. તેમણે ભાવનગર ના રાજાને સઘળી વાત કરી, ભાવનગરના રાજાએ&nbsp; ભર દરબારમા ભીમાબાપાને ભાલુ ભેટમાં આપી સન્માન કરી કહ્યું આજથી તમારો પરિવાર ઢાંકેચા થી નહી પણ ભાલાળા થી ઓળખાશે..</p>" +
                "\n\n" +
                "<p><strong>ત્યારથી આપણને ભાલાળા અટક બિરુદમાં મળી છે. આવો છે શુરવિરતા સભર આપણા ભાલાળા પરિવારનો ઈતિહાસ..!</strong></p>" +
                "\n\n" +
                "<p>&nbsp;આપણા માટે આશ્ચર્યની વાત છે કે બ્રિટિશ રાજ વખતે, સૌરાષ્ટ્રમાં 'ભાલાળા સ્ટેટ' તરીકે ઝાલા વંશ ની જવાબદારીમાં એક પ્રદેશ હતો. હાલ એ સુરેન્દ્રનગર જિલ્લાનાં લખતર તાલુકામાં 'ભાલાળા' ગામ તરીકે જ ઉપસ્થિત છે.</p>" +
                "\n\n" +
                "<p>હાલ, આપણો પરીવાર 109 ગામમાં સ્થાયી છે એમાં મુખ્યત્વે મોવિયા, ભમરીયા, ભુવા, પાંચટોબરા જેવા ગામમાં 50 થી વધારે કુટુંબો છે અને સમગ્ર પરીવાર વટવૃક્ષ રૂપે ગુજરાતનાં દરેક મુખ્ય શહેરોમાં, ભારતના અન્ય રાજ્યોમાં અને વિદેશમાં પણ પોતાની કાબેલિયત, શિક્ષણ અને ખુમારીથી સમૃધ્ધીને વરીને સ્થાયી થયેલા છે.</p>" +
                "\n\n" +
                "<p>આપણા પરીવારનાં કુળદેવી ખોડીયાર માતાજી છે. પરિવારનાં દરેક સભ્યને સ્મરણે હાજર અને આસ્થાનાં પ્રતીક છે એવા મુખ્ય 5 મંદિર, ભાલાળા કુળનાં હનુમાનદાદા તરીકે પ્રસિધ્ધ એવા ઘુઘરાળા ના હનુમાનજી મહારાજ અને આપણા સુરાપુરા દાદા ગામ દીઠ તો હોય છે પણ એકમાત્ર અલગ સુરાપુરાનું મંદિર છે એવા 'જહાંબાપા' નું મંદિર છે એ ફોટા સાથે નીચે મુજબ છે.</p>")
        );

        // Only the title gets the font from FontCache. The body text keeps whatever typeface the
        // layout gives it.
        tvtitle.setTypeface(FontCache.getgujaratifont(getApplicationContext()));

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() sets no result and simply returns the user to the previous screen on
                // the back stack.
                finish();
            }
        });

    }
}
