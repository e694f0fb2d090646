/*
 * Checks the Student Zone panel reached from the Verify Certificate card: enrollment lookup with
 * blank, padded and demo input, and the shortcuts to the quiz, portal, admission page, helpline
 * and WhatsApp. openFromHome is repeated before the quiz and portal steps because each of them
 * shows another panel.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StudentZoneTest extends AppTestBase {

    @Test
    public void recordCheckShowsTheRecordForAnEnrollmentNumber() {
        openFromHome(R.id.cardVerifyCertificate);
        EditText number = view(R.id.etZoneEnrollmentNo);
        // Input made only of spaces counts as empty, so it shows the toast and no result card.
        number.setText("   ");
        click(R.id.btnZoneVerifyCheck);
        assertEquals("Please enter an Enrollment Number to verify", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.cardZoneVerifyResult));

        // The surrounding spaces are trimmed; the details start with the bare roll number.
        number.setText(" VSRM/2025/0007 ");
        click(R.id.btnZoneVerifyCheck);
        assertTrue(shown(R.id.cardZoneVerifyResult));
        assertTrue(text(R.id.tvZoneVerifyDetails).startsWith("Roll No: VSRM/2025/0007 •"));
        assertEquals("Record successfully verified!", ShadowToast.getTextOfLatestToast());

        // The demo button fills the field with a fixed number and runs the check, so the result
        // updates without pressing the check button.
        click(R.id.btnZoneVerifyDemo);
        assertEquals("VSRM/2026/0481", number.getText().toString());
        assertTrue(text(R.id.tvZoneVerifyDetails).startsWith("Roll No: VSRM/2026/0481 •"));
    }

    @Test
    public void zoneShortcutsOpenQuizPortalAdmissionHelplineAndWhatsApp() {
        openFromHome(R.id.cardVerifyCertificate);
        click(R.id.cardZoneLaunchQuiz);
        assertTrue(shown(R.id.layoutQuizInclude));
        assertFalse(shown(R.id.layoutStudentZoneInclude));

        openFromHome(R.id.cardVerifyCertificate);
        click(R.id.btnZoneOpenWebStudent);
        assertTrue(shown(R.id.layoutPortalInclude));
        assertEquals(R.id.navigation_student, selectedItem());

        openFromHome(R.id.cardVerifyCertificate);
        click(R.id.btnZoneOpenWebAdmission);
        // These three buttons only start intents, and each intent is consumed by one nextStarted
        // call.
        assertStarted(Intent.ACTION_VIEW, ADMISSION_URL, nextStarted());
        click(R.id.btnZoneCallHelpline);
        assertStarted(Intent.ACTION_DIAL, "tel:+919000000000", nextStarted());
        click(R.id.btnZoneWhatsApp);
        assertEquals(GENERAL_ENQUIRY, whatsAppText(nextStarted()));
    }
}
