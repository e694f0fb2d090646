/*
 * Shared helpers for Robolectric tests that launch MainActivity through its full lifecycle and
 * then act on it only through view ids, clicks and the intents it starts. start() stores the
 * activity in a field that every other helper reads, so a test must call it first. click() drains
 * the main looper after each tap, so posted work has finished before a test asserts. whatsAppText
 * unpacks a WhatsApp link and fails if the link targets another host or phone number.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as the system does and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PORTAL_URL = "https://studentportal.example/LibraryStudentPortal.aspx";
    static final String ADMISSION_URL = "https://institute.example/online-admission";
    static final String GENERAL_ENQUIRY = "Hello VSRM Computer Education, I have an admission enquiry.";

    MainActivity activity;

    MainActivity start() {
        // setup() runs create, start and resume and makes the window visible, so the views are
        // laid out as they would be on a device.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Starts the app, goes Home and taps the given card. */
    void openFromHome(int card) {
        start();
        click(R.id.navigation_home);
        click(card);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        // Runs any tasks the click posted to the main thread, such as panel switches or toasts.
        ShadowLooper.idleMainLooper();
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    int selectedItem() {
        return ((BottomNavigationView) view(R.id.bottomNavigation)).getSelectedItemId();
    }

    Intent nextStarted() {
        // Each call removes and returns the oldest recorded intent, so one launch is consumed per
        // call; it returns null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarted(String action, String data, Intent intent) {
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    /** The decoded text of a WhatsApp send link, checking that it goes to the institute's number. */
    static String whatsAppText(Intent intent) {
        Uri uri = intent.getData();
        // The action, host and phone parameter are all checked before the text is returned; for
        // example, a link to another host throws instead of returning.
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || !"api.whatsapp.com".equals(uri.getHost())
                || !"919000000000".equals(uri.getQueryParameter("phone"))) {
            throw new AssertionError("not a WhatsApp enquiry: " + intent);
        }
        // getQueryParameter decodes percent-escapes, so callers compare against plain text.
        return uri.getQueryParameter("text");
    }
}
