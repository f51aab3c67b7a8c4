/*
 * Robolectric tests that drive the login, forgot-password and registration screens through their
 * views as a user would. They check the toasts, the started activities, the saved preferences and
 * the records Host.SERVER ends up holding. setUp gives every test a reset server, granted
 * permissions and forgotten FileProvider roots. The helpers build on each other: logIn types and
 * clicks, and openRegistration follows the login screen's new-form link and waits for the village
 * list. fillHead combines type, select, pickDate and takePhoto, so each registration test changes
 * only the field it is about.
 */
package com.synerel.bhalalaparivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.bhalalaparivar.Activities.Login_activity;
import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.Register_Activity;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Log in, forgot password, register a family, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.FdImageDecoder.class)
public class AccountTest {
    /**
     * Toast expected after the server refuses a wrong password. It is compared exactly, so it must
     * match the app's text character for character.
     */
    private static final String WRONG = "તમારૂ સાચું યુઝર નામ અને પાસવર્ડ દાખલ કરો";
    /**
     * Toast expected when the account exists but is refused as not active, as with the mahesh
     * login below.
     */
    private static final String NOT_ACTIVE = "તમારું એકાઉન્ટ સફળ નથી થયું. 12 કલાક પછી ફરી પ્રયત્ન કરો.";

    /** Robolectric's legacy ImageDecoder lacks SDK 35's file-descriptor decoder, which ImageView.setImageURI uses: read the file as a stream. */
    @Implements(ImageDecoder.class)
    public static class FdImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // length is not passed on. The stream overload gets fd wrapped in a FileInputStream
            // and a fresh 8192-byte array as its buffer argument.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    /**
     * Runs before each test, so one test's registrations cannot carry into the next. The
     * before-and-after families().size() checks below depend on this reset.
     */
    @Before
    public void setUp() {
        Host.SERVER.reset();
        Host.grantAll();
        Host.forgetFileProviderRoots();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits through Host.until instead of asserting at once, because these toasts follow server
     * replies. Only the latest toast is compared, so a newer toast hides an older match.
     */
    private static void toastSays(String text) {
        Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns without waiting, so each caller chooses what to wait for: a started activity, a
     * toast, or, for a blank field, an error that the click sets at once.
     */
    private static Login_activity logIn(String email, String password) {
        Login_activity login = Host.start(Login_activity.class, new Intent());
        type(login, R.id.mobileLogin, email);
        type(login, R.id.passwordLogin, password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    @Test
    public void logInSavesTheUserAndOpensHome() {
        Login_activity login = logIn("ramesh@example.com", "ramesh123");
        // The peek only ends the wait. getNextStartedActivity then takes the intent so its
        // component can be checked.
        Host.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Reads back the preferences PreferenceManager saved on login. firstName holds the whole
        // name string from the reply, not only its first word.
        SharedPreferences p = new PreferenceManager(Host.app()).getIsloginuser();
        assertEquals("1", p.getString(PreferenceManager.userId, null));
        assertEquals("રમેશ ધીરુભાઈ ભાલાળા", p.getString(PreferenceManager.firstName, null));
        assertEquals("ramesh@example.com", p.getString(PreferenceManager.email, null));
        assertEquals("9825011111", p.getString(PreferenceManager.mobilenumber, null));
        assertEquals("૧૨, શિવ નગર, ભંડારીયા", p.getString(PreferenceManager.addrress, null));
    }

    @Test
    public void logInRefusesEmptyWrongAndInactive() {
        // A blank email is refused before any request is made: the field error is already set when
        // performClick returns, so it is checked without waiting.
        Login_activity empty = logIn("", "x");
        assertEquals(empty.getString(R.string.Enter_email_number), ((EditText) empty.findViewById(R.id.mobileLogin)).getError().toString());

        // wrong and inactive each get a fresh Login_activity. Each message is waited for in turn,
        // because only the latest toast is examined.
        Login_activity wrong = logIn("ramesh@example.com", "nope");
        toastSays(WRONG);
        Login_activity inactive = logIn("mahesh@example.com", "mahesh123");
        toastSays(NOT_ACTIVE);
        // None of the three attempts may have started an activity, whatever toast they showed.
        for (Login_activity l : new Login_activity[]{empty, wrong, inactive}) {
            assertNull(shadowOf(l).getNextStartedActivity());
        }
        // Checks that the key is absent, not merely null, so even an empty userId stored by a
        // failed login would fail the test.
        assertFalse(new PreferenceManager(Host.app()).getIsloginuser().contains(PreferenceManager.userId));
    }

    /**
     * The dialog is taken as ShadowDialog's latest, so no other dialog may open between the link
     * click and this lookup.
     */
    private static Dialog forgot(Login_activity login, String email) {
        login.findViewById(R.id.tvforgotpassword).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtemail)).setText(email);
        d.findViewById(R.id.btnsend).performClick();
        return d;
    }

    @Test
    public void forgotPasswordSendsAndCloses() {
        Dialog d = forgot(Host.start(Login_activity.class, new Intent()), "kishan@example.com");
        toastSays("તમારો પાસવર્ડ તમારા ઈમેલ પર મોકલવામાં આવ્યો છે");
        // The dialog closes only on the success reply, which toastSays has already waited for.
        assertFalse(d.isShowing());
    }

    @Test
    public void forgotPasswordRefusesEmptyAndUnknown() {
        Login_activity login = Host.start(Login_activity.class, new Intent());
        Dialog d = forgot(login, "");
        assertEquals(login.getString(R.string.Enter_email_number), ((EditText) d.findViewById(R.id.edtemail)).getError().toString());
        forgot(login, "nobody@example.com");
        toastSays("આ ઈમેલ નોંધાયેલ નથી");
        // d is the dialog from the blank attempt. It must still be showing after the unknown-email
        // refusal.
        assertTrue(d.isShowing());
    }

    /** Login → new registration, as the user reaches it; waits for the look-up lists. */
    private static Register_Activity openRegistration() throws Exception {
        Login_activity login = Host.start(Login_activity.class, new Intent());
        login.findViewById(R.id.llnewform).performClick();
        // Host.follow gives the activity the click started. The cast fails if llnewform opens
        // anything other than Register_Activity.
        Register_Activity reg = (Register_Activity) Host.follow(login);
        Spinner village = reg.findViewById(R.id.spvillage);
        // Waits for more than one entry because position 0 is not a village: selecting position 1
        // in fillHead stores v_id_int 1 and the village name.
        Host.until(() -> village.getAdapter() != null && village.getAdapter().getCount() > 1);
        return reg;
    }

    private static void select(Activity a, int id, int position) {
        Host.choose(a.findViewById(id), position);
    }

    /** The user picks a day in the date picker the calendar button opened. */
    private static void pickDate(Activity a, int year, int month, int day) {
        // Idles the main looper first, so the picker fragment the calendar button committed is in
        // the FragmentManager before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("DatePickerDialog");
        ((DatePickerDialog.OnDateSetListener) a).onDateSet(picker, year, month, day);
        // Closed by hand, since onDateSet was called directly rather than through the picker's own
        // buttons.
        picker.dismiss();
    }

    /** The user takes a photo: the camera app writes it where the app asked and answers. */
    private static void takePhoto(Register_Activity reg) throws Exception {
        // The device has a camera app.
        Host.installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Camera");
        ImageView shown = reg.findViewById(R.id.user_pro);
        // The old drawable is kept so that the wait below ends on a new Drawable object, not
        // merely a non-null one.
        Drawable before = shown.getDrawable();
        // Writes a 64 by 48 photo under the app's pictures folder. The final false differs from
        // the uri-returning camera case in the directory tests.
        Host.photoFromCamera(reg, reg.findViewById(R.id.llprofile), reg.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                64, 48, false);
        // Compared by reference, so any newly set Drawable ends the wait.
        Host.until(() -> shown.getDrawable() != before);
    }

    /** Fills the head's form: family of two, village 1, industry 1, a birth date and a photo. */
    private static void fillHead(Register_Activity reg, String firstName) throws Exception {
        type(reg, R.id.nameReg, firstName);
        type(reg, R.id.edtmiddlename, "ગોવિંદભાઈ");
        type(reg, R.id.address, "૩, નવા પરા, ભંડારીયા");
        type(reg, R.id.email, "haresh@example.com");
        type(reg, R.id.mobile1, "9825066661");
        type(reg, R.id.password, "haresh123");
        type(reg, R.id.business, "હીરા");
        // Position 2 is the family of two named in the doc above: the signup click then asks for
        // exactly one member besides the head.
        select(reg, R.id.spfamillymember, 2);
        // Village and industry at position 1 reach the server as v_id_int 1 and industry_id 1, and
        // the village name is sent as V_id.
        select(reg, R.id.spvillage, 1);
        select(reg, R.id.spindustry, 1);
        reg.findViewById(R.id.btn_cal).performClick();
        pickDate(reg, 1988, 5, 14);
        takePhoto(reg);
    }

    @Test
    public void registerAFamilyWithAMemberAndAPhoto() throws Exception {
        Register_Activity reg = openRegistration();
        fillHead(reg, "હરેશ");
        // With a family of two, the head's signup does not register yet. It opens the member
        // dialog, which is taken here as the latest dialog.
        reg.findViewById(R.id.btnsignup).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        assertTrue(member.isShowing());
        ((EditText) member.findViewById(R.id.nameReg)).setText("ભાવના");
        ((EditText) member.findViewById(R.id.edtmiddlename)).setText("હરેશભાઈ");
        member.findViewById(R.id.radioFemale).performClick();
        member.findViewById(R.id.btn_cal).performClick();
        // pickDate gets reg, not the member dialog, because the activity is the date listener for
        // the member's birth date too.
        pickDate(reg, 2012, 0, 3);
        member.findViewById(R.id.btnsignup).performClick();
        toastSays("તમારી નોંધણી થઈ ગઈ છે. એકાઉન્ટ એક્ટિવ થયા પછી લૉગિન કરી શકશો");
        // The screen finishes after the success toast, so the server's stored family is checked
        // only after that.
        assertTrue(reg.isFinishing());

        JsonArray all = Host.SERVER.families();
        // The new family is read as the last entry, which relies on the server appending
        // registrations.
        JsonObject head = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("haresh@example.com", head.get("Emailed").getAsString());
        assertEquals("હરેશ", head.get("Name").getAsString());
        // The day and month are unpadded, and the month is one more than the zero-based value
        // passed to pickDate.
        assertEquals("14-6-1988", head.get("Birthdate").getAsString());
        assertEquals("1", head.get("v_id_int").getAsString());
        assertEquals("ભંડારીયા", head.get("V_id").getAsString());
        assertEquals("1", head.get("industry_id").getAsString());
        assertEquals("0", head.get("Activation_id").getAsString());
        // Fetches the upload by the name stored in User_profile. A null here means the photo never
        // reached the server.
        byte[] photo = Host.SERVER.file(head.get("User_profile").getAsString());
        assertNotNull(photo);
        // In the PNG signature the second byte is 'P', so the uploaded file was PNG-encoded.
        assertEquals('P', photo[1]); // a PNG
        JsonArray members = head.getAsJsonArray("members");
        assertEquals(1, members.size());
        JsonObject m = members.get(0).getAsJsonObject();
        assertEquals("ભાવના", m.get("Name").getAsString());
        assertEquals("Female", m.get("Gender").getAsString());
        assertEquals("3-1-2012", m.get("Birthdate").getAsString());
    }

    /** Fills the open member dialog's required fields. */
    private static void fillMember(Register_Activity reg, Dialog member) {
        ((EditText) member.findViewById(R.id.nameReg)).setText("ભાવના");
        ((EditText) member.findViewById(R.id.edtmiddlename)).setText("હરેશભાઈ");
        member.findViewById(R.id.btn_cal).performClick();
        pickDate(reg, 2012, 0, 3);
    }

    @Test
    public void memberPhotoShowsInTheMemberDialogAndTheHeadKeepsHis() throws Exception {
        Register_Activity reg = openRegistration();
        fillHead(reg, "હરેશ");
        ImageView head = reg.findViewById(R.id.user_pro);
        // Kept so the test can prove that the member's photo does not replace the head's.
        Drawable headPhoto = head.getDrawable();
        reg.findViewById(R.id.btnsignup).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        ImageView shown = member.findViewById(R.id.user_pro);
        Drawable before = shown.getDrawable();

        // Uses the member dialog's own llprofile and writes a 40 by 30 photo under the external
        // storage root instead of the app's pictures folder.
        Host.photoFromCamera(reg, member.findViewById(R.id.llprofile), Environment.getExternalStorageDirectory(), 40, 30, false);
        Host.settle();
        assertNotSame(before, shown.getDrawable());
        // Width 40 matches the photo just written, so the dialog shows the member's photo and not
        // the head's 64-wide one.
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // The head's view must still hold the very same Drawable object.
        assertSame(headPhoto, head.getDrawable());

        fillMember(reg, member);
        member.findViewById(R.id.btnsignup).performClick();
        toastSays("તમારી નોંધણી થઈ ગઈ છે. એકાઉન્ટ એક્ટિવ થયા પછી લૉગિન કરી શકશો");
        JsonArray all = Host.SERVER.families();
        // Still exactly one member: taking a member photo adds no extra member record.
        assertEquals(1, all.get(all.size() - 1).getAsJsonObject().getAsJsonArray("members").size());
    }

    @Test
    public void registerWithATakenEmailClosesWithTheMessageAndNoWaitLeftUp() throws Exception {
        Register_Activity reg = openRegistration();
        // The family count is taken first, to show that the refused registration adds nothing.
        int before = Host.SERVER.families().size();
        fillHead(reg, "હરેશ");
        // Replaces the email fillHead typed with the one the login tests use for user 1, which is
        // already registered.
        type(reg, R.id.email, "ramesh@example.com");
        reg.findViewById(R.id.btnsignup).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        fillMember(reg, member);
        member.findViewById(R.id.btnsignup).performClick();
        toastSays("આ ઈમેલથી નોંધણી થઈ ચૂકી છે");
        assertTrue(reg.isFinishing());
        // Goes through every dialog shown during the test, so a ProgressDialog left open by the
        // refused request is caught even if newer dialogs opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        assertEquals(before, Host.SERVER.families().size());
    }

    @Test
    public void registerWithoutFirstNameSendsNothing() throws Exception {
        Register_Activity reg = openRegistration();
        int before = Host.SERVER.families().size();
        // Only the first name is blank, with everything else filled as in the successful case, so
        // the name is the only reason for refusal.
        fillHead(reg, "");
        // Taken before the click, so the identity check below proves that no new dialog, such as
        // the member dialog, opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.btnsignup).performClick();
        Host.settle();
        // The expected error has two spaces between First and Name and is compared exactly.
        assertEquals("Enter First  Name", ((EditText) reg.findViewById(R.id.nameReg)).getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        assertFalse(reg.isFinishing());
        assertEquals(before, Host.SERVER.families().size());
    }
}
