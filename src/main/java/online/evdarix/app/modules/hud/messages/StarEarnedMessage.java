package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Toast row for stars earned: a "+N" title, a stars suffix, the given name as description, and a
 * progress bar in PXP mode filled to starFactor.
 */
public final class StarEarnedMessage extends LinearLayout {

    public StarEarnedMessage(Context context, int stars, String name, float starFactor) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        View view = View.inflate(context, R.layout.star_earned_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "view.title");
        // For stars = 3 the title reads "+3".
        textView.setText(Character.valueOf('+').toString() + stars);

        TextView textView2 = (TextView) view.findViewById(R.id.suffix);
        Intrinsics.checkNotNullExpressionValue(textView2, "view.suffix");
        textView2.setText(context.getString(R.string.toast_title_stars));

        TextView textView3 = (TextView) view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView3, "view.description");
        textView3.setText(name);

        Typeface namedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(namedTypeface, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

        // View.inflate with this as the root attaches the layout and returns this, so findViewById
        // here reaches the same views as view.findViewById.
        TextView textView4 = (TextView) findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView4, "view.description");
        textView4.setTypeface(namedTypeface);
        TextView textView5 = (TextView) findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView5, "view.title");
        textView5.setTypeface(namedTypeface);
        {
            ProgressView progressView = (ProgressView) view.findViewById(R.id.progress);
            progressView.setMode(ProgressView.Mode.PXP);
        }
        ProgressView progressView = (ProgressView) view.findViewById(R.id.progress);
        // starFactor is passed on unchanged, with no clamping here.
        progressView.setProgress(starFactor);
    }
}
