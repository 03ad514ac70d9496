/*
 * Defines the fixed ids, string keys and localized texts shared across the library, plus lookup
 * maps that tie each payment id to a display label, a backend code and an icon. Every member is
 * static: the int and string literals are fixed, while the localized texts, the language list and
 * the maps are filled as the class initializes, strictly in the order they appear. Many fields
 * read Global.CONTEXT during that initialization, so the context must already be set when the
 * class is first touched. The payment ids are the shared key: methodMap, payMap and iconMap each
 * hold the same 32 ids, which is every payment constant except NOT_SELECTED.
 */
package com.alrino.blinklibrary.utilities;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.LanguageModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds only static members. The first access to any field that is not a compile-time constant
 * runs every field initializer and both static blocks from top to bottom. A failure in any
 * Global.CONTEXT lookup or in Utility.getLanguageList therefore fails initialization of the whole
 * class, and later accesses fail too.
 */
@SuppressWarnings("ALL")
public class Constant {

    /**
     * Payment method ids, signed and not contiguous. Positive, zero and negative values are mixed,
     * and 5 is declared near the end. Each value must stay distinct from the other payment ids
     * because methodMap, payMap and iconMap are keyed by them, and a repeated value would silently
     * overwrite an earlier entry during the static block.
     */
    public static final int CASH_ON_DELIVERY = 0;
    public static final int CARD_ON_DELIVERY = 1;
    public static final int JAZZ_CASH_MOBILE_ACCOUNT = -1;
    public static final int EASY_PAISA_MOBILE_ACCOUNT = -2;
    public static final int SIM_SIM_FINGA = -3;
    public static final int ALFA_PAY = 2;
    public static final int JAZZ_CASH_PAY = 3;
    public static final int EASY_PAISA_PAY = 4;
    public static final int FONE_PAY = 6;
    public static final int EASY_TICKET_PAY = 7;
    public static final int MY_ABL_PAY = 8;
    public static final int NAYA_PAY = 9;
    public static final int DIGI_SILK_PAY = 10;
    public static final int FOREE_PAY = 11;
    public static final int ADD_PAY = 12;
    public static final int APG = 13;
    public static final int STRIPE = 14;
    public static final int MEEZAN = 15;
    public static final int MY_FATOORAH = 16;
    public static final int TELR = 17;
    public static final int JAZZ_CASH = 18;
    public static final int GEIDIA = 19;
    public static final int PAYMOB = 20;
    public static final int CREDIT_CARD = -4;
    public static final int SIM_SIM_PAY = 5;
    public static final int CHECKOUT_PAY = -5;
    public static final int GOOGLE_PAY = -10;
    public static final int HBL_PAY = -9;
    public static final int PAY_2M = -6;
    public static final int QPAY = -7;
    public static final int TAP_PAY_DIRECT = -8;
    public static final int CCAVENUE_PAY = -11;
    /**
     * NOT_SELECTED is the one payment id with no entry in methodMap, payMap or iconMap, so looking
     * it up in any of them returns null.
     */
    public static final int NOT_SELECTED = -12;

    public static final int FB_LOGIN_CODE = 64206;
    public static final int EAT_MUBARAK_WIDGET = 64812;
    /**
     * Request codes that identify which call a result belongs to. Receivers compare them as plain
     * ints, so only the number matters, not the constant's name.
     */
    public static final int REQUEST_VERSION = -1;
    public static final int REQUEST_TIME = -2;
    public static final int SIM_SIM_MERCHANT_ID = 0;
    public static final int REQUEST_FAILED = 0;
    public static final int REQUEST_CATEGORIES = 1;
    public static final int REQUEST_INDIVIDUAL_CATEGORIES = 2;
    public static final int REQUEST_ALL_INDIVIDUAL_CATEGORIES = 3;
    public static final int REQUEST_CHANGE_PASS = 7;
    public static final int REQUEST_FORGOT_PASS = 8;
    public static final int REQUEST_RESET_PASS = 9;
    public static final int REQUEST_FB_DETAILS = 10;
    public static final int REQUEST_SEARCH = 11;
    public static final int REQUEST_LOGIN = 12;
    public static final int REQUEST_REGISTRATION = 13;
    public static final int REQUEST_GET_ADDRESS = 14;
    public static final int REQUEST_DELETE_ADDRESS = 15;
    public static final int REQUEST_ORDER_LIST = 16;
    public static final int REQUEST_GET_CHECK_IN = 17;
    public static final int REQUEST_ADD_CHECK_IN = 18;
    public static final int REQUEST_DELETE_CHECK_IN = 19;
    public static final int REQUEST_SUB_SECTION_DISH = 20;
    public static final int REQUEST_DISH_SECTION = 21;
    public static final int REQUEST_RESTAURANT_DETAIL = 22;
    public static final int REQUEST_ADD_REVIEW = 23;
    public static final int REQUEST_REJECT_REVIEW = 24;
    public static final int REQUEST_ADD_RATING = 25;
    public static final int REQUEST_GET_RATING = 26;
    public static final int REQUEST_RESET_RATING = 27;
    public static final int REQUEST_RECENT_REVIEW = 28;
    public static final int REQUEST_BRANCH_REVIEWS = 29;
    public static final int REQUEST_USER_REVIEWS = 30;
    public static final int REQUEST_DELETE_REVIEWS = 31;
    public static final int REQUEST_ORDER_DETAIL = 32;
    public static final int REQUEST_ORDER_UPDATE = 33;
    public static final int REQUEST_DISH_REFETCH = 34;
    public static final int REQUEST_JAZZ_CASH_PAYMENT = 35;
    public static final int REQUEST_EASY_PAISA_INQUIRE_TRANSACTION = 36;
    public static final int REQUEST_EASY_PAISA_PAYMENT = 37;
    public static final int REQUEST_PLACE_ORDER = 38;
    public static final int REQUEST_CONFIRM_ORDER = 39;
    public static final int REQUEST_VALIDATE_PROMO = 40;
    public static final int REQUEST_USE_PROMO = 41;
    public static final int REQUEST_SEND_SMS = 42;
    public static final int REQUEST_RESEND_SMS = 43;
    public static final int REQUEST_VERIFY_OTP = 44;
    public static final int REQUEST_SEND_LOGIN_SMS = 45;
    public static final int REQUEST_RESEND_LOGIN_SMS = 46;
    public static final int REQUEST_SPLASH_OFFER = 47;
    public static final int REQUEST_WALLET_DATA = 48;
    public static final int REQUEST_CREATE_SESSION = 49;
    public static final int REQUEST_PAYER_DATA = 50;
    public static final int REQUEST_CONFIRM_DETAIL = 51;
    public static final int REQUEST_PROCESS_RESULT = 52;
    public static final int REQUEST_CREATE_TOKEN = 53;
    public static final int REQUEST_AUTHORIZE_PAYMENT = 54;
    public static final int REQUEST_CARD_LIST = 55;
    public static final int REQUEST_CARD_DELETE = 56;
    public static final int REQUEST_CARD_DISCOUNT = 57;
    public static final int REQUEST_PAYMENT_METHOD = 58;
    public static final int REQUEST_ADD_PAY_URL = 59;
    public static final int REQUEST_ALL_MENU = 60;
    public static final int REQUEST_WALLET_TOP_UP = 61;
    public static final int REQUEST_WALLET_SHARE = 62;
    public static final int REQUEST_USER_EXIST = 63;
    public static final int REQUEST_RESTAURANT = 64;
    public static final int REQUEST_GEOFENCE = 65;
    public static final int REQUEST_PLACE_SEARCH = 66;
    public static final int REQUEST_REVERSE_GEOCODE = 67;
    public static final int REQUEST_TPL_ROUTE = 68;
    public static final int REQUEST_APP_RATE = 69;
    public static final int REQUEST_LOGOUT = 70;
    public static final int REQUEST_DELETE = 71;
    public static final int REQUEST_FAVOURITE_DISHES = 74;
    public static final int REQUEST_ADD_FAVOURITE_DISHES = 75;
    public static final int REQUEST_DELETE_FAVOURITE_DISHES = 76;
    public static final int REQUEST_RESTAURANT_GEOFENCE = 77;
    public static final int REQUEST_UPDATE_DETAIL = 78;
    public static final int REQUEST_CHECKOUT = 79;
    public static final int REQUEST_TPDIRECT = 80;
    public static final int REQUEST_USER_DETAIL = 81;
    public static final int REQUEST_ADD_ADRESS = 82;
    public static final int REQUEST_TRENDING = 82;
    public static final int REQUEST_LOCATION = 64056;
    public static final int SETTING_CODE = 64112;
    public static final int LOGIN_ACTIVITY_INTENT = 62037;
    public static final int MAIN_ACTIVITY_INTENT = 62038;
    public static final int INITIAL_ACTIVITY_INTENT = 62039;
    public static final int UPDATE_INTENT = 62046;

    /**
     * Human-readable screen names. MENU_SECTION_SCREEN ends with a space, so any exact comparison
     * against it must include that space.
     */
    public static final String HOME_SCREEN = "HOME";
    public static final String MAIN_SCREEN = "Login";
    public static final String CARD_SCREEN = "Card List";
    public static final String ORDER_SCREEN = "Order List";
    public static final String PROFILE_SCREEN = "Profile";
    public static final String MENU_SCREEN = "Menu";
    public static final String SEARCH_SCREEN = "Search";
    public static final String CART_SCREEN = "Cart";
    public static final String FAVOURITE_SCREEN = "Wish List";
    public static final String LANGUAGE_SCREEN = "Language Change";
    public static final String LOCATION_SCREEN = "Location Change";
    public static final String CONTACT_SCREEN = "Contact";
    public static final String REGISTER_SCREEN = "Registration";
    public static final String ADDRESS_SCREEN = "Address List";
    public static final String ORDER_DETAIL_SCREEN = "Order Detail";
    public static final String PRODUCT_SCREEN = "Product";
    public static final String CHANGE_PASSWORD_SCREEN = "Change Password";
    public static final String ADDRESS_SAVE_SCREEN = "Address Save";
    public static final String CARD_DETAIL_SCREEN = "Card Detail";
    public static final String MENU_SECTION_SCREEN = "Menu Section ";
    public static final String PROFILE_EDIT_SCREEN = "Profile Edit";
    public static final String TRENDING_SCREEN = "Trending";

    public static final String KEY_SECRET = "secret";
    public static final String LAT = "LAT";
    public static final String LNG = "LNG";
    /**
     * LOCATION holds "Location", while the differently cased field Location further down holds
     * "LOCATION". Picking the wrong one of the pair gives a key that never matches.
     */
    public static final String LOCATION = "Location";
    public static final String RESTAURANT_ID = "RESTAURANT_ID";
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String BRANCH_INDEX = "BRANCH_INDEX";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String NOT_ASAP = "NOT_ASAP";
    public static final String ASAP = "ASAP";
    /**
     * Error messages are read from string resources through Global.CONTEXT once, when the class
     * loads. They keep the language active at that moment and are never refreshed afterwards,
     * unlike methodMap, which setPaymentText can rebuild.
     */
    public static final String SERVICE_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_please_try_again_later);
    public static final String HOST_ERROR = Global.CONTEXT.getString(R.string.sorry_server_not_responding_at_the_moment_please_wait_for_a_few_minutes_and_try_again);
    /**
     * SERVICE__ERROR, with two underscores, is a separate field from SERVICE_ERROR and reads a
     * different resource, so the exact field name decides which message is shown.
     */
    public static final String SERVICE__ERROR  = Global.CONTEXT.getString(R.string.sorry_some_error_occurred_at_server_side_please_wait_for_a_few_minutes_and_try_again);
    public static final String SERVER_ERROR  = Global.CONTEXT.getString(R.string.sorry_we_could_not_connect_to_the_server_at_the_moment_please_wait_for_a_few_minutes_and_try_again);
    public static final String BAD_GATEWAY = Global.CONTEXT.getString(R.string.oops_something_went_wrong_please_wait_for_a_few_minutes_and_try_again);
    public static final String SLOW_NETWORK_ERROR = Global.CONTEXT.getString(R.string.slow_internet_connection_please_check_your_connection_and_try_again);
    public static final String NETWORK_ERROR = Global.CONTEXT.getString(R.string.please_make_sure_you_are_connected_to_the_internet_and_try_again);
    /**
     * CONVERSION_ERROR and UNKNOWN_ERROR read two distinct resources whose names differ only in
     * the case of one letter.
     */
    public static final String CONVERSION_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_please_try_again_after_few_minutes);
    public static final String UNKNOWN_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_Please_try_again_after_few_minutes);
    public static final String CATCH_ERROR = Global.CONTEXT.getString(R.string.unable_to_process_data);
    public static final String UNAUTHORIZED_ERROR = Global.CONTEXT.getString(R.string.unauthorized_access);

    public static final String RESTAURANT_THEME = "RESTAURANT";
    public static final String GROCERY_THEME = "GROCERY";
    /**
     * Order modes are digit strings, "0", "2" and "4", not ints. They must be compared with equals
     * against strings: comparing against an int or against a value such as "1" never matches.
     */
    public static final String DELIVERY = "0";
    public static final String PICK_UP = "2";
    public static final String DINE_IN = "4";
    public static final String UNKNOWN = "UNKNOWN";
    /**
     * DELIVERY_TYPE holds "VENDOR" and PICK_UP_TYPE holds "CUSTOMER". These are independent of the
     * digit codes above, so a mode and its type have to be kept in step by the caller.
     */
    public static final String DELIVERY_TYPE = "VENDOR";
    public static final String PICK_UP_TYPE = "CUSTOMER";
    public static final String HTML_BODY = "HTML_BODY";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String DELIVERY_ADDRESS = "DELIVERY_ADDRESS";
    public static final String DELIVERY_ADDRESS_ID = "DELIVERY_ADDRESS_ID";
    public static final String DELIVERY_ADDRESS_OBJ = "DELIVERY_ADDRESS_OBJ";
    public static final String DELIVERY_ADDRESS_LAT = "DELIVERY_ADDRESS_LAT";
    public static final String DELIVERY_ADDRESS_LNG = "DELIVERY_ADDRESS_LNG";
    public static final String USE_WALLET = "USE_WALLET";
    public static final String WALLET_AMOUNT = "WALLET_AMOUNT";
    public static final String DELIVERY_TIME = "DELIVERY_TIME";
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String DELIVERY_MODE = "DELIVERY_MODE";
    /**
     * GONE, VISIBLE and GONE_SUDDEN are strings, not the platform's int view visibility flags.
     * They cannot be passed to a view directly and must be mapped to a flag first.
     */
    public static final String GONE = "GONE";
    public static final String VISIBLE = "VISIBLE";
    public static final String GONE_SUDDEN = "GONE_SUDDEN";

    public static final String ORDER_UPDATE = "ORDER_UPDATE";
    public static final String UPDATE_DETAIL = "UPDATE_DETAIL";
    public static final String DISTANCE = "DISTANCE";
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String WALLET_UPDATE = "WALLET_UPDATE";
    public static final String DELIVERY_CHARGE = "DELIVERY_CHARGE";
    public static final String MIN_ORDER = "MIN_ORDER";
    public static final String PUSH_LOGOUT = "PUSH_LOGOUT";
    public static final String EVENT = "EVENT";
    public static String USER = "YOUR_USER";
    public static String PASSWORD = "YOUR_PASSWORD";

    public static final String Title = "Title";
    public static final String Data = "Data";

    public static final String RequestCode = "RequestCode";
    public static final String ResultCode = "ResultCode";
    public static final String Visibility = "Visibility";
    /**
     * Location holds "LOCATION", the reverse casing of the LOCATION field above. Only the value is
     * compared, so the two are not interchangeable.
     */
    public static final String Location = "LOCATION";

    /**
     * Card brand strings double as the keys of cardMap. Their casing is mixed ("AMEX" against
     * "Visa"), and matching is exact.
     */
    public static final String AMEX = "AMEX";
    public static final String UNIONPAY = "CHINA_UNIONPAY";
    public static final String DISCOVER = "Discover";
    public static final String MASTERCARD = "Mastercard";
    public static final String VISA = "Visa";

    /**
     * Fragment tags and extra keys. The value is what gets stored and matched, and it usually
     * equals the field name, except where noted below.
     */
    public static final String OfferFragment = "OfferFragment";
    public static final String WalletDetailFragment = "WalletDetailFragment";
    public static final String WalletTopUpFragment = "WalletTopUpFragment";
    public static final String OrderId = "OrderId";
    public static final String MainFragment = "MainFragment";
    public static final String PreviewPagerFragment = "PreviewPagerFragment";
    public static final String LocationSearchFragment = "LocationSearchFragment";
    public static final String LocationFragment = "LocationFragment";
    public static final String MapFragment = "MapFragment";
    public static final String OrderFragment = "OrderFragment";
    public static final String Quantity = "Quantity";
    public static final String SwipeFragment = "SwipeFragment";
    public static final String OrderDetailFragment = "OrderDetailFragment";
    public static final String RestaurantListFragment = "RestaurantListFragment";
    public static final String RestaurantOrderFragment = "RestaurantOrderFragment";

    public static final String HomeFragment = "HomeFragment";
    public static final String TrendingFragment = "TrendingFragment";
    public static final String OrderListFragment = "OrderListFragment";
    public static final String CartFragment = "CartFragment";
    public static final String FavouriteFragment = "FavouriteFragment";
    public static final String AddressSaveFragment = "AddressSaveFragment";
    public static final String AddressListFragment = "AddressListFragment";
    public static final String AddressListOrderFragment = "AddressListOrderFragment";
    public static final String CardDetailFragment = "CardDetailFragment";
    public static final String SectionFragment = "SectionFragment";
    public static final String SearchFragment = "SearchFragment";
    /**
     * LoginFragment holds "SignInFragment", not its own name, so code searching by the string
     * "LoginFragment" finds nothing.
     */
    public static final String LoginFragment = "SignInFragment";
    public static final String ProfileFragment = "ProfileFragment";
    public static final String RestaurantName = "RestaurantName";
    public static final String SignUpFragment = "SignUpFragment";
    public static final String CARD_CHECK = "CARD_CHECK";
    public static final String CARD_NUM = "CARD_NUM";
    public static final String UserReviewListFragment = "UserReviewListFragment";
    /**
     * CheckInFragment holds "CheckInListFragment". A lookup must use the field, or exactly this
     * value.
     */
    public static final String CheckInFragment = "CheckInListFragment";
    public static final String BranchListFragment = "BranchListFragment";
    public static final String RestaurantDetailFragment = "RestaurantDetailFragment";
    public static final String BranchReviewFragment = "BranchReviewFragment";
    public static final String CheckoutFragment = "CheckoutFragment";
    public static final String OrderRestaurantDetailFragment = "OrderRestaurantDetailFragment";
    /**
     * The value starts with a lowercase letter, unlike the field name.
     */
    public static final String NotifyDataSetChanged = "notifyDataSetChanged";
    public static final String CART_INTENT = "CART_INTENT";

    public static final String HomeScreen = "HomeScreen";
    public static final String MenuFragment = "MenuFragment";

    public static final String SetTitleBar = "SetTitleBar";
    public static final String ToolBarVisible = "ToolBarVisible";
    public static final String ToolBarGone = "ToolBarGone";
    public static final String ShowNotificationDialog = "ShowNotificationDialog";
    public static final String UpdateMenu = "UpdateMenu";
    public static final String UpdateArea = "UpdateArea";
    public static final String UpdateUserInfo = "UpdateUserInfo";
    public static final String PopBackToMain = "PopBackToMain";
    public static final String OpenDrawer = "OpenDrawer";

    public static final String AMOUNT = "AMOUNT";
    public static final String ContactFragment = "ContactFragment";

    public static final String GLOBAL = "Global";
    /**
     * Declared with an empty list, but the static block right below replaces it during class
     * initialization. After loading, the field holds whatever Utility.getLanguageList returned.
     * The field is not final, so any code can swap the list later.
     */
    public static ArrayList<LanguageModel.Data> languageList = new ArrayList<>();

    static {
        // Runs after all the error strings above have been resolved and before the maps below are
        // created, because static initializers execute in textual order.
        languageList =  Utility.getLanguageList();
    }

    /**
     * The reference is final, but the contents are not, so entries can still be added or removed
     * at runtime. Being a LinkedHashMap, it iterates in the order the static block inserts the
     * cities.
     */
    public static final LinkedHashMap<String, Integer> cityMap = new LinkedHashMap<>();
    /**
     * These maps must be declared above the static block that fills them. Initializers run top to
     * bottom, so moving a declaration below that block would leave the map null when the block
     * runs, and class initialization would fail with a NullPointerException.
     */
    public static LinkedHashMap<Integer, String> methodMap = new LinkedHashMap<>();

    public static LinkedHashMap<Integer, Integer> iconMap = new LinkedHashMap<>();
    /**
     * Maps a card brand string to a logo drawable. Lookup is exact and case-sensitive: "Visa"
     * finds the logo, but "VISA" returns null. The UNKNOWN key supplies the generic card logo for
     * brands a caller has reduced to UNKNOWN.
     */
    public static LinkedHashMap<String, Integer> cardMap = new LinkedHashMap<>();
    /**
     * Maps a payment id to the code string sent to the backend. Ids 18 and 3 both map to the same
     * code, so translating a code back into an id is not one-to-one.
     */
    public static LinkedHashMap<Integer, String> payMap = new LinkedHashMap<>();

    /**
     * Fills methodMap with the label shown for each payment id. It is called once from the static
     * block, but it is public, so it can run again. A repeat call re-reads the resource-backed
     * labels, while the literal ones never change. Because put replaces the values of existing
     * keys and a LinkedHashMap keeps the original insertion order on re-insert, iteration order
     * stays the same after a rebuild.
     */
    public static void setPaymentText(){
        // Cash on delivery and card on delivery take their labels from resources, so they follow
        // the language active when this method runs.
        methodMap.put(CASH_ON_DELIVERY, Global.CONTEXT.getString(R.string.cash_on_delivery));
        methodMap.put(CARD_ON_DELIVERY, Global.CONTEXT.getString(R.string.card_on_delivery));
        // Literal labels such as this one are not localized; they read the same in every language.
        // Fifteen of the 32 ids use literals.
        methodMap.put(JAZZ_CASH_MOBILE_ACCOUNT, "Jazz Cash Mobile Account");
        methodMap.put(EASY_PAISA_MOBILE_ACCOUNT, "Easy Paisa Mobile Account");
        methodMap.put(SIM_SIM_FINGA, "Sim Sim Mobile Wallet");
        // CREDIT_CARD gets a literal label rather than the shared debit_credit_card resource used
        // by the gateway ids that follow.
        methodMap.put(CREDIT_CARD, "Credit/Debit Card");
        // Fifteen gateway ids, from here through PAYMOB, share one resource label. The label alone
        // therefore cannot tell those gateways apart; payMap gives each of them a distinct code.
        methodMap.put(CHECKOUT_PAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(PAY_2M, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(QPAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(TAP_PAY_DIRECT, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(HBL_PAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(GOOGLE_PAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(CCAVENUE_PAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(ADD_PAY, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(APG, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(STRIPE, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(MEEZAN, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(MY_FATOORAH, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(TELR, Global.CONTEXT.getString(R.string.debit_credit_card));
        // Ids 18 and 3 receive the same literal label.
        methodMap.put(JAZZ_CASH, "Jazz Cash");
        methodMap.put(GEIDIA, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(PAYMOB, Global.CONTEXT.getString(R.string.debit_credit_card));
        methodMap.put(ALFA_PAY, "Alfa");
        methodMap.put(JAZZ_CASH_PAY, "Jazz Cash");
        methodMap.put(EASY_PAISA_PAY, "Easy Paisa");
        methodMap.put(SIM_SIM_PAY, "Sim Sim");
        methodMap.put(FONE_PAY, "FonePay");
        methodMap.put(EASY_TICKET_PAY, "Easy Tickets");
        methodMap.put(MY_ABL_PAY, "myABL FonePay");
        methodMap.put(NAYA_PAY, "NayaPay");
        methodMap.put(DIGI_SILK_PAY, "DigiSilk");
        methodMap.put(FOREE_PAY, "Foree");
    }

    /**
     * SCREEN is a plain key, while the five fields below it are resolved from resources at class
     * load and, like the error messages, are not refreshed if the language changes.
     */
    public static final String SCREEN = "SCREEN";

    /**
     * All of these are initialized before the static block below runs, so they are available by
     * the time setPaymentText executes.
     */
    public static final String APP_CODE = Global.CONTEXT.getString(R.string.app_code);
    public static final String PRICE_LOW = Global.CONTEXT.getString(R.string.price_low);
    public static final String PRICE_HIGH = Global.CONTEXT.getString(R.string.price_high);
    public static final String NAME_ASCENDING = Global.CONTEXT.getString(R.string.name_ascending);
    public static final String NAME_DESCENDING = Global.CONTEXT.getString(R.string.name_descending);

    static {
        // Values are looked up by exact city name; a name not inserted here returns null.
        cityMap.put("Karachi", 31594);
        cityMap.put("Lahore", 31439);
        cityMap.put("Islamabad", 48315);

        // Must come after the declaration of methodMap, which is already initialized at this
        // point, since setPaymentText writes into it.
        setPaymentText();

        // Five brand keys plus UNKNOWN, each mapped to a drawable resource id.
        cardMap.put(AMEX, R.drawable.logo_amex);
        cardMap.put(UNIONPAY, R.drawable.logo_union_pay);
        cardMap.put(DISCOVER, R.drawable.logo_discover);
        cardMap.put(MASTERCARD, R.drawable.logo_master_card);
        cardMap.put(VISA, R.drawable.logo_visa);
        cardMap.put(UNKNOWN, R.drawable.logo_card);

        // Insertion order here differs from methodMap's (card on delivery comes first, cash on
        // delivery tenth), so iterating the two maps yields ids in different sequences. Always
        // pair entries by key, never by position.
        payMap.put(CARD_ON_DELIVERY, "CAOD");
        payMap.put(TAP_PAY_DIRECT, "TAPPAY_DIRECTPAY");
        payMap.put(QPAY, "QPAY");
        payMap.put(PAY_2M, "PAY2M");
        payMap.put(CHECKOUT_PAY, "CHECKOUT_PAY");
        payMap.put(CREDIT_CARD, "CARD");
        payMap.put(SIM_SIM_FINGA, "SIMSIM_MWALLET");
        payMap.put(EASY_PAISA_MOBILE_ACCOUNT, "EASYPAISA_MOBILEACCOUNT");
        payMap.put(JAZZ_CASH_MOBILE_ACCOUNT, "JAZZ_MOBILEACCOUNT");
        // Cash on delivery maps to "COD" and card on delivery maps to "CAOD"; the two codes differ
        // by one letter.
        payMap.put(CASH_ON_DELIVERY, "COD");
        payMap.put(ALFA_PAY, "ALFA");
        payMap.put(HBL_PAY, "HBL_CYBERSOURCE");
        payMap.put(GOOGLE_PAY, "TAPPAY_GOOGLEPAY");
        payMap.put(CCAVENUE_PAY, "CC_AVENUE");
        payMap.put(ADD_PAY, "ADD_PAY");
        payMap.put(APG, "APG");
        payMap.put(STRIPE, "STRIPE");
        payMap.put(MEEZAN, "MPG");
        payMap.put(MY_FATOORAH, "MY_FATOORAH");
        payMap.put(TELR, "TELR");
        payMap.put(JAZZ_CASH, "JAZZCASH");
        payMap.put(GEIDIA, "GEIDIA");
        payMap.put(PAYMOB, "PAYMOB");
        // Same code as id 18 a few lines above, so both ids reach the backend identically.
        payMap.put(JAZZ_CASH_PAY, "JAZZCASH");
        payMap.put(EASY_PAISA_PAY, "EASYPAISA");
        payMap.put(SIM_SIM_PAY, "FINJA");
        payMap.put(FONE_PAY, "FONEPAY");
        payMap.put(EASY_TICKET_PAY, "EASYTICKETS");
        payMap.put(MY_ABL_PAY, "MYABLFONEPAY");
        payMap.put(NAYA_PAY, "NAYAPAY");
        payMap.put(DIGI_SILK_PAY, "DIGISILKAPP");
        payMap.put(FOREE_PAY, "FOREE");

        // Maps each payment id to a drawable resource id. The gateway ids mostly share logo_card,
        // so, as with methodMap, the icon alone does not identify a gateway.
        iconMap.put(CASH_ON_DELIVERY, R.drawable.logo_cash);
        iconMap.put(CARD_ON_DELIVERY, R.drawable.logo_card_delivery);
        iconMap.put(JAZZ_CASH_MOBILE_ACCOUNT, R.drawable.logo_jazz_cash);
        iconMap.put(EASY_PAISA_MOBILE_ACCOUNT, R.drawable.logo_easy_paisa);
        iconMap.put(SIM_SIM_FINGA, R.drawable.logo_sim_sim);
        iconMap.put(CREDIT_CARD, R.drawable.logo_card);
        iconMap.put(CHECKOUT_PAY, R.drawable.logo_card);
        iconMap.put(PAY_2M, R.drawable.logo_card);
        iconMap.put(QPAY, R.drawable.logo_card);
        iconMap.put(TAP_PAY_DIRECT, R.drawable.logo_card);
        iconMap.put(HBL_PAY, R.drawable.logo_card);
        iconMap.put(CCAVENUE_PAY, R.drawable.logo_card);
        iconMap.put(ADD_PAY, R.drawable.logo_card);
        iconMap.put(APG, R.drawable.logo_card);
        iconMap.put(STRIPE, R.drawable.logo_card);
        iconMap.put(MEEZAN, R.drawable.logo_card);
        iconMap.put(MY_FATOORAH, R.drawable.logo_card);
        iconMap.put(TELR, R.drawable.logo_card);
        // Ids 18, 3 and -1 all use the same drawable.
        iconMap.put(JAZZ_CASH, R.drawable.logo_jazz_cash);
        iconMap.put(GEIDIA, R.drawable.logo_card);
        iconMap.put(PAYMOB, R.drawable.logo_card);
        iconMap.put(GOOGLE_PAY, R.drawable.logo_sim_sim);
        // From here on, each remaining id gets its own drawable, except SIM_SIM_PAY, which shares
        // the drawable used for id -3.
        iconMap.put(ALFA_PAY, R.drawable.logo_alfa);
        iconMap.put(JAZZ_CASH_PAY, R.drawable.logo_jazz_cash);
        iconMap.put(EASY_PAISA_PAY, R.drawable.logo_easy_paisa);
        iconMap.put(SIM_SIM_PAY, R.drawable.logo_sim_sim);
        iconMap.put(FONE_PAY, R.drawable.logo_fonepay);
        iconMap.put(EASY_TICKET_PAY, R.drawable.logo_easyticket);
        iconMap.put(MY_ABL_PAY, R.drawable.logo_myabl);
        iconMap.put(NAYA_PAY, R.drawable.logo_nayapay);
        iconMap.put(DIGI_SILK_PAY, R.drawable.logo_silk);
        iconMap.put(FOREE_PAY, R.drawable.logo_foree);
    }
}
