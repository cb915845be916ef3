/*
 * Builds the instructions screen from fragment arguments: create packs the header, message, mode
 * name and both oval positions into a Bundle, and onCreateView reads them back after inflating the
 * layout. Both texts take the secondary text colour. The mode travels as its name and comes back
 * through valueOf, so the stored string must match a constant exactly or valueOf throws.
 */
package app.license;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.adjoe.sdk.R;

/**
 * The get-ready screen's instructions: a header and a message. In READY_OVAL mode the header sits
 * above the face oval and the message below it.
 */
public final class ZoomInstructionsFragment extends Fragment {
    public TextView headerText;
    public TextView messageText;

    public enum InstructionMode {
        GENERIC,
        READY_OVAL
    }

    /**
     * Passes 0 for both oval positions; in READY_OVAL that would make the header 0 px tall, so
     * that mode needs create with real positions.
     */
    public static ZoomInstructionsFragment configure(String header, String message, InstructionMode mode) {
        return create(header, message, mode, 0, 0);
    }

    public static ZoomInstructionsFragment create(String header, String message, InstructionMode mode, float ovalTop, float ovalBottom) {
        ZoomInstructionsFragment fragment = new ZoomInstructionsFragment();
        Bundle args = new Bundle();
        args.putString("header", header);
        args.putString("message", message);
        args.putString("mode", mode.name());
        args.putFloat("ovalTop", ovalTop);
        args.putFloat("ovalBottom", ovalBottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_instructions_fragment, container, false);
        Bundle args = getArguments();
        this.headerText = view.findViewById(R.id.zoomInstructionsHeader);
        this.messageText = view.findViewById(R.id.zoomInstructionsMessage);
        this.headerText.setText(args.getString("header"));
        this.messageText.setText(args.getString("message"));
        ThemeUtils.applySecondaryTextColor(this.headerText);
        ThemeUtils.applySecondaryTextColor(this.messageText);
        // The header's height becomes ovalTop, so it fills the space above the oval with centred
        // text. The message's top margin becomes ovalBottom, which places it just under the oval.
        // Both floats are truncated to whole pixels, for example 412.8 becomes 412. The casts need
        // the views' parent to be a FrameLayout.
        if (InstructionMode.valueOf(args.getString("mode")) == InstructionMode.READY_OVAL) {
            FrameLayout.LayoutParams header = (FrameLayout.LayoutParams) this.headerText.getLayoutParams();
            header.gravity = Gravity.TOP;
            header.height = (int) args.getFloat("ovalTop");
            this.headerText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams message = (FrameLayout.LayoutParams) this.messageText.getLayoutParams();
            message.gravity = Gravity.TOP;
            message.topMargin = (int) args.getFloat("ovalBottom");
        }
        return view;
    }
}
