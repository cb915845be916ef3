/*
 * Maps a star level key to what the level-up popup shows. getTitle returns a localized string, and
 * getImage returns a drawable id. Both accept the same four keys: "risingStar", "legend", "vip"
 * and "icon".
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

public final class StarLevelUpMessageKt {

    /**
     * Resolves each known key through context.getString, and any other key gives "".
     */
    public static final String getTitle(String level, Context context) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(context, "context");
        // The match is exact and case-sensitive, so "Legend" or "legend " falls through to the
        // empty result.
        switch (level) {
            case "risingStar":
                String risingStarTitle = context.getString(R.string.toast_title_risingStar);
                Intrinsics.checkNotNullExpressionValue(risingStarTitle, "context.getString(R.string.toast_title_risingStar)");
                return risingStarTitle;
            case "legend":
                String legendTitle = context.getString(R.string.toast_title_legend);
                Intrinsics.checkNotNullExpressionValue(legendTitle, "context.getString(R.string.toast_title_legend)");
                return legendTitle;
            case "vip":
                String vipTitle = context.getString(R.string.toast_title_vip);
                Intrinsics.checkNotNullExpressionValue(vipTitle, "context.getString(R.string.toast_title_vip)");
                return vipTitle;
            case "icon":
                String iconTitle = context.getString(R.string.toast_title_icon);
                Intrinsics.checkNotNullExpressionValue(iconTitle, "context.getString(R.string.toast_title_icon)");
                return iconTitle;
            default:
                break;
        }
        // Unknown keys give an empty string rather than an exception, so the popup still shows
        // with a blank description.
        return "";
    }

    /**
     * Needs no Context because it returns a resource id, not a loaded drawable. For example, "vip"
     * returns R.drawable.ic_vip.
     */
    public static final int getImage(String level) {
        Intrinsics.checkNotNullParameter(level, "level");
        switch (level) {
            case "risingStar":
                return R.drawable.ic_star;
            case "legend":
                return R.drawable.ic_legend;
            case "vip":
                return R.drawable.ic_vip;
            case "icon":
                return R.drawable.ic_icon;
        }
        // 0 is the null resource id on Android and is returned for any unrecognized key.
        return 0;
    }
}
