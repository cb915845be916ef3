/*
 * Builds the view a toast shows for earned coins. It reuses the coins layout inflated into itself,
 * with an Epilogue bold title and a regular description.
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
 * Coins toast row: the coin count as title (for example "+50 Coins") and the given name as
 * description.
 */
public final class CoinsEarnedMessage extends LinearLayout {

    public CoinsEarnedMessage(Context context, int coins, String name) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView titleView = view.findViewById(R.id.title);
        // The coin count goes in as a format argument to the localized string, so that string
        // resource decides the sign and the wording around the number.
        titleView.setText(context.getString(R.string.toast_title_coins, coins));
        TextView descriptionView = view.findViewById(R.id.description);
        // The name is shown exactly as passed: the null check above is its only guard, and an
        // empty name leaves the description blank.
        descriptionView.setText(name);

        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        titleView.setTypeface(bold);
        descriptionView.setTypeface(regular);
    }
}
