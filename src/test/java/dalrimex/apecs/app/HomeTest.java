/*
 * Checks navigation inside MainActivity. Bottom-navigation items and home cards must each leave
 * exactly one of nine include panels visible and select the matching item. Quick login must bring
 * back the portal start page. The call and WhatsApp buttons must either start intents or fall back
 * to a toast when nothing can handle them. assertOnlyShown walks every panel id, so any stray
 * visible panel fails with its own name.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
    /**
     * These panels must be mutually exclusive; a new panel has to be added here for
     * assertOnlyShown to cover it.
     */
    static final int[] PANELS = {
        R.id.layoutHomeInclude, R.id.layoutPortalInclude, R.id.layoutCoursesInclude, R.id.layoutTypingInclude,
        R.id.layoutShortcutsInclude, R.id.layoutStudentZoneInclude, R.id.layoutQuizInclude,
        R.id.layoutVerifyInclude, R.id.layoutAboutInclude
    };

    void assertOnlyShown(int panel) {
        for (int id : PANELS) {
            // The resource entry name, for example "layoutQuizInclude", is the failure message, so
            // a failure names the wrong panel.
            assertEquals(activity.getResources().getResourceEntryName(id), id == panel, shown(id));
        }
    }

    @Test
    public void bottomNavigationShowsOnePanelAtATime() {
        start();
        int[][] itemToPanel = {
            {R.id.navigation_home, R.id.layoutHomeInclude},
            {R.id.navigation_courses, R.id.layoutCoursesInclude},
            {R.id.navigation_typing, R.id.layoutTypingInclude},
            {R.id.navigation_shortcuts, R.id.layoutShortcutsInclude},
        };
        for (int[] pair : itemToPanel) {
            click(pair[0]);
            assertOnlyShown(pair[1]);
            assertEquals(pair[0], selectedItem());
            assertTrue(shown(R.id.bottomNavigation));
        }
        // Unlike the four items above, the student item shows the portal panel and hides the
        // bottom navigation.
        click(R.id.navigation_student);
        assertOnlyShown(R.id.layoutPortalInclude);
        assertFalse(shown(R.id.bottomNavigation));
    }

    @Test
    public void homeCardsOpenTheirPanels() {
        start();
        // Each row holds the card, the panel it must show and the item that must then be selected:
        // Verify Certificate opens the student zone under the student item, and Practice Test
        // keeps Home selected.
        int[][] cardToPanel = {
            {R.id.cardTypingTrainer, R.id.layoutTypingInclude, R.id.navigation_typing},
            {R.id.cardShortcutKeys, R.id.layoutShortcutsInclude, R.id.navigation_shortcuts},
            {R.id.cardExploreCourses, R.id.layoutCoursesInclude, R.id.navigation_courses},
            {R.id.cardStudentPortal, R.id.layoutPortalInclude, R.id.navigation_student},
            {R.id.cardVerifyCertificate, R.id.layoutStudentZoneInclude, R.id.navigation_student},
            {R.id.cardPracticeTest, R.id.layoutQuizInclude, R.id.navigation_home},
        };
        for (int[] card : cardToPanel) {
            // Going Home before each card is needed because the cards sit on the home panel.
            click(R.id.navigation_home);
            click(card[0]);
            assertOnlyShown(card[1]);
            assertEquals(card[2], selectedItem());
        }

        click(R.id.navigation_home);
        click(R.id.cardOnlineAdmission);
        assertStarted(Intent.ACTION_VIEW, ADMISSION_URL, nextStarted());
    }

    @Test
    public void quickLoginReloadsThePortalFromAnyPage() {
        start();
        ((WebView) view(R.id.webView)).loadUrl("https://studentportal.example/Fees.aspx");
        click(R.id.navigation_home);
        click(R.id.btnQuickDemoLogin);
        assertOnlyShown(R.id.layoutPortalInclude);
        assertEquals(PORTAL_URL, shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void contactButtonsCallAndWhatsAppOrSayWhyNot() {
        start();
        click(R.id.navigation_home);
        click(R.id.btnHomeCall);
        assertStarted(Intent.ACTION_DIAL, "tel:+919000000000", nextStarted());

        click(R.id.btnHomeWhatsApp);
        assertEquals(GENERAL_ENQUIRY, whatsAppText(nextStarted()));

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which pushes the app into its toast fallbacks below.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.btnHomeWhatsApp);
        assertEquals("WhatsApp is not installed. Call us at +91 90000 00000", ShadowToast.getTextOfLatestToast());
        click(R.id.btnHomeCall);
        assertEquals("Dialer app not available: +91 90000 00000", ShadowToast.getTextOfLatestToast());
    }
}
