package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Friend level-up toast row: the friend level-up title, the friend's name with the coins earned as
 * description, and the friend's new level as a number. One layout on every device, with no ring.
 */
public final class FriendLevelUpMessage extends LinearLayout {

    public FriendLevelUpMessage(Context context, int level, String friendName, int coins) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(friendName, "friendName");

        View view = View.inflate(context, R.layout.game_level_up_message_no_progress, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(context.getString(R.string.toast_title_level_up_friend));
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        textView2.setText(friendName + " \n" + context.getString(R.string.toast_title_coins, coins));
        TextView textView3 = (TextView) view.findViewById(R.id.level);
        textView3.setText(String.valueOf(level));

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        textView.setTypeface(typeface);
        textView2.setTypeface(typeface2);
    }
}
