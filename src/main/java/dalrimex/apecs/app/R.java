package dalrimex.apecs.app;

public final class R {

    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034146;
        public static int primary = 2131034832;
        public static int accent = 2131034137;
        public static int white = 2131034856;
        public static int primary_dark = 2131034833;
    }
    public static final class id {
        private id() {}

        public static int rgOptions = 2131231162;
        public static int etTypingInput = 2131230966;
        public static int btnTypingTryAgain = 2131230856;
        public static int tvErrorTitle = 2131231298;
        public static int tvFinalFeedback = 2131231301;
        public static int layoutTypingInclude = 2131231034;
        public static int tvAppVersion = 2131231295;
        public static int rbOptionA = 2131231156;
        public static int rbOptionB = 2131231157;
        public static int portalProgressBar = 2131231146;
        public static int portalToolbar = 2131231147;
        public static int btnTimer30 = 2131230854;
        public static int cardVerifyCertificate = 2131230879;
        public static int cardVerifyEnrollment = 2131230869;
        public static int cardAboutInstitute = 2131230868;
        public static int rbOptionC = 2131231158;
        public static int rbOptionD = 2131231159;
        public static int bottomNavigation = 2131230814;
        public static int layoutQuizInclude = 2131231028;
        public static int cardQuizResult = 2131230874;
        public static int tvQuestionProgress = 2131231306;
        public static int quizProgressBar = 2131231153;
        public static int cardExplanation = 2131230870;
        public static int btnFilterExcel = 2131230835;
        public static int btnVerifyCheck = 2131230857;
        public static int btnQuickDemoLogin = 2131230848;
        public static int swipeRefreshLayout = 2131231248;
        public static int containerPortal = 2131230907;
        public static int containerShortcutsList = 2131230908;
        public static int btnHomeCall = 2131230839;
        public static int tvShortcutCount = 2131231309;
        public static int tvExplanationText = 2131231299;
        public static int btnResetTyping = 2131230849;
        public static int rowWebsite = 2131231171;
        public static int btnCall = 2131230826;
        public static int tvTypingWpm = 2131231317;
        public static int cardShortcutKeys = 2131230875;
        public static int btnZoneOpenWebStudent = 2131230862;
        public static int btnDetailsAdca = 2131230827;
        public static int contentContainer = 2131230910;
        public static int btnDetailsPython = 2131230831;
        public static int tvZoneVerifyStudentName = 2131231324;
        public static int btnDetailsTally = 2131230832;
        public static int btnOpenVerifyPortal = 2131230843;
        public static int navigation_shortcuts = 2131231114;
        public static int tvPortalTitle = 2131231304;
        public static int btnTimer60 = 2131230855;
        public static int btnVerifyDemo = 2131230858;
        public static int layoutStudentZone = 2131231031;
        public static int tvTypingResultTitle = 2131231315;
        public static int navigation_student = 2131231115;
        public static int tvVerifyCourse = 2131231318;
        public static int navigation_home = 2131231113;
        public static int tvErrorDescription = 2131231297;
        public static int tvTypingResultScore = 2131231314;
        public static int tvTypingResultFeedback = 2131231313;
        public static int layoutAboutInclude = 2131231021;
        public static int btnApplyWeb = 2131230825;
        public static int layoutCourses = 2131231022;
        public static int layoutCoursesInclude = 2131231023;
        public static int etZoneEnrollmentNo = 2131230967;
        public static int layoutShortcutsInclude = 2131231030;
        public static int btnZoneOpenWebAdmission = 2131230861;
        public static int btnApplyAdca = 2131230819;
        public static int btnApplyTally = 2131230824;
        public static int cardPracticeTest = 2131230873;
        public static int cardOnlineAdmission = 2131230872;
        public static int layoutShortcuts = 2131231029;
        public static int btnFilterTally = 2131230836;
        public static int tvPortalSubtitle = 2131231303;
        public static int tvExplanationTitle = 2131231300;
        public static int cardZoneVerifyResult = 2131230882;
        public static int btnWhatsApp = 2131230859;
        public static int rowEmail = 2131231169;
        public static int btnFilterAll = 2131230834;
        public static int tvTypingTime = 2131231316;
        public static int tvZoneVerifyStatus = 2131231323;
        public static int tvZoneVerifyCourse = 2131231321;
        public static int tvZoneVerifyDetails = 2131231322;
        public static int btnPortalShare = 2131230846;
        public static int cardTypingTrainer = 2131230878;
        public static int tvFinalScore = 2131231302;
        public static int layoutPortalInclude = 2131231026;
        public static int etShortcutSearch = 2131230965;
        public static int layoutAbout = 2131231020;
        public static int cardVerifyResult = 2131230880;
        public static int btnFilterWord = 2131230838;
        public static int tvVerifyStudentName = 2131231320;
        public static int btnFilterWindows = 2131230837;
        public static int navigation_courses = 2131231111;
        public static int btnDetailsCcc = 2131230828;
        public static int tvQuizScoreTracker = 2131231308;
        public static int btnHomeWhatsApp = 2131230840;
        public static int btnRetry = 2131230851;
        public static int errorLayout = 2131230963;
        public static int tvClearShortcutSearch = 2131231296;
        public static int tvVerifyDetails = 2131231319;
        public static int btnZoneVerifyDemo = 2131230864;
        public static int btnZoneVerifyCheck = 2131230863;
        public static int btnZoneCallHelpline = 2131230860;
        public static int btnZoneWhatsApp = 2131230865;
        public static int tvQuestionText = 2131231307;
        public static int btnPortalRefresh = 2131230845;
        public static int layoutHomeInclude = 2131231025;
        public static int btnApplyDca = 2131230821;
        public static int btnApplyDtp = 2131230822;
        public static int cardTypingResult = 2131230877;
        public static int rowPhone = 2131231170;
        public static int btnSubmitAnswer = 2131230853;
        public static int btnDetailsDca = 2131230829;
        public static int btnPortalBack = 2131230844;
        public static int btnApplyPython = 2131230823;
        public static int containerActiveQuestion = 2131230906;
        public static int cardExploreCourses = 2131230871;
        public static int layoutQuiz = 2131231027;
        public static int tvTargetText = 2131231310;
        public static int layoutTyping = 2131231033;
        public static int etEnrollmentNo = 2131230964;
        public static int webView = 2131231339;
        public static int layoutStudentZoneInclude = 2131231032;
        public static int rowAddress = 2131231168;
        public static int btnDetailsDtp = 2131230830;
        public static int tvTypingPassageTitle = 2131231312;
        public static int btnShare = 2131230852;
        public static int btnApplyCcc = 2131230820;
        public static int layoutHome = 2131231024;
        public static int btnNextPassage = 2131230841;
        public static int btnPrivacyPolicy = 2131230847;
        public static int tvTypingAccuracy = 2131231311;
        public static int btnDetailsWeb = 2131230833;
        public static int layoutVerifyInclude = 2131231036;
        public static int btnNextQuestion = 2131230842;
        public static int cardStudentPortal = 2131230876;
        public static int tvQuestionCategory = 2131231305;
        public static int layoutVerify = 2131231035;
        public static int cardZoneLaunchQuiz = 2131230881;
        public static int btnRestartQuiz = 2131230850;
        public static int navigation_typing = 2131231116;
    }
    public static final class drawable {
        private drawable() {}

        public static int edit_text_border = 2131165318;
    }
    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131558400;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }
    public static final class string {
        private string() {}

        public static int app_name = 2131755036;
    }
    public static final class style {
        private style() {}

        public static int Theme_VSRMApp = 2131821160;
    }
    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
        public static int layout_home = 2131427375;
        public static int layout_quiz = 2131427377;
        public static int layout_shortcuts = 2131427378;
        public static int layout_student_zone = 2131427379;
        public static int layout_about = 2131427373;
        public static int layout_verify = 2131427381;
        public static int layout_portal = 2131427376;
        public static int layout_courses = 2131427374;
        public static int layout_typing = 2131427380;
    }
}
