/*
 * Builds preset events, filling any omitted dimensions with empty strings, and holds a static
 * table from constant-style keys to wire event names. The table is filled once during class
 * initialization. Its values all keep EventBuilder's three-part lowercase shape. The builder never
 * looks a name up in the table, so callers pass the final name directly, as SessionTracker does
 * with session_app_open.
 */
package app.attribution;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a set of preset analytics events.
 */
public class PresetEventBuilder extends EventBuilder {
    public PresetEventBuilder( final String name) {
        // Omitted dimensions become empty strings rather than null.
        super(name, "", "", "");
    }

    public PresetEventBuilder(final String name, final String dimension1) {
        super(name, dimension1, "", "");
    }

    public PresetEventBuilder(final String name, final String dimension1, final String dimension2) {
        super(name, dimension1, dimension2, "");
    }

    public PresetEventBuilder(final String name, final String dimension1, final String dimension2, final String dimension3) {
        super(name, dimension1, dimension2, dimension3);
    }

    /**
     * Keys are upper-case constant names and values are event names. Putting an existing key again
     * would replace its earlier value.
     */
    public final static Map<String, String> eventNames = new HashMap<>();
    static {
        // Most values are the key without EVENT_, in lower case. For example,
        // EVENT_AD_VIDEO_STARTED becomes ad_video_started.
        eventNames.put("EVENT_AD_VIDEO_STARTED", "ad_video_started");
        eventNames.put("EVENT_AD_CARD_CLICKED", "ad_card_clicked");
        eventNames.put("EVENT_AD_VIDEO_COMPLETED", "ad_video_completed");
        eventNames.put("EVENT_AD_CARD_CLOSED", "ad_card_closed");
        // APP_STORE is joined into appstore to keep the name at three parts. ad_app_store_launched
        // would fail namePattern and only log a warning.
        eventNames.put("EVENT_AD_APP_STORE_LAUNCHED", "ad_appstore_launched");
        eventNames.put("EVENT_AD_APP_INSTALLED", "ad_app_installed");
        eventNames.put("EVENT_APP_RESOURCE_SINK", "app_resource_sink");
        eventNames.put("EVENT_APP_RESOURCE_SOURCE", "app_resource_source");
        // IN_APP_PURCHASE becomes inapppurchase for the same three-part rule, as in the two
        // entries below.
        eventNames.put("EVENT_IN_APP_PURCHASE_PAGE_SHOWN", "inapppurchase_page_shown");
        eventNames.put("EVENT_IN_APP_PURCHASE_OPTION_CLICKED", "inapppurchase_option_clicked");
        eventNames.put("EVENT_IN_APP_PURCHASE_OPTION_REQUESTED", "inapppurchase_option_requested");
        eventNames.put("EVENT_OFFERWALL_PAGE_SHOWN", "offerwall_page_shown");
        eventNames.put("EVENT_OFFERWALL_APP_CLICKED", "offerwall_app_clicked");
        eventNames.put("EVENT_OFFERWALL_DIALOG_SHOWN", "offerwall_dialog_shown");
        eventNames.put("EVENT_OFFERWALL_DIALOG_POSITIVE", "offerwall_dialog_positive");
        eventNames.put("EVENT_OFFERWALL_DIALOG_NEGATIVE", "offerwall_dialog_negative");
        eventNames.put("EVENT_OFFERWALL_APP_STORE_LAUNCHED", "offerwall_appstore_launched");
        eventNames.put("EVENT_OFFERWALL_APP_INSTALLED", "offerwall_app_installed");
        eventNames.put("EVENT_PROGRESSION_LEVEL_STARTED", "progression_level_started");
        eventNames.put("EVENT_PROGRESSION_LEVEL_FINISHED", "progression_level_finished");
        eventNames.put("EVENT_PROGRESSION_LEVEL_FAILED", "progression_level_failed");
        eventNames.put("EVENT_REGISTRATION_PROCESS_STARTED", "registration_process_started");
        eventNames.put("EVENT_REGISTRATION_TOS_SHOWN", "registration_tos_shown");
        eventNames.put("EVENT_REGISTRATION_TOS_ACCEPTED", "registration_tos_accepted");
        eventNames.put("EVENT_REGISTRATION_TOS_DECLINED", "registration_tos_declined");
        // LOGIN_METHOD is likewise joined into one word, loginmethod.
        eventNames.put("EVENT_REGISTRATION_LOGIN_METHOD_SELECTED", "registration_loginmethod_selected");
        // PROVIDER_AUTHORIZATION becomes providerauthorization in this entry and the next.
        eventNames.put("EVENT_REGISTRATION_PROVIDER_AUTHORIZATION_STARTED", "registration_providerauthorization_started");
        eventNames.put("EVENT_REGISTRATION_PROVIDER_AUTHORIZATION_FINISHED", "registration_providerauthorization_finished");
        // AGE_GENDER becomes agegender here and in the following entry.
        eventNames.put("EVENT_REGISTRATION_AGE_GENDER_REQUESTED", "registration_agegender_requested");
        eventNames.put("EVENT_REGISTRATION_AGE_GENDER_GIVEN", "registration_agegender_given");
        eventNames.put("EVENT_REGISTRATION_PROCESS_FINISHED", "registration_process_finished");
        // SessionTracker builds events with these four literal names and with session_app_open
        // below, not through this map.
        eventNames.put("EVENT_SESSION_TRACKING_START", "session_tracking_start");
        eventNames.put("EVENT_SESSION_TRACKING_END", "session_tracking_end");
        eventNames.put("EVENT_SESSION_TRACKING_DURATION", "session_tracking_duration");
        eventNames.put("EVENT_SESSION_TRACKING_SWITCH", "session_tracking_switch");
        eventNames.put("EVENT_SESSION_APP_OPEN", "session_app_open");
        eventNames.put("EVENT_SESSION_LOADING_FINISHED", "session_loading_finished");
        eventNames.put("EVENT_SESSION_SCREEN_SHOWN", "session_screen_shown");
        eventNames.put("EVENT_SESSION_NOTIFICATION_SHOWN", "session_notification_shown");
        eventNames.put("EVENT_SESSION_NOTIFICATION_CLICKED", "session_notification_clicked");
        eventNames.put("EVENT_SESSION_DIALOG_SHOWN", "session_dialog_shown");
        eventNames.put("EVENT_SESSION_DIALOG_POSITIVE", "session_dialog_positive");
        eventNames.put("EVENT_SESSION_DIALOG_NEGATIVE", "session_dialog_negative");
        eventNames.put("EVENT_SESSION_DIALOG_NEUTRAL", "session_dialog_neutral");
        eventNames.put("EVENT_SESSION_BUTTON_CLICKED", "session_button_clicked");
        eventNames.put("EVENT_USAGE_PERMISSION_REQUIRED", "usage_permission_required");
        eventNames.put("EVENT_USAGE_REQUEST_SHOWN", "usage_request_shown");
        eventNames.put("EVENT_USAGE_REQUEST_ACCEPTED", "usage_request_accepted");
        eventNames.put("EVENT_USAGE_REQUEST_DECLINED", "usage_request_declined");
        eventNames.put("EVENT_USAGE_PERMISSION_GIVEN", "usage_permission_given");
    }
}
