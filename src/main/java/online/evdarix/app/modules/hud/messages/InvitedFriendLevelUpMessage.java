package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Coin bonus toast for an invited friend. One layout is used on every device, with no manufacturer
 * check and no ring.
 */
public final class InvitedFriendLevelUpMessage extends LinearLayout {

    public InvitedFriendLevelUpMessage(Context context, int coins) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "view.title");
        // For example, 50 coins gives "+50 Coins". This label and the description are fixed
        // English text rather than string resources.
        textView.setText("+" + coins + " Coins");
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView2, "view.description");
        textView2.setText("Invitation Bonus");

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(typeface2, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

        ((TextView) view.findViewById(R.id.description)).setTypeface(typeface2);
        TextView textView4 = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView4, "view.title");
        textView4.setTypeface(typeface);
    }
}
