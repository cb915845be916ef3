/*
 * Builds the toast for personal experience earned: a "+N" title, a localized personal-level
 * description, the level and a "Kudos" suffix. The device manufacturer selects a layout without a
 * ring on LG devices. Otherwise a ProgressView in PXP mode is filled to percentFill and draws the
 * level inside its ring. A single local view holds whichever layout was inflated, so the suffix
 * text can be set once after both branches.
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

public final class PxpEarnedMessage extends LinearLayout {

    /**
     * The check below rejects a null name even though it is never displayed. experience 40 gives
     * the title "+40", and percentFill 0.6 gives a ring of 216 degrees.
     */
    public PxpEarnedMessage(Context context, int level, String name, int experience, float percentFill) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        String lowerCase = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // Declared outside the branches so the shared suffix step at the end can reach the
        // inflated root.
        View view;
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {

            view = View.inflate(context, R.layout.pxp_earned_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText("+" + experience);
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            // The description is the same localized personal-level string in both layouts and
            // ignores the name argument.
            descriptionView.setText(context.getString(R.string.toast_title_level_up_personal_level));

            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);

            // In the layout without a ring, the level appears in a plain TextView named level, and
            // no typeface is set on it here.
            TextView levelView = view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(levelView, "view.level");
            levelView.setText(String.valueOf(level));

            ((TextView) view.findViewById(R.id.suffix)).setTypeface(bold);

        } else {
            // Both layouts must provide a suffix TextView, since its text "Kudos" is set after the
            // branch. Only its typeface is set inside each branch.
            view = View.inflate(context, R.layout.pxp_earned_message, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…pxp_earned_message, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText("+" + experience);
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(context.getString(R.string.toast_title_level_up_personal_level));

            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            ((TextView) view.findViewById(R.id.suffix)).setTypeface(bold);
            ((TextView) view.findViewById(R.id.levelText)).setTypeface(bold);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            // Progress and mode must reach the ring before it is attached: progress is copied for
            // drawing on attach, and the mode fixes the ring colour when it first draws.
            TextView levelTextView = view.findViewById(R.id.levelText);
            Intrinsics.checkNotNullExpressionValue(levelTextView, "view.levelText");
            levelTextView.setText(String.valueOf(level));
            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(percentFill);

        }

        ((TextView) view.findViewById(R.id.suffix)).setText("Kudos");
    }
}
