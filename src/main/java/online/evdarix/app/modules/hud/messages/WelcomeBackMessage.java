package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        View view = View.inflate(context, R.layout.welcome_back_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "view.title");
        textView.setText(context.getString(R.string.toast_title_welcome));

        TextView textView2 = (TextView) view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView2, "view.description");
        textView2.setText(context.getString(R.string.toast_title_welcome_back));

        // This message uses the bold face, while the star messages load the regular one.
        Typeface namedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Intrinsics.checkNotNullExpressionValue(namedTypeface, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");

        TextView textView3 = (TextView) findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(textView3, "view.description");
        textView3.setTypeface(namedTypeface);
        TextView textView4 = (TextView) findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView4, "view.title");
        textView4.setTypeface(namedTypeface);

        // Falls back to the app logo when no avatar URL is given
        (avatarUrl != null
                ? Glide.with(context).load(avatarUrl)
                : Glide.with(context).load(Integer.valueOf(getResources().getIdentifier("cash_logo", "drawable", context.getPackageName()))))
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.image));
    }
}
