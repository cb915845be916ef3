package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import k.s.c.h_2;

import online.evdarix.app.R;

/**
 * Coin bonus toast for an invited friend. One layout is used on every device, with no manufacturer
 * check and no ring.
 */
public final class InvitedFriendLevelUpMessage extends LinearLayout {

    public InvitedFriendLevelUpMessage(Context context, int coins) {
        super(context);

        h_2.f(context, "context");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        h_2.b(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        h_2.b(textView, "view.title");
        // For example, 50 coins gives "+50 Coins". This label and the description are fixed
        // English text rather than string resources.
        textView.setText("+" + coins + " Coins");
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        h_2.b(textView2, "view.description");
        textView2.setText("Invitation Bonus");

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        h_2.b(typeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        h_2.b(typeface2, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

        ((TextView) view.findViewById(R.id.description)).setTypeface(typeface2);
        TextView textView4 = (TextView) view.findViewById(R.id.title);
        h_2.b(textView4, "view.title");
        textView4.setTypeface(typeface);
    }
}
