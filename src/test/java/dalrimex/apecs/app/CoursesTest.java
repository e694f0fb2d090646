/*
 * Checks the Courses panel. Each Apply button must send a WhatsApp enquiry that names the full
 * course title. Each Details button opens an AlertDialog whose title includes the duration, and
 * its positive, neutral and negative buttons enquire, open the admission page or close. The dialog
 * helpers read ShadowDialog's latest dialog, so openDetails relies on the click creating exactly
 * one new dialog.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class CoursesTest extends AppTestBase {

    @Test
    public void applyButtonsEnquireAboutTheFullCourseTitle() {
        start();
        click(R.id.navigation_courses);
        // Each row pairs an Apply button id with the title expected inside the fixed enquiry
        // sentence; every click is matched by one nextStarted call that consumes its intent.
        Object[][] courses = {
            {R.id.btnApplyAdca, "ADCA (Advanced Diploma in Computer Applications)"},
            {R.id.btnApplyDca, "DCA (Diploma in Computer Applications)"},
            {R.id.btnApplyTally, "Tally Prime with GST"},
            {R.id.btnApplyDtp, "DTP (Desktop Publishing)"},
            {R.id.btnApplyCcc, "CCC (Course on Computer Concepts)"},
            {R.id.btnApplyPython, "Python Programming"},
            {R.id.btnApplyWeb, "Web Designing"},
        };
        for (Object[] course : courses) {
            click((Integer) course[0]);
            assertEquals("Hello VSRM Computer Education, I am interested in joining the " + course[1]
                    + " course. Please share admission details and next batch timing.", whatsAppText(nextStarted()));
        }
    }

    AlertDialog openDetails(int button) {
        click(button);
        // getLatestDialog returns the most recently shown dialog, which is the one this click
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        // The title view is looked up by the AppCompat id, not android.R, because the dialog is
        // the androidx AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    void press(AlertDialog dialog, int which) {
        // Draining the looper lets the button's listener and any dismissal finish before the test
        // asserts.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailsShowTheSyllabusAndOfferEnquiryAdmissionOrClose() {
        start();
        click(R.id.navigation_courses);
        AlertDialog dialog = openDetails(R.id.btnDetailsAdca);
        assertTrue(dialog.isShowing());
        assertEquals("ADCA (12 Months)", title(dialog));
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Advanced Diploma in Computer Applications\n\n• Semester 1"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button's enquiry uses the dialog title with its duration, "ADCA (12
        // Months)", not the short Apply-button title.
        assertTrue(whatsAppText(nextStarted()).contains("joining the ADCA (12 Months) course"));

        dialog = openDetails(R.id.btnDetailsTally);
        assertEquals("Tally Prime with GST (3 Months)", title(dialog));
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertStarted(Intent.ACTION_VIEW, ADMISSION_URL, nextStarted());

        Object[][] titles = {
            {R.id.btnDetailsDca, "DCA (6 Months)"}, {R.id.btnDetailsDtp, "DTP (Desktop Publishing) (6 Months)"},
            {R.id.btnDetailsCcc, "CCC (3 Months)"}, {R.id.btnDetailsPython, "Python Programming (3 Months)"},
            {R.id.btnDetailsWeb, "Web Designing (6 Months)"},
        };
        for (Object[] course : titles) {
            dialog = openDetails((Integer) course[0]);
            assertEquals(course[1], title(dialog));
            // The negative button only closes the dialog; the final assertNull confirms that none
            // of the five close presses launched anything.
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
        }
        assertNull(nextStarted());
    }
}
