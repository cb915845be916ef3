/*
 * Drives the screen shown after capture. onCreateView inflates the layout, sizes views from the
 * result-screen config and the screen's width and aspect ratio, recolors the progress bar and
 * spinner, and runs the upload progress and container fade-in tasks. onCreate arms a one-minute
 * timeout on the shared static handler, which showResult and onDestroy cancel. showResult sets the
 * final message and hands off to ProgressAnimator, while finishWithResult posts ResultAnimTask,
 * whose listener chain reveals the result text and ends by running the caller's callback. The
 * tasks read and animate this fragment's public view fields directly.
 */
package app.license;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import app.layout.Dimensions;
import app.license.support.ProgressDrawable;
import app.license.support.ProgressDrawableImpl;

import io.adjoe.sdk.R;

// Shows the upload progress and the animated result of a session
public final class ResultFragment extends Fragment {
    /**
     * Static, so all instances share one handler, tied to the looper of the thread that loaded the
     * class; removeCallbacks matches the exact timeoutTask object, so one fragment never cancels
     * another's timeout.
     */
    public static Handler sHandler = new Handler();
    public final FragmentAction timeoutTask = new FragmentAction(this) { // One minute timeout task
        @Override
        public final void execute() {
            // The host must be the session activity or this cast throws. A detached fragment
            // skips the callback.
            ZoomSessionActivity activity = (ZoomSessionActivity) ResultFragment.this.getActivity();
            if (activity != null) {
                activity.onSessionTimeout();
            }
        }
    };
    public ProgressBar spinner;
    public ImageView customIndicator;
    public ProgressBar uploadProgress;
    public TextView progressText;
    public TextView resultText;
    /**
     * Assigned by ProgressAnimTask when showUploadProgress is true.
     */
    public ObjectAnimator progressAnimator;
    public View rootView;
    public View backgroundView;
    /**
     * Cross-faded by ResultAnimTask: this layout goes to alpha 0 while resultLayout goes to 1.
     */
    public RelativeLayout progressLayout;
    public RelativeLayout resultLayout;
    public ImageView backgroundImage;
    public ImageView foregroundView;
    /**
     * Mutated copy of the progress bar resource, recolored in onCreateView and installed on
     * uploadProgress.
     */
    public LayerDrawable progressDrawable;
    /**
     * Faded in by FadeInTask after creation; FadeOutTask fades it out and then sets it GONE.
     */
    public RelativeLayout containerLayout;
    public FrameLayout resultFrame;

    /**
     * Each call creates and mutates a new drawable, so starting or tinting it leaves others from
     * the same resource id unchanged.
     */
    public static AnimatedVectorDrawableCompat loadAnimatedDrawable(Activity activity, int imageId) {
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(activity, imageId);
        drawable.mutate();
        return drawable;
    }

    /**
     * Cancels the timeout and sets the result text before the animation is posted. When the
     * fragment is detached nothing happens and onComplete is never called.
     */
    public final void showResult(boolean success, Runnable onComplete) {
        String resultMessage;
        // Removed before the activity check, so even a detached fragment cannot report a timeout
        // after a result.
        sHandler.removeCallbacks(timeoutTask);
        if (getActivity() != null) {
            // Only an identity check without success gets the unsuccess message. Every other
            // combination shows the success message.
            if (getArguments().getBoolean("isIdentityCheck") && !success) {
                resultMessage = getResources().getString(R.string.zoom_result_idscan_unsuccess_message);
                resultText.setText(resultMessage);
            } else {
                resultMessage = getResources().getString(R.string.zoom_result_success_message);
                resultText.setText(resultMessage);
            }
            // success and onComplete pass on to ProgressAnimator; the result text is already set
            // when it runs.
            getActivity().runOnUiThread(new ProgressAnimator(this, this, success, onComplete));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String uploadMessage;

        // attachToRoot is false because the fragment framework adds the returned view to its
        // container.
        rootView = layoutInflater.inflate(R.layout.zoom_results_fragment, viewGroup, false);
        spinner = rootView.findViewById(R.id.spinKitActivityIndicator);
        customIndicator = rootView.findViewById(R.id.customActivityIndicator);
        uploadProgress = rootView.findViewById(R.id.uploadProgressBar);
        progressText = rootView.findViewById(R.id.progressTextView);
        resultText = rootView.findViewById(R.id.resultTextView);
        backgroundView = rootView.findViewById(R.id.zoomResultBackground);
        progressLayout = rootView.findViewById(R.id.progressBarLayout);
        resultLayout = rootView.findViewById(R.id.zoomResultLayout);
        containerLayout = rootView.findViewById(R.id.zoomResultContainer);
        backgroundImage = rootView.findViewById(R.id.resultAnimationBackground);
        foregroundView = rootView.findViewById(R.id.resultAnimationForeground);
        resultFrame = rootView.findViewById(R.id.resultFrame);
        // -1 is used in lighting mode; otherwise the configured result background color replaces
        // it.
        int backgroundColor = -1;
        if (!LicenseChecker.lightingMode) {
            backgroundColor = LicenseChecker.config.resultScreen.backgroundColor;
        }

        ThemeUtils.applyBackgroundDrawable(backgroundView, backgroundColor);
        // Identity checks keep the background drawable's own alpha. Other flows set 255 unless
        // zoomEnabled is false, when resolveAlpha derives the alpha from the same color choice as
        // the background, -1 in lighting mode.
        if (!getArguments().getBoolean("isIdentityCheck")) {
            Drawable drawable = backgroundView.getBackground();
            Activity activity = getActivity();
            int alpha = 255;
            if (!LicenseChecker.config.zoomEnabled) {
                if (LicenseChecker.lightingMode) {
                    alpha = ThemeUtils.resolveAlpha(activity, -1);
                } else {
                    alpha = ThemeUtils.resolveAlpha(activity, LicenseChecker.config.resultScreen.backgroundColor);
                }
            }

            drawable.setAlpha(alpha);
        }
        // Dividing by 16/9 normalizes the ratio: 16:9 gives 1.0 and 2.0 gives 1.125.
        float aspectRatio = LicenseState.getAspectRatio() / 1.7777778f;
        // Width relative to a 340 dp reference, times the normalized aspect, so a 340 dp wide 16:9
        // screen gives 1.0. Every later size in this method multiplies by both widthScale and
        // scaleFactor.
        float widthScale = (Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * aspectRatio;
        float scaleFactor = ThemeUtils.computeUiScale();
        // Clamped to 0.5..2.0: a configured 3.0 becomes 2.0, and 0.2 becomes 0.5.
        float sizeMultiplier = Math.min(Math.max(LicenseChecker.config.resultScreen.sizeMultiplier, 0.5f), 2.0f);
        // One square size for resultFrame, customIndicator and spinner: 80 dp in pixels when every
        // factor is 1, 160 dp with a multiplier of 2.0, rounded to whole pixels.
        int indicatorSize = Math.round(ImageUtils.dpToPx(80) * sizeMultiplier * widthScale * scaleFactor);
        resultFrame.getLayoutParams().height = indicatorSize;
        resultFrame.getLayoutParams().width = indicatorSize;
        backgroundImage.setColorFilter(ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.resultScreen.animationBackgroundColor), PorterDuff.Mode.SRC_IN);
        foregroundView.setColorFilter(ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.resultScreen.animationForegroundColor), PorterDuff.Mode.SRC_IN);
        // The casts fix the resource's shape: a LayerDrawable whose layer 0 is a GradientDrawable
        // track and layer 1 a ScaleDrawable wrapping a LayerDrawable with progressFill and
        // progressGlow layers. Any other shape throws ClassCastException.
        progressDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.zoom_progress_bar);
        // Mutating first keeps the recoloring below off the state shared with other loads of this
        // resource.
        progressDrawable.mutate();
        Drawable trackDrawable = progressDrawable.getDrawable(0);
        LayerDrawable layerDrawable = (LayerDrawable) ((ScaleDrawable) progressDrawable.getDrawable(1)).getDrawable();
        Drawable fillDrawable = layerDrawable.findDrawableByLayerId(R.id.progressFill);
        Drawable glowDrawable = layerDrawable.findDrawableByLayerId(R.id.progressGlow);
        // The int cast drops the fraction before it becomes a float; track, fill and glow share
        // this radius.
        float cornerRadius = (int) Dimensions.scaled(3, widthScale, scaleFactor);
        ((GradientDrawable) trackDrawable).setCornerRadius(cornerRadius);
        ((GradientDrawable) fillDrawable).setCornerRadius(cornerRadius);
        ((GradientDrawable) glowDrawable).setCornerRadius(cornerRadius);
        int trackColor = LicenseChecker.config.resultScreen.uploadProgressTrackColor;
        // getResourceType tells whether the config value is a color resource id, resolved through
        // the bar's context, or a literal color; any other result leaves the drawable's own color.
        switch (ThemeUtils.getResourceType(this.uploadProgress.getContext(), trackColor)) {
            case RESOURCE:
                ((GradientDrawable) trackDrawable).setColor(this.uploadProgress.getContext().getColor(trackColor));
                break;
            case COLOR:
                ((GradientDrawable) trackDrawable).setColor(trackColor);
                break;
            default:
                break;
        }
        // Same dispatch as the track; fill and glow are always recolored together.
        int fillColor = LicenseChecker.config.resultScreen.uploadProgressFillColor;
        switch (ThemeUtils.getResourceType(this.uploadProgress.getContext(), fillColor)) {
            case RESOURCE:
                ((GradientDrawable) fillDrawable).setColor(this.uploadProgress.getContext().getColor(fillColor));
                // The glow uses the fill color at half strength
                ((GradientDrawable) glowDrawable).setColor(
                        ThemeUtils.applyAlpha(this.uploadProgress.getContext().getColor(fillColor), 0.5f));
                break;
            case COLOR:
                ((GradientDrawable) fillDrawable).setColor(fillColor);
                ((GradientDrawable) glowDrawable).setColor(ThemeUtils.applyAlpha(fillColor, 0.5f));
                break;
            default:
                break;
        }
        this.uploadProgress.setProgressDrawable(progressDrawable);
        // The cast requires uploadProgress to sit in a LinearLayout; its height and top margin
        // scale from base values 6 and 25.
        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) this.uploadProgress.getLayoutParams();
        barParams.height = (int) Dimensions.scaled(6, widthScale, scaleFactor);
        barParams.topMargin = (int) Dimensions.scaled(25, widthScale, scaleFactor);
        this.uploadProgress.setLayoutParams(barParams);
        ThemeUtils.applyPrimaryTextColor(this.progressText);
        ThemeUtils.applyPrimaryTextColor(this.resultText);
        this.progressText.setTypeface(LicenseChecker.config.resultScreen.messageFont);
        this.resultText.setTypeface(LicenseChecker.config.resultScreen.messageFont);
        this.progressText.setLetterSpacing(LicenseChecker.config.resultScreen.messageLetterSpacing);
        this.resultText.setLetterSpacing(LicenseChecker.config.resultScreen.messageLetterSpacing);
        // Only isIdentityCheck chooses the upload message; the result message is set later, in
        // showResult.
        if (getArguments().getBoolean("isIdentityCheck")) {
            uploadMessage = getResources().getString(R.string.zoom_result_idscan_upload_message);
        } else {
            uploadMessage = getResources().getString(R.string.zoom_result_facemap_upload_message);
        }
        this.progressText.setText(uploadMessage);
        // The configured size is scaled as sp.
        this.progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.resultScreen.messageTextSize * widthScale * scaleFactor);
        this.resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.resultScreen.messageTextSize * widthScale * scaleFactor);
        // Both texts get the same margins: 15 on top and 20 on each side before scaling.
        LinearLayout.LayoutParams progressTextParams = (LinearLayout.LayoutParams) this.progressText.getLayoutParams();
        progressTextParams.topMargin = (int) Dimensions.scaled(15, widthScale, scaleFactor);
        progressTextParams.leftMargin = (int) Dimensions.scaled(20, widthScale, scaleFactor);
        progressTextParams.rightMargin = (int) Dimensions.scaled(20, widthScale, scaleFactor);
        this.progressText.setLayoutParams(progressTextParams);
        LinearLayout.LayoutParams resultTextParams = (LinearLayout.LayoutParams) this.resultText.getLayoutParams();
        resultTextParams.topMargin = (int) Dimensions.scaled(15, widthScale, scaleFactor);
        resultTextParams.leftMargin = (int) Dimensions.scaled(20, widthScale, scaleFactor);
        resultTextParams.rightMargin = (int) Dimensions.scaled(20, widthScale, scaleFactor);
        this.resultText.setLayoutParams(resultTextParams);
        ViewGroup.LayoutParams indicatorParams = this.customIndicator.getLayoutParams();
        indicatorParams.height = indicatorSize;
        indicatorParams.width = indicatorSize;
        this.customIndicator.setLayoutParams(indicatorParams);
        ViewGroup.LayoutParams spinnerParams = this.spinner.getLayoutParams();
        spinnerParams.height = indicatorSize;
        spinnerParams.width = indicatorSize;
        this.spinner.setLayoutParams(spinnerParams);
        // A new indicator drawable, colored by the same resource-or-color dispatch; an
        // unrecognized value keeps its default color.
        ProgressDrawable spinnerDrawable = new ProgressDrawableImpl();
        ProgressBar progressBar = this.spinner;
        int spinnerColor = LicenseChecker.config.resultScreen.spinnerColor;
        switch (ThemeUtils.getResourceType(progressBar.getContext(), spinnerColor)) {
            case RESOURCE:
                spinnerDrawable.setColor(progressBar.getContext().getColor(spinnerColor));
                break;
            case COLOR:
                spinnerDrawable.setColor(spinnerColor);
                break;
            default:
                break;
        }
        this.spinner.setIndeterminateDrawable(spinnerDrawable);
        this.spinner.setVisibility(View.VISIBLE);
        // runOnUiThread runs a task at once when called on the UI thread, as onCreateView is,
        // instead of queuing it.
        if (LicenseChecker.config.resultScreen.showUploadProgress) {
            this.uploadProgress.setVisibility(View.VISIBLE);
            getActivity().runOnUiThread(new ProgressAnimTask(this, this));
        } else {
            // INVISIBLE, so the hidden bar still reserves its space and the layout does not
            // shift.
            this.uploadProgress.setVisibility(View.INVISIBLE);
        }
        // The container fade-in is requested last, after every size and color above is in place.
        getActivity().runOnUiThread(new FadeInTask(this, this));
        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with removeCallbacks in showResult and onDestroy. Each new fragment posts its own
        // 60000 ms timeout.
        sHandler.postDelayed(this.timeoutTask, 60000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static handler would keep this fragment until its timeout.
        sHandler.removeCallbacks(this.timeoutTask);
    }

    /**
     * Posts ResultAnimTask, whose chain ends by running runnable about 2.8 s later: the 800 ms
     * cross-fade plus the 2000 ms delay. With no activity attached nothing runs, including
     * runnable.
     */
    public final void finishWithResult(boolean success, Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResultAnimTask(this, this, false, 0,
                    false, 0, success, false, 0, runnable));
        }
    }
}
