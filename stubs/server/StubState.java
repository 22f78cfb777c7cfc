/*
 * The state of the server stand-in (see StubServer): nonces issued, login tokens issued at sign-in, SMS codes sent,
 * purchases and products a test has set. Billing answers unpaid unless a test's own call sets a purchase here.
 */
package stubs.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StubState {
    private final SecureRandom random = new SecureRandom();
    /** nonce (hex key) -> iv (hex) of each nonce issued */
    public final Map<String, String> nonces = new ConcurrentHashMap<>();
    /** login token -> user id, issued by a sign-in */
    public final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** login tokens a test has marked expired: a token login or auto update with one is refused with 4324 */
    public final Set<String> expiredLoginTokens = ConcurrentHashMap.newKeySet();
    /** eToken (the Set-Cookie of a sign-in or auto update) -> user id of each CCS session opened */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone number or e-mail address -> the auth code sent to it (by SMS or e-mail) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** "user/package/productId/type" (type inapp, auto or subscription) -> the state a test's own call set for that user's
     *  purchase (a subscription's status: ACTIVE, PAUSED, ...); any other purchase is unpaid (see setPurchase / purchase) */
    public final Map<String, String> purchases = new ConcurrentHashMap<>();
    /** purchase id -> {user, package, productId} of each order a billing request or subscription change opened */
    public final Map<String, String[]> orders = new ConcurrentHashMap<>();
    /** package -> {product id, title, version code} of each app a test registered in the store (the Open API's app lookup,
     *  whose product id the app opens the store's install page with; the legacy app version lookup's channel id and version) */
    public final Map<String, String[]> storeApps = new ConcurrentHashMap<>();
    /** "package/productId" -> the product's details (JSON: productId, type, title, price, ...) of each product a test has registered */
    public final Map<String, String> products = new ConcurrentHashMap<>();
    /** store app id (the IAP command's "appid") -> the package of the calling app a test registered under it */
    public final Map<String, String> appIds = new ConcurrentHashMap<>();
    /** in-app ads apps a test has registered: "packageName/appKey" -> {hash key, point code} */
    public final Map<String, String[]> iaaApps = new ConcurrentHashMap<>();
    /** in-app ads rewards reserved: "userId/appKey" -> campaign keys */
    public final Map<String, java.util.List<String>> iaaReservations = new ConcurrentHashMap<>();
    /** ad rewards granted: bid id -> userId */
    public final Map<String, String> iaaRewards = new ConcurrentHashMap<>();
    /** phone number -> user id of the member of that line (named by the number), made by the line's first phone-number
     *  sign-in or join, ended by its withdrawal */
    public final Map<String, String> lineMembers = new ConcurrentHashMap<>();
    /** user ids a test marks as members the store asks for an extra identity check: their legacy billing answers 40111 */
    public final Set<String> extraAuthMembers = ConcurrentHashMap.newKeySet();
    /** user id -> the telecom code (CCS telcoCd) of the member's line, as its last sign-in gave it */
    public final Map<String, String> memberTelcos = new ConcurrentHashMap<>();
    /** the kind of store account the calling phone's line holds, as a test sets it ("" none, "mobile" a phone-number member) */
    public volatile String lineUserStatus = "";
    /** user auth token -> store ID, issued by a store-ID sign-in */
    public final Map<String, String> userAuthTokens = new ConcurrentHashMap<>();
    /** Naver ID -> the purchases held under it at the Naver store, as a test sets them (none unless set) */
    public final Map<String, Integer> naverPurchases = new ConcurrentHashMap<>();
    /** phone number -> the FDS certification code (4415..4421) a sign-in of that line is answered with, as a test sets it */
    public final Map<String, String> fdsCertLines = new ConcurrentHashMap<>();
    /** phone number -> the code (4204 device changed, 4326 / 4329 / 4409) a phone-number sign-in of that line is answered with
     *  until one carries the SMS certificate of the code sent to that line, as a test sets it */
    public final Map<String, String> changedDeviceLines = new ConcurrentHashMap<>();
    /** phone number -> the code a test sets for that line's member calls: its token login and phone-number sign-in are
     *  answered with it (with a web token: 2999 under-14 parents' consent, 4338 a login token not of this device, 4409 SMS
     *  auth for android), and an SMS auth request to that number is refused with it; the store-API sign-in of a store ID
     *  whose phone number it is (tstoreIds) is answered with it */
    public final Map<String, String> refusedLines = new ConcurrentHashMap<>();
    /** web token a phone-number sign-in's refusal carried -> its line */
    public final Map<String, String> webTokens = new ConcurrentHashMap<>();
    /** phone number -> {clause code, version} of an essential term changed since that line's member agreed to it, as a test
     *  sets it: its sign-in replies list the term for re-agreement */
    public final Map<String, String[]> changedTerms = new ConcurrentHashMap<>();
    /** user id -> (clause code -> version) of the changed terms each member agreed to again */
    public final Map<String, Map<String, String>> agreedTerms = new ConcurrentHashMap<>();
    /** store IDs locked after five wrong passwords, as a test sets them */
    public final Set<String> lockedIds = ConcurrentHashMap.newKeySet();
    /** store ID -> {password, phone number, e-mail address} of the store-ID accounts a test sets; such an ID signs in only
     *  with its password, which a reset (password/modify/v2) changes */
    public final Map<String, String[]> tstoreIds = new ConcurrentHashMap<>();
    /** phone number or e-mail address -> the store IDs a find-ID sent there */
    public final Map<String, java.util.List<String>> sentIds = new ConcurrentHashMap<>();
    /** signature issued for a password reset (auth/signature/v2) -> the store ID it resets */
    public final Map<String, String> resetSignatures = new ConcurrentHashMap<>();

    /** the accounts of the social sign-in services ("google/<id>", "facebook/<id>", "naver/<id>", "nate/<id>", "samsung/<id>") -> the token
     *  that service gave it, as a test sets them with the SDK stand-in's account */
    public final Map<String, String> socialAccounts = new ConcurrentHashMap<>();
    /** those social accounts that are store members (joined here, or as a test sets them); the others sign in as "not a member" */
    public final Set<String> socialMembers = ConcurrentHashMap.newKeySet();

    /** offerwall media key -> the campaigns a test registers for it, each a JSON object as the offerwall's list carries it */
    public final Map<String, java.util.List<String>> offerwallCampaigns = new ConcurrentHashMap<>();
    /** auth the offerwall stand-in issued -> the participation it names ("mediaKey\nusn\ncampaignKey") */
    public final Map<String, String> offerwallAuths = new ConcurrentHashMap<>();
    /** participation ("mediaKey\nusn\ncampaignKey") -> "joined\ttid", "completed\ttid\tdate" or "given\ttid\tdate" (client reward given) */
    public final Map<String, String> offerwallParticipations = new ConcurrentHashMap<>();
    /** participation -> the CS inquiries sent about it ("e-mail\nmessage") */
    public final Map<String, java.util.List<String>> offerwallInquiries = new ConcurrentHashMap<>();
    /** "mediaKey\nusn" -> the behaviour actions the offerwall SDK posted for that user, each a JSON object as posted */
    public final Map<String, java.util.List<String>> offerwallActions = new ConcurrentHashMap<>();

    /** Sets the user's purchase of the package's product, of the type (inapp, auto or subscription), in the state. */
    public void setPurchase(String user, String packageName, String productId, String type, String state) {
        purchases.put(user + "/" + packageName + "/" + productId + "/" + type, state);
    }

    /** The state a test set for the user's purchase of the package's product (of any type), or null: not paid. */
    public String purchase(String user, String packageName, String productId) {
        String prefix = user + "/" + packageName + "/" + productId + "/";
        for (Map.Entry<String, String> purchase : purchases.entrySet()) {
            if (purchase.getKey().startsWith(prefix)) return purchase.getValue();
        }
        return null;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
