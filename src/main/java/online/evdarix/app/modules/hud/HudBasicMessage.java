package online.evdarix.app.modules.hud;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import online.evdarix.app.R;

/**
 * Generic toast row for a message whose type could not be mapped: the app logo with no text, as the
 * text toast of such a message is empty.
 */
public final class HudBasicMessage extends LinearLayout {

    public HudBasicMessage(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = View.inflate(context, R.layout.hud_basic_message, this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
    }
}
