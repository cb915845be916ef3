package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Toast row for a new star level. The title is fixed, and the description and image come from the
 * level key.
 */
public final class StarLevelUpMessage extends LinearLayout {

    public StarLevelUpMessage(Context context, String level) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(level, "level");

        View view = inflate(context, R.layout.star_level_up_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "view.title");
        textView.setText(context.getString(R.string.toast_title_stars_level_up));

        TextView textView2 = (TextView) view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView2, "view.description");
        // An unrecognised level key gives an empty description and image resource 0, so unknown
        // levels raise no exception here.
        textView2.setText(StarLevelUpMessageKt.getTitle(level, context));

        ((ImageView) view.findViewById(R.id.image)).setImageResource(StarLevelUpMessageKt.getImage(level));

        Typeface namedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(namedTypeface, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");
        // findViewById on this finds the same views as on view, since inflate returned this as the
        // root.
        TextView textView3 = (TextView) findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView3, "view.description");
        textView3.setTypeface(namedTypeface);

        TextView textView4 = (TextView) findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView4, "view.title");
        textView4.setTypeface(namedTypeface);
    }
}
