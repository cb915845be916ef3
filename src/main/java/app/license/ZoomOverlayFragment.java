/*
 * Inflates the overlay layout, keeps references to its texts, buttons and icon, and starts an
 * IntroSequence on the title text while the view is being created. Of the views it finds, only the
 * title is handed to the sequence.
 */
package app.license;

import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolia.zoom.sdk.IntroSequence;
import com.jalvolia.zoom.sdk.x;

import io.adjoe.sdk.R;

/**
 * The intro overlay of the get-ready screen: it steps through the intro texts the engine lists.
 */
public final class ZoomOverlayFragment extends Fragment {
    public IntroSequence sequence;
    public TextView titleText;
    public TextView subtitleText;
    public TextView bodyText;
    public TextView captionText;
    public TextView footerText;
    public GradientDrawable borderDrawable = new GradientDrawable();
    public View primaryButton;
    public View secondaryButton;
    public ImageView iconView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_overlay_fragment, container, false);
        this.titleText = view.findViewById(R.id.zoomOverlayTitle);
        this.subtitleText = view.findViewById(R.id.zoomOverlaySubtitle);
        this.bodyText = view.findViewById(R.id.zoomOverlayBody);
        this.captionText = view.findViewById(R.id.zoomOverlayCaption);
        this.footerText = view.findViewById(R.id.zoomOverlayFooter);
        this.primaryButton = view.findViewById(R.id.zoomOverlayPrimary);
        this.secondaryButton = view.findViewById(R.id.zoomOverlaySecondary);
        this.iconView = view.findViewById(R.id.zoomOverlayIcon);
        // A new sequence is built on every onCreateView, so recreating the view restarts the intro
        // at its first step.
        this.sequence = new IntroSequence(this.titleText, x.P().toArray());
        // Set before the first showStep, so the sequence is marked running when its first step is
        // shown straight away rather than after a delay.
        this.sequence.running = true;
        this.sequence.showStep();
        return view;
    }
}
