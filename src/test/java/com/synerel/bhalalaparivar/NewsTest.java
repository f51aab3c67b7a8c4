/*
 * Drives the app's news, events, notice board and notification screens through Robolectric against
 * the web service that Host starts, and feeds one push message to the app's messaging service.
 * Before each test, setUp reloads the server's data file and saves a login, so every test sees the
 * same notices, news and events whatever earlier tests sent. The private helpers hold the waits
 * these screens need: home waits for the view-more button, rows waits for a list's adapter and
 * lays the list out, and details waits for the loading dialog to close. A screen opened by a tap
 * is built with Host.follow from the intent that the tap started.
 */
package com.synerel.bhalalaparivar;

import static com.synerel.bhalalaparivar.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.synerel.bhalalaparivar.Activities.Event_news_listing_activty;
import com.synerel.bhalalaparivar.Activities.NewMainActivity;
import com.synerel.bhalalaparivar.Activities.Notice_board_Notification_List_activity;
import com.synerel.bhalalaparivar.Activities.View_news_event_details_Activity;
import com.synerel.bhalalaparivar.Activities.View_notification_details_activity;
import com.synerel.bhalalaparivar.Activities.notice_board_activity;
import com.synerel.bhalalaparivar.Services.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/** Latest news and event, events and news, notice board, notification details, push message. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        // reset rereads the data file and drops what earlier tests sent, so the counts asserted
        // below, such as three news rows, do not depend on the order the tests run in.
        Host.SERVER.reset();
        // Saved before any screen is built, so a screen that reads the saved login at start finds
        // it.
        Host.loggedInAs("1", "Ramesh");
    }

    /** Home, once its latest news and event have arrived (the layout's placeholder texts are replaced). */
    private static NewMainActivity home() {
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        // Host.until idles the main looper every 20 ms and fails after 15 s, so a reply that never
        // makes the button visible fails the test instead of hanging it.
        Host.until(() -> home.findViewById(R.id.btnviewmorenews).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The list's rows once its reply has filled it, laid out as on screen. */
    private static RecyclerView rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.lvhomelist);
        // RecyclerView creates view holders only during layout, so without laidOut (a 1000 by 4000
        // px pass) findViewHolderForAdapterPosition would return null for every row.
        Host.until(() -> rv.getAdapter() != null);
        return Host.laidOut(rv);
    }

    private static View row(RecyclerView rv, int i) {
        // Only rows that fit in the 4000 px laid out by rows have holders; for a position past
        // that, the lookup gives null and this line throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A details screen once its progress dialog has closed. */
    private static <T extends Activity> T details(Class<T> screen, String id) {
        // Host.start has already idled the looper, so the latest dialog is the one the screen
        // opened while its request is out.
        T a = Host.start(screen, new Intent().putExtra("id", id));
        Dialog wait = ShadowDialog.getLatestDialog();
        // Waiting on the dialog, not on the texts, also ends when the reply is empty, as with id
        // 99 below; if the screen showed no dialog, wait is null and the check throws.
        Host.until(() -> !wait.isShowing());
        return a;
    }

    @Test
    public void homeShowsTheNewestNewsAndEventAndViewMoreOpensTheirLists() {
        NewMainActivity home = home();
        // The server's get_latest_news_event sorts news and events by created_at, newest first, so
        // these expectations are the newest entries in the data file.
        assertEquals("નવું કાર્યાલય", text(home, R.id.tvnewstitle));
        assertEquals("પરિવારનું નવું કાર્યાલય હવે શરૂ થઈ ગયું છે.", text(home, R.id.tvnewsdetails));
        assertEquals("સ્નેહ મિલન", text(home, R.id.tveventstitle));
        assertEquals("નવા વર્ષનું સ્નેહ મિલન સમાજની વાડીમાં યોજાશે.", text(home, R.id.tveventsdetails));
        home.findViewById(R.id.btnviewmorenews).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(Event_news_listing_activty.class.getName(), news.getComponent().getClassName());
        // The same listing activity is started for both taps; only the type extra tells them
        // apart: "0" for news here, "1" for events below.
        assertEquals("0", news.getStringExtra("type"));
        home.findViewById(R.id.btnviewmoreevents).performClick();
        // getNextStartedActivity removes each intent it returns, so this reads the events intent,
        // not the news one again.
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void newsAndEventListsShowRowsThatOpenTheirDetails() throws Exception {
        NewMainActivity home = home();
        home.findViewById(R.id.btnviewmorenews).performClick();
        // follow builds the listing screen from the started intent; the three rows are the three
        // news entries the server sends for get_news.
        RecyclerView news = rows(Host.follow(home));
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("નવું કાર્યાલય", text(row(news, 0), R.id.textname));
        // In this row layout the view with id textBusiness holds the item's created date.
        assertEquals("2024-04-12 10:00:00", text(row(news, 0), R.id.textBusiness));

        // follow built a separate activity, so Home's own views still take taps after the news
        // list was opened.
        home.findViewById(R.id.btnviewmoreevents).performClick();
        Activity events = Host.follow(home);
        // Position 1 is the second-newest event, because get_events sends the events sorted by
        // created_at, newest first.
        View row = row(rows(events), 1);
        assertEquals("રમતોત્સવ", text(row, R.id.textname));
        assertEquals("યુવાનો માટે ક્રિકેટ અને કબડ્ડી સ્પર્ધા.", text(row, R.id.textaddress));
        row.findViewById(R.id.rltmain).performClick();
        Intent open = shadowOf(events).getNextStartedActivity();
        // The details screen is started with just the row's id, and details waits for its loading
        // dialog before the texts are read.
        View_news_event_details_Activity item = details(View_news_event_details_Activity.class, open.getStringExtra("id"));
        // The details screen adds a label in front of each value, so the expected strings include
        // "Title :- ", "Note :- " and "Created Date :- ".
        assertEquals("Title :- રમતોત્સવ", text(item, R.id.tveventstitle));
        assertEquals("Note :- યુવાનો માટે ક્રિકેટ અને કબડ્ડી સ્પર્ધા.", text(item, R.id.tveventsdetails));
        assertEquals("Created Date :- 2024-05-20 08:00:00", text(item, R.id.tvcreateddate));
    }

    @Test
    public void noticeTileListsTheNoticesAndARowOpensIt() throws Exception {
        // Started without home(), so the tile is tapped before the latest news reply has been
        // waited for; the notice board opens anyway.
        NewMainActivity home = Host.start(NewMainActivity.class, new Intent());
        home.findViewById(R.id.llnoticeboard).performClick();
        Activity board = Host.follow(home);
        RecyclerView notices = rows(board);
        // get_notification_list sends every notice, newest first, so row 0 is the newest notice.
        assertEquals(3, notices.getAdapter().getItemCount());
        View first = row(notices, 0);
        assertEquals("શિષ્યવૃત્તિ ફોર્મ", text(first, R.id.textname));
        first.findViewById(R.id.rltmain).performClick();
        // The cast holds because a notice row starts notice_board_activity.
        notice_board_activity notice = (notice_board_activity) Host.follow(board);
        assertEquals("શિષ્યવૃત્તિ ફોર્મ", text(notice, R.id.tctitle));
        assertEquals("ધોરણ ૧૦ અને ૧૨ના વિદ્યાર્થીઓ શિષ્યવૃત્તિ ફોર્મ કાર્યાલય પરથી મેળવી શકશે.", text(notice, R.id.tvoffice));
    }

    @Test
    public void notificationDetailsShowTheNotice() {
        // The server looks "3" up among the notices by id; the comparison ignores case.
        View_notification_details_activity a = details(View_notification_details_activity.class, "3");
        assertEquals("Title :- રક્તદાન શિબિર", text(a, R.id.tveventstitle));
        assertEquals("Note :- રક્તદાન શિબિરમાં નામ નોંધાવવા કાર્યાલયનો સંપર્ક કરો.", text(a, R.id.tveventsdetails));
        assertEquals("Created Date :- 2024-02-18 16:00:00", text(a, R.id.tvcreateddate));
    }

    private static ShadowNotificationManager push(Map<String, String> data) {
        // setupService creates the service and runs its onCreate. Nothing delivers pushes in these
        // tests, so onMessageReceived is called directly with the data map.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        // The shadow records every notification the app posted through the NotificationManager.
        return shadowOf(Host.app().getSystemService(NotificationManager.class));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheNoticeBoard() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "સભા");
        data.put("description", "આજે સાંજે સભા છે.");
        ShadowNotificationManager nm = push(data);
        assertEquals(1, nm.size());
        // getNotification looks a notification up by the id it was posted with, so this also
        // checks that the app posts under id 1.
        Notification n = nm.getNotification(1);
        assertEquals("default", n.getChannelId());
        // The notification naming the channel is not enough here: the channel must also be
        // registered with the manager.
        assertNotNull(Host.app().getSystemService(NotificationManager.class).getNotificationChannel("default"));
        assertEquals("સભા", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("આજે સાંજે સભા છે.", n.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one the PendingIntent would start when the notification is
        // tapped.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Notice_board_Notification_List_activity.class.getName(), tap.getComponent().getClassName());
    }

    /** The stated empty cases: an unknown notice id and a push without a description show nothing and leave no dialog up. */
    @Test
    public void unknownNoticeAndIncompletePushShowNothing() {
        // No notice has id 99, so get_notofication_detials answers status "0" with an empty
        // news_events array.
        View_notification_details_activity a = details(View_notification_details_activity.class, "99");
        assertEquals("", text(a, R.id.tveventstitle));
        assertEquals("", text(a, R.id.tvcreateddate));
        // The loading dialog caught by details must be closed even when nothing was found.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Map<String, String> data = new HashMap<>();
        data.put("title", "સભા");
        // A push with a title but no description posts nothing, so the shadow's count stays 0.
        assertEquals(0, push(data).size());
    }
}
