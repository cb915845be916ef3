/*
 * Translates between small 1-based integer codes and strings, Android paint constants and share
 * handler objects. Name parsers map exact strings to codes, and the matching name tables and
 * createShareHandler map codes back, so each group's numbering must stay aligned across these
 * methods. Code 0 acts as an absent value: toZeroBased, checkOrdinal and matchesOrdinal reject it,
 * and most code switches throw NullPointerException for it and for any other unlisted code. The
 * values helpers hand out copies of lazily built caches holding 1 through N.
 */
package app.core;

import android.graphics.Paint;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.ReactApplicationContext;

import app.sdk.SdkSettings;
import app.sdk.util.SdkChecks;
import app.share.targets.EmailShare;
import app.share.targets.FacebookShare;
import app.share.targets.FacebookStoriesShare;
import app.share.targets.GenericShare;
import app.share.targets.GooglePlusShare;
import app.share.targets.InstagramShare;
import app.share.targets.InstagramStoriesShare;
import app.share.targets.LinkedInShare;
import app.share.targets.MessengerShare;
import app.share.targets.PagesManagerShare;
import app.share.targets.PinterestShare;
import app.share.targets.ShareHandler;
import app.share.targets.SmsShare;
import app.share.targets.SnapchatShare;
import app.share.targets.TwitterShare;
import app.share.targets.WhatsAppShare;

public class EnumMappings {

    /**
     * Each cache stays null until its synchronized getter first runs, then holds {1..N} for its
     * group, e.g. 15 entries for shares. The arrays are shared between callers, which is why the
     * public values methods return clones rather than the cached arrays.
     */
    public static int[] shareValuesCache;
    public static int[] justificationValuesCache;
    public static int[] polystarTypeValuesCache;
    public static int[] lineCapTypeValuesCache;
    public static int[] lineJoinTypeValuesCache;
    public static int[] matteTypeValuesCache;
    public static int[] videoEventValuesCache;
    public static int[] callbackTypeValuesCache;

    // Returns {1, 2, ..., size}
    public static int[] createIndexArray(int size) {
        // A size of 0 gives an empty array, and a negative size makes the allocation throw
        // NegativeArraySizeException.
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Runs the SDK initialization check first, then offsets the zero-based ordinal by the
     * configured request code base. Ordinal 3 gives requestCodeOffset + 2, and ordinal 0 throws
     * from toZeroBased.
     */
    public static int resolveIndex(int ordinal) {
        SdkChecks.ensureInitialized();
        return SdkSettings.requestCodeOffset + toZeroBased(ordinal);
    }

    /**
     * Codes 4 and 5 report true and codes 1 to 3 report false. Any other code, 0 included, throws
     * NullPointerException instead of defaulting to false.
     */
    public static boolean isRemoteType(int type) {
        switch (type) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            default: throw new NullPointerException();
        }
    }

    /**
     * Takes the class codes produced by getNetworkClass, 1 to 3. The 0 that getNetworkClass
     * returns for null or unlisted subtypes is not accepted here and throws, so callers must
     * handle it before calling.
     */
    public static String cellularGeneration(int networkClass) {
        switch (networkClass) {
            case 1: return "2g";
            case 2: return "3g";
            case 3: return "4g";
            default: throw new NullPointerException();
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Email" throws. Codes 1 to 15 follow the same order
     * as shareTypeName and createShareHandler, e.g. "sms" gives 14, which shareTypeName turns back
     * into "sms".
     */
    public static int parseShareType(String name) {
        // Checking null first gives a NullPointerException with a message; a string switch on null
        // would throw one without it.
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "facebook": return 1;
            case "facebookstories": return 2;
            case "generic": return 3;
            case "pagesmanager": return 4;
            case "twitter": return 5;
            case "whatsapp": return 6;
            case "instagram": return 7;
            case "instagramstories": return 8;
            case "googleplus": return 9;
            case "email": return 10;
            case "pinterest": return 11;
            case "messenger": return 12;
            case "snapchat": return 13;
            case "sms": return 14;
            case "linkedin": return 15;
            // Unknown names throw IllegalArgumentException, with the rejected name appended to the
            // message so it shows which input failed.
            default: throw new IllegalArgumentException("No enum constant cl.json.RNShareModule.SHARES.".concat(name));
        }
    }

    /**
     * Only the uppercase spellings match: "AUTO" gives 1 and "EXPLICIT_ONLY" gives 2, while "auto"
     * throws IllegalArgumentException.
     */
    public static int parseFlushBehavior(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "AUTO": return 1;
            case "EXPLICIT_ONLY": return 2;
            default: throw new IllegalArgumentException("No enum constant com.facebook.appevents.AppEventsLogger.FlushBehavior.".concat(name));
        }
    }

    /**
     * Follows the same pattern as the parsers around it: a null name throws NullPointerException,
     * a listed name returns its 1-based position in the case order, and anything else throws
     * IllegalArgumentException. "TEXT_CHANGED" gives 3.
     */
    public static int parseActionType(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "CLICK": return 1;
            case "SELECTED": return 2;
            case "TEXT_CHANGED": return 3;
            default: throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.".concat(name));
        }
    }

    public static int parseMappingMethod(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "MANUAL": return 1;
            case "INFERENCE": return 2;
            default: throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.".concat(name));
        }
    }

    public static int parseDatePickerMode(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "CALENDAR": return 1;
            case "SPINNER": return 2;
            case "DEFAULT": return 3;
            default: throw new IllegalArgumentException("No enum constant com.facebook.react.modules.datepicker.DatePickerMode.".concat(name));
        }
    }

    /**
     * Uppercase keys; "DOTTED" gives 3. The codes are positions in this list, so reordering cases
     * changes what callers receive.
     */
    public static int parseBorderStyle(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "SOLID": return 1;
            case "DASHED": return 2;
            case "DOTTED": return 3;
            default: throw new IllegalArgumentException("No enum constant com.facebook.react.views.view.ReactViewBackgroundDrawable.BorderStyle.".concat(name));
        }
    }

    /**
     * Four codes, from "AUTO" as 1 to "NUMERIC" as 4; matching is case-sensitive.
     */
    public static int parseCompaction(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "AUTO": return 1;
            case "TEXT": return 2;
            case "BYTE": return 3;
            case "NUMERIC": return 4;
            default: throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
    }

    /**
     * Unlike the uppercase groups above, these keys are lowercase, so "Italic" throws while
     * "italic" gives 2.
     */
    public static int parseFontStyle(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "normal": return 1;
            case "italic": return 2;
            case "oblique": return 3;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.FontStyle.".concat(name));
        }
    }

    public static int parseFontVariantLigatures(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "normal": return 1;
            case "none": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.FontVariantLigatures.".concat(name));
        }
    }

    public static int parseTextAnchor(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "start": return 1;
            case "middle": return 2;
            case "end": return 3;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextAnchor.".concat(name));
        }
    }

    /**
     * The second key is camel-case and must match exactly: "spacingAndGlyphs" gives 2 and
     * "spacingandglyphs" throws.
     */
    public static int parseTextLengthAdjust(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "spacing": return 1;
            case "spacingAndGlyphs": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextLengthAdjust.".concat(name));
        }
    }

    public static int parseTextPathMethod(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "align": return 1;
            case "stretch": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathMethod.".concat(name));
        }
    }

    public static int parseTextPathMidLine(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "sharp": return 1;
            case "smooth": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathMidLine.".concat(name));
        }
    }

    public static int parseTextPathSide(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "left": return 1;
            case "right": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathSide.".concat(name));
        }
    }

    public static int parseTextPathSpacing(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "auto": return 1;
            case "exact": return 2;
            default: throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathSpacing.".concat(name));
        }
    }

    /**
     * Alias for parseShareType, with the same codes and exceptions.
     */
    public static int shareValueOf(String name) {
        return parseShareType(name);
    }

    /**
     * Returns a fresh copy each call, so a caller that changes its array leaves the cached {1..15}
     * intact for later callers.
     */
    public static int[] shareValues() {
        return getShareValues().clone();
    }

    public static int[] justificationValues() {
        return getJustificationValues().clone();
    }

    public static int[] polystarTypeValues() {
        return getPolystarTypeValues().clone();
    }

    public static int[] lineCapTypeValues() {
        return getLineCapTypeValues().clone();
    }

    public static int[] lineJoinTypeValues() {
        return getLineJoinTypeValues().clone();
    }

    public static int[] matteTypeValues() {
        return getMatteTypeValues().clone();
    }

    public static int[] videoEventValues() {
        return getVideoEventValues().clone();
    }

    /**
     * Like the other valueOf methods, this only delegates to the matching parser and adds no
     * checks of its own.
     */
    public static int flushBehaviorValueOf(String name) {
        return parseFlushBehavior(name);
    }

    public static int actionTypeValueOf(String name) {
        return parseActionType(name);
    }

    public static int mappingMethodValueOf(String name) {
        return parseMappingMethod(name);
    }

    public static int[] callbackTypeValues() {
        return getCallbackTypeValues().clone();
    }

    public static int datePickerModeValueOf(String name) {
        return parseDatePickerMode(name);
    }

    public static int borderStyleValueOf(String name) {
        return parseBorderStyle(name);
    }

    public static int compactionValueOf(String name) {
        return parseCompaction(name);
    }

    public static int fontStyleValueOf(String name) {
        return parseFontStyle(name);
    }

    public static int fontVariantLigaturesValueOf(String name) {
        return parseFontVariantLigatures(name);
    }

    public static int textAnchorValueOf(String name) {
        return parseTextAnchor(name);
    }

    public static int textLengthAdjustValueOf(String name) {
        return parseTextLengthAdjust(name);
    }

    public static int textPathMethodValueOf(String name) {
        return parseTextPathMethod(name);
    }

    public static int textPathMidLineValueOf(String name) {
        return parseTextPathMidLine(name);
    }

    public static int textPathSideValueOf(String name) {
        return parseTextPathSide(name);
    }

    public static int textPathSpacingValueOf(String name) {
        return parseTextPathSpacing(name);
    }

    /**
     * Synchronized so that concurrent first calls build the cache once. Later calls return the
     * same array, which is the one shareValues copies.
     */
    public static synchronized int[] getShareValues() {
        if (shareValuesCache == null) shareValuesCache = createIndexArray(15);
        return shareValuesCache;
    }

    /**
     * Zero throws before comparing, so matchesOrdinal(0, 0) raises NullPointerException rather
     * than returning true.
     */
    public static boolean matchesOrdinal(int ordinal, int index) {
        if (ordinal == 0) throw new NullPointerException();
        return ordinal == index;
    }

    public static synchronized int[] getJustificationValues() {
        if (justificationValuesCache == null) justificationValuesCache = createIndexArray(3);
        return justificationValuesCache;
    }

    /**
     * Passes 1 and 2 through unchanged and rejects every other value, so callers effectively get a
     * range check on a two-value code.
     */
    public static int normalizeOrdinalPair(int code) {
        switch (code) {
            case 1: return 1;
            case 2: return 2;
            default: throw new NullPointerException();
        }
    }

    public static synchronized int[] getPolystarTypeValues() {
        if (polystarTypeValuesCache == null) polystarTypeValuesCache = createIndexArray(2);
        return polystarTypeValuesCache;
    }

    /**
     * Code 4 maps to the lowercase "unknown", while codes 1 to 3 are capitalized words; codes
     * outside 1 to 4 throw.
     */
    public static String deviceTypeName(int deviceType) {
        switch (deviceType) {
            case 1: return "Handset";
            case 2: return "Tablet";
            case 3: return "Tv";
            case 4: return "unknown";
            default: throw new NullPointerException();
        }
    }

    public static synchronized int[] getLineCapTypeValues() {
        if (lineCapTypeValuesCache == null) lineCapTypeValuesCache = createIndexArray(3);
        return lineCapTypeValuesCache;
    }

    /**
     * Uses a numbering of its own: "wifi" is 10 here but 6 in connectionTypeName, so codes from
     * one table must not be passed to the other.
     */
    public static String networkStateName(int state) {
        switch (state) {
            case 1: return "offline";
            case 2: return "bluetooth";
            case 3: return "ethernet";
            case 4: return "cellular_unknown";
            case 5: return "cellular_2g";
            case 6: return "cellular_3g";
            case 7: return "cellular_4g";
            case 8: return "cellular_5g";
            case 9: return "vpn";
            case 10: return "wifi";
            case 11: return "unknown";
            default: throw new NullPointerException();
        }
    }

    public static synchronized int[] getLineJoinTypeValues() {
        if (lineJoinTypeValuesCache == null) lineJoinTypeValuesCache = createIndexArray(3);
        return lineJoinTypeValuesCache;
    }

    /**
     * Goes through toZeroBased, so 0 throws. Codes 1 and 2 give BUTT and ROUND, and every other
     * code, 3 included, falls to SQUARE.
     */
    public static Paint.Cap toPaintCap(int cap) {
        switch (toZeroBased(cap)) {
            case 0: return Paint.Cap.BUTT;
            case 1: return Paint.Cap.ROUND;
            default: return Paint.Cap.SQUARE;
        }
    }

    /**
     * Codes 1 to 3 give relative paths only, with no host; any other code throws.
     */
    public static String endpointPath(int endpoint) {
        switch (endpoint) {
            case 1: return "/health";
            case 2: return "/v0/attribute";
            case 3: return "/v0/track";
            default: throw new NullPointerException();
        }
    }

    public static synchronized int[] getMatteTypeValues() {
        if (matteTypeValuesCache == null) matteTypeValuesCache = createIndexArray(4);
        return matteTypeValuesCache;
    }

    /**
     * Unlike toPaintCap, unlisted codes return null here instead of a fallback: 3 gives BEVEL and
     * 4 gives null. Code 0 still throws through toZeroBased.
     */
    public static Paint.Join toPaintJoin(int join) {
        switch (toZeroBased(join)) {
            case 0: return Paint.Join.MITER;
            case 1: return Paint.Join.ROUND;
            case 2: return Paint.Join.BEVEL;
            default: return null;
        }
    }

    /**
     * Returns null for codes above 2, whereas predictionModelName returns "Unknown" for the same
     * input; code 0 throws in both.
     */
    public static String predictionModelKey(int code) {
        switch (toZeroBased(code)) {
            case 0: return "MTML_INTEGRITY_DETECT";
            case 1: return "MTML_APP_EVENT_PRED";
            default: return null;
        }
    }

    /**
     * Code 1 gives "integrity_detect", the lowercase counterpart of predictionModelKey's first
     * entry.
     */
    public static String predictionModelName(int type) {
        switch (toZeroBased(type)) {
            case 0: return "integrity_detect";
            case 1: return "app_event_pred";
            default: return "Unknown";
        }
    }

    public static synchronized int[] getVideoEventValues() {
        if (videoEventValuesCache == null) videoEventValuesCache = createIndexArray(14);
        return videoEventValuesCache;
    }

    public static synchronized int[] getCallbackTypeValues() {
        if (callbackTypeValuesCache == null) callbackTypeValuesCache = createIndexArray(5);
        return callbackTypeValuesCache;
    }

    /**
     * Returns 0 for a null info and for any subtype not listed, 1 for the 2G subtypes, 2 for the
     * 3G group and 3 for LTE and HSPAP. HSPAP therefore counts as 4G even though the HSPA family
     * otherwise counts as 3G.
     */
    public static int getNetworkClass(NetworkInfo info) {
        if (info == null) return 0; // UNKNOWN
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1; // 2G
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 2; // 3G
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3; // 4G
            default:
                return 0;
        }
    }

    /**
     * Collapses three codes into two buckets: 1 and 2 both give 0, and 3 gives 1. Anything else
     * throws.
     */
    public static int mapToBucket(int value) {
        switch (value) {
            case 1: return 0;
            case 2: return 0;
            case 3: return 1;
            default: throw new NullPointerException();
        }
    }

    /**
     * Rejects only 0 and does no upper bound check, so 15 becomes 14 and a negative input passes
     * through shifted, e.g. -1 becomes -2.
     */
    public static int toZeroBased(int x) {
        if (x == 0) throw new NullPointerException();
        return x - 1;
    }

    /**
     * Only validates: a non-zero ordinal returns normally and 0 throws NullPointerException.
     */
    public static void checkOrdinal(int ordinal) {
        if (ordinal == 0) throw new NullPointerException();
    }

    public static String eventTypeName(int eventType) {
        switch (eventType) {
            case 1: return "MOBILE_APP_INSTALL";
            case 2: return "CUSTOM_APP_EVENTS";
            default: throw new NullPointerException();
        }
    }

    /**
     * Codes 1 to 4 give the four mode names, ending with "AUTO"; any other code throws.
     */
    public static String boxModeName(int mode) {
        switch (mode) {
            case 1: return "NONE";
            case 2: return "BOX_NONE";
            case 3: return "BOX_ONLY";
            case 4: return "AUTO";
            default: throw new NullPointerException();
        }
    }

    /**
     * The name is parsed and then shifted to zero-based before the switch, e.g. "email" gives 10,
     * then 9, then a new EmailShare. An unknown or null name throws inside parseShareType before
     * any handler is built, and each call constructs a new handler bound to the given context.
     */
    public static ShareHandler createShareHandler(String shareName, ReactApplicationContext context) {
        switch (toZeroBased(shareValueOf(shareName))) {
            case 0:
                return new FacebookShare(context);
            case 1:
                return new FacebookStoriesShare(context);
            case 2:
                return new GenericShare(context);
            case 3:
                return new PagesManagerShare(context);
            case 4:
                return new TwitterShare(context);
            case 5:
                return new WhatsAppShare(context);
            case 6:
                return new InstagramShare(context);
            case 7:
                return new InstagramStoriesShare(context);
            case 8:
                return new GooglePlusShare(context);
            case 9:
                return new EmailShare(context);
            case 10:
                return new PinterestShare(context);
            case 11:
                return new MessengerShare(context);
            case 12:
                return new SnapchatShare(context);
            case 13:
                return new SmsShare(context);
            case 14:
                return new LinkedInShare(context);
            default:
                return null;
        }
    }

    public static String mediaTypeName(int mediaType) {
        switch (mediaType) {
            case 1: return "PHOTO";
            case 2: return "VIDEO";
            default: throw new NullPointerException();
        }
    }

    /**
     * Inverse of parseShareType for codes 1 to 15; any other code throws NullPointerException
     * instead of IllegalArgumentException.
     */
    public static String shareTypeName(int share) {
        switch (share) {
            case 1: return "facebook";
            case 2: return "facebookstories";
            case 3: return "generic";
            case 4: return "pagesmanager";
            case 5: return "twitter";
            case 6: return "whatsapp";
            case 7: return "instagram";
            case 8: return "instagramstories";
            case 9: return "googleplus";
            case 10: return "email";
            case 11: return "pinterest";
            case 12: return "messenger";
            case 13: return "snapchat";
            case 14: return "sms";
            case 15: return "linkedin";
            default: throw new NullPointerException();
        }
    }

    /**
     * Fourteen events numbered 1 to 14, matching the size of the video event cache; any other code
     * throws.
     */
    public static String videoEventName(int event) {
        switch (event) {
            case 1: return "onVideoLoadStart";
            case 2: return "onVideoLoad";
            case 3: return "onVideoError";
            case 4: return "onVideoProgress";
            case 5: return "onTimedMetadata";
            case 6: return "onVideoSeek";
            case 7: return "onVideoEnd";
            case 8: return "onPlaybackStalled";
            case 9: return "onPlaybackResume";
            case 10: return "onReadyForDisplay";
            case 11: return "onVideoFullscreenPlayerWillPresent";
            case 12: return "onVideoFullscreenPlayerDidPresent";
            case 13: return "onVideoFullscreenPlayerWillDismiss";
            case 14: return "onVideoFullscreenPlayerDidDismiss";
            default: throw new NullPointerException();
        }
    }

    /**
     * Code 4 gives "none" and code 5 gives "unknown", so the two absent-network cases keep
     * distinct codes.
     */
    public static String connectionTypeName(int type) {
        switch (type) {
            case 1: return "bluetooth";
            case 2: return "cellular";
            case 3: return "ethernet";
            case 4: return "none";
            case 5: return "unknown";
            case 6: return "wifi";
            case 7: return "wimax";
            case 8: return "vpn";
            default: throw new NullPointerException();
        }
    }

    /**
     * These six codes do not follow the numbering of parseFlushBehavior: 1 is "EXPLICIT" here but
     * "AUTO" is 1 there.
     */
    public static String flushBehaviorName(int behavior) {
        switch (behavior) {
            case 1: return "EXPLICIT";
            case 2: return "TIMER";
            case 3: return "SESSION_CHANGE";
            case 4: return "PERSISTED_EVENTS";
            case 5: return "EVENT_THRESHOLD";
            case 6: return "EAGER_FLUSHING_EVENT";
            default: throw new NullPointerException();
        }
    }

    /**
     * Passes 1 through 4 unchanged and throws for 0 and every other value, so its only effect is
     * the range check.
     */
    public static int normalizeOrdinal(int code) {
        switch (code) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            default: throw new NullPointerException();
        }
    }
}
