/*
 * Builds the star-level-up popup from the star_level_up_message layout. StarLevelUpMessageKt turns
 * the level key into the description text and the image resource. The title is a fixed string, and
 * an asset font is applied to the title and description.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

public final class StarLevelUpMessage extends LinearLayout {

    /**
     * Only context and level are checked for null. level must be one of the keys known to
     * StarLevelUpMessageKt for the description and image to be filled.
     */
    public StarLevelUpMessage(Context context, String level) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(level, "level");

        View view = inflate(context, R.layout.star_level_up_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        TextView titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        titleView.setText(context.getString(R.string.toast_title_stars_level_up));

        TextView descriptionView = view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        // An unknown level such as "gold" gives an empty description here, and getImage returns 0
        // for the image.
        descriptionView.setText(StarLevelUpMessageKt.getTitle(level, context));

        ((ImageView) view.findViewById(R.id.image)).setImageResource(StarLevelUpMessageKt.getImage(level));

        // The regular font is loaded from assets each time a message is built.
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");
        // The inflate root is this view, so findViewById here reaches the same children as
        // view.findViewById.
        descriptionView = findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setTypeface(regular);

        titleView = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        titleView.setTypeface(regular);
    }
}
