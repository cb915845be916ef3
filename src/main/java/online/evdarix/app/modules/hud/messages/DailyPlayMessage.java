/*
 * Builds the daily-play toast view with the same coins layout and Epilogue fonts as the coins row.
 * Unlike that row, its title is built by concatenating strings, not from a format string.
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
 * Daily play toast row: the daily play title with the streak (for example "Daily play streak: 5")
 * and the given name as description.
 */
public final class DailyPlayMessage extends LinearLayout {

    public DailyPlayMessage(Context context, String name, String streak) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        // The streak arrives as text, not a number, so it is shown without any formatting.
        Intrinsics.checkNotNullParameter(streak, "streak");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView titleView = view.findViewById(R.id.title);
        // The streak is appended after a colon and a space. A streak of "5" yields the title
        // string followed by ": 5", and an empty streak leaves a trailing ": ".
        titleView.setText(context.getString(R.string.toast_title_daily_play) + ": " + streak);
        TextView descriptionView = view.findViewById(R.id.description);
        descriptionView.setText(name);

        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        titleView.setTypeface(bold);
        descriptionView.setTypeface(regular);
    }
}
