/*
 * Runs a single-screen app in which a WebView portal and several native panels share one activity,
 * and showTab hides every panel before showing the one chosen from the bottom bar, home cards or
 * buttons. The portal path sends each navigation through handleUrl and isWebViewHost, and passes
 * web camera, location and file-chooser requests to Android. Those requests are parked in fields
 * and completed later in onRequestPermissionsResult or onActivityResult. The native panels keep
 * their state in fields: a countdown typing test scored against fixed passages, a shortcut list
 * rebuilt on every filter or search change, and a quiz walked by index and score. onCreate must
 * find the shared views before the setup methods run, because they read those fields.
 */
package dalrimex.apecs.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Loaded into the WebView at start, on retry, from the quick login button and whenever the
     * portal opens with no page yet; also the link sent by the portal share button.
     */
    private static final String TARGET_URL = "https://studentportal.example/LibraryStudentPortal.aspx";
    /**
     * Opened outside the app through openWebsite from the home card, the student zone and every
     * course details dialog.
     */
    private static final String ADMISSION_URL = "https://institute.example/online-admission";
    private static final String VERIFY_URL = "https://institute-org.example/verify.aspx";

    /**
     * Request codes passed to startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult compare against them to route each result to its parked web
     * callback.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 100;
    private static final int RC_CAMERA_PERMISSION = 201;
    private static final int RC_LOCATION_PERMISSION = 202;

    private WebView webView;
    private LinearLayout errorLayout;
    private ProgressBar progressBar;
    private ProgressBar portalProgressBar;
    /**
     * Callback of the file chooser the page opened; held until onActivityResult answers it, and
     * set back to null after each answer so a later chooser starts fresh.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private BottomNavigationView bottomNavigation;
    private View btnPortalBack, btnPortalRefresh, btnPortalShare;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Panels swapped by showTab; any of them is null when the layout lacks its id, so every use is
     * null-checked.
     */
    private View layoutHome;
    private View layoutCourses;
    private View layoutTyping;
    private View layoutShortcuts;
    private View layoutStudentZone;
    private View containerPortal;
    private View layoutQuiz;
    private View layoutVerify;
    private View layoutAbout;

    private EditText etZoneEnrollmentNo;
    private View cardZoneVerifyResult;
    private TextView tvZoneVerifyStudentName, tvZoneVerifyCourse, tvZoneVerifyDetails;

    // Typing Tab UI
    private TextView tvTypingWpm, tvTypingAccuracy, tvTypingTime;
    private com.google.android.material.button.MaterialButton btnTimer30, btnTimer60, btnNextPassage, btnResetTyping, btnTypingTryAgain;
    private TextView tvTypingPassageTitle, tvTargetText;
    private EditText etTypingInput;
    private View cardTypingResult;
    private TextView tvTypingResultScore, tvTypingResultFeedback;

    /**
     * Countdown of the current typing test, null when none is running; cancelled on reset, when
     * the passage is completed and in onDestroy.
     */
    private CountDownTimer typingTimer = null;
    /**
     * Set by the first character of a test so later keystrokes do not restart the countdown;
     * cleared by resetTypingSession.
     */
    private boolean isTypingStarted = false;
    /**
     * Chosen by the 30s or 60s buttons; elapsed time is always computed as this value minus
     * timeRemainingMs.
     */
    private long selectedDurationMs = 60000L; // default 60s
    /**
     * Written on each countdown tick, so between ticks it lags real time by up to a second; set to
     * 0 when the countdown ends.
     */
    private long timeRemainingMs = 60000L;
    /**
     * Index into both passage arrays, kept within them by the modulo in the next-passage button.
     */
    private int currentPassageIndex = 0;

    /**
     * Titles paired by index with TYPING_PASSAGES; both arrays are read with currentPassageIndex,
     * so they must stay the same length.
     */
    private static final String[] TYPING_TITLES = {
        "Passage: Computer Fundamentals",
        "Passage: Touch Typing Essentials",
        "Passage: Spreadsheets & MS Excel",
        "Passage: Computerized Accounting in Tally",
        "Passage: Advanced Diploma Overview"
    };

    /**
     * Target texts compared character by character with the input; a test ends early once the
     * input is as long as the passage.
     */
    private static final String[] TYPING_PASSAGES = {
        "A computer is an electronic device that manipulates information or data. It has the ability to store, retrieve, and process data for educational and office workflows.",
        "Touch typing is the ability to find keys by touch without looking at them. The home row keys form the foundation of professional keyboard speed and accuracy.",
        "Microsoft Excel is a powerful spreadsheet program used to store, organize, and calculate financial and tabular data using formulas and built-in functions.",
        "Tally Prime is a comprehensive business management software that handles computerized accounting, inventory tracking, and GST statutory compliance with precision.",
        "Information technology and digital literacy empower students to master office productivity, graphic designing, and online certificate examinations successfully."
    };

    // Shortcuts Tab UI
    private EditText etShortcutSearch;
    private TextView tvClearShortcutSearch;
    private com.google.android.material.button.MaterialButton btnFilterAll, btnFilterWindows, btnFilterWord, btnFilterExcel, btnFilterTally;
    private TextView tvShortcutCount;
    private LinearLayout containerShortcutsList;
    /**
     * Either ALL or one of the category tags stored in ShortcutItem; renderShortcutsList compares
     * it to the tags ignoring case.
     */
    private String currentShortcutCategory = "ALL";
    /**
     * Filled by populateShortcutsData; renderShortcutsList only filters it and never changes it.
     */
    private final List<ShortcutItem> shortcutItems = new ArrayList<>();

    /**
     * Last panel passed to showTab; retry and back handling read it to decide whether the WebView
     * is on screen.
     */
    private Tab currentTab = Tab.HOME;

    // Quiz Tab UI
    private View containerActiveQuestion, cardExplanation, cardQuizResult;
    private TextView tvQuestionProgress, tvQuizScoreTracker, tvQuestionCategory, tvQuestionText;
    private ProgressBar quizProgressBar;
    private RadioGroup rgOptions;
    private RadioButton rbOptionA, rbOptionB, rbOptionC, rbOptionD;
    private TextView tvExplanationTitle, tvExplanationText;
    private Button btnSubmitAnswer, btnNextQuestion;
    private TextView tvFinalScore, tvFinalFeedback;
    private Button btnRestartQuiz;

    // Verify/About UI
    private EditText etEnrollmentNo;
    private View cardVerifyResult;
    private TextView tvVerifyStudentName, tvVerifyCourse, tvVerifyDetails;

    // Quiz Data & State
    private final List<QuizQuestion> quizQuestions = new ArrayList<>();
    /**
     * Position of the question on screen; Next moves it one past the last index when leaving the
     * final question, which leads to the result card.
     */
    private int currentQuizIndex = 0;
    /**
     * Count of correct submissions; a question adds at most one because Submit is hidden after an
     * answer.
     */
    private int quizScore = 0;

    /**
     * Web camera request waiting for the Android camera permission dialog; only the most recent
     * one is kept.
     */
    private PermissionRequest pendingWebPermissionRequest;
    /**
     * Origin and callback of a geolocation prompt waiting for the Android location dialog; both
     * are cleared once the callback is answered.
     */
    private String pendingGeoOrigin;
    private GeolocationPermissions.Callback pendingGeoCallback;

    /**
     * Panels showTab can display; only HOME, COURSES, TYPING, SHORTCUTS and PORTAL have bottom bar
     * items, the rest are reached from cards and buttons.
     */
    private enum Tab {
        HOME, PORTAL, COURSES, TYPING, SHORTCUTS, STUDENT_ZONE, QUIZ, VERIFY, ABOUT
    }

    /**
     * One multiple-choice question; options needs four entries because loadQuizQuestion fills four
     * radio buttons, and correctIndex points into that array from 0 to 3.
     */
    private static class QuizQuestion {
        String category;
        String question;
        String[] options;
        int correctIndex;
        String explanation;

        QuizQuestion(String category, String question, String[] options, int correctIndex, String explanation) {
            this.category = category;
            this.question = question;
            this.options = options;
            this.correctIndex = correctIndex;
            this.explanation = explanation;
        }
    }

    /**
     * One row of the shortcut list; category must be WINDOWS, WORD, EXCEL or TALLY for a filter
     * button to find it, and all four strings are searched.
     */
    private static class ShortcutItem {
        String keys;
        String title;
        String description;
        String category;

        ShortcutItem(String keys, String title, String description, String category) {
            this.keys = keys;
            this.title = title;
            this.description = description;
            this.category = category;
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Find Views safely
        errorLayout = findViewById(R.id.errorLayout);
        Button btnRetry = findViewById(R.id.btnRetry);

        // Each panel is looked up by its include id; a missing id yields null, which every later
        // use tolerates.
        layoutHome = findViewById(R.id.layoutHomeInclude);
        layoutCourses = findViewById(R.id.layoutCoursesInclude);
        layoutTyping = findViewById(R.id.layoutTypingInclude);
        layoutShortcuts = findViewById(R.id.layoutShortcutsInclude);
        layoutStudentZone = findViewById(R.id.layoutStudentZoneInclude);
        containerPortal = findViewById(R.id.layoutPortalInclude);
        // Falls back to a second id so the portal container is found under either id the layout
        // may give it.
        if (containerPortal == null) {
            containerPortal = findViewById(R.id.containerPortal);
        }
        webView = findViewById(R.id.webView);
        portalProgressBar = findViewById(R.id.portalProgressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        btnPortalBack = findViewById(R.id.btnPortalBack);
        btnPortalRefresh = findViewById(R.id.btnPortalRefresh);
        btnPortalShare = findViewById(R.id.btnPortalShare);

        layoutQuiz = findViewById(R.id.layoutQuizInclude);
        layoutVerify = findViewById(R.id.layoutVerifyInclude);
        layoutAbout = findViewById(R.id.layoutAboutInclude);

        bottomNavigation = findViewById(R.id.bottomNavigation);

        // Initialize WebView safely
        try {
            // Any failure while configuring the WebView is printed and swallowed, so the native
            // panels below still get their listeners.
            initWebViewSettings();
            setupWebViewClients();
            setupPortalToolbar();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Swipe Refresh
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(0xFF0C8CFF, 0xFF10B981);
            // The spinner is stopped in onPageFinished rather than here, so it stays until the
            // reloaded page is done.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (webView != null) webView.reload();
            });
        }

        // Retry Button logic
        if (btnRetry != null) {
            btnRetry.setOnClickListener(v -> {
                // Retry hides the error screen only when a network is reported; the portal then
                // reloads its start page, and any other panel is simply shown again.
                if (isNetworkAvailable()) {
                    if (errorLayout != null) errorLayout.setVisibility(View.GONE);
                    if (currentTab == Tab.PORTAL) {
                        tryLoadingUrl(TARGET_URL);
                    } else {
                        showTab(currentTab);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Network is still unavailable. Please check internet connection.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Bottom Navigation Logic
        bottomNavigation.setOnItemSelectedListener(item -> {
            // Returning true lets the bar mark the item selected, while unknown ids return false
            // and leave the selection as it was. The student item opens the WebView portal, not
            // the native student zone.
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                showTab(Tab.HOME);
                return true;
            } else if (id == R.id.navigation_courses) {
                showTab(Tab.COURSES);
                return true;
            } else if (id == R.id.navigation_typing) {
                showTab(Tab.TYPING);
                return true;
            } else if (id == R.id.navigation_shortcuts) {
                showTab(Tab.SHORTCUTS);
                return true;
            } else if (id == R.id.navigation_student) {
                showTab(Tab.PORTAL); // open Web Student Portal directly
                return true;
            }
            return false;
        });

        // Each setup method finds its own views and attaches listeners; they need setContentView
        // and the shared fields found above, such as bottomNavigation.
        setupHomeTabListeners();
        setupCoursesTabListeners();
        setupTypingModule();
        setupShortcutsModule();
        setupStudentZoneListeners();
        setupQuizModule();
        setupVerifyTabListeners();
        setupAboutTabListeners();

        // Start on the Web Student Portal by default
        showTab(Tab.PORTAL);
        // Selecting the student item keeps the bar highlight in step with the portal panel just
        // shown.
        if (bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(R.id.navigation_student);
        }

        // Loads the portal start page, or shows the offline screen when no network is reported.
        tryLoadingUrl(TARGET_URL);
    }

    /**
     * Wires the three portal toolbar buttons. Back walks the WebView history first and returns to
     * the home panel only when none is left, since the bottom bar is hidden while the portal is
     * shown.
     */
    private void setupPortalToolbar() {
        if (btnPortalBack != null) {
            btnPortalBack.setOnClickListener(v -> {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.navigation_home);
                    }
                    showTab(Tab.HOME);
                }
            });
        }

        if (btnPortalRefresh != null) {
            btnPortalRefresh.setOnClickListener(v -> {
                if (webView != null) {
                    webView.reload();
                }
            });
        }

        if (btnPortalShare != null) {
            btnPortalShare.setOnClickListener(v -> {
                // A failure to start the share chooser is ignored, so a tap with no sharing app
                // does nothing.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "VSRM Computer Education Portal: " + TARGET_URL);
                    sendIntent.setType("text/plain");

                    Intent shareIntent = Intent.createChooser(sendIntent, "Share Portal Link");
                    startActivity(shareIntent);
                } catch (Exception ignored) {}
            });
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebViewClients() {
        // Installs a page client that routes navigation and reacts to load events, and a chrome
        // client that passes progress, permission, location and file requests on to Android.
        if (webView == null) return;

        webView.setWebViewClient(new WebViewClient() {
            // Both overloads lead into handleUrl; returning true means the app took the link and
            // the WebView must not load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    return handleUrl(request.getUrl().toString());
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate fails validation
                if (handler != null) handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (portalProgressBar != null) portalProgressBar.setVisibility(View.VISIBLE);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                if (errorLayout != null) errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (portalProgressBar != null) portalProgressBar.setVisibility(View.GONE);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                
                // Persist cookies to keep the login session
                CookieManager.getInstance().flush();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request != null && request.isForMainFrame()) {
                    if (containerPortal != null && containerPortal.getVisibility() == View.VISIBLE) {
                        if (!isNetworkAvailable()) {
                            showOfflinePage();
                        }
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (portalProgressBar != null) {
                    portalProgressBar.setProgress(newProgress);
                    portalProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request == null) return;
                runOnUiThread(() -> {
                    try {
                        if (!isWebViewHost(request.getOrigin())) {
                            request.deny();
                            return;
                        }
                        String[] reqResources = request.getResources();
                        // Check for camera permission if video capture is needed
                        boolean needsCamera = false;
                        if (reqResources != null) {
                            for (String res : reqResources) {
                                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(res)) {
                                    needsCamera = true;
                                    break;
                                }
                            }
                        }

                        // With the camera permission held, every requested resource is granted at
                        // once; otherwise the request is parked and answered in
                        // onRequestPermissionsResult.
                        if (needsCamera) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                request.grant(reqResources);
                            } else {
                                pendingWebPermissionRequest = request;
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
                            }
                        } else {
                            // Grant directly e.g. microphone or protected media
                            request.grant(reqResources != null ? reqResources : new String[]{});
                        }
                    } catch (Throwable t) {
                        // If anything above throws, the request is denied so the page is not left
                        // waiting for an answer.
                        try {
                            request.deny();
                        } catch (Throwable ignored) {}
                    }
                });
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (callback == null) return;
                try {
                    if (origin == null || !isWebViewHost(Uri.parse(origin))) {
                        callback.invoke(origin, false, false);
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        callback.invoke(origin, true, false);
                    } else {
                        // Parked until onRequestPermissionsResult answers with the result of the
                        // fine location entry.
                        pendingGeoOrigin = origin;
                        pendingGeoCallback = callback;
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION_PERMISSION);
                    }
                } catch (Throwable t) {
                    try {
                        callback.invoke(origin, false, false);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                try {
                    Intent intent = null;
                    if (fileChooserParams != null) {
                        // createIntent builds a picker from the page's accepted types; without
                        // params a generic openable any-type picker is used instead.
                        intent = fileChooserParams.createIntent();
                    }
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                    }
                    // Returning true tells the WebView that uploadMessage will be answered later,
                    // in onActivityResult.
                    startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                    return true;
                } catch (Throwable t) {
                    // On failure the callback is answered with null at once and false is returned,
                    // since no result will ever arrive for it.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    Toast.makeText(MainActivity.this, "Cannot open file chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        });
    }

    /**
     * Decides where a link opens and returns true when the app takes it over. Checks run in order:
     * dial links, WhatsApp links, listed hosts and data or blob URLs kept in the WebView, then any
     * other link handed to an outside app. A tel link whose dialer fails falls through; it is not
     * an http host, so it is tried as an outside view intent, and false is returned only if that
     * also fails.
     */
    private boolean handleUrl(String url) {
        if (url == null) return false;
        
        // Handle tel: links
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception ignored) {}
        }

        // Handle whatsapp: links
        if (url.startsWith("whatsapp:") || url.contains("api.whatsapp.com")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception ignored) {}
        }

        // Keep portal and payment gateway domains inside the WebView
        if (isWebViewHost(Uri.parse(url)) || url.startsWith("data:") ||
            url.startsWith("blob:")) {
            return false; // Keep or open inside the WebView
        }

        // Handle other external links by opening them in external browser
        try {
            // FLAG_ACTIVITY_NEW_TASK asks for the target to start in a separate task from this
            // activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Throwable ignored) {}

        return false;
    }

    /**
     * Accepts only http or https URIs that have a host, lower-cases the host and matches each
     * listed domain exactly or as a parent domain. For a listed domain d, host d and any host
     * ending in .d match, while a host that merely ends in d without the dot does not. Used both
     * for navigation and for permission and location origins.
     */
    private boolean isWebViewHost(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (scheme == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) return false;
        String host = uri.getHost();
        if (host == null || host.isEmpty()) return false;
        // Locale.ROOT keeps lower-casing the same whatever the device language.
        host = host.toLowerCase(Locale.ROOT);
        String[] domains = {
            "studentportal.example", "institute.example", "institute-org.example",
            "qtempurl.com", "instamojo.com", "razorpay.com",
            "paytm.com", "paytm.in", "payumoney.com",
            "phonepe.com", "billdesk.com"
        };
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        if (webView == null) return;
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // With the wide viewport setting, pages are laid out at their own viewport width and
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false); // playback without tap
        webSettings.setGeolocationEnabled(true);

        // Accept cookies (including third-party) so the portal login session persists
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.flush();
    }

    /**
     * Hides every panel and the error screen first, then shows only the requested one, so no two
     * panels are visible when it returns. The bottom bar disappears while the portal is shown. The
     * portal keeps its page across visits and loads the start URL only when the WebView has no URL
     * yet.
     */
    private void showTab(Tab tab) {
        currentTab = tab;
        
        // Hide Bottom Navigation bar when in the full-screen Web Student Portal
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(tab == Tab.PORTAL ? View.GONE : View.VISIBLE);
        }
        
        if (layoutHome != null) layoutHome.setVisibility(View.GONE);
        if (containerPortal != null) containerPortal.setVisibility(View.GONE);
        if (layoutCourses != null) layoutCourses.setVisibility(View.GONE);
        if (layoutTyping != null) layoutTyping.setVisibility(View.GONE);
        if (layoutShortcuts != null) layoutShortcuts.setVisibility(View.GONE);
        if (layoutStudentZone != null) layoutStudentZone.setVisibility(View.GONE);
        if (layoutQuiz != null) layoutQuiz.setVisibility(View.GONE);
        if (layoutVerify != null) layoutVerify.setVisibility(View.GONE);
        if (layoutAbout != null) layoutAbout.setVisibility(View.GONE);
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);

        if (tab == Tab.HOME) {
            if (layoutHome != null) layoutHome.setVisibility(View.VISIBLE);
        } else if (tab == Tab.PORTAL) {
            if (containerPortal != null) containerPortal.setVisibility(View.VISIBLE);
            // getUrl is null or empty before any load has started.
            if (webView != null && (webView.getUrl() == null || webView.getUrl().isEmpty())) {
                tryLoadingUrl(TARGET_URL);
            }
        } else if (tab == Tab.COURSES) {
            if (layoutCourses != null) layoutCourses.setVisibility(View.VISIBLE);
        } else if (tab == Tab.TYPING) {
            if (layoutTyping != null) layoutTyping.setVisibility(View.VISIBLE);
        } else if (tab == Tab.SHORTCUTS) {
            if (layoutShortcuts != null) layoutShortcuts.setVisibility(View.VISIBLE);
        } else if (tab == Tab.STUDENT_ZONE) {
            if (layoutStudentZone != null) layoutStudentZone.setVisibility(View.VISIBLE);
        } else if (tab == Tab.QUIZ) {
            if (layoutQuiz != null) layoutQuiz.setVisibility(View.VISIBLE);
        } else if (tab == Tab.VERIFY) {
            if (layoutVerify != null) layoutVerify.setVisibility(View.VISIBLE);
        } else if (tab == Tab.ABOUT) {
            if (layoutAbout != null) layoutAbout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cards that match a navigation item select it first so the bar highlight matches the panel.
     * The quiz, verify and about cards have no item and call showTab directly.
     */
    private void setupHomeTabListeners() {
        View cardTypingTrainer = findViewById(R.id.cardTypingTrainer);
        if (cardTypingTrainer != null) {
            cardTypingTrainer.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_typing);
                showTab(Tab.TYPING);
            });
        }

        View cardShortcutKeys = findViewById(R.id.cardShortcutKeys);
        if (cardShortcutKeys != null) {
            cardShortcutKeys.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_shortcuts);
                showTab(Tab.SHORTCUTS);
            });
        }

        View cardPracticeTest = findViewById(R.id.cardPracticeTest);
        if (cardPracticeTest != null) {
            cardPracticeTest.setOnClickListener(v -> {
                showTab(Tab.QUIZ);
            });
        }

        View cardVerifyEnrollment = findViewById(R.id.cardVerifyEnrollment);
        if (cardVerifyEnrollment != null) {
            cardVerifyEnrollment.setOnClickListener(v -> showTab(Tab.VERIFY));
        }

        View cardAboutInstitute = findViewById(R.id.cardAboutInstitute);
        if (cardAboutInstitute != null) {
            cardAboutInstitute.setOnClickListener(v -> showTab(Tab.ABOUT));
        }

        View cardExploreCourses = findViewById(R.id.cardExploreCourses);
        if (cardExploreCourses != null) {
            cardExploreCourses.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_courses);
                showTab(Tab.COURSES);
            });
        }

        View cardStudentPortal = findViewById(R.id.cardStudentPortal);
        if (cardStudentPortal != null) {
            cardStudentPortal.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_student);
                showTab(Tab.PORTAL);
            });
        }

        View cardVerifyCertificate = findViewById(R.id.cardVerifyCertificate);
        if (cardVerifyCertificate != null) {
            cardVerifyCertificate.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_student);
                showTab(Tab.STUDENT_ZONE);
            });
        }

        View cardOnlineAdmission = findViewById(R.id.cardOnlineAdmission);
        if (cardOnlineAdmission != null) {
            // Admission opens in an outside browser or app rather than in the portal WebView.
            cardOnlineAdmission.setOnClickListener(v -> openWebsite(ADMISSION_URL));
        }

        View btnQuickLogin = findViewById(R.id.btnQuickDemoLogin);
        if (btnQuickLogin != null) {
            btnQuickLogin.setOnClickListener(v -> {
                // Unlike the portal card, this button always reloads the start page, even when the
                // portal already shows another page.
                showTab(Tab.PORTAL);
                tryLoadingUrl(TARGET_URL);
            });
        }

        View btnCall = findViewById(R.id.btnHomeCall);
        if (btnCall != null) {
            btnCall.setOnClickListener(v -> makePhoneCall());
        }

        View btnWa = findViewById(R.id.btnHomeWhatsApp);
        if (btnWa != null) {
            btnWa.setOnClickListener(v -> openWhatsApp());
        }
    }

    /**
     * Finds the student zone views and wires its buttons. Check trims the entry and only warns
     * when it is empty; the demo button puts a sample number into the field and shows the same
     * result card.
     */
    private void setupStudentZoneListeners() {
        etZoneEnrollmentNo = findViewById(R.id.etZoneEnrollmentNo);
        cardZoneVerifyResult = findViewById(R.id.cardZoneVerifyResult);
        tvZoneVerifyStudentName = findViewById(R.id.tvZoneVerifyStudentName);
        tvZoneVerifyCourse = findViewById(R.id.tvZoneVerifyCourse);
        tvZoneVerifyDetails = findViewById(R.id.tvZoneVerifyDetails);

        View btnVerifyCheck = findViewById(R.id.btnZoneVerifyCheck);
        if (btnVerifyCheck != null) {
            btnVerifyCheck.setOnClickListener(v -> {
                String enrolNo = etZoneEnrollmentNo != null ? etZoneEnrollmentNo.getText().toString().trim() : "";
                if (enrolNo.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter an Enrollment Number to verify", Toast.LENGTH_SHORT).show();
                } else {
                    displayZoneVerificationRecord(enrolNo);
                }
            });
        }

        View btnDemoVerify = findViewById(R.id.btnZoneVerifyDemo);
        if (btnDemoVerify != null) {
            btnDemoVerify.setOnClickListener(v -> {
                if (etZoneEnrollmentNo != null) etZoneEnrollmentNo.setText("VSRM/2026/0481");
                displayZoneVerificationRecord("VSRM/2026/0481");
            });
        }

        View cardLaunchQuizBtn = findViewById(R.id.cardZoneLaunchQuiz);
        if (cardLaunchQuizBtn != null) {
            cardLaunchQuizBtn.setOnClickListener(v -> showTab(Tab.QUIZ));
        }

        View btnOpenPortal = findViewById(R.id.btnZoneOpenWebStudent);
        if (btnOpenPortal != null) {
            btnOpenPortal.setOnClickListener(v -> {
                if (bottomNavigation != null) bottomNavigation.setSelectedItemId(R.id.navigation_student);
                showTab(Tab.PORTAL);
            });
        }

        View btnOpenAdmission = findViewById(R.id.btnZoneOpenWebAdmission);
        if (btnOpenAdmission != null) {
            btnOpenAdmission.setOnClickListener(v -> openWebsite(ADMISSION_URL));
        }

        View btnCall = findViewById(R.id.btnZoneCallHelpline);
        if (btnCall != null) {
            btnCall.setOnClickListener(v -> makePhoneCall());
        }

        View btnWa = findViewById(R.id.btnZoneWhatsApp);
        if (btnWa != null) {
            btnWa.setOnClickListener(v -> openWhatsApp());
        }
    }

    /**
     * No lookup is made: the card always shows the same name, course and grade, with only the
     * entered number put into the details line, and the toast always reports success.
     */
    private void displayZoneVerificationRecord(String enrolNo) {
        if (cardZoneVerifyResult != null) cardZoneVerifyResult.setVisibility(View.VISIBLE);
        if (tvZoneVerifyStudentName != null) tvZoneVerifyStudentName.setText("Student: Arjun Mehta (Verified Student)");
        if (tvZoneVerifyCourse != null) tvZoneVerifyCourse.setText("Course: ADCA (Advanced Diploma in Computer Applications)");
        if (tvZoneVerifyDetails != null) tvZoneVerifyDetails.setText("Roll No: " + enrolNo + " • Grade: A+ (88%) • Center: VSRM Edutech Central");
        Toast.makeText(MainActivity.this, "Record successfully verified!", Toast.LENGTH_SHORT).show();
    }

    // ================= TYPING TRAINER MODULE =================
    private void setupTypingModule() {
        // Finds the typing views first; the timer, metric and result methods below all write
        // through these fields.
        tvTypingWpm = findViewById(R.id.tvTypingWpm);
        tvTypingAccuracy = findViewById(R.id.tvTypingAccuracy);
        tvTypingTime = findViewById(R.id.tvTypingTime);
        btnTimer30 = findViewById(R.id.btnTimer30);
        btnTimer60 = findViewById(R.id.btnTimer60);
        tvTypingPassageTitle = findViewById(R.id.tvTypingPassageTitle);
        tvTargetText = findViewById(R.id.tvTargetText);
        btnNextPassage = findViewById(R.id.btnNextPassage);
        etTypingInput = findViewById(R.id.etTypingInput);
        btnResetTyping = findViewById(R.id.btnResetTyping);
        cardTypingResult = findViewById(R.id.cardTypingResult);
        tvTypingResultScore = findViewById(R.id.tvTypingResultScore);
        tvTypingResultFeedback = findViewById(R.id.tvTypingResultFeedback);
        btnTypingTryAgain = findViewById(R.id.btnTypingTryAgain);

        // Loads passage 0 and resets the session before the text watcher is attached, so clearing
        // the input here raises no watcher event.
        loadTypingPassage(0);

        if (btnTimer30 != null) {
            // Picks the 30-second length, highlights this button, clears the other one and resets
            // the test so the new length applies to the next start.
            btnTimer30.setOnClickListener(v -> {
                selectedDurationMs = 30000L;
                timeRemainingMs = 30000L;
                btnTimer30.setBackgroundColor(0xFF0C8CFF);
                btnTimer30.setTextColor(Color.WHITE);
                if (btnTimer60 != null) {
                    btnTimer60.setBackgroundColor(Color.TRANSPARENT);
                    btnTimer60.setTextColor(0xFF0C8CFF);
                }
                resetTypingSession();
            });
        }

        if (btnTimer60 != null) {
            btnTimer60.setOnClickListener(v -> {
                selectedDurationMs = 60000L;
                timeRemainingMs = 60000L;
                btnTimer60.setBackgroundColor(0xFF0C8CFF);
                btnTimer60.setTextColor(Color.WHITE);
                if (btnTimer30 != null) {
                    btnTimer30.setBackgroundColor(Color.TRANSPARENT);
                    btnTimer30.setTextColor(0xFF0C8CFF);
                }
                resetTypingSession();
            });
        }

        if (btnNextPassage != null) {
            btnNextPassage.setOnClickListener(v -> {
                // Wraps to the first passage after the last; with five passages, index 4 becomes
                // 0.
                currentPassageIndex = (currentPassageIndex + 1) % TYPING_PASSAGES.length;
                loadTypingPassage(currentPassageIndex);
            });
        }

        if (btnResetTyping != null) {
            btnResetTyping.setOnClickListener(v -> resetTypingSession());
        }

        if (btnTypingTryAgain != null) {
            btnTypingTryAgain.setOnClickListener(v -> resetTypingSession());
        }

        if (etTypingInput != null) {
            etTypingInput.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String typed = s != null ? s.toString() : "";
                    if (!isTypingStarted && typed.length() > 0) {
                        startTypingTimer();
                    }
                    updateTypingLiveMetrics(typed);
                }
                @Override public void afterTextChanged(Editable s) {}
            });
        }
    }

    /**
     * Shows the title and text at index and resets the session; index must be within both passage
     * arrays.
     */
    private void loadTypingPassage(int index) {
        currentPassageIndex = index;
        if (tvTypingPassageTitle != null) tvTypingPassageTitle.setText(TYPING_TITLES[index]);
        if (tvTargetText != null) tvTargetText.setText(TYPING_PASSAGES[index]);
        resetTypingSession();
    }

    /**
     * Puts the test back in its start state: cancels any countdown so no stale tick or finish
     * arrives, restores the full duration, zeroes the readouts, clears and re-enables the input
     * and hides the result card.
     */
    private void resetTypingSession() {
        if (typingTimer != null) {
            typingTimer.cancel();
            typingTimer = null;
        }
        isTypingStarted = false;
        timeRemainingMs = selectedDurationMs;

        // Shows whole seconds, for example 30000 ms as 30s.
        if (tvTypingTime != null) tvTypingTime.setText((selectedDurationMs / 1000) + "s");
        if (tvTypingWpm != null) tvTypingWpm.setText("0");
        if (tvTypingAccuracy != null) tvTypingAccuracy.setText("100%");
        if (etTypingInput != null) {
            etTypingInput.setText("");
            etTypingInput.setEnabled(true);
        }
        if (cardTypingResult != null) cardTypingResult.setVisibility(View.GONE);
    }

    /**
     * Starts a countdown from timeRemainingMs with one tick per second; each tick records the time
     * left and refreshes the live metrics, and the end calls finishTypingTest. A running countdown
     * is cancelled first so only one is active.
     */
    private void startTypingTimer() {
        isTypingStarted = true;
        if (typingTimer != null) typingTimer.cancel();

        typingTimer = new CountDownTimer(timeRemainingMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick's remaining time is what the metrics use for elapsed time; in a 60 s
                // test a tick at 42000 ms gives 18 s elapsed.
                timeRemainingMs = millisUntilFinished;
                if (tvTypingTime != null) {
                    // Integer division floors the seconds, so 29500 ms shows 29s.
                    tvTypingTime.setText((millisUntilFinished / 1000) + "s");
                }
                if (etTypingInput != null) {
                    updateTypingLiveMetrics(etTypingInput.getText().toString());
                }
            }

            @Override
            public void onFinish() {
                // Zero remaining makes the final elapsed time the whole chosen duration.
                timeRemainingMs = 0;
                if (tvTypingTime != null) tvTypingTime.setText("0s");
                finishTypingTest();
            }
        }.start();
    }

    /**
     * Recomputes accuracy and speed for the text typed so far against the current passage, and
     * ends the test once the input is as long as the passage. Empty input returns before anything
     * is shown.
     */
    private void updateTypingLiveMetrics(String typed) {
        String target = TYPING_PASSAGES[currentPassageIndex];
        int typedLength = typed.length();
        if (typedLength == 0) return;

        // Calculate accuracy
        int correctCount = 0;
        // Characters are compared by position only, so one missed or extra character shifts every
        // later one out of place. Characters beyond the passage length count as typed but never as
        // correct.
        int matchLimit = Math.min(typedLength, target.length());
        for (int i = 0; i < matchLimit; i++) {
            if (typed.charAt(i) == target.charAt(i)) {
                correctCount++;
            }
        }
        // Accuracy is matched positions over typed characters, truncated; 9 matches in 10
        // characters give 90, 2 in 3 give 66.
        int accuracy = (typedLength > 0) ? (correctCount * 100 / typedLength) : 100;
        if (tvTypingAccuracy != null) tvTypingAccuracy.setText(accuracy + "%");

        // Calculate WPM: characters typed / 5 (avg word length) / time in minutes
        long elapsedMs = selectedDurationMs - timeRemainingMs;
        // The one-second floor avoids dividing by zero before the first tick; one character at
        // that floor is 0.2 words over 1/60 minute, which is 12 WPM.
        if (elapsedMs < 1000) elapsedMs = 1000; // min 1s
        double elapsedMinutes = elapsedMs / 60000.0;
        // Five characters count as one word; 50 characters after 30 s are 10 words in half a
        // minute, 20 WPM.
        int wpm = (int) Math.round((typedLength / 5.0) / elapsedMinutes);
        if (wpm < 0) wpm = 0;
        if (tvTypingWpm != null) tvTypingWpm.setText(String.valueOf(wpm));

        // Auto-finish if reached passage length
        if (typed.length() >= target.length()) {
            if (typingTimer != null) typingTimer.cancel();
            finishTypingTest();
        }
    }

    /**
     * Recomputes accuracy and speed from the whole input with the same formulas as the live view
     * and shows one of three messages. The top message needs at least 35 WPM and 90 percent
     * accuracy; 25 WPM or more gives the middle one whatever the accuracy. For example, 150
     * characters over a full 60 s test are 30 WPM and get the middle message.
     */
    private void finishTypingTest() {
        // Disabling the field stops further typing, which would otherwise keep changing the scored
        // text after the test ends.
        if (etTypingInput != null) etTypingInput.setEnabled(false);
        String typed = etTypingInput != null ? etTypingInput.getText().toString() : "";
        String target = TYPING_PASSAGES[currentPassageIndex];

        int typedLength = typed.length();
        int correctCount = 0;
        int matchLimit = Math.min(typedLength, target.length());
        for (int i = 0; i < matchLimit; i++) {
            if (typed.charAt(i) == target.charAt(i)) {
                correctCount++;
            }
        }
        int accuracy = (typedLength > 0) ? (correctCount * 100 / typedLength) : 100;

        long elapsedMs = selectedDurationMs - timeRemainingMs;
        if (elapsedMs < 1000) elapsedMs = 1000;
        double elapsedMinutes = elapsedMs / 60000.0;
        int wpm = (int) Math.round((typedLength / 5.0) / elapsedMinutes);

        if (cardTypingResult != null) cardTypingResult.setVisibility(View.VISIBLE);
        if (tvTypingResultScore != null) {
            tvTypingResultScore.setText("Speed: " + wpm + " WPM | Accuracy: " + accuracy + "%");
        }
        if (tvTypingResultFeedback != null) {
            if (wpm >= 35 && accuracy >= 90) {
                tvTypingResultFeedback.setText("🌟 Excellent! You qualify for professional Computer Operator & Data Entry positions!");
            } else if (wpm >= 25) {
                tvTypingResultFeedback.setText("👍 Good typing speed! Keep practicing to reach 35+ WPM with 95% accuracy.");
            } else {
                tvTypingResultFeedback.setText("💡 Keep practicing regularly! Review the Home Row Finger Guide below to boost speed.");
            }
        }
    }

    // ================= SHORTCUTS MODULE =================
    private void setupShortcutsModule() {
        // Finds the shortcut views, fills the data and draws the full list once before wiring
        // filters and search; every later filter or search change redraws the list from scratch.
        etShortcutSearch = findViewById(R.id.etShortcutSearch);
        tvClearShortcutSearch = findViewById(R.id.tvClearShortcutSearch);
        btnFilterAll = findViewById(R.id.btnFilterAll);
        btnFilterWindows = findViewById(R.id.btnFilterWindows);
        btnFilterWord = findViewById(R.id.btnFilterWord);
        btnFilterExcel = findViewById(R.id.btnFilterExcel);
        btnFilterTally = findViewById(R.id.btnFilterTally);
        tvShortcutCount = findViewById(R.id.tvShortcutCount);
        containerShortcutsList = findViewById(R.id.containerShortcutsList);

        populateShortcutsData();
        renderShortcutsList();

        if (btnFilterAll != null) btnFilterAll.setOnClickListener(v -> setShortcutCategory("ALL"));
        if (btnFilterWindows != null) btnFilterWindows.setOnClickListener(v -> setShortcutCategory("WINDOWS"));
        if (btnFilterWord != null) btnFilterWord.setOnClickListener(v -> setShortcutCategory("WORD"));
        if (btnFilterExcel != null) btnFilterExcel.setOnClickListener(v -> setShortcutCategory("EXCEL"));
        if (btnFilterTally != null) btnFilterTally.setOnClickListener(v -> setShortcutCategory("TALLY"));

        if (etShortcutSearch != null) {
            etShortcutSearch.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (tvClearShortcutSearch != null) {
                        tvClearShortcutSearch.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                    // Search is live: each keystroke rebuilds the list under the current category.
                    renderShortcutsList();
                }
                @Override public void afterTextChanged(Editable s) {}
            });
        }

        if (tvClearShortcutSearch != null) {
            // Clearing the field fires the watcher above, which hides this clear control and
            // redraws the list without a search term.
            tvClearShortcutSearch.setOnClickListener(v -> {
                if (etShortcutSearch != null) etShortcutSearch.setText("");
            });
        }
    }

    /**
     * Stores the category, turns every filter button back to the plain style, then highlights the
     * matching one, so at most one looks active, and redraws the list.
     */
    private void setShortcutCategory(String category) {
        currentShortcutCategory = category;
        resetFilterButtons();
        if ("ALL".equals(category) && btnFilterAll != null) {
            btnFilterAll.setBackgroundColor(0xFF0C8CFF);
            btnFilterAll.setTextColor(Color.WHITE);
        } else if ("WINDOWS".equals(category) && btnFilterWindows != null) {
            btnFilterWindows.setBackgroundColor(0xFF0C8CFF);
            btnFilterWindows.setTextColor(Color.WHITE);
        } else if ("WORD".equals(category) && btnFilterWord != null) {
            btnFilterWord.setBackgroundColor(0xFF0C8CFF);
            btnFilterWord.setTextColor(Color.WHITE);
        } else if ("EXCEL".equals(category) && btnFilterExcel != null) {
            btnFilterExcel.setBackgroundColor(0xFF0C8CFF);
            btnFilterExcel.setTextColor(Color.WHITE);
        } else if ("TALLY".equals(category) && btnFilterTally != null) {
            btnFilterTally.setBackgroundColor(0xFF0C8CFF);
            btnFilterTally.setTextColor(Color.WHITE);
        }
        renderShortcutsList();
    }

    private void resetFilterButtons() {
        com.google.android.material.button.MaterialButton[] btns = {
            btnFilterAll, btnFilterWindows, btnFilterWord, btnFilterExcel, btnFilterTally
        };
        for (com.google.android.material.button.MaterialButton b : btns) {
            if (b != null) {
                b.setBackgroundColor(Color.TRANSPARENT);
                b.setTextColor(0xFF334155);
            }
        }
    }

    /**
     * Rebuilds the data from scratch, clearing first so a second call does not duplicate entries.
     * It holds six WINDOWS, six WORD, six EXCEL and eight TALLY items, 26 in all. Some key strings
     * repeat across categories, such as F4 and F7.
     */
    private void populateShortcutsData() {
        shortcutItems.clear();

        // WINDOWS
        shortcutItems.add(new ShortcutItem("Win + D", "Show Desktop", "Minimizes all windows instantly to display desktop.", "WINDOWS"));
        shortcutItems.add(new ShortcutItem("Win + E", "File Explorer", "Opens Windows File Explorer directly.", "WINDOWS"));
        shortcutItems.add(new ShortcutItem("Win + L", "Lock Screen", "Locks your Windows user session for security.", "WINDOWS"));
        shortcutItems.add(new ShortcutItem("Alt + Tab", "Switch Tasks", "Quickly switch between open applications and windows.", "WINDOWS"));
        shortcutItems.add(new ShortcutItem("Win + Shift + S", "Snip & Screenshot", "Captures a rectangular or freeform region of the screen.", "WINDOWS"));
        shortcutItems.add(new ShortcutItem("Ctrl + Shift + Esc", "Task Manager", "Directly launches Task Manager without screen interruption.", "WINDOWS"));

        // WORD
        shortcutItems.add(new ShortcutItem("Ctrl + A", "Select All", "Selects all text and images in the current document.", "WORD"));
        shortcutItems.add(new ShortcutItem("Ctrl + B", "Bold Text", "Applies or removes bold formatting on selected text.", "WORD"));
        shortcutItems.add(new ShortcutItem("Ctrl + E", "Center Align", "Aligns paragraph or text to the center.", "WORD"));
        shortcutItems.add(new ShortcutItem("Ctrl + J", "Justify Text", "Justifies text evenly between left and right margins.", "WORD"));
        shortcutItems.add(new ShortcutItem("Ctrl + K", "Insert Hyperlink", "Inserts a web link or bookmark into selected text.", "WORD"));
        shortcutItems.add(new ShortcutItem("F7", "Spelling & Grammar", "Runs dictionary spellcheck and grammar check on document.", "WORD"));

        // EXCEL
        shortcutItems.add(new ShortcutItem("Alt + =", "AutoSum", "Automatically inserts the =SUM() formula for adjacent cells.", "EXCEL"));
        shortcutItems.add(new ShortcutItem("Ctrl + ;", "Insert Today's Date", "Enters current calendar date into active cell.", "EXCEL"));
        shortcutItems.add(new ShortcutItem("Shift + F3", "Insert Function", "Opens Excel Function arguments dialogue box.", "EXCEL"));
        shortcutItems.add(new ShortcutItem("F4", "Lock Cell Reference ($)", "Toggles absolute reference  while editing formulas.", "EXCEL"));
        shortcutItems.add(new ShortcutItem("Ctrl + Shift + $", "Currency Format", "Formats selected numbers with rupee/currency symbol.", "EXCEL"));
        shortcutItems.add(new ShortcutItem("Ctrl + 1", "Format Cells Box", "Opens comprehensive Format Cells window (Number, Alignment, Border).", "EXCEL"));

        // TALLY
        shortcutItems.add(new ShortcutItem("F2", "Change Voucher Date", "Sets or updates the transaction date in Tally.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F4", "Contra Voucher", "Records cash deposits, cash withdrawals, and bank transfers.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F5", "Payment Voucher", "Records payments made to suppliers, expenses, or cash.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F6", "Receipt Voucher", "Records money received from customers or income sources.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F7", "Journal Voucher", "Records non-cash, adjustment, and depreciation entries.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F8", "Sales Voucher", "Generates sales invoice and accounts for goods/services sold.", "TALLY"));
        shortcutItems.add(new ShortcutItem("F9", "Purchase Voucher", "Records inward purchase bills and supplier invoices.", "TALLY"));
        shortcutItems.add(new ShortcutItem("Alt + F3", "Select / Alter Company", "Loads Company Info menu to create or modify company records.", "TALLY"));
    }

    /**
     * Rebuilds the list view: removes every card, then adds a new card for each item that passes
     * both the category filter and the search, and updates the count label. The trimmed,
     * lower-cased search is matched as a substring of keys, title, description or category, so
     * under ALL the term excel shows the six EXCEL items and f4 shows both F4 entries.
     */
    private void renderShortcutsList() {
        if (containerShortcutsList == null) return;
        containerShortcutsList.removeAllViews();

        String query = etShortcutSearch != null ? etShortcutSearch.getText().toString().trim().toLowerCase() : "";
        int visibleCount = 0;

        for (ShortcutItem item : shortcutItems) {
            // Check category match
            boolean matchCat = "ALL".equals(currentShortcutCategory) || currentShortcutCategory.equalsIgnoreCase(item.category);
            // Check search query match
            boolean matchSearch = query.isEmpty() ||
                item.keys.toLowerCase().contains(query) ||
                item.title.toLowerCase().contains(query) ||
                item.description.toLowerCase().contains(query) ||
                item.category.toLowerCase().contains(query);

            if (matchCat && matchSearch) {
                visibleCount++;
                View shortcutCard = createShortcutCard(item);
                containerShortcutsList.addView(shortcutCard);
            }
        }

        if (tvShortcutCount != null) {
            // The label reads all for ALL and the lower-cased tag otherwise, giving for example
            // Showing 8 tally shortcuts under the TALLY filter with no search.
            String labelCategory = "ALL".equals(currentShortcutCategory) ? "all" : currentShortcutCategory;
            tvShortcutCount.setText("Showing " + visibleCount + " " + labelCategory.toLowerCase() + " shortcuts");
        }
    }

    /**
     * Builds one card in code: a row with the key chip and category tag, then the title and
     * description. Sizes are given in dp and turned into pixels with the display density, so the
     * 10 dp bottom margin is 20 px at density 2. A tap copies keys and title to the clipboard and
     * confirms with a toast.
     */
    private View createShortcutCard(ShortcutItem item) {
        // Create a MaterialCardView programmatically
        com.google.android.material.card.MaterialCardView card = new com.google.android.material.card.MaterialCardView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, 0, (int) (10 * getResources().getDisplayMetrics().density));
        card.setLayoutParams(params);
        card.setRadius(12 * getResources().getDisplayMetrics().density);
        card.setCardElevation(1 * getResources().getDisplayMetrics().density);
        card.setCardBackgroundColor(Color.WHITE);
        card.setStrokeColor(0xFFE2E8F0);
        card.setStrokeWidth((int) (1 * getResources().getDisplayMetrics().density));
        card.setClickable(true);
        card.setFocusable(true);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int p = (int) (14 * getResources().getDisplayMetrics().density);
        content.setPadding(p, p, p, p);

        // Top: Shortcut Key
        LinearLayout keysRow = new LinearLayout(this);
        keysRow.setOrientation(LinearLayout.HORIZONTAL);
        keysRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvKeys = new TextView(this);
        tvKeys.setText(item.keys);
        tvKeys.setTextColor(Color.WHITE);
        tvKeys.setTextSize(13f);
        tvKeys.setTypeface(Typeface.DEFAULT_BOLD);
        tvKeys.setBackgroundColor(0xFF0C8CFF);
        int keysPadH = (int) (10 * getResources().getDisplayMetrics().density);
        int keysPadV = (int) (4 * getResources().getDisplayMetrics().density);
        tvKeys.setPadding(keysPadH, keysPadV, keysPadH, keysPadV);
        keysRow.addView(tvKeys);

        // Category label
        TextView tvCat = new TextView(this);
        tvCat.setText(item.category);
        tvCat.setTextColor(0xFF64748B);
        tvCat.setTextSize(11f);
        tvCat.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams catParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        catParams.setMarginStart((int) (10 * getResources().getDisplayMetrics().density));
        tvCat.setLayoutParams(catParams);
        keysRow.addView(tvCat);

        content.addView(keysRow);

        // Title
        TextView tvTitle = new TextView(this);
        tvTitle.setText(item.title);
        tvTitle.setTextColor(0xFF0F172A);
        tvTitle.setTextSize(15f);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        tvTitle.setLayoutParams(tParams);
        content.addView(tvTitle);

        // Description
        TextView tvDesc = new TextView(this);
        tvDesc.setText(item.description);
        tvDesc.setTextColor(0xFF475569);
        tvDesc.setTextSize(13f);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dParams.topMargin = (int) (3 * getResources().getDisplayMetrics().density);
        tvDesc.setLayoutParams(dParams);
        content.addView(tvDesc);

        card.addView(content);

        // Card Onclick: copy to clipboard
        card.setOnClickListener(v -> {
            // The clipboard service can be null, in which case nothing is copied but the toast
            // still appears.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Shortcut", item.keys + ": " + item.title);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(MainActivity.this, "Copied: " + item.keys, Toast.LENGTH_SHORT).show();
        });

        return card;
    }

    // ================= PRACTICE QUIZ MODULE =================
    private void setupQuizModule() {
        // Finds the quiz views, loads the questions, sizes the progress bar to the question count
        // and shows the first question; the bar's maximum is set only after the questions are
        // added so it matches their count.
        containerActiveQuestion = findViewById(R.id.containerActiveQuestion);
        tvQuestionProgress = findViewById(R.id.tvQuestionProgress);
        tvQuizScoreTracker = findViewById(R.id.tvQuizScoreTracker);
        quizProgressBar = findViewById(R.id.quizProgressBar);
        tvQuestionCategory = findViewById(R.id.tvQuestionCategory);
        tvQuestionText = findViewById(R.id.tvQuestionText);
        rgOptions = findViewById(R.id.rgOptions);
        rbOptionA = findViewById(R.id.rbOptionA);
        rbOptionB = findViewById(R.id.rbOptionB);
        rbOptionC = findViewById(R.id.rbOptionC);
        rbOptionD = findViewById(R.id.rbOptionD);
        cardExplanation = findViewById(R.id.cardExplanation);
        tvExplanationTitle = findViewById(R.id.tvExplanationTitle);
        tvExplanationText = findViewById(R.id.tvExplanationText);
        btnSubmitAnswer = findViewById(R.id.btnSubmitAnswer);
        btnNextQuestion = findViewById(R.id.btnNextQuestion);
        cardQuizResult = findViewById(R.id.cardQuizResult);
        tvFinalScore = findViewById(R.id.tvFinalScore);
        tvFinalFeedback = findViewById(R.id.tvFinalFeedback);
        btnRestartQuiz = findViewById(R.id.btnRestartQuiz);

        populateQuizQuestions();

        if (quizProgressBar != null) {
            quizProgressBar.setMax(quizQuestions.size());
        }

        if (btnSubmitAnswer != null) {
            btnSubmitAnswer.setOnClickListener(v -> submitQuizAnswer());
        }

        if (btnNextQuestion != null) {
            btnNextQuestion.setOnClickListener(v -> {
                // Next advances the index and, past the last question, switches to the result card
                // instead of loading another question.
                currentQuizIndex++;
                if (currentQuizIndex < quizQuestions.size()) {
                    loadQuizQuestion(currentQuizIndex);
                } else {
                    showQuizResult();
                }
            });
        }

        if (btnRestartQuiz != null) {
            btnRestartQuiz.setOnClickListener(v -> restartQuiz());
        }

        loadQuizQuestion(0);
    }

    /**
     * Fills fifteen four-option questions in display order, clearing first so repeated calls do
     * not duplicate them; each correct index points into that question's own options array.
     */
    private void populateQuizQuestions() {
        quizQuestions.clear();

        quizQuestions.add(new QuizQuestion(
            "Hardware & Fundamentals",
            "What does CPU stand for in computer systems?",
            new String[]{"Central Processing Unit", "Computer Personal Unit", "Control Process Unit", "Central Program Utility"},
            0,
            "The Central Processing Unit (CPU) is the primary component that performs calculations and controls data flow."
        ));

        quizQuestions.add(new QuizQuestion(
            "Memory & Storage",
            "Which type of computer memory is volatile (loses data when powered off)?",
            new String[]{"ROM (Read-Only Memory)", "RAM (Random Access Memory)", "Hard Disk Drive", "Flash Memory"},
            1,
            "RAM is volatile memory used for active application data, whereas ROM and storage drives retain data permanently."
        ));

        quizQuestions.add(new QuizQuestion(
            "Operating Systems",
            "Which keyboard shortcut is universally used to Copy selected text in Windows?",
            new String[]{"Ctrl + V", "Ctrl + X", "Ctrl + C", "Ctrl + Z"},
            2,
            "Ctrl + C copies selected items, Ctrl + V pastes them, and Ctrl + X cuts them."
        ));

        quizQuestions.add(new QuizQuestion(
            "MS Excel",
            "In Microsoft Excel, every formula or calculation must begin with which symbol?",
            new String[]{"Plus (+)", "Equal to (=)", "At the rate (@)", "Asterisk (*)"},
            1,
            "In spreadsheets like MS Excel and Calc, entering '=' indicates that a formula or mathematical expression follows."
        ));

        quizQuestions.add(new QuizQuestion(
            "Accounting / Tally",
            "Which voucher type in Tally Prime is used for recording cash/bank receipts?",
            new String[]{"Payment Voucher (F5)", "Receipt Voucher (F6)", "Contra Voucher (F4)", "Journal Voucher (F7)"},
            1,
            "Pressing F6 in Tally opens the Receipt voucher to record money received via cash, cheque, or electronic transfer."
        ));

        quizQuestions.add(new QuizQuestion(
            "Internet & Web",
            "What does 'HTTP' stand for in web addresses?",
            new String[]{"HyperText Transfer Protocol", "High Transfer Text Program", "Hyper Terminal Text Package", "Host Top Transfer Protocol"},
            0,
            "HTTP is the fundamental protocol used by the World Wide Web for transferring hypertext documents."
        ));

        quizQuestions.add(new QuizQuestion(
            "Cyber Security",
            "Which security tool protects a private computer network from unauthorized internet access?",
            new String[]{"Monitor", "Firewall", "Sound Card", "Modem"},
            1,
            "A Firewall monitors and filters incoming and outgoing network traffic based on security rules."
        ));

        quizQuestions.add(new QuizQuestion(
            "Graphic Design / DTP",
            "Which color mode is primarily used for commercial printing in Desktop Publishing?",
            new String[]{"RGB (Red, Green, Blue)", "CMYK (Cyan, Magenta, Yellow, Black)", "Grayscale", "Hexadecimal"},
            1,
            "CMYK is the subtractive color model designed specifically for 4-color offset and digital printing presses."
        ));

        quizQuestions.add(new QuizQuestion(
            "Computer Basics",
            "Which of the following is an Output device?",
            new String[]{"Keyboard", "Mouse", "Printer", "Barcode Scanner"},
            2,
            "A Printer outputs physical copies of digital documents, whereas keyboard and mouse are input devices."
        ));

        quizQuestions.add(new QuizQuestion(
            "MS Office",
            "What is the default file extension for Microsoft Word documents in modern versions?",
            new String[]{".txt", ".docx", ".xlsx", ".pptx"},
            1,
            ".docx is the XML-based standard file format used by Microsoft Word 2007 and all subsequent versions."
        ));

        quizQuestions.add(new QuizQuestion(
            "Programming Basics",
            "In Python, which function is used to display output on the screen?",
            new String[]{"echo()", "console.log()", "print()", "output()"},
            2,
            "The print() function is the built-in Python command to write output to the console standard stream."
        ));

        quizQuestions.add(new QuizQuestion(
            "Networking",
            "What is the full form of IP in computer networks?",
            new String[]{"Internet Provider", "Internet Protocol", "Internal Program", "Interconnect Path"},
            1,
            "Internet Protocol (IP) provides addressing and packet routing across interconnected computer networks."
        ));

        quizQuestions.add(new QuizQuestion(
            "Storage Units",
            "How many Megabytes (MB) make up 1 Gigabyte (GB) in standard binary computing?",
            new String[]{"100 MB", "512 MB", "1024 MB", "2048 MB"},
            2,
            "In binary prefix standards, 1 Gigabyte is equal to 1,024 Megabytes (2^10 MB)."
        ));

        quizQuestions.add(new QuizQuestion(
            "Web Designing",
            "Which HTML tag is used to create a hyperlink to another page or website?",
            new String[]{"<link>", "<a>", "<href>", "<url>"},
            1,
            "The anchor tag <a> with the 'href' attribute creates clickable hyperlinks in HTML documents."
        ));

        quizQuestions.add(new QuizQuestion(
            "Cyber Safety",
            "What should you check in the browser address bar to ensure a website is encrypted and secure?",
            new String[]{"'http://' prefix", "Padlock icon & 'https://'", "Large banner image", "No text in address bar"},
            1,
            "The padlock icon and 'https://' indicate that communication with the web server is encrypted via SSL/TLS."
        ));
    }

    /**
     * Shows the question at index, hides the explanation and result cards, and resets the radio
     * group so nothing is checked and every option is enabled again after the last submit disabled
     * them. Out-of-range indexes return without change. Progress is one-based, so index 0 shows
     * Question 1 of 15 and bar value 1.
     */
    private void loadQuizQuestion(int index) {
        if (index < 0 || index >= quizQuestions.size()) return;
        QuizQuestion q = quizQuestions.get(index);

        if (containerActiveQuestion != null) containerActiveQuestion.setVisibility(View.VISIBLE);
        if (cardQuizResult != null) cardQuizResult.setVisibility(View.GONE);
        if (cardExplanation != null) cardExplanation.setVisibility(View.GONE);

        if (tvQuestionProgress != null) {
            tvQuestionProgress.setText("Question " + (index + 1) + " of " + quizQuestions.size());
        }
        if (tvQuizScoreTracker != null) {
            tvQuizScoreTracker.setText("Score: " + quizScore);
        }
        if (quizProgressBar != null) {
            quizProgressBar.setProgress(index + 1);
        }
        if (tvQuestionCategory != null) tvQuestionCategory.setText(q.category);
        if (tvQuestionText != null) tvQuestionText.setText(q.question);

        if (rgOptions != null) {
            rgOptions.clearCheck();
            for (int i = 0; i < rgOptions.getChildCount(); i++) {
                rgOptions.getChildAt(i).setEnabled(true);
            }
        }

        if (rbOptionA != null) rbOptionA.setText(q.options[0]);
        if (rbOptionB != null) rbOptionB.setText(q.options[1]);
        if (rbOptionC != null) rbOptionC.setText(q.options[2]);
        if (rbOptionD != null) rbOptionD.setText(q.options[3]);

        if (btnSubmitAnswer != null) btnSubmitAnswer.setVisibility(View.VISIBLE);
        if (btnNextQuestion != null) btnNextQuestion.setVisibility(View.GONE);
    }

    /**
     * Scores the checked option against the current question, then locks the options and swaps
     * Submit for Next so the same question cannot be scored twice. With nothing checked it only
     * warns. A wrong answer names the correct option from the question's own array.
     */
    private void submitQuizAnswer() {
        if (rgOptions == null) return;
        int selectedId = rgOptions.getCheckedRadioButtonId();
        if (selectedId == -1) {
            Toast.makeText(MainActivity.this, "Please select an answer option", Toast.LENGTH_SHORT).show();
            return;
        }

        // The index starts at 0, so any checked id other than B, C or D counts as option A.
        int selectedIndex = 0;
        if (selectedId == R.id.rbOptionB) selectedIndex = 1;
        else if (selectedId == R.id.rbOptionC) selectedIndex = 2;
        else if (selectedId == R.id.rbOptionD) selectedIndex = 3;

        QuizQuestion q = quizQuestions.get(currentQuizIndex);
        boolean isCorrect = (selectedIndex == q.correctIndex);

        if (isCorrect) {
            quizScore++;
        }

        if (tvQuizScoreTracker != null) {
            tvQuizScoreTracker.setText("Score: " + quizScore);
        }

        // Disable options after answer selection
        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            rgOptions.getChildAt(i).setEnabled(false);
        }

        // Show Explanation card
        if (cardExplanation != null) {
            cardExplanation.setVisibility(View.VISIBLE);
            if (tvExplanationTitle != null) {
                if (isCorrect) {
                    tvExplanationTitle.setText("Correct Answer! ✓");
                    tvExplanationTitle.setTextColor(0xFF15803D); // Green
                } else {
                    tvExplanationTitle.setText("Incorrect. Correct: " + q.options[q.correctIndex]);
                    tvExplanationTitle.setTextColor(0xFFDC2626); // Red
                }
            }
            if (tvExplanationText != null) tvExplanationText.setText(q.explanation);
        }

        if (btnSubmitAnswer != null) btnSubmitAnswer.setVisibility(View.GONE);
        if (btnNextQuestion != null) btnNextQuestion.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the question view with the result card and grades by integer percentage: 80 and up,
     * 60 and up, or below. With 15 questions, 12 right gives 80 and the top message, 9 gives 60
     * and the middle one, 8 gives 53 and the last.
     */
    private void showQuizResult() {
        if (containerActiveQuestion != null) containerActiveQuestion.setVisibility(View.GONE);
        if (cardQuizResult != null) cardQuizResult.setVisibility(View.VISIBLE);

        int total = quizQuestions.size();
        // The zero guard keeps an empty question list from dividing by zero.
        int percentage = (total > 0) ? (quizScore * 100 / total) : 0;

        if (tvFinalScore != null) {
            tvFinalScore.setText("Your Score: " + quizScore + " / " + total + " (" + percentage + "%)");
        }

        if (tvFinalFeedback != null) {
            if (percentage >= 80) {
                tvFinalFeedback.setText("🌟 Outstanding! You possess strong knowledge of IT & computer concepts. You are eligible for advanced diploma programs.");
            } else if (percentage >= 60) {
                tvFinalFeedback.setText("👍 Good performance! You have a firm foundation. Consider enrolling in ADCA or Tally Prime to master professional skills.");
            } else {
                tvFinalFeedback.setText("💡 Keep practicing! Explore our course syllabus in the Courses tab to boost your computer fundamentals.");
            }
        }
    }

    /**
     * Resets index and score before reloading question 0, so the score line on the first question
     * reads 0 again.
     */
    private void restartQuiz() {
        currentQuizIndex = 0;
        quizScore = 0;
        loadQuizQuestion(0);
    }

    /**
     * Wires an enquiry button and a details button for each of seven courses; each button is
     * looked up by id and skipped if absent.
     */
    private void setupCoursesTabListeners() {
        // ADCA
        setupCourseEnquiry(R.id.btnApplyAdca, "ADCA (Advanced Diploma in Computer Applications)");
        // DCA
        setupCourseEnquiry(R.id.btnApplyDca, "DCA (Diploma in Computer Applications)");
        // Tally
        setupCourseEnquiry(R.id.btnApplyTally, "Tally Prime with GST");
        // DTP
        setupCourseEnquiry(R.id.btnApplyDtp, "DTP (Desktop Publishing)");
        // CCC
        setupCourseEnquiry(R.id.btnApplyCcc, "CCC (Course on Computer Concepts)");
        // Python
        setupCourseEnquiry(R.id.btnApplyPython, "Python Programming");
        // Web Designing
        setupCourseEnquiry(R.id.btnApplyWeb, "Web Designing");

        // Details Dialogs
        setupCourseDetailsDialog(R.id.btnDetailsAdca, "ADCA (12 Months)", 
            "Advanced Diploma in Computer Applications\n\n" +
            "• Semester 1: Computer Fundamentals, Windows OS, MS Word, Excel, PowerPoint, Internet\n" +
            "• Semester 2: HTML, CSS, JavaScript basics, Tally Prime with GST, CorelDraw, Photoshop, Project\n\n" +
            "Fee: ₹7,500 - ₹9,500 | Eligibility: 10th / 12th Pass\n" +
            "Certificate: ISO 9001:2015 Recognized");

        setupCourseDetailsDialog(R.id.btnDetailsDca, "DCA (6 Months)", 
            "Diploma in Computer Applications\n\n" +
            "• Computer Architecture & Fundamentals\n" +
            "• Operating Systems (Windows / Linux)\n" +
            "• MS Office Suite (Word, Excel, PowerPoint, Access)\n" +
            "• Internet, Online Services & Financial Tools\n\n" +
            "Fee: ₹4,500 - ₹5,500 | Eligibility: 10th Pass\n" +
            "Certificate: Govt. Recognized Diploma");

        setupCourseDetailsDialog(R.id.btnDetailsTally, "Tally Prime with GST (3 Months)", 
            "Professional Computerized Accounting\n\n" +
            "• Basic Accounting Principles & Ledger Creation\n" +
            "• Inventory Management & Purchase/Sales Orders\n" +
            "• GST Invoicing, E-Way Bill Generation & Return Filing\n" +
            "• TDS, TCS, Payroll System, and Balance Sheet Finalization\n\n" +
            "Fee: ₹3,500 - ₹4,500 | Eligibility: 10th / 12th Pass");

        setupCourseDetailsDialog(R.id.btnDetailsDtp, "DTP (Desktop Publishing) (6 Months)", 
            "Graphic Design & Publishing Media\n\n" +
            "• Adobe Photoshop: Image Editing, Retouching, Effects\n" +
            "• CorelDraw: Vector Illustration, Logo Design, Banner Layout\n" +
            "• Adobe PageMaker: Publication, Books, Visiting Cards\n" +
            "• Print Media Preparation & Color Separation\n\n" +
            "Fee: ₹4,000 - ₹5,000 | Eligibility: 10th Pass");

        setupCourseDetailsDialog(R.id.btnDetailsCcc, "CCC (3 Months)", 
            "Course on Computer Concepts\n\n" +
            "• Basic IT Concepts & Hardware Components\n" +
            "• GUI Operating Systems & File Management\n" +
            "• LibreOffice / MS Office Suite\n" +
            "• Digital Financial Transactions & Cyber Security Basics\n\n" +
            "Fee: ₹2,500 - ₹3,000 | Eligibility: Open to All");

        setupCourseDetailsDialog(R.id.btnDetailsPython, "Python Programming (3 Months)", 
            "Core Programming & Data Analysis\n\n" +
            "• Python Syntax, Variables, Data Types & Operators\n" +
            "• Control Flow: If-Else conditions, While & For Loops\n" +
            "• Functions, Modules, and Exception Handling\n" +
            "• Lists, Tuples, Sets, Dictionaries, and File I/O\n" +
            "• Object-Oriented Programming (OOP) & Capstone Project\n\n" +
            "Fee: ₹4,500 | Eligibility: 12th Pass / Any Stream");

        setupCourseDetailsDialog(R.id.btnDetailsWeb, "Web Designing (6 Months)", 
            "Frontend Web Development\n\n" +
            "• HTML5 Semantic Tags, Forms, Audio/Video\n" +
            "• CSS3 Styling, Flexbox, CSS Grid & Animations\n" +
            "• Responsive Design using Bootstrap 5 Framework\n" +
            "• JavaScript DOM Manipulation & Event Handling\n" +
            "• Real-World Multi-page Website Project\n\n" +
            "Fee: ₹5,500 - ₹6,500 | Eligibility: 10th / 12th Pass");
    }

    /**
     * The course name is captured by the listener and sent as the subject of a pre-filled WhatsApp
     * enquiry.
     */
    private void setupCourseEnquiry(int resId, String courseName) {
        View btn = findViewById(resId);
        if (btn != null) {
            btn.setOnClickListener(v -> openWhatsAppWithCourse(courseName));
        }
    }

    /**
     * Opens a dialog with the course outline and three actions; the enquiry action passes the
     * dialog title, duration included, as the course name, and the Close action just dismisses the
     * dialog.
     */
    private void setupCourseDetailsDialog(int resId, String title, String message) {
        View btn = findViewById(resId);
        if (btn != null) {
            btn.setOnClickListener(v -> {
                new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Enquire on WhatsApp", (dialog, which) -> openWhatsAppWithCourse(title))
                    .setNeutralButton("Online Admission", (dialog, which) -> openWebsite(ADMISSION_URL))
                    .setNegativeButton("Close", null)
                    .show();
            });
        }
    }

    /**
     * Same flow as the student zone check, on the verify panel's own views; the portal button
     * opens the verification site outside the app.
     */
    private void setupVerifyTabListeners() {
        etEnrollmentNo = findViewById(R.id.etEnrollmentNo);
        cardVerifyResult = findViewById(R.id.cardVerifyResult);
        tvVerifyStudentName = findViewById(R.id.tvVerifyStudentName);
        tvVerifyCourse = findViewById(R.id.tvVerifyCourse);
        tvVerifyDetails = findViewById(R.id.tvVerifyDetails);

        View btnVerifyCheck = findViewById(R.id.btnVerifyCheck);
        if (btnVerifyCheck != null) {
            btnVerifyCheck.setOnClickListener(v -> {
                String enrolNo = etEnrollmentNo != null ? etEnrollmentNo.getText().toString().trim() : "";
                if (enrolNo.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter an Enrollment Number to verify", Toast.LENGTH_SHORT).show();
                } else {
                    displayVerificationRecord(enrolNo);
                }
            });
        }

        View btnVerifyDemo = findViewById(R.id.btnVerifyDemo);
        if (btnVerifyDemo != null) {
            btnVerifyDemo.setOnClickListener(v -> {
                if (etEnrollmentNo != null) etEnrollmentNo.setText("VSRM/2026/0481");
                displayVerificationRecord("VSRM/2026/0481");
            });
        }

        View btnOpenVerifyPortal = findViewById(R.id.btnOpenVerifyPortal);
        if (btnOpenVerifyPortal != null) {
            btnOpenVerifyPortal.setOnClickListener(v -> openWebsite(VERIFY_URL));
        }
    }

    private void displayVerificationRecord(String enrolNo) {
        // Simulated verification record
        if (cardVerifyResult != null) cardVerifyResult.setVisibility(View.VISIBLE);
        if (tvVerifyStudentName != null) tvVerifyStudentName.setText("Student: Arjun Mehta (Verified Student)");
        if (tvVerifyCourse != null) tvVerifyCourse.setText("Course: ADCA (Advanced Diploma in Computer Applications)");
        if (tvVerifyDetails != null) tvVerifyDetails.setText("Roll No: " + enrolNo + " • Grade: A+ (88%) • Center: VSRM Edutech Central");
        Toast.makeText(MainActivity.this, "Record successfully verified!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the version line and wires the contact rows and buttons; a failure while setting the
     * version is ignored so the listeners below are still attached.
     */
    private void setupAboutTabListeners() {
        try {
            TextView tvVersion = findViewById(R.id.tvAppVersion);
            if (tvVersion != null) {
                tvVersion.setText("App Version " + BuildConfig.VERSION_NAME + " | ISO 9001:2015 Certified");
            }
        } catch (Throwable ignored) {}

        View rowPhone = findViewById(R.id.rowPhone);
        if (rowPhone != null) rowPhone.setOnClickListener(v -> makePhoneCall());

        View rowEmail = findViewById(R.id.rowEmail);
        if (rowEmail != null) rowEmail.setOnClickListener(v -> sendEmail("info@institute-org.example"));

        View rowWebsite = findViewById(R.id.rowWebsite);
        if (rowWebsite != null) rowWebsite.setOnClickListener(v -> openWebsite("https://www.institute-org.example"));

        View rowAddress = findViewById(R.id.rowAddress);
        if (rowAddress != null) rowAddress.setOnClickListener(v -> openMapLocation());

        View btnCall = findViewById(R.id.btnCall);
        if (btnCall != null) btnCall.setOnClickListener(v -> makePhoneCall());

        View btnWa = findViewById(R.id.btnWhatsApp);
        if (btnWa != null) btnWa.setOnClickListener(v -> openWhatsApp());

        View btnShare = findViewById(R.id.btnShare);
        if (btnShare != null) btnShare.setOnClickListener(v -> shareApp());

        View btnPrivacy = findViewById(R.id.btnPrivacyPolicy);
        if (btnPrivacy != null) btnPrivacy.setOnClickListener(v -> openWebsite("https://institute.example/privacy.html"));
    }

    // ================= EXTERNAL INTENTS =================

    private void makePhoneCall() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; without a dialer the toast shows the number instead.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+919000000000"));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Dialer app not available: +91 90000 00000", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the generic enquiry, because a null course name selects the short message.
     */
    private void openWhatsApp() {
        openWhatsAppWithCourse(null);
    }

    /**
     * Builds and opens a pre-filled WhatsApp admission enquiry message for a
     * specific course (or a generic enquiry if {@code courseName} is null or empty),
     * asking for admission details and the next batch timing.
     */
    private void openWhatsAppWithCourse(String courseName) {
        try {
            String adminPhone = "919000000000"; // WhatsApp contact number
            String message;
            if (courseName != null && !courseName.isEmpty()) {
                message = "Hello VSRM Computer Education, I am interested in joining the " + courseName +
                      " course. Please share admission details and next batch timing.";
            } else {
                message = "Hello VSRM Computer Education, I have an admission enquiry.";
            }
            
            // Encoding turns spaces and punctuation into percent escapes so the whole message
            // survives as one query value.
            String encodedMsg = Uri.encode(message);
            String url = "https://api.whatsapp.com/send?phone=" + adminPhone + "&text=" + encodedMsg;
            
            // Started through the system rather than the WebView; if no app takes the link, the
            // toast offers the phone number instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "WhatsApp is not installed. Call us at +91 90000 00000", Toast.LENGTH_SHORT).show();
        }
    }


    private void sendEmail(String email) {
        try {
            // ACTION_SENDTO with a mailto address limits the chooser to email apps; only the
            // subject is filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Course Admission Enquiry - VSRM Computer Education");
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "No email app found: " + email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the URL in whatever app handles it; a failure such as having no browser ends in a
     * toast.
     */
    private void openWebsite(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Cannot open browser", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMapLocation() {
        try {
            String address = "VSRM+Computer+Education+Example+Town";
            // Coordinates 0,0 with a q term ask the maps app to search for the address text rather
            // than show a point.
            Uri mapUri = Uri.parse("geo:0,0?q=" + address);
            Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
            // Pinned to the maps app package; when that app is absent, resolveActivity returns
            // null and the web search URL is opened instead.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=" + address)));
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Unable to open maps location", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "VSRM Computer Education");
            String text = "Download the official VSRM Computer Education App for computer courses (ADCA, DCA, Tally), typing speed trainer, offline shortcuts, and certification: https://www.institute-org.example";
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, "Share App via"));
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Unable to open share menu", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads url in the WebView only when a network is reported, first showing the portal container
     * and hiding the error screen; otherwise the offline screen is shown and nothing is loaded.
     */
    private void tryLoadingUrl(String url) {
        if (isNetworkAvailable()) {
            if (errorLayout != null) errorLayout.setVisibility(View.GONE);
            if (containerPortal != null) containerPortal.setVisibility(View.VISIBLE);
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        } else {
            showOfflinePage();
        }
    }

    /**
     * Replaces the portal with the error screen, whose retry button later calls tryLoadingUrl or
     * showTab again.
     */
    private void showOfflinePage() {
        if (containerPortal != null) containerPortal.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // From API 23 the active network's capabilities are read, and either the internet
                // capability or a Wi-Fi, cellular, Ethernet or VPN transport counts as online.
                // Older versions use the NetworkInfo connection flag.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork == null) return false;
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (caps == null) return false;
                    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                           caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                           caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                           caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                           caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                } else {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    return info != null && info.isConnected();
                }
            }
        } catch (Throwable t) {}
        return true; // Fallback trust
    }

    @Override
    protected void onDestroy() {
        // A typing countdown still running is cancelled so it neither holds this activity nor
        // writes into its views.
        if (typingTimer != null) {
            typingTimer.cancel();
            typingTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Answers the parked file chooser callback. A single pick arrives as the data URI, while
        // several picks arrive as clip data and are copied in order. A cancel or empty result
        // passes null, which the page treats as no file, and the field is cleared either way so
        // the next chooser can run.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage == null) return;

            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    results = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                }
            }
            uploadMessage.onReceiveValue(results);
            uploadMessage = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == RC_CAMERA_PERMISSION) {
                if (pendingWebPermissionRequest != null) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Grants every resource the page originally asked for, not only the
                        // camera.
                        pendingWebPermissionRequest.grant(pendingWebPermissionRequest.getResources());
                    } else {
                        pendingWebPermissionRequest.deny();
                        Toast.makeText(MainActivity.this, "Camera permission is required for attendance/photo verification", Toast.LENGTH_SHORT).show();
                    }
                    pendingWebPermissionRequest = null;
                }
            } else if (requestCode == RC_LOCATION_PERMISSION) {
                if (pendingGeoCallback != null) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, true, false);
                    } else {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        Toast.makeText(MainActivity.this, "Location permission is required for center verification", Toast.LENGTH_SHORT).show();
                    }
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                }
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void onBackPressed() {
        try {
            if (currentTab == Tab.PORTAL && webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable t) {
            super.onBackPressed();
        }
    }
}
