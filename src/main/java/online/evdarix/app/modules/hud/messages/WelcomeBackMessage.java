/*
 * Builds the welcome-back popup by inflating the welcome_back_message layout into this
 * LinearLayout. Fixed localized strings fill the title and description, and a bold font loaded
 * from assets is applied to both. Glide then loads the avatar into the image view with a
 * circle-crop transform. When avatarUrl is null, it loads a drawable looked up by name in the app
 * package instead.
 */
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

public final class WelcomeBackMessage extends LinearLayout {

    /**
     * avatarUrl may be null and decides the image source. context and name must be non-null.
     */
    public WelcomeBackMessage(Context context, String name, String avatarUrl) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        View view = View.inflate(context, R.layout.welcome_back_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        // Both texts come from string resources, so this popup shows the same wording for every
        // user.
        titleView.setText(context.getString(R.string.toast_title_welcome));

        TextView descriptionView = view.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setText(context.getString(R.string.toast_title_welcome_back));

        // The bold font file is opened from assets on each construction.
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Bold.ttf");
        Intrinsics.checkNotNullExpressionValue(bold, "Typeface.createFromAsset…fonts/Epilogue-Bold.ttf\")");

        // The view returned by inflate is this layout itself, so the repeated lookups on this
        // return the views already filled above.
        descriptionView = findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "view.description");
        descriptionView.setTypeface(bold);
        titleView = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.title");
        titleView.setTypeface(bold);

        // Falls back to the app logo when no avatar URL is given
        (avatarUrl != null
                ? Glide.with(context).load(avatarUrl)
                : Glide.with(context).load(Integer.valueOf(getResources().getIdentifier("cash_logo", "drawable", context.getPackageName()))))
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.image));
    }
}
