/*
 * Tests the notification and document lists, the push message handler and the no-internet flow
 * under Robolectric against the base class's backend. The list tests build each screen after
 * signIn and read rows through its adapter. They run for one student who has items and one who has
 * none, whose empty view must replace the list. Push messages go straight to the messaging
 * service's onMessageReceived, and the posted notification is read back from the notification
 * manager's shadow. The no-internet test switches connectivity through the ConnectivityManager
 * shadow, answers the retry dialog, and hands the result back to the screen waiting for it.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.android.activities.MyDocumentsActivity;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.NoInternetActivity;
import com.drameno.android.activities.Notification;
import com.drameno.android.activities.SplashActivity;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.interfaces.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InboxTest extends AppTest {

    /**
     * Fails with a cast exception if id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the recorded calls with the given action. The stream runs while holding the backend
     * object's monitor, so other code that synchronizes on the backend cannot run during the
     * count.
     */
    private long sent(String action) {
        synchronized (backend) {
            return backend.calls.stream().filter(call -> call.action.equals(action)).count();
        }
    }

    @Test
    public void notificationsListTheClientsItemsOrTheEmptyView() throws Exception {
        signIn("asha@institute.example");
        Notification screen = Robolectric.buildActivity(Notification.class).setup().get();
        ListView list = screen.findViewById(R.id.notification_list_view);
        // The adapter is set only once the response has arrived, so its presence marks the load as
        // done.
        settle(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // A null convert view makes the adapter inflate and bind a fresh row for the first item.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mock test on Sunday", text(row, R.id.notification_title));
        assertEquals("Physics mock test 3 opens on Sunday at 10 AM.", text(row, R.id.notification_message));
        assertEquals("2024-05-02", text(row, R.id.notification_date));
        // While there are items, the empty view stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_notification).getVisibility());

        // Signing in as the second student, who has no notifications, and building a new screen
        // must show the empty view and hide the list.
        signIn("ravi@institute.example");
        Notification empty = Robolectric.buildActivity(Notification.class).setup().get();
        settle(() -> empty.findViewById(R.id.ll_no_notification).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.notification_list_view).getVisibility());
    }

    @Test
    public void documentsListTheUsersFilesAndDownloadOpensTheFilePath() throws Exception {
        signIn("asha@institute.example");
        MyDocumentsActivity screen = Robolectric.buildActivity(MyDocumentsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.mydocuments_list_view);
        settle(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Physics notes", text(row, R.id.doc_name));
        assertEquals("2024-04-20", text(row, R.id.doc_date));
        assertEquals("Chapter 1 to 4 summary", text(row, R.id.doc_description));
        ImageView icon = row.findViewById(R.id.doc_image);
        // The icon depends on the file type. The first document must get the pdf mipmap, which is
        // checked through the drawable shadow's source resource id.
        assertEquals(R.mipmap.pdf, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Download starts an ACTION_VIEW intent whose data is the file's full address under the
        // client's base URL.
        row.findViewById(R.id.doc_download).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://institute.example/uploads/101/physics-notes.pdf", open.getDataString());
        // With activity checking turned on, Robolectric resolves started intents against the
        // installed activities. The second download therefore finds no viewer, and the screen must
        // toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no installed app views it
        row.findViewById(R.id.doc_download).performClick();
        assertEquals("No app found to open this document", ShadowToast.getTextOfLatestToast());

        // the list reuses the pdf row for the document of a type without an icon
        assertSame(row, list.getAdapter().getView(1, row, list));
        // Binding the second document into the reused row must replace the name and clear the pdf
        // icon, because that document's type has no icon.
        assertEquals("Formula sheet", text(row, R.id.doc_name));
        assertNull(icon.getDrawable());

        // The second student has no documents, so a new screen must show its empty view and hide
        // the list.
        signIn("ravi@institute.example");
        MyDocumentsActivity empty = Robolectric.buildActivity(MyDocumentsActivity.class).setup().get();
        settle(() -> empty.findViewById(R.id.ll_no_mydocuments).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.mydocuments_list_view).getVisibility());
    }

    private android.app.Notification push(String title, String message) {
        // Creates the service and delivers a data message with a title and a message. It then
        // reads the notification whose id is one below the service's counter: if the counter reads
        // 5 after the post, notification 4 is returned.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("drameno@fcm.googleapis.com")
                .addData("contentTitle", title).addData("message", message).build());
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(MyFirebaseMessagingService.atomic.get() - 1);
    }

    @Test
    public void aPushMessageShowsItsTextAndOpensHomeSignedInOrSplashSignedOut() throws Exception {
        signIn("asha@institute.example");
        // While signed in, tapping the notification must open home with comefrom set to
        // "pushnotification", the extra home uses to forward to the Notification screen.
        android.app.Notification shown = push("Mock test on Sunday", "Physics mock test 3 opens at 10 AM.");
        assertEquals("Mock test on Sunday", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Physics mock test 3 opens at 10 AM.", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyTest.class.getName(), tap.getComponent().getClassName());
        assertEquals("pushnotification", tap.getStringExtra("comefrom"));

        // Clearing the token signs the student out for the service, so the next notification's tap
        // opens splash and carries no comefrom extra.
        AppPreferenceManager.getInstance(app()).saveString("ACCESS_TOKEN", "");
        shown = push("Results published", "Check your score card.");
        assertEquals("Results published", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(tap.getStringExtra("comefrom"));
    }

    /** Answers the no-internet screen's dialog: Yes or No. */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the click posted, such as the handler that finishes the screen or shows
        // a new dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the screen has started an activity for result. It checks that this is the
     * no-internet screen with REQUEST_NO_INTERNET, the request code the screen expects back. The
     * record is returned so the test can build that screen from the same intent and deliver its
     * result.
     */
    private ShadowActivity.IntentForResult noInternetOpened(Activity screen) throws Exception {
        settle(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoInternetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Constants.REQUEST_NO_INTERNET, started.requestCode);
        return started;
    }

    @Test
    public void losingTheNetworkOpensNoInternetAndRetryingOnceItIsBackReloads() throws Exception {
        signIn("asha@institute.example");
        Notification screen = Robolectric.buildActivity(Notification.class).setup().get();
        settle(() -> ((ListView) screen.findViewById(R.id.notification_list_view)).getAdapter() != null);
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Saved here so the same network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With the active network cleared, the CONNECTIVITY_ACTION broadcast makes the open screen
        // react as if the connection had dropped.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowActivity.IntentForResult started = noInternetOpened(screen);

        // Built from the recorded intent, as the system would build it; setup shows the offline
        // dialog.
        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class, started.intent).setup().get();
        android.app.Dialog offline = ShadowDialog.getLatestDialog();
        // Retrying while still offline must keep the screen open and replace the dialog with a new
        // one that is showing.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(noInternet.isFinishing());
        assertTrue(offline != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing());
        // Once the network is back, retrying finishes the screen with RESULT_OK.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(noInternet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noInternet).getResultCode());
        // Robolectric does not deliver the result by itself, so it is passed to the waiting screen
        // by hand. The screen must reload, giving the second getNotificationDetails call after the
        // initial load.
        shadowOf(screen).receiveResult(started.intent, shadowOf(noInternet).getResultCode(), null);
        settle(() -> sent("getNotificationDetails") == 2);
        assertFalse(screen.isFinishing());

        // offline on opening: nothing is sent, and giving up closes the screen
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built while offline, the documents screen must start the no-internet screen for result
        // before sending its request.
        MyDocumentsActivity documents = Robolectric.buildActivity(MyDocumentsActivity.class).setup().get();
        started = noInternetOpened(documents);
        noInternet = Robolectric.buildActivity(NoInternetActivity.class, started.intent).setup().get();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The result left by the No answer is handed back by hand, as above.
        shadowOf(documents).receiveResult(started.intent, shadowOf(noInternet).getResultCode(), null);
        assertTrue(documents.isFinishing());
        assertEquals(0, sent("getUploadedDocument"));
    }
}
