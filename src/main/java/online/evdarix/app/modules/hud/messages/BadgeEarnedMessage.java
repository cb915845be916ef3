/*
 * Builds the view a toast shows for an earned badge. It inflates the shared coins layout into
 * itself, fills in the title and description, and sets the Epilogue fonts. getBadgeTitle is static
 * and needs no view, so it maps a badge type to a localized name without building this row.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Badge toast row: the fixed badge title and the badge's name as description. An unknown badge type
 * gives an empty description.
 */
public final class BadgeEarnedMessage extends LinearLayout {

    public BadgeEarnedMessage(Context context, String badgeType) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // These checks throw at once on a null argument, before any inflation happens.
        Intrinsics.checkNotNullParameter(badgeType, "badgeType");

        // Inflating with this as the root attaches the layout to this row and returns the row, so
        // the lookups below find the layout's title and description.
        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(context.getString(R.string.badge_earned_title));
        TextView descriptionView = view.findViewById(R.id.description);
        descriptionView.setText(getBadgeTitle(badgeType, context));

        // Both typefaces are loaded from assets each time a row is built, and createFromAsset
        // throws if a font file is missing.
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        titleView.setTypeface(bold);
        descriptionView.setTypeface(regular);
    }

    /** The badge's name, or "" for an unknown badge type; HudWorker's text toast uses it too. */
    public static String getBadgeTitle(String badgeType, Context context) {
        // Matching is exact and case-sensitive. For example, "nightWalker" matches, but
        // "nightwalker" falls through to the empty default.
        switch (badgeType) {
            case "legendary":
                return context.getString(R.string.badge_title_legendary);
            case "nightWalker":
                return context.getString(R.string.badge_title_nightwalker);
            case "proGamer":
                return context.getString(R.string.badge_title_pro_gamer);
            case "hardcore":
                return context.getString(R.string.badge_title_hardcore);
            default:
                return "";
        }
    }
}
