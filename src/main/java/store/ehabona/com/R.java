package store.ehabona.com;

public final class R {
    private R() {}

    public static final class layout {
        public static int account_webview_activity = 2131492892;
        public static int activity_account = 2131492893;
        public static int activity_address = 2131492894;
        public static int activity_admin = 2131492895;
        public static int activity_login = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_notifications = 2131492898;
        public static int activity_settings = 2131492899;
        public static int activity_signup = 2131492900;
        public static int activity_splash = 2131492901;
        public static int wallet_help_activity = 2131492998;
        private layout() {}
    }

    public static final class id {
        public static int accountTopBar = 2131296304;
        public static int accountWebContainer = 2131296305;
        public static int accountWebProgress = 2131296306;
        public static int action_settings = 2131296327;
        public static int appHeader = 2131296343;
        public static int bottom_navigation = 2131296364;
        public static int btnAbout = 2131296374;
        public static int btnAddresses = 2131296375;
        public static int btnAppSettings = 2131296376;
        public static int btnBackAccountWeb = 2131296377;
        public static int btnBackFromNotif = 2131296378;
        public static int btnBackToLogin = 2131296379;
        public static int btnBackWalletHelp = 2131296380;
        public static int btnCartHeader = 2131296381;
        public static int btnChangePassword = 2131296382;
        public static int btnClearNotifications = 2131296383;
        public static int btnContactPage = 2131296384;
        public static int btnEditProfile = 2131296385;
        public static int btnFacebook = 2131296386;
        public static int btnGetLocation = 2131296387;
        public static int btnGoogleLogin = 2131296388;
        public static int btnGuest = 2131296389;
        public static int btnInstagram = 2131296390;
        public static int btnLogin = 2131296391;
        public static int btnLogout = 2131296392;
        public static int btnMyInvoices = 2131296393;
        public static int btnMyOrders = 2131296394;
        public static int btnPaymentDelivery = 2131296395;
        public static int btnPrivacy = 2131296396;
        public static int btnPrivacyPolicy = 2131296397;
        public static int btnRegister = 2131296398;
        public static int btnReturns = 2131296399;
        public static int btnSaveAddress = 2131296400;
        public static int btnSendNotification = 2131296401;
        public static int btnShareApp = 2131296402;
        public static int btnShareAppHelp = 2131296403;
        public static int btnSignup = 2131296404;
        public static int btnSupport = 2131296405;
        public static int btnTiktok = 2131296406;
        public static int btnWallet = 2131296407;
        public static int btnWalletHelp = 2131296408;
        public static int btnWhatsapp = 2131296409;
        public static int btnWishlist = 2131296410;
        public static int btnWishlistHeader = 2131296411;
        public static int cardProfileHeader = 2131296418;
        public static int etArea = 2131296500;
        public static int etBuilding = 2131296501;
        public static int etCity = 2131296502;
        public static int etEmail = 2131296503;
        public static int etExtraPhone = 2131296504;
        public static int etFloor = 2131296505;
        public static int etLandmark = 2131296506;
        public static int etName = 2131296507;
        public static int etNotificationMessage = 2131296508;
        public static int etNotificationTitle = 2131296509;
        public static int etPassword = 2131296510;
        public static int etPhone = 2131296511;
        public static int etSearch = 2131296512;
        public static int etStreet = 2131296513;
        public static int imgLogo = 2131296563;
        public static int loginProgress = 2131296585;
        public static int main_container = 2131296587;
        public static int nav_account = 2131296652;
        public static int nav_cart = 2131296653;
        public static int nav_home = 2131296654;
        public static int nav_notifications = 2131296655;
        public static int nav_store = 2131296656;
        public static int notificationsContainer = 2131296675;
        public static int offline_container_dynamic = 2131296677;
        public static int scrollNotifications = 2131296734;
        public static int settingsToolbar = 2131296751;
        public static int splashCover = 2131296769;
        public static int splashVideoView = 2131296770;
        public static int tilEmail = 2131296823;
        public static int tilPassword = 2131296824;
        public static int tvAccountWebTitle = 2131296841;
        public static int tvAppVersion = 2131296842;
        public static int tvEmptyNotifications = 2131296843;
        public static int tvNotificationCount = 2131296844;
        public static int tvNotificationsSubtitle = 2131296845;
        public static int tvNotificationsTitle = 2131296846;
        public static int tvWalletBalance = 2131296847;
        public static int webViewProgressBar = 2131296862;
        private id() {}
    }

    public static final class raw {
        public static int splash_video = 2131820545;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int back_to_store = 2131886110;
        public static int clear_all_notifications = 2131886121;
        public static int gcm_defaultSenderId = 2131886156;
        public static int google_api_key = 2131886160;
        public static int google_app_id = 2131886161;
        public static int google_crash_reporting_api_key = 2131886162;
        public static int google_storage_bucket = 2131886163;
        public static int no_notifications = 2131886269;
        public static int notifications_count_zero = 2131886270;
        public static int notifications_list_desc = 2131886271;
        public static int notifications_subtitle = 2131886272;
        public static int notifications_title = 2131886273;
        public static int project_id = 2131886279;
        private string() {}
    }

    public static final class style {
        public static int Base_Theme_EhabonaStore = 2131951705;
        public static int Theme_App_SplashScreen = 2131952160;
        public static int Theme_EhabonaStore = 2131952189;

        private style() {}
    }

    public static final class drawable {
        public static int bg_wallet_step_circle = 2131230842;
        public static int ic_cart = 2131230882;
        public static int ic_gear = 2131230885;
        public static int ic_heart = 2131230886;
        public static int ic_home = 2131230887;
        public static int ic_launcher_background = 2131230889;
        public static int ic_launcher_foreground = 2131230890;
        public static int ic_profile = 2131230898;
        public static int ic_store = 2131230900;
        public static int progress_bar_green = 2131230973;
        public static int splash_cover = 2131230975;

        private drawable() {}
    }

    public static final class color {
        public static int text_grey = 2131100441;
        public static int white = 2131100444;
        public static int colorPrimary = 2131099701;
        public static int colorPrimaryVariant = 2131099702;
        public static int colorAccent = 2131099700;
        public static int black = 2131099683;
        public static int background_light = 2131099679;
        public static int divider = 2131099756;
        public static int ic_launcher_background = 2131099763;
        public static int nav_item_color = 2131100415;
        public static int nav_selected = 2131100416;
        public static int nav_unselected = 2131100417;

        private color() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;
        public static int toolbar_menu = 2131623937;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
