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
 * Experience-earned toast. The title is "+experience", the description is the name, and a level
 * and an "XP" suffix follow. Every device except LG also gets a ring filled to percentFill.
 */
public final class GxpEarnedMessage extends LinearLayout {

    /**
     * Holds Build.MANUFACTURER exactly as reported. The lowercase copy below is used only for the
     * device check.
     */
    private final String manufacturer;
    /**
     * View.inflate returns the root it is given when that root is non-null, so this field refers
     * to this layout itself.
     */
    private final View view;

    public GxpEarnedMessage(Context context, int level, String name, int experience, float percentFill) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        this.manufacturer = Build.MANUFACTURER;

        Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
        String lowerCase = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (Intrinsics.areEqual(lowerCase, "lge")) {
            this.view = View.inflate(context, R.layout.gxp_earned_message_no_progress, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView textView = (TextView) view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView, "view.title");
            // For example, experience 250 gives the title "+250".
            textView.setText("+" + experience);
            TextView textView2 = (TextView) view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(textView2, "view.description");
            textView2.setText(name);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface2, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(typeface2);
            ((TextView) view.findViewById(R.id.title)).setTypeface(typeface);
            TextView textView4 = (TextView) view.findViewById(R.id.level);
            Intrinsics.checkNotNullExpressionValue(textView4, "view.level");
            textView4.setText(String.valueOf(level));

            ((TextView) view.findViewById(R.id.suffix)).setTypeface(typeface);
        } else {

            this.view = View.inflate(context, R.layout.gxp_earned_message, this);
            Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…gxp_earned_message, this)");
            TextView textView6 = (TextView) view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView6, "view.title");
            textView6.setText("+" + experience);
            TextView textView7 = (TextView) view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(textView7, "view.description");
            textView7.setText(name);
            Typeface typeface3 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface3, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface4 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(typeface4, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(typeface4);
            ((TextView) view.findViewById(R.id.title)).setTypeface(typeface3);
            ((TextView) view.findViewById(R.id.suffix)).setTypeface(typeface3);
            ((TextView) view.findViewById(R.id.levelGXP)).setTypeface(typeface3);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            TextView textView9 = (TextView) view.findViewById(R.id.levelGXP);
            Intrinsics.checkNotNullExpressionValue(textView9, "view.levelGXP");
            // percentFill is a fraction of a full turn. 0.25 sweeps 90° clockwise from the top and
            // 1.0 closes the ring. It is only picked up when the view is attached.
            textView9.setText(String.valueOf(level));
            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(percentFill);
        }

        // This runs after both branches, so both layouts must define R.id.suffix.
        TextView textView11 = (TextView) view.findViewById(R.id.suffix);
        Intrinsics.checkNotNullExpressionValue(textView11, "view.suffix");
        textView11.setText("XP");
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final View getView() {
        return this.view;
    }
}
