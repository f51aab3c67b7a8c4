/*
 * Checks where the app goes at start and two controls on the login screen, with no web-service
 * reply involved. SplashActivity's first started screen is the route: Login with no saved login,
 * Home after Host.loggedInAs has saved one. Robolectric gives each test fresh shared preferences,
 * so freshInstallLandsOnLogin sees no login left by savedLoginLandsOnHome.
 */
package com.synerel.bhalalaparivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.bhalalaparivar.Activities.Developer_activity;
import com.synerel.bhalalaparivar.Activities.Login_activity;
import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Route at start, show/hide password, help-line screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String splashGoesTo() {
        SplashActivity splash = Host.start(SplashActivity.class, new Intent());
        // Host.start has already idled the main looper, so a start the splash posted to it has
        // run; if no screen was started, next is null and the following line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallLandsOnLogin() {
        assertEquals(Login_activity.class.getName(), splashGoesTo());
    }

    @Test
    public void savedLoginLandsOnHome() {
        // Saved before the splash is built, so the splash finds this login when it decides where
        // to go.
        Host.loggedInAs("1", "x");
        assertEquals(NewMainActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void eyeIconShowsAndMasksThePassword() {
        Login_activity login = Host.start(Login_activity.class, new Intent());
        EditText password = login.findViewById(R.id.passwordLogin);
        // One icon toggles the field: the first tap unmasks the password, and the second masks it
        // again.
        login.findViewById(R.id.imgshow).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.imgshow).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void developerRowOpensTheHelpLine() throws Exception {
        Login_activity login = Host.start(Login_activity.class, new Intent());
        login.findViewById(R.id.lldeveloper).performClick();
        Developer_activity help = (Developer_activity) Host.follow(login);
        // contains, not equals, so the screen may show a label or other text around the number.
        assertTrue(((TextView) help.findViewById(R.id.number)).getText().toString().contains("9000000001"));
    }
}
