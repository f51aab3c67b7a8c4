/*
 * Robolectric tests of the directory screens while logged in as head 1: the village list, each
 * village's families, the head and member profiles, edits, added and removed members, and calls.
 * Every test resets Host.SERVER, grants permissions and sets the login first. Results are checked
 * on screen and in the server's stored families, which family and members read back. Screens are
 * reached either by clicking and following with Host.follow, where the path matters, or by
 * starting them straight from an intent with user_id. profile, memberProfile and row wait for data
 * to arrive before returning, so the tests can read views at once.
 */
package com.synerel.bhalalaparivar;

import static com.synerel.bhalalaparivar.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.bhalalaparivar.Activities.Addnewmember;
import com.synerel.bhalalaparivar.Activities.Edit_profile_activity;
import com.synerel.bhalalaparivar.Activities.Edit_profile_member_activity;
import com.synerel.bhalalaparivar.Activities.HomeFragmentActivity;
import com.synerel.bhalalaparivar.Activities.Login_activity;
import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.ProfileView_Activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_For_member_Activity;
import com.synerel.bhalalaparivar.Activities.VIllage_list_Activity;
import com.synerel.bhalalaparivar.Activities.View_Member_List_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Villages, families, profiles, family members, edits, removal and calls, logged in as head 1 (Ramesh). */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * The login is set directly rather than through the login screen. Every test therefore sees
     * user id 1 as its own account, and the owner-only checks below depend on that id.
     */
    @Before
    public void setUp() {
        Host.SERVER.reset();
        Host.grantAll();
        Host.loggedInAs("1", "રમેશ");
    }

    /** Lays the list out and gives row i. */
    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.lvhomelist);
        // The adapter is set only once the list request answers, so row waits for it before laying
        // the list out.
        Host.until(() -> rv.getAdapter() != null);
        // Holders exist only for rows that have been laid out, hence laidOut first. i must be a
        // row the laid-out list holds.
        return Host.laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads the adapter without waiting, so callers first call row, which waits for the adapter to
     * be set.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.lvhomelist)).getAdapter().getItemCount();
    }

    private static ActivityController<ProfileView_Activity> profile(String rId) {
        // setup takes the activity through create, start and resume. Tests keep the controller so
        // they can pause and resume the profile later to make it reload.
        ActivityController<ProfileView_Activity> c = Robolectric.buildActivity(ProfileView_Activity.class,
                new Intent().putExtra("user_id", rId)).setup();
        // tvusername stays empty until the profile reply is shown, so non-empty text marks the
        // profile as loaded.
        Host.until(() -> !text(c.get(), R.id.tvusername).isEmpty());
        return c;
    }

    private static JsonObject family(String rId) {
        // Linear search by R_id over the server's families. It returns null when none matches,
        // which the removal test waits for.
        for (JsonElement e : Host.SERVER.families())
            if (e.getAsJsonObject().get("R_id").getAsString().equals(rId)) return e.getAsJsonObject();
        return null;
    }

    /**
     * rId must name an existing family, since family returns null otherwise.
     */
    private static JsonArray members(String rId) {
        return family(rId).getAsJsonArray("members");
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The own profile's edit icon opens the edit screen, filled once its requests have answered. */
    private static Edit_profile_activity edit(ActivityController<ProfileView_Activity> own) throws Exception {
        // imgback1 is the edit icon and is visible only on the own profile, so own must be the
        // controller of profile 1.
        own.get().findViewById(R.id.imgback1).performClick();
        Edit_profile_activity edit = (Edit_profile_activity) Host.follow(own.get());
        // A non-empty name marks the profile reply as applied. settle then lets the remaining
        // look-up requests finish before spinner selections are checked.
        Host.until(() -> ((EditText) edit.findViewById(R.id.nameReg)).getText().length() > 0);
        Host.settle();
        return edit;
    }

    private static ActivityController<ProfileView_For_member_Activity> memberProfile(String fId, String rId) {
        // user_id carries the member's F_id and user_id1 the family's R_id: ("102", "1") opens
        // member 102 of family 1.
        ActivityController<ProfileView_For_member_Activity> c = Robolectric.buildActivity(ProfileView_For_member_Activity.class,
                new Intent().putExtra("user_id", fId).putExtra("user_id1", rId)).setup();
        Host.until(() -> !text(c.get(), R.id.tvusername).isEmpty());
        return c;
    }

    @Test
    public void villageTileListsVillagesThenFamiliesThenHeadProfile() throws Exception {
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        home.findViewById(R.id.llhome).performClick();
        VIllage_list_Activity villages = (VIllage_list_Activity) Host.follow(home);
        ListView list = villages.findViewById(R.id.lvvillagelist);
        Host.until(() -> list.getAdapter() != null);
        // Four villages in the server data. Their labels are compared exactly, including the
        // double space before the dash and the trailing space after the counts 2 and 4.
        assertEquals(4, list.getAdapter().getCount());
        // getView builds a detached row for position 0. That is enough to read its text and to
        // pass to performItemClick.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("ભંડારીયા", text(first, R.id.tvvillagename));
        assertEquals("કુંટુંબ ની સંખ્યા  - 2 ", text(first, R.id.tvcount));
        assertEquals("જન સંખ્યા  - 4 ", text(first, R.id.tvall_memeber));

        list.performItemClick(first, 0, 0);
        HomeFragmentActivity families = (HomeFragmentActivity) Host.follow(villages);
        View ramesh = row(families, 0);
        // row runs first because it waits for the adapter, which rows reads without waiting.
        assertEquals(2, rows(families));
        assertEquals("રમેશ ધીરુભાઈ ભાલાળા", text(ramesh, R.id.textname));
        // Checked with contains, so the value only has to appear somewhere in the line.
        assertTrue(text(ramesh, R.id.textmobile).contains("9825011111"));
        assertTrue(text(ramesh, R.id.textBusiness).contains("હીરા ઘસવાનું કારખાનું"));
        assertEquals("ભંડારીયા", text(ramesh, R.id.tvvillage));

        // The row's rltmain area opens the head's profile. The name is awaited by prefix because
        // it loads after the screen starts.
        ramesh.findViewById(R.id.rltmain).performClick();
        ProfileView_Activity profile = (ProfileView_Activity) Host.follow(families);
        Host.until(() -> text(profile, R.id.tvusername).startsWith("રમેશ"));

        // A woman head's row hides her mobile number.
        View third = list.getAdapter().getView(2, null, list);
        // The village list is still alive after the profile opened, so follow reads its next
        // started activity for position 2.
        list.performItemClick(third, 2, 2);
        HomeFragmentActivity surka = (HomeFragmentActivity) Host.follow(villages);
        // GONE, not INVISIBLE: the number takes no space in a woman head's row.
        assertEquals(View.GONE, row(surka, 0).findViewById(R.id.textmobile).getVisibility());
    }

    @Test
    public void headProfileShowsOwnerControlsOnlyOnOwnProfile() {
        ProfileView_Activity own = profile("1").get();
        assertEquals("રમેશ ધીરુભાઈ ભાલાળા", text(own, R.id.tvusername));
        assertEquals("૧૨, શિવ નગર, ભંડારીયા", text(own, R.id.edtaddress));
        assertEquals("9825011111", text(own, R.id.edtmobilenumber));
        assertEquals("ભંડારીયા", text(own, R.id.edtvillage));
        // Family 1 stores two members and shows 3 here, so the count includes the head. After one
        // more member is added it reads 4.
        assertEquals("3", text(own, R.id.edtnuofmember));
        assertEquals(View.VISIBLE, own.findViewById(R.id.imgback1).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.btnaddnew).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.btnviewmember).getVisibility());

        // Profile 4 is another family's. Its edit icon is INVISIBLE while the add and view buttons
        // are GONE, and each exact state is asserted.
        ProfileView_Activity other = profile("4").get();
        assertEquals("દિનેશ નાનજીભાઈ Bhalala", text(other, R.id.tvusername));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.imgback1).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.btnaddnew).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.btnviewmember).getVisibility());
    }

    @Test
    public void headProfileLeftAndResumedWhileLoadingLeavesNoDialogUp() {
        ActivityController<ProfileView_Activity> c = Robolectric.buildActivity(ProfileView_Activity.class,
                new Intent().putExtra("user_id", "1"));
        synchronized (Host.SERVER) { // a slow reply: the user leaves the screen and comes back before it arrives
            c.setup();
            c.pause().resume();
        }
        // The reply arrives only after the block releases SERVER. settle then runs whatever the
        // second resume queued before the dialogs are checked.
        Host.until(() -> !text(c.get(), R.id.tvusername).isEmpty());
        Host.settle();
        // getShownDialogs also lists dialogs that have since closed. Each must be hidden now, so a
        // wait dialog opened on resume and never dismissed would fail here.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void editOwnProfileStoresTheAddress() throws Exception {
        ActivityController<ProfileView_Activity> c = profile("1");
        Edit_profile_activity edit = edit(c);
        EditText name = edit.findViewById(R.id.nameReg);
        assertEquals("રમેશ", name.getText().toString());
        // Position 1 is family 1's village, preselected from the profile reply.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spvillage)).getSelectedItemPosition());

        // A blank name first: the click must be refused locally, and the server's copy of the name
        // stays unchanged.
        name.setText("");
        edit.findViewById(R.id.btnsignup).performClick();
        Host.settle();
        assertEquals("Enter Name", String.valueOf(name.getError()));
        assertFalse(edit.isFinishing());
        assertEquals("રમેશ", family("1").get("Name").getAsString());

        name.setText("રમેશ");
        ((EditText) edit.findViewById(R.id.address)).setText("૩૦, નવું સરનામું, ભંડારીયા");
        edit.findViewById(R.id.btnsignup).performClick();
        // Finishing happens only after the save reply, and by then the success toast is the
        // latest.
        Host.until(edit::isFinishing);
        assertEquals("પ્રોફાઈલ સુધારાઈ ગઈ છે", ShadowToast.getTextOfLatestToast());
        assertEquals("૩૦, નવું સરનામું, ભંડારીયા", family("1").get("Address").getAsString());
        // Pausing and resuming the profile makes it load again, and the wait confirms that the new
        // address came back from the server.
        c.pause().resume();
        Host.until(() -> text(c.get(), R.id.edtaddress).equals("૩૦, નવું સરનામું, ભંડારીયા"));
    }

    /** Own profile's photo from the gallery: the device's crop app squares it, the square is shown and saved. */
    @Test
    public void editOwnProfilePhotoFromGalleryIsCroppedShownAndSaved() throws Exception {
        Edit_profile_activity edit = edit(profile("1"));
        Host.installed(new Intent("com.android.camera.action.CROP").setType("image/*"), "Crop");
        ImageView shown = edit.findViewById(R.id.user_pro);

        edit.findViewById(R.id.llprofile).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_7.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A real MediaStore row is inserted, so the pick result carries a content uri the app can
        // resolve.
        Uri item = Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
        assertNotNull(shown.getDrawable()); // the current photo stays while the crop app works

        Intent cropping = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", cropping.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes a 512 by 512
        // square there and answers with no data intent, so the app has to read the file it chose.
        File square = new File(((Uri) cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Host.writePhoto(square, 512, 512);
        shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK, null);
        // Width 512 shows that the view now holds the file written to the crop output.
        assertEquals(512, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        edit.findViewById(R.id.btnsignup).performClick();
        Host.until(edit::isFinishing);
        // User_profile names the uploaded file, so a non-null file shows the photo went up with
        // the save.
        assertNotNull(Host.SERVER.file(family("1").get("User_profile").getAsString()));
    }

    /** A camera app that answers with the output uri it was given (a FileProvider uri, no file-path column). */
    @Test
    public void editOwnProfileTakesAPhotoFromACameraThatReturnsItsUri() throws Exception {
        Host.forgetFileProviderRoots();
        Host.installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Camera");
        Edit_profile_activity edit = edit(profile("1"));

        // true is the uri-returning camera from the doc above. The photo written is 64 by 48 under
        // the app's pictures folder.
        Host.photoFromCamera(edit, edit.findViewById(R.id.llprofile), edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                64, 48, true);
        Host.settle();

        edit.findViewById(R.id.btnsignup).performClick();
        Host.until(edit::isFinishing);
        // The success toast shows that the save went through with the photo taken by uri.
        assertEquals("પ્રોફાઈલ સુધારાઈ ગઈ છે", ShadowToast.getTextOfLatestToast());
    }

    /** Opened offline, the look-up lists never came: once online, saving asks for the village instead of failing. */
    @Test
    public void editOwnProfileOpenedOfflineAsksForTheVillageOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen start as offline, with the no-internet toast, so
        // its look-up lists never load.
        shadowOf(cm).setActiveNetworkInfo(null);
        Edit_profile_activity edit = Host.start(Edit_profile_activity.class, new Intent().putExtra("user_id", "1"));
        assertEquals(edit.getString(R.string.No_Internet), ShadowToast.getTextOfLatestToast());
        // The network is restored before saving, so the click gets past the connection check to
        // the field checks.
        shadowOf(cm).setActiveNetworkInfo(online);

        edit.findViewById(R.id.btnsignup).performClick();
        // The village check fails because the village list never loaded. The toast is read at
        // once, so the click must show it before returning.
        assertEquals("Select Your Village Name", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void addFamilyMemberThenViewMembersListsIt() throws Exception {
        ActivityController<ProfileView_Activity> c = profile("1");
        c.get().findViewById(R.id.btnaddnew).performClick();
        Addnewmember add = (Addnewmember) Host.follow(c.get());
        // Village position 1 selected marks the look-up lists as loaded with the family's village.
        Host.until(() -> ((Spinner) add.findViewById(R.id.spvillage)).getSelectedItemPosition() == 1);
        Host.settle();
        ((EditText) add.findViewById(R.id.edtmiddlename)).setText("રમેશભાઈ");
        // Called directly with a null picker. Month 4 is zero-based, so the stored date is
        // 15-5-2010.
        add.onDateSet(null, 2010, 4, 15);
        add.findViewById(R.id.radioFemale).performClick();
        add.findViewById(R.id.btnsignup).performClick();
        Host.settle();
        assertEquals("Enter Name", String.valueOf(((EditText) add.findViewById(R.id.nameReg)).getError()));
        // Still two members, because the blank name stopped the request.
        assertEquals(2, members("1").size());

        ((EditText) add.findViewById(R.id.nameReg)).setText("હેતલ");
        add.findViewById(R.id.btnsignup).performClick();
        Host.until(add::isFinishing);
        // Index 2: the new member is appended after the two existing ones.
        JsonObject added = members("1").get(2).getAsJsonObject();
        assertEquals("હેતલ", added.get("Name").getAsString());
        assertEquals("15-5-2010", added.get("Birthdate").getAsString());
        assertEquals("Female", added.get("Gender").getAsString());

        c.pause().resume();
        // The count rises from 3 to 4 once the resumed profile reloads.
        Host.until(() -> text(c.get(), R.id.edtnuofmember).equals("4"));
        c.get().findViewById(R.id.btnviewmember).performClick();
        View_Member_List_Activity list = (View_Member_List_Activity) Host.follow(c.get());
        // The row joins the typed first and middle names with a third word the test never typed.
        assertEquals("હેતલ રમેશભાઈ ભાલાળા", text(row(list, 2), R.id.textname));
    }

    @Test
    public void viewMembersListsTheFamilyAndOpensAMember() throws Exception {
        ProfileView_Activity own = profile("1").get();
        own.findViewById(R.id.btnviewmember).performClick();
        View_Member_List_Activity list = (View_Member_List_Activity) Host.follow(own);
        assertEquals("ગીતા રમેશભાઈ ભાલાળા", text(row(list, 0), R.id.textname));
        assertEquals("કિશન રમેશભાઈ ભાલાળા", text(row(list, 1), R.id.textname));
        // Exactly two rows for a family whose profile shows 3, so the head is not listed among the
        // members.
        assertEquals(2, rows(list));
        // Row 1 is member 102, whose profile is then awaited by its full name.
        row(list, 1).findViewById(R.id.rltmain).performClick();
        ProfileView_For_member_Activity member = (ProfileView_For_member_Activity) Host.follow(list);
        Host.until(() -> text(member, R.id.tvusername).equals("કિશન રમેશભાઈ ભાલાળા"));
    }

    @Test
    public void memberProfileShowsEditOnlyForOwnFamily() {
        ProfileView_For_member_Activity own = memberProfile("102", "1").get();
        assertEquals("સોફ્ટવેર એન્જિનિયર", text(own, R.id.edtbussiness));
        // The email shown equals head 1's login email, while the mobile is the member's own
        // number.
        assertEquals("9825011113", text(own, R.id.edtmobilenumber));
        assertEquals("ramesh@example.com", text(own, R.id.edtemailid));
        assertEquals(View.VISIBLE, own.findViewById(R.id.imgback1).getVisibility());

        ProfileView_For_member_Activity other = memberProfile("103", "2").get();
        assertEquals("શારદાબેન મનસુખભાઈ ભાલાળા", text(other, R.id.tvusername));
        // Member 103 of family 2 shows an empty string, not a placeholder.
        assertEquals("", text(other, R.id.edtmobilenumber));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.imgback1).getVisibility());
    }

    @Test
    public void editMemberStoresTheBusiness() throws Exception {
        ActivityController<ProfileView_For_member_Activity> c = memberProfile("102", "1");
        c.get().findViewById(R.id.imgback1).performClick();
        Edit_profile_member_activity edit = (Edit_profile_member_activity) Host.follow(c.get());
        Host.until(() -> ((EditText) edit.findViewById(R.id.nameReg)).getText().length() > 0);
        Host.settle();
        // Spinners are preselected from the member's stored ids: village 1, industry 5 and sphome
        // 1. The save keeps industry_id 5 and the village name.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spvillage)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) edit.findViewById(R.id.spindustry)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.sphome)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.business)).setText("ડેટા એન્જિનિયર");
        edit.findViewById(R.id.btnsignup).performClick();
        Host.until(edit::isFinishing);
        // Index 1 is F_id 102, the member that was edited.
        JsonObject kishan = members("1").get(1).getAsJsonObject();
        assertEquals("ડેટા એન્જિનિયર", kishan.get("Business").getAsString());
        assertEquals("5", kishan.get("industry_id").getAsString());
        assertEquals("ભંડારીયા", kishan.get("V_id").getAsString());
        // Resuming reloads the member profile, and the wait shows the new business read back from
        // the server.
        c.pause().resume();
        Host.until(() -> text(c.get(), R.id.edtbussiness).equals("ડેટા એન્જિનિયર"));
    }

    @Test
    public void removeOwnAccountButNotAnothersFamily() throws Exception {
        HomeFragmentActivity families = Host.start(HomeFragmentActivity.class, new Intent().putExtra("user_id", "1"));
        // Row 1 is family 4, not the user's own. Delete only shows a notice dialog, and family 4
        // stays on the server.
        row(families, 1).findViewById(R.id.delete).performClick();
        assertEquals("તમે અન્ય કૌટુંબિક સભ્ય વિગતોને કાઢી શકતા નથી",
                ((TextView) latestDialog().findViewById(R.id.tvnotice)).getText().toString());
        assertTrue(family("4") != null);

        row(families, 0).findViewById(R.id.delete).performClick();
        // Row 0 is the user's own family. Confirming with btnyes removes family 1 and leads to the
        // login screen.
        latestDialog().findViewById(R.id.btnyes).performClick();
        // Two separate waits, for the server removal and for the started login activity.
        Host.until(() -> family("1") == null);
        Host.until(() -> shadowOf(families).peekNextStartedActivity() != null);
        assertEquals(Login_activity.class.getName(), shadowOf(families).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeFamilyMemberDropsTheRow() {
        View_Member_List_Activity list = Host.start(View_Member_List_Activity.class,
                new Intent().putExtra("user_id", "1").putExtra("name", "રમેશ"));
        // After row 0's removal is confirmed, the list must drop to one row and the server must
        // keep only member 102.
        row(list, 0).findViewById(R.id.delete).performClick();
        latestDialog().findViewById(R.id.btnyes).performClick();
        Host.until(() -> rows(list) == 1);
        assertEquals(1, members("1").size());
        assertEquals("102", members("1").get(0).getAsJsonObject().get("F_id").getAsString());
        assertEquals("કિશન રમેશભાઈ ભાલાળા", text(row(list, 0), R.id.textname));
    }

    @Test
    public void callIconDialsAManAndRefusesAWoman() {
        View_Member_List_Activity list = Host.start(View_Member_List_Activity.class,
                new Intent().putExtra("user_id", "1").putExtra("name", "રમેશ"));
        // Row 1, member 102, starts ACTION_CALL with its stored number as a tel: uri.
        row(list, 1).findViewById(R.id.call).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9825011113", call.getDataString());

        row(list, 0).findViewById(R.id.call).performClick();
        // The call intent was already taken above, so null here means the second click started
        // nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("તમે કોઈપણ સ્ત્રીને કૉલ કરી શકતા નથી",
                ((TextView) latestDialog().findViewById(R.id.tvnotice)).getText().toString());
    }

    @Test
    public void callIconWithoutThePermissionPlacesNoCall() {
        // CALL_PHONE is denied after setUp granted everything, so neither the member list nor the
        // family list may place a call.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        View_Member_List_Activity list = Host.start(View_Member_List_Activity.class,
                new Intent().putExtra("user_id", "1").putExtra("name", "રમેશ"));
        row(list, 1).findViewById(R.id.call).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        HomeFragmentActivity families = Host.start(HomeFragmentActivity.class, new Intent().putExtra("user_id", "1"));
        // Row 0 of the family list is family 1's own row, and its call icon is checked the same
        // way.
        row(families, 0).findViewById(R.id.call).performClick();
        assertNull(shadowOf(families).getNextStartedActivity());
    }
}
