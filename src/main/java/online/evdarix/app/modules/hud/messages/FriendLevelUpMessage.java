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
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(context.getString(R.string.toast_title_level_up_friend));
        TextView descriptionView = view.findViewById(R.id.description);
        descriptionView.setText(friendName + " \n" + context.getString(R.string.toast_title_coins, coins));
        TextView levelView = view.findViewById(R.id.level);
        levelView.setText(String.valueOf(level));

        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        titleView.setTypeface(bold);
        descriptionView.setTypeface(regular);
    }
}
