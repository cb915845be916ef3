/*
 * Builds a shared JSONArray of twelve override descriptors once, at class load, in a fixed order.
 * Each JSONObject holds a type, an overrideKey, an overrideValue and optional bounds. Only
 * FRAME_SIZE, FRAME_TOP_MARGIN and INTERFACE_ENTRY_TRANSITION_TIME get numeric bounds; the other
 * nine pass null for both. The array is public and mutable, so anything that puts into it changes
 * the list for every later reader.
 */
package app.license;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OverrideDefaults {
    /**
     * A JSONArray keeps insertion order, so each override stays at the position where the static
     * block added it.
     */
    public static JSONArray overrideList;

    static {
        OverrideDefaults.overrideList = new JSONArray();
        // Any exception ends the block and is dropped, keeping only the entries added before it
        // and leaving no sign of the failure.
        try {
            JSONObject zoomImage = new JSONObject();
            zoomImage.put("type", OverrideType.YOUR_ZOOM_IMAGE_OVERRIDE);
            zoomImage.put("overrideKey", "ac_ryzi");
            zoomImage.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_1");
            // JSONObject.put with a null value removes the name rather than storing JSON null, so
            // entries like this have no minValue or maxValue key at all: has returns false and opt
            // returns null.
            zoomImage.put("minValue", null);
            zoomImage.put("maxValue", null);
            OverrideDefaults.overrideList.put(zoomImage);
            JSONObject readyScreenSubtext = new JSONObject();
            readyScreenSubtext.put("type", OverrideType.CLICKABLE_READY_SCREEN_SUBTEXT);
            readyScreenSubtext.put("overrideKey", "ac_crs");
            readyScreenSubtext.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_2");
            readyScreenSubtext.put("minValue", null);
            readyScreenSubtext.put("maxValue", null);
            OverrideDefaults.overrideList.put(readyScreenSubtext);
            JSONObject frameSize = new JSONObject();
            frameSize.put("type", OverrideType.FRAME_SIZE);
            frameSize.put("overrideKey", "ac_zfs");
            frameSize.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_3");
            // A float argument widens to put(String, double), so the stored bounds are the floats'
            // exact values, 0.3499999940395355 here and 0.8999999761581421 for the maximum, not
            // 0.35 and 0.9.
            frameSize.put("minValue", 0.35f);
            frameSize.put("maxValue", 0.9f);
            OverrideDefaults.overrideList.put(frameSize);
            JSONObject frameTopMargin = new JSONObject();
            frameTopMargin.put("type", OverrideType.FRAME_TOP_MARGIN);
            frameTopMargin.put("overrideKey", "ac_zf");
            frameTopMargin.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_4");
            // The int casts select put(String, int), so these bounds are stored as the integers 5
            // and 30.
            frameTopMargin.put("minValue", ((int)5));
            frameTopMargin.put("maxValue", ((int)30));
            OverrideDefaults.overrideList.put(frameTopMargin);
            JSONObject lowLightMode = new JSONObject();
            lowLightMode.put("type", OverrideType.LOW_LIGHT_MODE);
            lowLightMode.put("overrideKey", "ac_llm");
            lowLightMode.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_5");
            lowLightMode.put("minValue", null);
            lowLightMode.put("maxValue", null);
            OverrideDefaults.overrideList.put(lowLightMode);
            JSONObject feedbackBarSize = new JSONObject();
            feedbackBarSize.put("type", OverrideType.FEEDBACK_BAR_SIZE);
            feedbackBarSize.put("overrideKey", "ac_fbs");
            feedbackBarSize.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_6");
            feedbackBarSize.put("minValue", null);
            feedbackBarSize.put("maxValue", null);
            OverrideDefaults.overrideList.put(feedbackBarSize);
            JSONObject feedbackBarTopMargin = new JSONObject();
            feedbackBarTopMargin.put("type", OverrideType.FEEDBACK_BAR_TOP_MARGIN);
            feedbackBarTopMargin.put("overrideKey", "ac_fbtm");
            feedbackBarTopMargin.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_7");
            feedbackBarTopMargin.put("minValue", null);
            feedbackBarTopMargin.put("maxValue", null);
            OverrideDefaults.overrideList.put(feedbackBarTopMargin);
            JSONObject getReadyToZoom = new JSONObject();
            getReadyToZoom.put("type", OverrideType.GET_READY_TO_ZOOM);
            getReadyToZoom.put("overrideKey", "ac_grzs");
            getReadyToZoom.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_8");
            getReadyToZoom.put("minValue", null);
            getReadyToZoom.put("maxValue", null);
            OverrideDefaults.overrideList.put(getReadyToZoom);
            JSONObject retrySideBySide = new JSONObject();
            retrySideBySide.put("type", OverrideType.RETRY_SIDE_BY_SIDE);
            retrySideBySide.put("overrideKey", "ac_rsbs");
            retrySideBySide.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_9");
            retrySideBySide.put("minValue", null);
            retrySideBySide.put("maxValue", null);
            OverrideDefaults.overrideList.put(retrySideBySide);
            JSONObject entryTransitionTime = new JSONObject();
            entryTransitionTime.put("type", OverrideType.INTERFACE_ENTRY_TRANSITION_TIME);
            entryTransitionTime.put("overrideKey", "ac_zitt");
            entryTransitionTime.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_10");
            // Double literals are stored as given, so these bounds print as 0.1 and 2.0, unlike
            // the widened floats of FRAME_SIZE.
            entryTransitionTime.put("minValue", 0.1d);
            entryTransitionTime.put("maxValue", 2d);
            OverrideDefaults.overrideList.put(entryTransitionTime);
            JSONObject opaqueBackgrounds = new JSONObject();
            opaqueBackgrounds.put("type", OverrideType.OPAQUE_BACKGROUNDS);
            opaqueBackgrounds.put("overrideKey", "ac_ob");
            opaqueBackgrounds.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_11");
            opaqueBackgrounds.put("minValue", null);
            opaqueBackgrounds.put("maxValue", null);
            OverrideDefaults.overrideList.put(opaqueBackgrounds);
            JSONObject opaqueOvalStroke = new JSONObject();
            opaqueOvalStroke.put("type", OverrideType.OPAQUE_OVAL_STROKE);
            opaqueOvalStroke.put("overrideKey", "ac_oos");
            opaqueOvalStroke.put("overrideValue", "OVERRIDE_VALUE_PLACEHOLDER_12");
            opaqueOvalStroke.put("minValue", null);
            opaqueOvalStroke.put("maxValue", null);
            OverrideDefaults.overrideList.put(opaqueOvalStroke);
        }
        catch(Exception e) {
        }
    }

    public OverrideDefaults() {
        super();
    }
}
