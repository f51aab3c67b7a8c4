/*
 * Exercises both member searches against the web service that Host starts. Home's search bar sends
 * search_member, which matches the text inside names, village, mobile and business. Home's search
 * tile leads to a filter form that sends search_member_all, which needs each filled filter to
 * match exactly. Both paths end on Search_Activity, which either lists rows or finishes with a
 * toast, and results waits for whichever happens. rowsOpen then taps every row and records the
 * profile screen and user_id each tap started, so one list assertion checks both the order and
 * where each row leads.
 */
package com.synerel.bhalalaparivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.ProfileView_Activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_For_member_Activity;
import com.synerel.bhalalaparivar.Activities.Search_Activity;
import com.synerel.bhalalaparivar.Activities.Search_member_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search by text from Home's search bar, search by filters from Home's search tile. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * This toast text is not the server's not-found message, so the expected text comes from the
     * app itself and not from the reply.
     */
    private static final String NONE = "કોઈ સભ્ય મળી નથી";

    @Before
    public void setUp() {
        // Reloads the server's data and drops anything earlier tests sent, so the result lists
        // below are the same in every run.
        Host.SERVER.reset();
        Host.loggedInAs("1", "રમેશ");
    }

    /** Home: search icon, the text, the keyboard's search key; returns Home. */
    private static NewMainActivity searchFor(String text) {
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        home.findViewById(R.id.imageView2).performClick();
        EditText edt = home.findViewById(R.id.edtsearch);
        edt.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling,
        // as the keyboard's search key does.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return home;
    }

    /** Starts the results screen and waits for its reply: the rows listed, or the screen closed. */
    private static Search_Activity results(Intent intent) {
        // Fails early, with the class name, when the search started some other screen.
        assertEquals(Search_Activity.class.getName(), intent.getComponent().getClassName());
        Search_Activity s = Host.start(Search_Activity.class, intent);
        RecyclerView rv = s.findViewById(R.id.lvhomelist);
        // An empty reply finishes the screen and leaves the adapter unset, so waiting only on the
        // adapter would time out after 15 s in the no-match cases.
        Host.until(() -> s.isFinishing() || rv.getAdapter() != null);
        return s;
    }

    /** Taps every result row; each entry names the profile screen it opened and the person's id. */
    private static List<String> rowsOpen(Search_Activity s) {
        RecyclerView rv = s.findViewById(R.id.lvhomelist);
        // Lays the list out so a holder exists for every row; a list taller than 4000 px would
        // give null holders for the rows past that height.
        Host.laidOut(rv);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rltmain).performClick();
            // Host.next skips started intents with no component, such as permission prompts, so p
            // is the profile screen.
            Intent p = Host.next(s);
            // The regex keeps only what follows the last dot, so
            // ".Activities.ProfileView_Activity" with user_id 2 is recorded as
            // "ProfileView_Activity:2".
            opened.add(p.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + p.getStringExtra("user_id"));
        }
        return opened;
    }

    @Test
    public void textSearchListsBothNamesakesAndOpensTheirProfiles() {
        Search_Activity s = results(Host.next(searchFor("કિશન")));
        // The server walks families in file order and lists each head before that head's matching
        // members, so member 102 coming before head 2 places 102 in an earlier family.
        assertEquals(Arrays.asList("ProfileView_For_member_Activity:102", "ProfileView_Activity:2"), rowsOpen(s));
    }

    @Test
    public void callIconOnAResultCallsOnlyWithThePermission() {
        Search_Activity s = results(Host.next(searchFor("કિશન")));
        RecyclerView rv = Host.laidOut(s.findViewById(R.id.lvhomelist));
        // Row 1 is the head with user_id 2, from the list order asserted in the test above.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        // The first tap, made before CALL_PHONE is granted, must start nothing; the helper then
        // grants and returns the intent from the second tap.
        Intent call = Host.callTappedBeforeAndAfterGrant(s, row.findViewById(R.id.call));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9825022221", call.getDataString());
    }

    @Test
    public void textSearchEmptyOrMatchingNobody() {
        NewMainActivity home = searchFor("");
        assertEquals("Enter search text", ShadowToast.getTextOfLatestToast());
        // Host.next returns null when no screen was started, so an empty search must send the user
        // nowhere.
        assertNull(Host.next(home));

        // "zzqx" is in no searched field, so the server answers status "0" with no rows and the
        // results screen finishes.
        Search_Activity s = results(Host.next(searchFor("zzqx")));
        assertTrue(s.isFinishing());
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
    }

    /** Home's search tile, then village and blood group chosen by their shown names, then Find. */
    private static Search_Activity searchBy(String village, String blood) {
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        home.findViewById(R.id.llsearch).performClick();
        Search_member_activity f = Host.start(Search_member_activity.class, Host.next(home));
        Spinner spv = f.findViewById(R.id.spvillage), spb = f.findViewById(R.id.bloodgroup);
        // Both spinners get their adapters from a reply, so the choices are made only once both
        // lists have arrived.
        Host.until(() -> spv.getAdapter() != null && spb.getAdapter() != null);
        // Rows are chosen by their shown text because their positions follow the order of the
        // look-up lists in the data file.
        choose(spv, village);
        choose(spb, blood);
        f.findViewById(R.id.btnfind).performClick();
        return results(Host.next(f));
    }

    private static void choose(Spinner sp, String shown) {
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            // getView builds a fresh row view for each position, so its text can be read before
            // the spinner has drawn any rows.
            View row = sp.getAdapter().getView(i, null, sp);
            if (text(row).equals(shown)) {
                // Host.choose sets the selection, lays the spinner out and idles the looper, so
                // the listener hears the choice once, from layout.
                Host.choose(sp, i);
                return;
            }
        }
        // A name the spinner does not offer fails here, and no search is started.
        throw new AssertionError(shown + " is not offered");
    }

    /** The text a spinner row shows. */
    private static String text(View v) {
        // Reads a TextView directly and joins a ViewGroup's child texts depth-first; any other
        // view gives "". A row holding TextViews "B" and "+" reads "B+".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void filterSearchListsExactlyThatVillagesBloodGroup() {
        Search_Activity s = searchBy("ભંડારીયા", "B+");
        // search_member_all compares every filled filter exactly and skips families that are not
        // active; the order is the server's, with families in file order and each head before its
        // members.
        assertEquals(Arrays.asList("ProfileView_Activity:1", "ProfileView_For_member_Activity:102", "ProfileView_Activity:4"),
                rowsOpen(s));
    }

    @Test
    public void filterSearchMatchingNobodyClosesWithToast() {
        // No active person in that village has blood group AB-, so the reply is empty and the
        // results screen finishes with a toast.
        Search_Activity s = searchBy("ભંડારીયા", "AB-");
        assertTrue(s.isFinishing());
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
    }
}
