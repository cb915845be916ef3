/*
 * Builds the toast for experience earned in a game: a "+N" title, the game name, the level and an
 * "XP" suffix. It is laid out with or without a progress ring depending on the device
 * manufacturer. In the ring layout, a ProgressView in PXP mode is filled to percentFill and
 * labelled with the level. The manufacturer string and the inflated root are kept in fields and
 * exposed through getters. The suffix text is set after either branch because both layouts contain
 * a suffix view.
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

public final class GxpEarnedMessage extends LinearLayout {

    /**
     * Raw Build.MANUFACTURER as read at construction, before lower-casing, so the getter returns
     * the original case.
     */
    private final String manufacturer;
    /**
     * The value returned by inflate. Because this is passed as the root, it is this message
     * itself.
     */
    private final View view;

    /**
     * experience becomes the title, so 150 gives "+150". percentFill is passed straight to the
     * ring, where 0.25 fills a quarter circle (90 degrees), and the layout without a ring ignores
     * it.
     */
    public GxpEarnedMessage(Context context, int level, String name, int experience, float percentFill) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        this.manufacturer = Build.MANUFACTURER;

        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        String lowerCase = manufacturer.toLowerCase();
        // Only an exact lower-case match of "lge" selects the layout without a ring; every other
        // manufacturer gets the ring.
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {
            this.view = View.inflate(context, R.layout.gxp_earned_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText("+" + experience);
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(name);
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            // The layout without a ring shows the level in a plain TextView named level, while the
            // ring layout uses levelGXP.
            TextView levelView = view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(levelView, "view.level");
            levelView.setText(String.valueOf(level));

            ((TextView) view.findViewById(R.id.suffix)).setTypeface(bold);
        } else {

            this.view = View.inflate(context, R.layout.gxp_earned_message, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…gxp_earned_message, this)");
            TextView titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
            titleView.setText("+" + experience);
            TextView descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
            descriptionView.setText(name);
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(regular);
            ((TextView) view.findViewById(R.id.title)).setTypeface(bold);
            ((TextView) view.findViewById(R.id.suffix)).setTypeface(bold);
            ((TextView) view.findViewById(R.id.levelGXP)).setTypeface(bold);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            // percentFill must reach the ring before attachment, since ProgressView copies it for
            // drawing only when attached. PXP mode is likewise set before the first draw fixes the
            // ring colour.
            TextView levelGxpView = view.findViewById(R.id.levelGXP);
            Intrinsics.checkNotNullExpressionValue(levelGxpView, "view.levelGXP");
            levelGxpView.setText(String.valueOf(level));
            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(percentFill);
        }

        // Both layouts must contain a suffix TextView. It is fetched from whichever root was
        // inflated; each branch sets its typeface, but its text is set only here.
        TextView suffixView = view.findViewById(R.id.suffix);
        Intrinsics.checkNotNullExpressionValue(suffixView, "view.suffix");
        suffixView.setText("XP");
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final View getView() {
        return this.view;
    }
}
