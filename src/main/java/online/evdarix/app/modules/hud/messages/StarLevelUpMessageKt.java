package online.evdarix.app.modules.hud.messages;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Maps star level keys to a title string and an icon. Both switches must list the same keys, or a
 * level would get a title without an image, or an image without a title.
 */
public final class StarLevelUpMessageKt {

    /**
     * Keys must match exactly and case-sensitively, as in any Java string switch. Any other key
     * returns "".
     */
    public static final String getTitle(String level, Context context) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(context, "context");
        switch (level) {
            case "risingStar":
                String string = context.getString(R.string.toast_title_risingStar);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.toast_title_risingStar)");
                return string;
            case "legend":
                String string2 = context.getString(R.string.toast_title_legend);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.toast_title_legend)");
                return string2;
            case "vip":
                String string3 = context.getString(R.string.toast_title_vip);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.toast_title_vip)");
                return string3;
            case "icon":
                String string4 = context.getString(R.string.toast_title_icon);
                Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.toast_title_icon)");
                return string4;
            default:
                break;
        }
        return "";
    }

    /**
     * Unknown keys return 0, which is never a valid resource id.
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
        return 0;
    }
}
