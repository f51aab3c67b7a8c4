package com.synerel.bhalalaparivar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.synerel.bhalalaparivar.Utils.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.WebService;

/** The host's and the user's part in the tests: the stand-in web service, waiting for replies, permissions, a saved login. */
public final class Host {
    public static final WebService SERVER = WebService.start(0);

    static {
        System.setProperty("app.baseurl", SERVER.baseUrl());
        System.setProperty("app.storeurl", SERVER.storeUrl());
        // A spinner tells its listener of a choice once, from its layout, as on a device; Robolectric's own
        // spinner would also tell it at once, so that one choice sent two requests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: replies arrive on Volley's threads. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests in flight finish and their replies run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SET_WALLPAPER);
    }

    /** A saved login as the app's own login stores it. */
    public static void loggedInAs(String userId, String name) {
        new PreferenceManager(app()).setIsloginUser(userId, name, true, "", "", "", "");
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the activity started, skipping the system's permission prompts. */
    public static Intent next(Activity from) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i;
    }

    /** Follows the screen that the activity started last. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = next(from);
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(screen, next);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lays a list out as on screen, so that its rows exist. */
    public static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Taps a call icon without the CALL_PHONE grant, which must place no call, then with it; gives the call placed. */
    public static Intent callTappedBeforeAndAfterGrant(Activity screen, View icon) {
        icon.performClick();
        if (shadowOf(screen).getNextStartedActivity() != null) {
            throw new AssertionError("a call was placed without the permission");
        }
        grantAll();
        icon.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A device keeps its app folders; each Robolectric test gets new ones, which FileProvider has cached. */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An app (camera, crop) is installed to answer the intent. */
    public static void installed(Intent answers, String name) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example." + name.toLowerCase();
        app.activityInfo.name = name;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(answers, app);
    }

    /**
     * The user taps the photo button and picks the camera; the camera app writes a photo of that size into the
     * folder, under the name its output uri ends with, and answers with that uri or with no data.
     */
    public static void photoFromCamera(Activity screen, View photoButton, File folder, int width, int height,
                                       boolean answersWithUri) throws IOException {
        photoButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("the camera was not started: " + capture);
        }
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(folder, out.getLastPathSegment()), width, height);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, answersWithUri ? new Intent().setData(out) : null);
    }

    /** Another app (camera, crop) writes a photo of that size into the file it was given. */
    public static void writePhoto(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** The user picks a spinner row; the spinner lays it out and tells its listener. */
    public static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        laidOut(spinner);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
