package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import i.g.a.c_2;

import k.s.c.h_2;

import online.evdarix.app.R;

/**
 * Welcome-back toast row with fixed title and description strings, the bold font, and a
 * circle-cropped avatar.
 */
public final class WelcomeBackMessage extends LinearLayout {

    /**
     * The logo fallback is looked up by the name "cash_logo" at runtime. Renaming that drawable is
     * not caught at build time, and the lookup then yields id 0.
     */
    public WelcomeBackMessage(Context context, String name, String avatarUrl) {
        super(context);
        h_2.f(context, "context");
        h_2.f(name, "name");
        View view = View.inflate(context, R.layout.welcome_back_message, this);
        h_2.b(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        h_2.b(textView, "view.title");
        textView.setText(context.getString(R.string.toast_title_welcome));

        TextView textView2 = (TextView) view.findViewById(R.id.description);
        h_2.b(textView2, "view.description");
        textView2.setText(context.getString(R.string.toast_title_welcome_back));

        // This message uses the bold face, while the star messages load the regular one.
        Typeface namedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        h_2.b(namedTypeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");

        TextView textView3 = (TextView) findViewById(R.id.description);
        h_2.b(textView3, "view.description");
        textView3.setTypeface(namedTypeface);
        TextView textView4 = (TextView) findViewById(R.id.title);
        h_2.b(textView4, "view.title");
        textView4.setTypeface(namedTypeface);

        // Falls back to the app logo when no avatar URL is given
        (avatarUrl != null
                ? c_2.i(context).load(avatarUrl)
                : c_2.i(context).load(Integer.valueOf(getResources().getIdentifier("cash_logo", "drawable", context.getPackageName()))))
                .apply(i.g.a.r.h_2.circleCropTransform())
                .into((ImageView) findViewById(R.id.image));
    }
}
