/*
 * Covers Home and the screens it opens: each tile, the two drawer rows, the store-version update
 * prompt, the committee and important-contact lists with their call and PDF actions, the
 * server-fed contact list, the contact-us form and the static text screens. Each test starts with
 * setUp, which resets the server and logs in without granting permissions. The tap helper and
 * Host.follow click a view and hand back the activity that the click started. Home's store check
 * runs on AsyncTask's serial executor, so storeCheckDone and the slow-store test queue their own
 * work there, either to learn when the check is over or to hold it back. tapDrawer opens the
 * drawer from the toolbar, sends real touch events to a row, and draws frames in between so the
 * drawer's slide runs to its end.
 */
package com.synerel.bhalalaparivar;

import static com.synerel.bhalalaparivar.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.synerel.bhalalaparivar.Activities.About_us_contact_activity;
import com.synerel.bhalalaparivar.Activities.Commite_member_list_activity;
import com.synerel.bhalalaparivar.Activities.Contact_List_Activity;
import com.synerel.bhalalaparivar.Activities.Important_contact_list_activity;
import com.synerel.bhalalaparivar.Activities.Load_pdf_activity;
import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.Notice_board_Notification_List_activity;
import com.synerel.bhalalaparivar.Activities.Parivar_office_activity;
import com.synerel.bhalalaparivar.Activities.Parivar_shyog_activity;
import com.synerel.bhalalaparivar.Activities.Photo_gallary_activity;
import com.synerel.bhalalaparivar.Activities.Search_member_activity;
import com.synerel.bhalalaparivar.Activities.VIllage_list_Activity;
import com.synerel.bhalalaparivar.Activities.contact_Us_activity;
import com.synerel.bhalalaparivar.Utils.AppUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Home tiles, drawer, update prompt, committee, important contacts, contact list, contact us, static screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The package the server's store version is keyed by, which the market link must also carry.
     */
    private static final String PKG = "com.synerel.bhalalaparivar";

    @Before
    public void setUp() {
        Host.SERVER.reset();
        // No permissions are granted here, so the committee test can tap call once without the
        // call permission.
        Host.loggedInAs("1", "રમેશ");
    }

    /**
     * Each call starts a fresh Home, and each of those Homes runs its own store check.
     */
    private NewMainActivity home() {
        return Host.start(NewMainActivity.class, new Intent());
    }

    /** Taps a tile of Home and opens the screen it started. */
    private Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Host.follow(from);
    }

    /** The host drawing frames until the drawer has slid to the wanted state. */
    private static void frames(Activity home, DrawerLayout drawer, boolean open) {
        // DrawerLayout advances its slide in computeScroll, which runs while the view is drawn, so
        // each 16 ms step of clock is followed by a draw of the decor view onto this bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // At most 100 frames, about 1.6 s of clock; after that the assert fails if the drawer
        // still isn't in the wanted state.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.START));
    }

    /** Opens the drawer with the toolbar's menu button, taps its row at position as a finger does, and lets it close. */
    private static void tapDrawer(Activity home, int position) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The menu button is found by type among the toolbar's children and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        frames(home, drawer, true);
        RecyclerView list = home.findViewById(R.id.drawerList);
        // findViewByPosition only finds the row once the open drawer's list has been laid out,
        // which the frames above ensure.
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 10 px inside the row's top-left corner and 50 ms apart,
        // form a tap for whatever touch handling the list uses.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tapped row's action closes the drawer, and the frames wait for that slide to finish.
        frames(home, drawer, false);
    }

    /** Waits until Home's store check (an AsyncTask) has finished and its result has run. */
    private static void storeCheckDone() {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in queue order, so the latch drops only
        // after the store check queued earlier has left the executor. Idling the main looper then
        // runs the result that check posted.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        Host.until(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        NewMainActivity home = home();
        Object[][] tiles = {{R.id.llhome, VIllage_list_Activity.class}, {R.id.llparivarshyog, Parivar_shyog_activity.class},
                {R.id.llnoticeboard, Notice_board_Notification_List_activity.class},
                {R.id.llparivarcommite, Commite_member_list_activity.class},
                {R.id.llcontact, Important_contact_list_activity.class}, {R.id.llsearch, Search_member_activity.class},
                {R.id.llparivaroffice, Parivar_office_activity.class}, {R.id.llaboutus, About_us_contact_activity.class},
                {R.id.llgallary, Photo_gallary_activity.class}};
        for (Object[] tile : tiles) {
            // Every tile is tapped from the same Home, and the launched screen's class must match
            // that tile's entry in the table.
            Activity screen = tap(home, (Integer) tile[0]);
            assertEquals(tile[1], screen.getClass());
            // A screen that finished itself during setup would fail here.
            assertFalse(screen.isFinishing());
        }
        Host.settle();
    }

    @Test
    public void drawerListsItsItemsAndOpensTheirScreens() {
        NewMainActivity home = home();
        RecyclerView list = Host.laidOut(home.findViewById(R.id.drawerList));
        String[] titles = {"સંપર્ક યાદી", "અમારો સંપર્ક કરો"};
        Class<?>[] screens = {Contact_List_Activity.class, contact_Us_activity.class};
        // The drawer lists exactly these two rows, in this order.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.title));
            tapDrawer(home, i);
            // Home starts the screen for a drawer row, so the intent is in Home's own record of
            // started activities.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newerStoreVersionPromptsUpdateAndSameVersionDoesNot() {
        NewMainActivity home = home();
        // With the server's default store version, the prompt appears once the store check
        // completes.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's button opens the app's market page and dismisses the prompt.
        prompt.findViewById(R.id.btnsend).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PKG, market.getDataString());
        assertFalse(prompt.isShowing());

        // Clears the dialog record so the second Home's result is read on its own; a store version
        // of 1.0 must show no prompt.
        ShadowDialog.reset();
        Host.SERVER.setStoreVersion(PKG, "1.0");
        home();
        storeCheckDone();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storeVersionWithTwoDotsIsComparedPartByPart() {
        // 1.0.1 must prompt and 0.9.9 must not, so the version parts are compared one by one
        // rather than as a single number.
        Host.SERVER.setStoreVersion(PKG, "1.0.1");
        home();
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        Host.SERVER.setStoreVersion(PKG, "0.9.9");
        home();
        storeCheckDone();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingHomeBeforeTheStoreCheckShowsNoPrompt() {
        // Queued before Home exists, this task blocks the serial executor, so Home's store check
        // waits behind it until after back is pressed. The 15 s bound keeps a failing run from
        // hanging.
        CountDownLatch slowStore = new CountDownLatch(1); // the store page answers after the user has left
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slowStore.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        NewMainActivity home = home();
        home.onBackPressed();
        // Releasing the latch lets the store check run on a Home that is already finishing, and no
        // prompt may appear.
        slowStore.countDown();
        storeCheckDone();
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void committeeListsItsMembersAndCalls() throws Exception {
        // With logging on, the photo URLs Picasso is asked to load can be read back from its log.
        Picasso.with(Host.app()).setLoggingEnabled(true);
        Activity committee = tap(home(), R.id.llparivarcommite);
        int[] lists = {R.id.llviewsurat, R.id.llviewhospital, R.id.llviewallgujarat};
        int[] names = {R.array.lunch_commitee_member_name, R.array.karobari_commitee_member_name, R.array.sankalan_commitee_member_name};
        for (int l = 0; l < lists.length; l++) {
            ViewGroup list = committee.findViewById(lists[l]);
            String[] expected = committee.getResources().getStringArray(names[l]);
            assertEquals(expected.length, list.getChildCount());
            for (int i = 0; i < expected.length; i++) assertEquals(expected[i], text(list.getChildAt(i), R.id.textname));
        }
        String log = ShadowLog.getLogsForTag("Picasso").toString();
        // Each listed photo must have been requested at AppUrl.photourl followed by its name and
        // .png.
        for (String photo : new String[]{"p3", "p4", "p5", "p9", "p10", "p11", "p23", "p24", "p25"})
            assertTrue(photo, log.contains(AppUrl.photourl + photo + ".png"));
        ViewGroup lunch = committee.findViewById(R.id.llviewsurat);
        // The first member's call button does nothing without the permission: no intent and no
        // toast.
        lunch.getChildAt(0).findViewById(R.id.call).performClick(); // without the call permission: nothing
        assertNull(shadowOf(committee).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        Host.grantAll();
        // After the grant, the same button dials that member's number with ACTION_CALL.
        lunch.getChildAt(0).findViewById(R.id.call).performClick();
        Intent call = shadowOf(committee).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919000000001", call.getDataString());
        // The third member has no number: a toast explains, and no call starts.
        lunch.getChildAt(2).findViewById(R.id.call).performClick();
        assertEquals("Mobile number is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(committee).getNextStartedActivity());
    }

    @Test
    public void importantContactsListGroupsAndOpenPdfs() throws Exception {
        Activity contacts = tap(home(), R.id.llcontact);
        int[] lists = {R.id.llviewsurat, R.id.llviewhospital, R.id.llviewallgujarat, R.id.llviewallindia};
        int[] names = {R.array.surat_contact_name, R.array.hospital_contact_name, R.array.allgujarat_contact_name, R.array.allindia_contact_nname};
        int[] numbers = {R.array.surat_contact_number, R.array.hospital_contact_number, R.array.allgujarat_contact_number, R.array.allindia_contact_number};
        for (int l = 0; l < lists.length; l++) {
            ViewGroup list = contacts.findViewById(lists[l]);
            String[] name = contacts.getResources().getStringArray(names[l]), number = contacts.getResources().getStringArray(numbers[l]);
            assertEquals(name.length, list.getChildCount());
            for (int i = 0; i < name.length; i++) {
                // Names get a "Name : " prefix; numbers are shown exactly as in the resource
                // array.
                assertEquals("Name : " + name[i], text(list.getChildAt(i), R.id.txtname));
                assertEquals(number[i], text(list.getChildAt(i), R.id.textmobile));
            }
        }
        ViewGroup pdfs = contacts.findViewById(R.id.llimportannote);
        String[] files = {"GUJARAT_SAMAJ_LIST.pdf", "job_booklet.pdf", "Leuva_Patidar_Samaj_list.pdf"};
        assertEquals(files.length, pdfs.getChildCount());
        for (int i = 0; i < files.length; i++) {
            // Each PDF row opens its file from the server's uploads/pdf/ folder in an external
            // viewer with ACTION_VIEW.
            pdfs.getChildAt(i).findViewById(R.id.swipe_item).performClick();
            Intent view = shadowOf(contacts).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Host.SERVER.baseUrl() + "uploads/pdf/" + files[i], view.getDataString());
        }
    }

    @Test
    public void contactListShowsTheServiceContactsAndCalls() throws Exception {
        NewMainActivity home = home();
        tapDrawer(home, 0);
        Contact_List_Activity screen = (Contact_List_Activity) Host.follow(home);
        RecyclerView list = screen.findViewById(R.id.lvhomelist);
        // The adapter appears only after the server answers; laidOut then creates the view holders
        // read below.
        Host.until(() -> list.getAdapter() != null);
        Host.laidOut(list);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("પ્રમુખ શ્રી વિઠ્ઠલભાઈ ભાલાળા", text(first, R.id.textname));
        assertEquals("pramukh@example.com", text(first, R.id.textaddress));
        assertEquals("9825066661", text(first, R.id.textmobile));
        // The helper returns the call intent the screen started once the call permission is in
        // place.
        Intent call = Host.callTappedBeforeAndAfterGrant(screen, first.findViewById(R.id.call));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9825066661", call.getDataString());
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        NewMainActivity home = home();
        tapDrawer(home, 1);
        Activity form = Host.follow(home);
        String[][] fields = {{"user_name", "રમેશ"}, {"user_email", "ramesh@example.com"}, {"user_phone", "9825011111"}, {"user_message", "નમસ્તે"}};
        int[] ids = {R.id.edtname, R.id.edtemail, R.id.edtphone, R.id.edtmessage};
        // Each field's text goes into the form; the pairs name the JSON keys the server must
        // receive those values under.
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(fields[i][1]);
        form.findViewById(R.id.btnsubmit).performClick();
        // The form closes itself after sending, and the server must then hold exactly one message
        // with every field intact.
        Host.until(form::isFinishing);
        assertEquals(1, Host.SERVER.messages().size());
        JsonObject sent = Host.SERVER.messages().get(0).getAsJsonObject();
        for (String[] f : fields) assertEquals(f[1], sent.get(f[0]).getAsString());
        assertEquals("આપનો સંદેશ મળી ગયો છે, આભાર", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staticScreensShowTheirTexts() throws Exception {
        NewMainActivity home = home();
        Activity about = tap(home, R.id.llaboutus);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tvtitle));
        assertTrue(text(about, R.id.tvaboutus).startsWith("આપણા પરિવારનો ઈતિહાસ ગૌરવવંતો"));
        Activity office = tap(home, R.id.llparivaroffice);
        assertEquals("પરિવાર કાર્યાલય", text(office, R.id.tvtitle));
        assertTrue(text(office, R.id.tvoffice).startsWith("કાર્યાલય\n"));
        Activity sahyog = tap(home, R.id.llparivarshyog);
        assertEquals("પરિવાર સહયોગ", text(sahyog, R.id.tvtitle));
        assertTrue(text(sahyog, R.id.tvaboutus).startsWith("પરિવાર સહયોગ\n\n"));
        // The PDF screen is started directly with an empty intent, not from a tile, and only a
        // fragment of its body text is checked.
        Activity pdf = Host.start(Load_pdf_activity.class, new Intent());
        assertEquals("અમારા વિશે", text(pdf, R.id.tvtitle));
        assertTrue(text(pdf, R.id.tvaboutus).contains("PPPPPVDFZL GHZ"));
    }
}
