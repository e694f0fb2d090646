/*
 * Robolectric tests open the verify and about panels from the home screen, click their controls,
 * and check the toasts, the result text and the intents each control starts. Each test reads
 * started intents through nextStarted in click order, so the asserts must follow the same order as
 * the clicks. The address test registers a package-manager resolve entry between two clicks, which
 * changes the intent that the same row starts.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VerifyAboutTest extends AppTestBase {

    @Test
    public void verifyPanelChecksEnrollmentNumbers() {
        openFromHome(R.id.cardVerifyEnrollment);
        assertTrue(shown(R.id.layoutVerifyInclude));

        // With the enrollment field empty, the check shows a warning toast and the result card
        // stays hidden.
        click(R.id.btnVerifyCheck);
        assertEquals("Please enter an Enrollment Number to verify", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.cardVerifyResult));

        ((EditText) view(R.id.etEnrollmentNo)).setText("VSRM/2024/0100");
        click(R.id.btnVerifyCheck);
        assertTrue(shown(R.id.cardVerifyResult));
        assertTrue(text(R.id.tvVerifyDetails).startsWith("Roll No: VSRM/2024/0100 •"));
        assertEquals("Record successfully verified!", ShadowToast.getTextOfLatestToast());

        // The demo button puts a fixed number into the field and the details line then shows that
        // number, so the check runs again without another click.
        click(R.id.btnVerifyDemo);
        assertEquals("VSRM/2026/0481", ((EditText) view(R.id.etEnrollmentNo)).getText().toString());
        assertTrue(text(R.id.tvVerifyDetails).startsWith("Roll No: VSRM/2026/0481 •"));

        click(R.id.btnOpenVerifyPortal);
        assertStarted(Intent.ACTION_VIEW, "https://institute-org.example/verify.aspx", nextStarted());
    }

    @Test
    public void aboutPanelOpensTheInstitutesContacts() {
        openFromHome(R.id.cardAboutInstitute);
        assertTrue(shown(R.id.layoutAboutInclude));
        assertEquals("App Version 11.5 | ISO 9001:2015 Certified", text(R.id.tvAppVersion));

        // The phone row and the call button must each start the same dial intent, and each click
        // uses up one started intent.
        for (int id : new int[]{R.id.rowPhone, R.id.btnCall}) {
            click(id);
            assertStarted(Intent.ACTION_DIAL, "tel:+919000000000", nextStarted());
        }

        click(R.id.rowEmail);
        // The email and share intents are wrapped: the started intent carries the real one in
        // EXTRA_INTENT, so the test unwraps it before checking action, data and extras.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:info@institute-org.example", email.getDataString());
        assertEquals("Course Admission Enquiry - VSRM Computer Education", email.getStringExtra(Intent.EXTRA_SUBJECT));

        click(R.id.rowWebsite);
        assertStarted(Intent.ACTION_VIEW, "https://www.institute-org.example", nextStarted());
        click(R.id.btnPrivacyPolicy);
        assertStarted(Intent.ACTION_VIEW, "https://institute.example/privacy.html", nextStarted());

        click(R.id.btnShare);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the official VSRM Computer Education App"));

        click(R.id.btnWhatsApp);
        // The WhatsApp button must carry the general enquiry text defined in the test base.
        assertEquals(GENERAL_ENQUIRY, whatsAppText(nextStarted()));
    }

    @Test
    public void addressOpensGoogleMapsWhenInstalledElseTheWebSearch() {
        openFromHome(R.id.cardAboutInstitute);
        // No app is registered for the geo intent yet, so the row falls back to a web map search.
        click(R.id.rowAddress);
        assertStarted(Intent.ACTION_VIEW, "https://www.google.com/maps/search/?api=1&query=VSRM+Computer+Education+Example+Town", nextStarted());

        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=VSRM+Computer+Education+Example+Town"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        // Registering a resolve entry for the geo intent aimed at the maps package makes it
        // resolvable, so the next click starts the geo intent instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(geo, maps);
        click(R.id.rowAddress);
        Intent started = nextStarted();
        assertStarted(Intent.ACTION_VIEW, "geo:0,0?q=VSRM+Computer+Education+Example+Town", started);
        // The started intent must keep the maps package set, not only the geo URI.
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }
}
