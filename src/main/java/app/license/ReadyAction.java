/*
 * Switches the get-ready screen into its ready state. It builds a READY_OVAL instructions fragment
 * bounded by the top and bottom of the background's base oval and stores it on ZoomFragment. At
 * stage 1 it shows that fragment and animates the background. At any other stage it may restart
 * the overlay's intro sequence. The action button always ends enabled, with a label that depends
 * on the stage.
 */
package app.license;

import android.app.Fragment;
import android.graphics.RectF;
import android.os.Handler;

import io.adjoe.sdk.R;

public final class ReadyAction extends FragmentAction {
    public final ZoomFragment zoomFragment;

    public ReadyAction(ZoomFragment zoomFragment, Fragment fragment) {
        super(fragment);
        this.zoomFragment = zoomFragment;
    }

    @Override
    public final void execute() {
        String headerText = this.zoomFragment.getResources().getString(R.string.zoom_instructions_header_ready);
        String messageText = this.zoomFragment.getResources().getString(R.string.zoom_instructions_message_ready);
        ZoomInstructionsFragment.InstructionMode instructionMode = ZoomInstructionsFragment.InstructionMode.READY_OVAL;
        RectF bounds = this.zoomFragment.backgroundView.baseOval;
        // The field is replaced even when the fragment is not added here, because
        // ZoomFragment.onFadeOut later slides this same field in at stage 0.
        this.zoomFragment.instructions = ZoomInstructionsFragment.create(headerText, messageText, instructionMode, bounds.top, bounds.bottom);
        // Stage 1: the instructions replace the center content, the background's fade paint is set
        // to full alpha (255), and the background follow-up runs 500 ms later.
        if (this.zoomFragment.stage == 1) {
            this.zoomFragment.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(R.id.centerContentFrameLayout, this.zoomFragment.instructions).commitAllowingStateLoss();
            this.zoomFragment.actionButton.setText(R.string.zoom_action_im_ready);
            this.zoomFragment.backgroundView.fadePaint.setAlpha(255);
            this.zoomFragment.backgroundView.beginAnimation();
            new Handler().postDelayed(new ReadyStartAction(this, this.zoomFragment), 500);
        } else {
            // The intro restart needs both an overlay and a non-empty ThemeUtils palette;
            // otherwise the sequence is left as it is and only the button label changes.
            if (this.zoomFragment.overlay != null && ThemeUtils.getColorPalette().length != 0) {
                new Handler().postDelayed(new RestartOvalAction(this, this.zoomFragment), 10);
            }
            this.zoomFragment.actionButton.setText(R.string.zoom_action_ok);
        }
        this.zoomFragment.actionButton.setEnabled(true);
    }
}
