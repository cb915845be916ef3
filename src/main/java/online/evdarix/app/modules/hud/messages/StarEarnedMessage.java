/*
 * Builds the stars-earned popup by inflating the star_earned_message layout into this LinearLayout
 * and filling its views in one constructor pass. The title gets the signed star count, the suffix
 * a fixed string, and the description the given name. A font loaded from assets goes on the title
 * and description only. The progress child is switched to the PXP mode and then given starFactor.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

public final class StarEarnedMessage extends LinearLayout {

    /**
     * context and name are checked first and fail fast when null. stars and starFactor are written
     * to the views as given, with no range checks.
     */
    public StarEarnedMessage(Context context, int stars, String name, float starFactor) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        View view = View.inflate(context, R.layout.star_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        TextView titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        // The plus sign is added here, so stars = 3 shows "+3" and stars = -2 shows "+-2".
        titleView.setText("+" + stars);

        TextView suffixView = view.findViewById(R.id.suffix);
        Intrinsics.checkNotNullExpressionValue(suffixView, "view.suffix");
        suffixView.setText(context.getString(R.string.toast_title_stars));

        TextView descriptionView = view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setText(name);

        // The font is read from the app assets on every construction. The suffix view keeps its
        // layout font.
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

        // Because inflate was given this as the root, the returned view is this layout, so this
        // lookup finds the same description view as before.
        descriptionView = findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setTypeface(regular);
        titleView = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        titleView.setTypeface(regular);
        ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
        ProgressView progressView = view.findViewById(R.id.progress);
        // setProgress comes after setMode, on the same progress child found by the second lookup.
        progressView.setProgress(starFactor);
    }
}
