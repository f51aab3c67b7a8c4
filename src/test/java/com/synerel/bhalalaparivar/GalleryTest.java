/*
 * Drives the photo gallery from the Home tile under Robolectric: opening the gallery, picking a
 * year and then an album from two spinners, tapping a grid photo to start the viewer, and using
 * the viewer's save, share and set-wallpaper buttons. Before each test, setUp resets the test
 * server, logs in, grants permissions and empties the app's download folder, so a file saved by
 * one test can't satisfy another test's checks. Every viewer that tapPhoto builds is kept in a
 * list and torn down by closeViewers. A reflective read of the viewer's private field tells when a
 * photo's download has finished. Overriding ShadowPausedAsyncTask's executor holds downloads back,
 * so the tests can tap before a photo has arrived.
 */
package com.synerel.bhalalaparivar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.Photo_gallary_activity;
import com.synerel.bhalalaparivar.Activities.View_gallery_pager;
import com.synerel.bhalalaparivar.Utils.AppUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Photo gallery: years, albums, photos, and the viewer's save, share and set wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The toast each viewer action shows while its photo's download has not finished; both tests
     * that tap early compare against it.
     */
    private static final String WAIT = "Please wait for some time image is not downloaded";

    /**
     * Controllers in the order tapPhoto built them; tapPhoto returns the last one, and
     * closeViewers walks all of them after the test.
     */
    private final List<ActivityController<View_gallery_pager>> viewers = new ArrayList<>();

    @Before
    public void setUp() {
        Host.SERVER.reset();
        Host.loggedInAs("1", "Ramesh");
        Host.grantAll();
        // A device keeps one external storage folder, which AppUrl.FileDirectory names once; each Robolectric
        // test gets a new one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppUrl.FileDirectory).getParent());
        Host.forgetFileProviderRoots();
        // Clears what earlier saves left here, so the existence checks and byte comparisons below
        // see only this test's files.
        File album = new File(AppUrl.FileDirectory);
        File[] old = album.listFiles();
        // listFiles gives null when the folder doesn't exist yet, and the loop condition treats
        // that as an empty folder.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    /**
     * Starts Home, taps the gallery tile, takes the activity that tap launched, and returns only
     * once the year spinner holds at least one item.
     */
    private static Photo_gallary_activity openGallery() throws Exception {
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        home.findViewById(R.id.llgallary).performClick();
        Photo_gallary_activity gallery = (Photo_gallary_activity) Host.follow(home);
        Spinner years = gallery.findViewById(R.id.spyear);
        Host.until(() -> years.getCount() > 0);
        return gallery;
    }

    /**
     * Copies the items in adapter order, prompt entry at position 0 included, so one assertEquals
     * can compare the whole list.
     */
    private static List<Object> items(Spinner spinner) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            out.add(spinner.getItemAtPosition(i));
        }
        return out;
    }

    /** Picks a year, then an album, and waits for the grid to show that many photos. */
    private static GridView choose(Photo_gallary_activity gallery, int year, int album, int photos) {
        Host.choose(gallery.findViewById(R.id.spyear), year);
        Host.choose(gallery.findViewById(R.id.spalbumname), album);
        GridView grid = gallery.findViewById(R.id.listView);
        // The null check guards getCount while the grid has no adapter yet; the exact count then
        // tells the chosen album's list apart from any earlier one.
        Host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == photos);
        return grid;
    }

    /**
     * The viewer intent is read from the application's record of started activities, and it must
     * carry FLAG_ACTIVITY_NEW_TASK. The viewer is then built from that captured intent and set up,
     * and idling the main looper runs the work it posted on start.
     */
    private View_gallery_pager tapPhoto(GridView grid, int position) {
        Host.laidOut(grid).getChildAt(position).findViewById(R.id.flag).performClick();
        Intent open = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(View_gallery_pager.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        viewers.add(Robolectric.buildActivity(View_gallery_pager.class, open).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return viewers.get(viewers.size() - 1).get();
    }

    /**
     * The user leaves the viewers: a viewer left open would page over the next test's photo list, and a photo
     * that Picasso hands it late would lay it out against that list.
     */
    @After
    public void closeViewers() {
        for (ActivityController<View_gallery_pager> viewer : viewers) {
            // The steps follow the lifecycle backwards from the resumed state that setup() left
            // each viewer in.
            viewer.pause().stop().destroy();
        }
    }

    /** The field the viewer's actions check: the downloaded photo's file, null until the download is done. */
    private static Uri downloaded(View_gallery_pager pager) {
        // A missing field becomes an AssertionError, which fails the test instead of reading as
        // "not downloaded yet".
        try {
            Field f = View_gallery_pager.class.getDeclaredField("wallpaper");
            f.setAccessible(true);
            return (Uri) f.get(pager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the main looper's clock by 100 ms and returns true, so it can head an && chain
     * inside an until condition and let time pass on every poll.
     */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /**
     * Relative paths such as the server's upload folder resolve against the working directory of
     * the test run.
     */
    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void photoOpensInTheViewerAndIsSavedSharedAndSetAsWallpaper() throws Exception {
        Photo_gallary_activity gallery = openGallery();
        assertEquals(List.of("વર્ષ પસંદ કરો", "2019", "2020"), items(gallery.findViewById(R.id.spyear)));
        // Position 2 is the second year; it is chosen only to check that the album spinner fills
        // for it.
        Host.choose(gallery.findViewById(R.id.spyear), 2);
        assertEquals(List.of("આલ્બમ નામ પસંદ કરો", "વાર્ષિક સભા", "રમતોત્સવ"), items(gallery.findViewById(R.id.spalbumname)));
        // Year at position 1, album at position 1, expecting 3 photos; the photo at grid position
        // 1 is the one compared with g2.png below.
        GridView grid = choose(gallery, 1, 1, 3);
        View_gallery_pager pager = tapPhoto(grid, 1);
        ImageView shown = pager.findViewById(R.id.imageView);
        // Picasso hands its results to the main thread in batches after a short delay: time passes while the user waits.
        Host.until(() -> later() && downloaded(pager) != null && shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 64);
        // The served file that the saved copy and the shared stream must match byte for byte.
        byte[] photo = bytes("stubs/server/data/uploads/gallery/g2.png");

        pager.findViewById(R.id.savebutton).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // The save stores the served bytes unchanged under 2_original.jpg, even though the file
        // name ends in .jpg.
        assertArrayEquals(photo, bytes(AppUrl.FileDirectory + "/2_original.jpg"));

        // As Android 7 and later do for an app targeting them, a file:// Uri handed to another app throws.
        StrictMode.enableDeathOnFileUriExposure();
        try {
            pager.findViewById(R.id.sharebutton).performClick();
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }
        // The viewer starts a chooser, and the ACTION_SEND it wraps is in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", send.getType());
        // Reading the stream through the content resolver shows that a provider actually serves
        // the shared Uri.
        assertArrayEquals(photo, Host.app().getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());

        pager.findViewById(R.id.setbutton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The wallpaper is set only after the confirmation's positive button; idling lets the
        // result toast post.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system wallpaper, and
        // its width must be the downloaded photo's 64.
        Bitmap set = shadowOf(WallpaperManager.getInstance(Host.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(64, set.getWidth());
    }

    @Test
    public void actionsWaitForTheDownloadAndAnEmptyAlbumEmptiesTheGrid() throws Exception {
        Photo_gallary_activity gallery = openGallery();
        // Year at position 2, album at position 1, which holds 2 photos.
        GridView grid = choose(gallery, 2, 1, 2);
        // The download task is held back: the user taps before the photo has arrived.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        View_gallery_pager pager = tapPhoto(grid, 0);
        // Kept so the check after the taps can show that set-wallpaper opened no new confirmation
        // dialog.
        Dialog before = ShadowAlertDialog.getLatestDialog();
        for (int id : new int[]{R.id.savebutton, R.id.sharebutton, R.id.setbutton}) {
            // Cleared before each tap, so the toast read afterwards can only be that button's.
            ShadowToast.reset();
            pager.findViewById(id).performClick();
            assertEquals(WAIT, ShadowToast.getTextOfLatestToast());
        }
        // None of the three refused actions wrote a file, started an activity or showed a dialog.
        assertFalse(new File(AppUrl.FileDirectory, "4_original.jpg").exists());
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertEquals(before, ShadowAlertDialog.getLatestDialog());

        // An album without photos empties the grid.
        Host.choose(gallery.findViewById(R.id.spalbumname), 2);
        // An empty album must leave an adapter with zero items rather than the previous album's
        // photos.
        Host.until(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void saveAfterASwipeWaitsForThatPagesPhoto() throws Exception {
        Photo_gallary_activity gallery = openGallery();
        GridView grid = choose(gallery, 1, 1, 3);
        View_gallery_pager pager = tapPhoto(grid, 0);
        // Page 0's download has finished before the swipe, so the refusal below comes from page
        // 1's state.
        Host.until(() -> later() && downloaded(pager) != null);
        // The next page's download is held back: the user swipes and taps save before it has arrived.
        List<Runnable> held = new ArrayList<>();
        // Later download tasks are collected here instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        // Save checks the current page's download, not page 0's finished one.
        pager.findViewById(R.id.savebutton).performClick();
        assertEquals(WAIT, ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUrl.FileDirectory, "2_original.jpg").exists());

        // Runs the held tasks on the test thread; the wait that follows lets their results reach
        // the main looper.
        held.forEach(Runnable::run);
        Host.until(() -> later() && downloaded(pager) != null);
        pager.findViewById(R.id.savebutton).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes("stubs/server/data/uploads/gallery/g2.png"), bytes(AppUrl.FileDirectory + "/2_original.jpg"));
    }
}
