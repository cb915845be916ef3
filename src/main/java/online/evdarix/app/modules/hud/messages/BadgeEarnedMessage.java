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
        Intrinsics.checkNotNullParameter(badgeType, "badgeType");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(context.getString(R.string.badge_earned_title));
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        textView2.setText(getBadgeTitle(badgeType, context));

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        textView.setTypeface(typeface);
        textView2.setTypeface(typeface2);
    }

    /** The badge's name, or "" for an unknown badge type; HudWorker's text toast uses it too. */
    public static String getBadgeTitle(String badgeType, Context context) {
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
