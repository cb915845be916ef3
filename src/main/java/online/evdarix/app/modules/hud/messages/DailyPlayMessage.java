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
        Intrinsics.checkNotNullParameter(streak, "streak");

        View view = View.inflate(context, R.layout.coins_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(context.getString(R.string.toast_title_daily_play) + ": " + streak);
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        textView2.setText(name);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        textView.setTypeface(typeface);
        textView2.setTypeface(typeface2);
    }
}
