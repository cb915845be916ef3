package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Personal level-up toast. Unlike GameLevelUpMessage, there is no name parameter: both layouts use
 * the fixed personal-level string as the description.
 */
public final class PlayerLevelUpMessage extends LinearLayout {

    public PlayerLevelUpMessage(Context context, int level, String name) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        String lowerCase = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {

            // This layout has no ProgressView, so the level appears only in the R.id.level
            // TextView.
            View view = View.inflate(context, R.layout.player_level_up_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView textView = (TextView) view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView, "view.title");
            textView.setText(context.getString(R.string.toast_title_level_up));
            TextView textView2 = (TextView) view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(textView2, "view.description");
            textView2.setText(context.getString(R.string.toast_title_level_up_personal_level));
            TextView textView4 = (TextView) view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(textView4, "view.level");
            textView4.setText(String.valueOf(level));

            // Bold is used for the title and regular for the description. The ring branch also
            // applies bold to levelText.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface2, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");


            ((TextView) view.findViewById(R.id.description)).setTypeface(typeface2);
            ((TextView) view.findViewById(R.id.title)).setTypeface(typeface);

        } else {


            // The level appears in this layout twice: in R.id.levelText and as the number drawn by
            // the ProgressView itself.
            View view2 = View.inflate(context, R.layout.player_level_up_message, this);
            Intrinsics.checkNotNullExpressionValue(view2, "View.inflate(context, R.…r_level_up_message, this)");
            TextView textView5 = (TextView) view2.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView5, "view.title");
            textView5.setText(context.getString(R.string.toast_title_level_up));
            TextView textView6 = (TextView) view2.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(textView6, "view.description");
            textView6.setText(context.getString(R.string.toast_title_level_up_personal_level));

            Typeface typeface3 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface3, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface4 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface4, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view2.findViewById(R.id.description)).setTypeface(typeface4);
            ((TextView) view2.findViewById(R.id.title)).setTypeface(typeface3);
            // The ring is set to progress 1.0, a full circle. This has to happen before the view
            // is attached, because onAttachedToWindow is where ProgressView copies progress into
            // the value it draws.
            TextView textView8 = (TextView) view2.findViewById(R.id.levelText);
            Intrinsics.checkNotNullExpressionValue(textView8, "view.levelText");
            textView8.setText(String.valueOf(level));
            ((TextView) view2.findViewById(R.id.levelText)).setTypeface(typeface3);

            ((ProgressView) view2.findViewById(R.id.progress)).setLevel(level);
            ((ProgressView) view2.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view2.findViewById(R.id.progress)).setProgress(1.0f);
        }
    }
}
