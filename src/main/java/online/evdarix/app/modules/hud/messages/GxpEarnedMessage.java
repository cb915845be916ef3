package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import k.s.c.h_2;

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

        h_2.f(context, "context");
        h_2.f(name, "name");
        this.manufacturer = Build.MANUFACTURER;

        h_2.b(manufacturer, "manufacturer");
        String lowerCase = manufacturer.toLowerCase();
        h_2.d(lowerCase, "(this as java.lang.String).toLowerCase()");
        // LG devices get the layout without the progress ring
        if (h_2.a(lowerCase, "lge")) {
            this.view = View.inflate(context, R.layout.gxp_earned_message_no_progress, this);
            h_2.b(view, "View.inflate(context, R.…essage_no_progress, this)");
            TextView textView = (TextView) view.findViewById(R.id.title);
            h_2.b(textView, "view.title");
            // For example, experience 250 gives the title "+250".
            textView.setText("+" + experience);
            TextView textView2 = (TextView) view.findViewById(R.id.description);
            h_2.b(textView2, "view.description");
            textView2.setText(name);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            h_2.b(typeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            h_2.b(typeface2, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(typeface2);
            ((TextView) view.findViewById(R.id.title)).setTypeface(typeface);
            TextView textView4 = (TextView) view.findViewById(R.id.level);
            h_2.b(textView4, "view.level");
            textView4.setText(String.valueOf(level));

            ((TextView) view.findViewById(R.id.suffix)).setTypeface(typeface);
        } else {

            this.view = View.inflate(context, R.layout.gxp_earned_message, this);
            h_2.b(view, "View.inflate(context, R.…gxp_earned_message, this)");
            TextView textView6 = (TextView) view.findViewById(R.id.title);
            h_2.b(textView6, "view.title");
            textView6.setText("+" + experience);
            TextView textView7 = (TextView) view.findViewById(R.id.description);
            h_2.b(textView7, "view.description");
            textView7.setText(name);
            Typeface typeface3 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
            h_2.b(typeface3, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");
            Typeface typeface4 = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
            h_2.b(typeface4, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");

            ((TextView) view.findViewById(R.id.description)).setTypeface(typeface4);
            ((TextView) view.findViewById(R.id.title)).setTypeface(typeface3);
            ((TextView) view.findViewById(R.id.suffix)).setTypeface(typeface3);
            ((TextView) view.findViewById(R.id.levelGXP)).setTypeface(typeface3);

            ((ProgressView) view.findViewById(R.id.progress)).setLevel(level);
            TextView textView9 = (TextView) view.findViewById(R.id.levelGXP);
            h_2.b(textView9, "view.levelGXP");
            // percentFill is a fraction of a full turn. 0.25 sweeps 90° clockwise from the top and
            // 1.0 closes the ring. It is only picked up when the view is attached.
            textView9.setText(String.valueOf(level));
            ((ProgressView) view.findViewById(R.id.progress)).setMode(ProgressView.Mode.PXP);
            ((ProgressView) view.findViewById(R.id.progress)).setProgress(percentFill);
        }

        // This runs after both branches, so both layouts must define R.id.suffix.
        TextView textView11 = (TextView) view.findViewById(R.id.suffix);
        h_2.b(textView11, "view.suffix");
        textView11.setText("XP");
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final View getView() {
        return this.view;
    }
}
