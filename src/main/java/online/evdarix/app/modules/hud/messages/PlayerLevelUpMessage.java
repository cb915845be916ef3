/*
 * Builds the toast for a rise in the player's personal level: a localized level-up title, a
 * localized personal-level description and the new level. On LG devices it uses a layout without a
 * ring. Elsewhere a ProgressView is set to PXP mode, full at 1.0, and draws the level inside its
 * ring, beside a bold levelText field. The name argument is required but shown in neither layout.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

public final class PlayerLevelUpMessage extends LinearLayout {

    /**
     * The check below rejects a null name even though neither branch displays it. level is shown
     * as decimal text.
     */
    public PlayerLevelUpMessage(Context context, int level, String name) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        // Lower-casing first means any capitalisation of "lge" selects the layout without a ring.
        String lowerCase = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {

            // Inflating with this as the root adds the layout's views as children of this
            // LinearLayout, so the later lookups find them under view.
            View view = View.inflate(context, R.layout.player_level_up_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText(context.getString(R.string.toast_title_level_up));
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(context.getString(R.string.toast_title_level_up_personal_level));
            // In this layout the level appears only in the level TextView. No typeface is set on
            // it here, so it keeps whatever the layout defines.
            TextView levelView = view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(levelView, "view.level");
            levelView.setText(String.valueOf(level));

            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");


            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);

        } else {


            // This layout must provide a levelText TextView and a ProgressView with id progress,
            // since both are cast and used directly.
            View view = View.inflate(context, R.layout.player_level_up_message, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…r_level_up_message, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText(context.getString(R.string.toast_title_level_up));
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(context.getString(R.string.toast_title_level_up_personal_level));

            // The same two asset fonts are loaded in each branch: bold for the title and the level
            // text, regular for the description.
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            // The level is written both to levelText and to the ring, whose own drawText shows it
            // inside the circle. The ring's mode and full progress are set before attachment
            // because ProgressView copies progress on attach and fixes its colour at first draw.
            TextView levelTextView = view.findViewById(R.id.levelText);
            Intrinsics.checkNotNullExpressionValue(levelTextView, "view.levelText");
            levelTextView.setText(String.valueOf(level));
            ((TextView) view.findViewById(R.id.levelText)).setTypeface(bold);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(1.0f);
        }
    }
}
