/*
 * Checks the student-portal WebView inside MainActivity: start-up online and offline, which links
 * stay in the WebView and which leave as intents, SSL errors, toolbar and back-key history,
 * permission requests from pages, and the file chooser. Tests call the WebViewClient and
 * WebChromeClient callbacks directly, in the order a WebView would. They answer Android runtime
 * permission prompts by passing the recorded request code to onRequestPermissionsResult. Page-side
 * requests are stood in for by PageRequest and by lambdas that record each answer, and each test
 * reads the outcome from them.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PortalTest extends AppTestBase {

    /**
     * The shadow exposes the clients set on the WebView, the last loaded URL, and counts of goBack
     * and reload calls.
     */
    ShadowWebView web() {
        return shadowOf((WebView) view(R.id.webView));
    }

    /** Asks the WebView's client about a link as the WebView does, with a request. */
    boolean override(String url) {
        // Every method of the proxy returns the parsed Uri, so this works only while the client
        // reads the request through getUrl; any other getter would get a Uri of the wrong type.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // True means the app handled the link itself, here by starting an intent; false lets the
        // WebView load it.
        return web().getWebViewClient().shouldOverrideUrlLoading((WebView) view(R.id.webView), request);
    }

    @Test
    public void startOpensThePortalWithJavaScript() {
        start();
        assertTrue(shown(R.id.layoutPortalInclude));
        assertFalse(shown(R.id.errorLayout));
        assertFalse(shown(R.id.bottomNavigation));
        assertEquals(R.id.navigation_student, selectedItem());
        assertEquals(PORTAL_URL, web().getLastLoadedUrl());
        assertTrue(((WebView) view(R.id.webView)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void offlineStartShowsTheErrorPageAndRetryLoadsOnceOnline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Connectivity is switched off before setup(), so the activity already sees no network
        // when it is created.
        ConnectivityManager connectivity = controller.get().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        activity = controller.setup().get();
        assertTrue(shown(R.id.errorLayout));
        assertFalse(shown(R.id.layoutPortalInclude));
        // A null last-loaded URL shows that nothing was loaded while offline.
        assertNull(web().getLastLoadedUrl());

        click(R.id.btnRetry);
        assertEquals("Network is still unavailable. Please check internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.errorLayout));

        shadowOf(connectivity).setDefaultNetworkActive(true);
        click(R.id.btnRetry);
        assertFalse(shown(R.id.errorLayout));
        assertTrue(shown(R.id.layoutPortalInclude));
        assertEquals(PORTAL_URL, web().getLastLoadedUrl());
    }

    @Test
    public void portalAndPaymentHostsStayInTheWebViewAndOthersLeave() {
        start();
        // Payment, institute and data: links must stay in the WebView and start nothing, which the
        // assertNull below confirms.
        assertFalse(override("https://pay.razorpay.com/checkout"));
        assertFalse(override("https://institute.example/x"));
        assertFalse(override("data:text/html,hi"));
        assertNull(nextStarted());

        // This link must leave even though its host ends in "razorpay.com", so the host check has
        // to match whole domain labels, not a plain string suffix.
        assertTrue(override("https://notrazorpay.com/"));
        assertStarted(Intent.ACTION_VIEW, "https://notrazorpay.com/", nextStarted());

        // tel: links go to the dialer with ACTION_DIAL, not ACTION_VIEW.
        assertTrue(override("tel:+911234"));
        assertStarted(Intent.ACTION_DIAL, "tel:+911234", nextStarted());

        // Both the whatsapp: scheme and the api.whatsapp.com host leave as ACTION_VIEW with the
        // URL unchanged.
        for (String url : new String[]{"whatsapp://send?text=hi", "https://api.whatsapp.com/send?phone=1"}) {
            assertTrue(override(url));
            assertStarted(Intent.ACTION_VIEW, url, nextStarted());
        }
    }

    @Test
    public void sslErrorsAreCancelled() {
        start();
        boolean[] cancelled = {false};
        // The handler records cancel() and fails on proceed(); because the SslError argument is
        // null, the client must decide without reading the error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
            @Override public void proceed() { fail("proceeded past an SSL error"); }
        };
        WebViewClient client = web().getWebViewClient();
        client.onReceivedSslError(view(R.id.webView), handler, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void toolbarWalksHistoryThenGoesHome() {
        start();
        // setCanGoBack sets what canGoBack reports: with history, the toolbar Back calls goBack
        // and stays on the portal.
        web().setCanGoBack(true);
        click(R.id.btnPortalBack);
        assertEquals(1, web().getGoBackInvocations());
        assertTrue(shown(R.id.layoutPortalInclude));

        web().setCanGoBack(false);
        click(R.id.btnPortalBack);
        // The count stays at 1, so without history no goBack is made; the app returns Home and
        // restores the bottom navigation.
        assertEquals(1, web().getGoBackInvocations());
        assertTrue(shown(R.id.layoutHomeInclude));
        assertFalse(shown(R.id.layoutPortalInclude));
        assertTrue(shown(R.id.bottomNavigation));
        assertEquals(R.id.navigation_home, selectedItem());
    }

    @Test
    public void toolbarRefreshesAndSharesThePortalLink() {
        start();
        click(R.id.btnPortalRefresh);
        assertEquals(1, web().getReloadInvocations());

        click(R.id.btnPortalShare);
        // Share wraps an ACTION_SEND in a chooser, and the sent text must end with the portal URL.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(PORTAL_URL));
    }

    void pressBack() {
        // Activity's default back handling tracks the key on DOWN and acts on UP, so both events
        // are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyWalksHistoryOnThePortalThenLeaves() {
        start();
        web().setCanGoBack(true);
        pressBack();
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web().setCanGoBack(false);
        pressBack();
        assertEquals(1, web().getGoBackInvocations());
        // Without history the back key finishes the activity, whereas the toolbar Back goes Home.
        assertTrue(activity.isFinishing());
    }

    /** A page's camera or microphone request that records how it was answered. */
    static class PageRequest extends PermissionRequest {
        final Uri origin;
        final String[] resources;
        /**
         * granted stays null and denied stays false until the client answers, which lets a test
         * tell a pending request from a refused one.
         */
        String[] granted;
        boolean denied;

        PageRequest(String origin, String... resources) {
            this.origin = Uri.parse(origin);
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    @Test
    public void cameraRequestsFromThePortalFollowTheCameraPermission() {
        start();
        WebChromeClient chrome = web().getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);

        // An origin outside the portal and institute domains is denied at once, without a runtime
        // prompt.
        PageRequest foreign = new PageRequest("https://evil.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(foreign);
        assertTrue(foreign.denied);

        PageRequest parked = new PageRequest("https://studentportal.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        // From the portal origin, while CAMERA is not held, the request is kept unanswered and
        // CAMERA is requested; the grant below then completes it with every resource it asked for.
        chrome.onPermissionRequest(parked);
        assertNull(parked.granted);
        assertFalse(parked.denied);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(parked.resources, parked.granted);

        PageRequest refused = new PageRequest("https://studentportal.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(refused);
        // A refusal denies the waiting page request and explains the refusal in a toast.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(refused.denied);
        assertEquals("Camera permission is required for attendance/photo verification", ShadowToast.getTextOfLatestToast());

        // Once CAMERA is held, a subdomain of institute.example is granted at once, with both
        // video and audio and no prompt.
        shadow.grantPermissions(Manifest.permission.CAMERA);
        PageRequest held = new PageRequest("https://sub.institute.example",
                PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(held);
        assertArrayEquals(held.resources, held.granted);
    }

    @Test
    public void geolocationFromThePortalFollowsTheLocationPermission() {
        start();
        WebChromeClient chrome = web().getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);

        chrome.onGeolocationPermissionsShowPrompt("https://evil.example", callback);
        chrome.onGeolocationPermissionsShowPrompt("https://studentportal.example", callback);
        // The foreign origin is answered at once with allow and retain both false; the portal
        // origin gets no answer until the location result arrives, so only one entry exists.
        assertEquals(List.of("https://evil.example false false"), answers);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // This code is reused for the second prompt below, which works only while every location
        // request uses the same code.
        int code = shadow.getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("https://studentportal.example true false", answers.get(1));

        chrome.onGeolocationPermissionsShowPrompt("https://studentportal.example", callback);
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("https://studentportal.example false false", answers.get(2));
        assertEquals("Location permission is required for center verification", ShadowToast.getTextOfLatestToast());

        // With location already held, the prompt is answered allow=true at once; retain is false
        // in every answer.
        shadow.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://studentportal.example", callback);
        assertEquals("https://studentportal.example true false", answers.get(3));
    }

    @Test
    public void uploadHandsThePageTheChosenFilesOnce() {
        start();
        WebChromeClient chrome = web().getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);
        List<Uri[]> answers = new ArrayList<>();
        // Each call to the page callback is recorded, so the list size shows how many times the
        // page was answered.
        ValueCallback<Uri[]> page = answers::add;

        assertTrue(chrome.onShowFileChooser(view(R.id.webView), page, null));
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A second result for the same picker is ignored, because the callback is answered only
        // once; the list size stays at 1.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/2")));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{Uri.parse("content://files/1")}, answers.get(0));

        chrome.onShowFileChooser(view(R.id.webView), page, null);
        picker = shadow.getNextStartedActivityForResult().intent;
        Intent several = new Intent();
        // A multiple selection arrives as ClipData, and every item's Uri is handed over in order.
        several.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.parse("content://files/3"))));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://files/4")));
        shadow.receiveResult(picker, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{Uri.parse("content://files/3"), Uri.parse("content://files/4")}, answers.get(1));

        chrome.onShowFileChooser(view(R.id.webView), page, null);
        picker = shadow.getNextStartedActivityForResult().intent;
        // A cancelled pick still answers the page once, with null.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
    }
}
