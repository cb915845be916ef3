/*
 * Builds a toast announcing coins from an invitation bonus. It reuses the coins-earned layout with
 * a "+N Coins" title and a fixed description, and has no manufacturer check or progress ring.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

public final class InvitedFriendLevelUpMessage extends LinearLayout {

    public InvitedFriendLevelUpMessage(Context context, int coins) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        // For coins = 50 the title reads "+50 Coins". This text and the description are built in
        // code in English rather than taken from string resources.
        titleView.setText("+" + coins + " Coins");
        TextView descriptionView = view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setText("Invitation Bonus");

        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

        ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
        // This is the same title TextView fetched above, looked up again after the fonts load. It
        // gets the bold face, while the description gets the regular one.
        titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        titleView.setTypeface(bold);
    }
}
