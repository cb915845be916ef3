/*
 * Builds the level-up toast for a game. It inflates one of two layouts into itself and fills in a
 * fixed localized title, the game name and the new level. The layout is chosen only by the device
 * manufacturer, which is read once in the constructor. The ring layout also configures a
 * ProgressView in PXP mode, full at 1.0, that draws the level. All the work happens in the
 * constructor, so the caller only creates the view and adds it to a parent.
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

public final class GameLevelUpMessage extends LinearLayout {

    /**
     * level is shown as plain decimal text, and name goes unchanged into the description field.
     * The checks below throw for a null context or name before anything is inflated.
     */
    public GameLevelUpMessage(Context context, int level, String name) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        // Lower-casing before the comparison makes the match ignore case, so a value reported as
        // "LGE" or "lge" both pick the layout without a ring.
        String lowerCase = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {
            // Passing this as the root attaches the inflated layout as children of this
            // LinearLayout and returns this, so the findViewById calls search the new children.
            View view = View.inflate(context, R.layout.game_level_up_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText(context.getString(R.string.toast_title_level_up));
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(name);
            TextView levelView = view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(levelView, "view.level");
            levelView.setText(String.valueOf(level));

            // Fonts are loaded from the app assets each time a message is built. The bold face
            // goes to the title and the regular face to the description.
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            levelView = view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(levelView, "view.level");
            levelView.setText(String.valueOf(level));

        } else {

            // This layout must contain a ProgressView with id progress and a gameLevel TextView,
            // since both are cast and used without a fallback.
            View view = View.inflate(context, R.layout.game_level_up_message, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…e_level_up_message, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText(context.getString(R.string.toast_title_level_up));
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(name);

            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            ((TextView) view.findViewById(R.id.gameLevel)).setTypeface(bold);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            // The level appears twice here: the ProgressView draws it inside its ring from
            // setLevel, and gameLevel holds it as text. The ring is configured before the view is
            // attached because ProgressView copies progress for drawing only on attach and fixes
            // its colour from the mode at first draw, so PXP mode and a full 1.0 must be set now.
            TextView gameLevelView = view.findViewById(R.id.gameLevel);
            Intrinsics.checkNotNullExpressionValue(gameLevelView, "view.gameLevel");
            gameLevelView.setText(String.valueOf(level));

            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(1.0f);
        }
    }
}
