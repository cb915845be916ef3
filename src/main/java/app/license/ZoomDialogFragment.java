/*
 * A fragment that drives the pre-session checks behind a styled dialog. onCreateView inflates the
 * layout, and onViewCreated binds every view field. If auto focus is set and camera permission is
 * granted, onViewCreated then calls startSession, and it always ends with layoutViews.
 * startSession queues main-looper tasks that register a ScanCallback and move the frame
 * processor's detectionState through light mode, face expression and ready to start. The low-light
 * detector is built on a pool thread by SessionStarter, read by a delayed task, and cleared by
 * ScanCallback when the session stops. Button releases hand control to the subclass hooks, and
 * fadeAnimator carries the action button's exit fade to onCreateAnimator.
 */
package app.license;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolia.zoom.sdk.AnimatedOverlayView;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.jalvolia.zoom.sdk.x;

import io.adjoe.sdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for the session's dialog screens (the get-ready screen and the version warning). On view
 * creation it binds the views, may start the pre-session, then styles and sizes them. Subclasses
 * supply onReset, enableButtons, onActionClick and onFadeOut.
 */
public abstract class ZoomDialogFragment extends Fragment {
    public View rootView;
    public AnimatedOverlayView backgroundView;
    public RelativeLayout guidanceView;
    public ViewGroup foregroundLayout;
    public ImageView backButton;
    public ImageView iconImage;
    public TextView headerView;
    public TextView subtextView;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public Button actionButton;
    public View centerView;
    public ViewGroup bottomLayout;
    public Drawable buttonBackground;
    public Drawable buttonHighlight;
    /**
     * Assigned when the action button is released. After that, onCreateAnimator returns it for the
     * exit transition, fading alpha from 1 to 0 over one second.
     */
    public Animator fadeAnimator;
    /**
     * Holds only the most recent fadeOut set. onPause cancels it, and a cancelled started Animator
     * still calls onAnimationEnd, so its end action runs anyway.
     */
    public AnimatorSet animatorSet;
    /**
     * Created fresh by each startSession call on the main looper and used to run that call's
     * delayed tasks.
     */
    public Handler handler;
    /**
     * Makes the sizing in the global-layout listener run only once. The listener itself stays
     * registered, since no reference to it is kept.
     */
    public boolean layoutDone = false;
    /**
     * Written by SessionStarter on a thread-pool thread and read by the 185 ms task on the main
     * thread. If it is still null when that task runs, light detection is skipped.
     */
    public LowLightDetector lowLightDetector;
    /**
     * Keeps the exact instance given to addScanListener, so that onSessionStopped can remove that
     * same instance.
     */
    public FrameProcessor.ScanListener scanCallback;


    /**
     * Reads LicenseChecker.config to style and size the bound views, so it must run after
     * onViewCreated has set every field and while an activity is attached. Both buttons start
     * disabled and transparent. They fade in after the first layout pass and are enabled by a task
     * posted to the root view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void layoutViews() {
        // Stays disabled until the posted task near the end of this method enables it.
        backButton.setEnabled(false);
        // With the DISABLED anchor, the image set by the layout file is kept.
        if (LicenseChecker.config.cropSettings.anchor != OverlayOptions.Position.DISABLED)
            backButton.setImageResource(ThemeUtils.getBackButtonImage());

        // by declaration order: the second position moves the back button to the end, the third and fourth hide it
        switch (LicenseChecker.config.cropSettings.anchor.ordinal()) {
            case 1:
                RelativeLayout.LayoutParams backButtonParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                backButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                backButton.setLayoutParams(backButtonParams);
                break;
            case 2:
            case 3:
                backButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Scale factor for text and sizes: screen width over 340 dp, times aspect ratio over 16/9,
        // times focus alpha (-1 counts as 1). Example: 1020 px wide at density 3 with a 16:9 ratio and alpha 1
        // gives 1020 / 1020 * 1 * 1 = 1.
        float DP_BASE = 340;
        float scale = LicenseState.getAspectRatio() / (16f / 9f);
        float uiScale = ThemeUtils.computeUiScale();
        float cropFactor = Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx((int) DP_BASE) * scale * uiScale;
        View guidanceView = this.guidanceView;
        // In lighting mode the panel is always white. Otherwise the configured value is used, and
        // it may be either a drawable id or a color, as the annotations allow.
        @DrawableRes @ColorInt int backgroundColor = LicenseChecker.lightingMode ? Color.WHITE : LicenseChecker.config.imageSettings.backgroundColor;
        FillType colorMode = ThemeUtils.getResourceType(guidanceView.getContext(), backgroundColor);
        // RESOURCE treats the int as a drawable id, and COLOR treats it as an ARGB value. Any
        // other result leaves the panel transparent.
        switch (colorMode) {
            case RESOURCE:
                guidanceView.setBackgroundResource(backgroundColor);
                break;
            case COLOR:
                guidanceView.setBackgroundColor(backgroundColor);
                break;
            default:
                guidanceView.setBackgroundColor(Color.TRANSPARENT);
        }

        subtextView.setTypeface(ThemeUtils.secondaryTypeface);
        // Configured sizes are in sp and are multiplied by cropFactor. For example, textSize 16
        // with a factor of 0.9 gives 14.4 sp, while a factor of 1 keeps the configured size.
        subtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.textSize * cropFactor);
        ThemeUtils.applySecondaryTextColor(subtextView);

        headerView.setTypeface(ThemeUtils.secondaryTypeface);
        ThemeUtils.applySecondaryTextColor(headerView);

        headerView.setTypeface(ThemeUtils.secondaryTypeface);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.headerTextSize * cropFactor);

        text1.setTypeface(ThemeUtils.primaryTypeface);
        text2.setTypeface(ThemeUtils.primaryTypeface);
        text3.setTypeface(ThemeUtils.primaryTypeface);
        text4.setTypeface(ThemeUtils.primaryTypeface);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.textSize * cropFactor);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.textSize * cropFactor);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.textSize * cropFactor);
        text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.textSize * cropFactor);
        ThemeUtils.applySecondaryTextColor(text1);
        ThemeUtils.applySecondaryTextColor(text2);
        ThemeUtils.applySecondaryTextColor(text3);
        ThemeUtils.applySecondaryTextColor(text4);

        // Only the header and the button take the configured letter spacing. The four body texts
        // and the subtext are reset to 0.
        headerView.setLetterSpacing(LicenseChecker.config.imageSettings.headerLetterSpacing);
        text1.setLetterSpacing(0f);
        text2.setLetterSpacing(0f);
        text3.setLetterSpacing(0f);
        text4.setLetterSpacing(0f);
        subtextView.setLetterSpacing(0f);

        // Both drawables are recolored and stroked below. Only the normal one is set as the button
        // background; the highlight one is kept in its field.
        buttonBackground = getActivity().getDrawable(R.drawable.zoom_button_background);
        buttonHighlight = getActivity().getDrawable(R.drawable.zoom_button_highlight_background);

        actionButton.setTextColor(LicenseChecker.config.imageSettings.buttonTextColor);
        actionButton.setEnabled(false);
        actionButton.setTypeface(ThemeUtils.tertiaryTypeface);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, LicenseChecker.config.imageSettings.buttonTextSize * cropFactor);

        int buttonBackgroundColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonBackgroundColor);
        int buttonHighlightColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonHighlightColor);
        int secondaryTextColor = ThemeUtils.resolveColor(getActivity(), Color.TRANSPARENT);
        // Each drawable gets its own fill color but the same stroke arguments, scaled by uiScale
        // after converting dp to pixels.
        ThemeUtils.applyButtonColor(getActivity(), actionButton, buttonBackground, buttonBackgroundColor);
        ThemeUtils.applyButtonColor(getActivity(), actionButton, buttonHighlight, buttonHighlightColor);
        ThemeUtils.applyButtonStroke(getActivity(), actionButton, buttonBackground, secondaryTextColor, Math.round(ImageUtils.dpToPx(ThemeUtils.computeStrokeWidth()) * uiScale), ImageUtils.dpToPx(ThemeUtils.computeIconSize()) * uiScale);
        ThemeUtils.applyButtonStroke(getActivity(), actionButton, buttonHighlight, secondaryTextColor, Math.round(ImageUtils.dpToPx(ThemeUtils.computeStrokeWidth()) * uiScale), ImageUtils.dpToPx(ThemeUtils.computeIconSize()) * uiScale);

        actionButton.setBackground(buttonBackground);
        actionButton.setLetterSpacing(LicenseChecker.config.imageSettings.buttonLetterSpacing);

        // Hidden until the layout listener has sized them and faded them in over 300 ms, so they
        // never appear at their unsized dimensions.
        actionButton.setAlpha(0);
        backButton.setAlpha(0);
        centerView.setAlpha(0);

        actionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutDone) {
                    layoutDone = true;
                    /*Content height and recalc*/
                    int manualHeight = (int) (ImageUtils.dpToPx(60) * cropFactor);

                    int backManualHeight = (int) (ImageUtils.dpToPx(40) * cropFactor);

                    int bottomPadding = (int) (ImageUtils.dpToPx(20) * cropFactor);
                    int iconPadding = (int) (ImageUtils.dpToPx(10) * cropFactor);
                    int backButtonSpacing = (int) (ImageUtils.dpToPx(10) * cropFactor);

                    /*bottom layout*/
                    ViewGroup.MarginLayoutParams backLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    backLayoutParams.setMargins(0, 0, 0, bottomPadding);
                    bottomLayout.setLayoutParams(backLayoutParams);

                    // Screen width times uiScale, minus the bottom padding on each side. For
                    // example, 1080 px wide with uiScale 1 and 60 px padding gives 960.
                    float maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels * uiScale - 2 * bottomPadding;
                    // The width is the configured ratio times maxWidth, with -1 counting as 1,
                    // clamped between the button height and maxWidth. Continuing the example:
                    // ratio 0.5 gives 480, and ratio -1 gives 960.
                    int width = (int) Math.min(Math.max(manualHeight, ((LicenseChecker.config.imageSettings.buttonWidthRatio == -1 ? 1 : LicenseChecker.config.imageSettings.buttonWidthRatio) * maxWidth)), maxWidth);
                    // Replaces the button's params with LinearLayout params, so the button's
                    // parent in the layout must be a LinearLayout.
                    actionButton.setLayoutParams(new LinearLayout.LayoutParams(width, manualHeight));
                    actionButton.requestLayout();

                    RelativeLayout.LayoutParams imageBackButtonParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                    // Start and end margins are also set, because relative margins override left
                    // and right. This keeps the spacing when the button is anchored to the end or
                    // the layout is right-to-left.
                    imageBackButtonParams.setMargins(backButtonSpacing, backButtonSpacing, 0, 0);
                    imageBackButtonParams.setMarginStart(backButtonSpacing);
                    imageBackButtonParams.setMarginEnd(backButtonSpacing);
                    backButton.setLayoutParams(imageBackButtonParams);
                    backButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    // Writes the size straight into the params just set; requestLayout below
                    // applies it.
                    backButton.getLayoutParams().height = backManualHeight;
                    backButton.getLayoutParams().width = backManualHeight;
                    backButton.requestLayout();

                    actionButton.animate().alpha(1).setDuration(300);
                    backButton.animate().alpha(1).setDuration(300);
                    centerView.animate().alpha(1).setDuration(300);
                }
            }
        });

        // The activity layout must contain a view with this id. Hiding it lets this dialog's own
        // background show through.
        getActivity().findViewById(R.id.backgroundColor).setVisibility(View.INVISIBLE);

        // Dims the button on press. Cancel, or moving more than 10 px past its bounds, restores
        // it. Because the bounds check comes before ACTION_UP, a release at x 125 on a 120 px
        // button still counts, but one at 131 only restores alpha. Every event is consumed, so no
        // click listener ever fires.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setAlpha(0.4f);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getX() > backButton.getWidth() + 10 || event.getY() < 0 || event.getY() > backButton.getHeight() + 10) {
                    backButton.setAlpha(1);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setAlpha(1);
                    backButton.setEnabled(false);
                    int txtColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonTextColor);
                    actionButton.setTextColor(txtColor);
                    actionButton.setEnabled(false);
                    onActionClick();
                }
                return true;
            }
        });

        // Ignores all events while disabled. Press shows the highlight background. Cancel or
        // leaving the bounds, with no 10 px allowance here, restores it. Other actions, such as a
        // move inside the bounds, change nothing.
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(!actionButton.isEnabled())return true;
                @ColorInt int txtColor ;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    txtColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonHighlightTextColor);
                    ThemeUtils.applyButtonBackground(actionButton, R.drawable.zoom_button_highlight_background);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getX() > actionButton.getWidth() || event.getY() < 0 || event.getY() > actionButton.getHeight()) {
                    txtColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonTextColor);
                    ThemeUtils.applyButtonBackground(actionButton, R.drawable.zoom_button_background);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    txtColor = ThemeUtils.resolveColor(getActivity(), LicenseChecker.config.imageSettings.buttonTextColor);
                    ThemeUtils.applyButtonBackground(actionButton, R.drawable.zoom_button_background);
                    actionButton.setTextColor(txtColor);
                    backButton.setEnabled(false);
                    actionButton.setEnabled(false);
                    // Assigned before onFadeComplete, so if the subclass removes the fragment
                    // there, onCreateAnimator can already return this fade.
                    fadeAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(1000);
                    onFadeComplete();
                    return true;
                } else {
                    return true;
                }
                actionButton.setTextColor(txtColor);
                return true;
            }
        });

        // Runs on a later main-thread turn and does nothing once the fragment is detached.
        // enableButtons is called after both buttons are enabled.
        rootView.post(new FragmentAction(this) {
            @Override
            public void execute() {
                if(getActivity() != null) {
                    backButton.setEnabled(true);
                    actionButton.setEnabled(true);
                    enableButtons();
                }

            }
        });

    }

    /**
     * Called by resetUi after the back-button image has been refreshed.
     */
    public abstract void onReset();

    /**
     * Called from the posted task right after both buttons are enabled.
     */
    public abstract void enableButtons();

    /**
     * Called when the back button is released inside its bounds, after both buttons have been
     * disabled.
     */
    public abstract void onActionClick();


    /**
     * Reached through onFadeComplete after an action-button release, with fadeAnimator already
     * set.
     */
    public abstract void onFadeOut();

    /**
     * Overridable step between the action-button release and onFadeOut.
     */
    public void onFadeComplete() {
        onFadeOut();
    }

    /**
     * Passed to the low-light detector started in startSession. Detection always moves on to face
     * expression. Lighting mode is switched on only when flash is available or it is already
     * active.
     */
    public final LowLightDetector.LowLightListener lightingListener = new LowLightDetector.LowLightListener() {
        @Override
        public void onTriggered() {
            ZoomSessionActivity act = (ZoomSessionActivity) getActivity();
            FrameProcessor fp = act != null ? act.frameProcessor : null;
            if (fp != null) fp.detectionState = DetectionState.DETECTING_FACE_EXPRESSION;

            ZoomSessionActivity sessionActivity = (ZoomSessionActivity) getActivity();
            if (sessionActivity != null && (LicenseChecker.config.flashAvailable || LicenseChecker.lightingMode)) {
                // Set before the UI runnable. This way a later layoutViews paints the white
                // background, and a later startSession skips light detection.
                LicenseChecker.lightingMode = true;
                x.r("fnkey_ZOOMSDK_LIGHTINGMODE", 0);
                x.j();
                // runOnUiThread runs the runnable at once when already on the UI thread, and posts
                // it otherwise.
                sessionActivity.runOnUiThread(new LightingModeRunnable(sessionActivity));
            }
        }


    };

    /**
     * Fades the foreground layout from 1 to 0 over durationMillis, then runs endAction; 500 gives
     * half a second. A new set replaces the field without cancelling the previous one.
     */
    public final void fadeOut(Runnable endAction, int durationMillis) {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(foregroundLayout, View.ALPHA, 1f, 0f));
        animatorSet.setDuration(durationMillis);
        animatorSet.addListener(new RunnableAnimatorListener(endAction));
        animatorSet.start();

    }

    /**
     * Timeline on the main looper. At 20 ms, the scan listener is registered and the pre-session
     * starts. Without flash, or with lighting mode already on, detection goes straight to face
     * expression. Otherwise it enters light mode, a low-light detector is built on the thread pool,
     * and two tasks follow. At 185 ms the detector starts. At 2 s the state falls back to face
     * expression if it is still in light mode.
     */
    public final void startSession(Context ctx) {
        // Marks the phase at once, before any of the delayed tasks below have run.
        ZoomSessionActivity act = (ZoomSessionActivity)this.getActivity();
        if (act != null) {
            act.sessionPhase = ZoomSessionActivity.SessionPhase.PRE_SESSION_STARTED;
        }

        FrameProcessor fp = null;
        // A new handler on the same main looper, so tasks queued by an earlier call stay pending.
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.postDelayed(new FragmentAction(this) {
            @Override
            public void execute() {
                AtomicBoolean aborted = new AtomicBoolean();
                ZoomSessionActivity act = (ZoomSessionActivity)ZoomDialogFragment.this.getActivity();
                FrameProcessor fp = act != null ? act.frameProcessor : null;
                if (fp != null) {
                    ZoomDialogFragment.this.scanCallback = ZoomDialogFragment.this.new ScanCallback();
                    fp.addScanListener(ZoomDialogFragment.this.scanCallback);
                    // The listener is added before the pre-session starts. If startPreSession
                    // returns false, the activity ends the session with UNKNOWN_INTERNAL_ERROR.
                    aborted.set(!fp.startPreSession(ctx));
                    if (aborted.get()) {
                        ZoomSessionActivity sessionActivity = (ZoomSessionActivity)ZoomDialogFragment.this.getActivity();
                        if (sessionActivity != null) {
                            sessionActivity.endSession(SessionStatus.UNKNOWN_INTERNAL_ERROR, null);
                        }
                    }
                }

            }
        }, 20L);

        // Light detection is skipped when flash is unavailable or lighting mode is already on.
        if (!LicenseChecker.config.flashAvailable || LicenseChecker.lightingMode) {
            ZoomSessionActivity act1 = (ZoomSessionActivity) getActivity();
            /*set current fp and update with face expect*/
            fp = act1 != null ? act1.frameProcessor : null;
            if (fp != null) fp.detectionState = DetectionState.DETECTING_FACE_EXPRESSION;
            // Returning here skips the 185 ms detector start, so no lighting listener is attached
            // in this path.
            return;
        }

        ZoomSessionActivity act1 = (ZoomSessionActivity) getActivity();
        fp = act1 != null ? act1.frameProcessor : null;
        if (fp != null) {
            // Light mode lasts until the lighting listener, the 2 s fallback, or a 185 ms task
            // with no detector moves it on to face expression.
            fp.detectionState = DetectionState.DETECTING_LIGHT_MODE;
            act = (ZoomSessionActivity)this.getActivity();
            if (act != null) {
                (new RunnableTaskTwo(new SessionStarter(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            this.handler.postDelayed(new FragmentAction(this) {
                @Override
                public void execute() {
                    ZoomSessionActivity act = (ZoomSessionActivity)ZoomDialogFragment.this.getActivity();
                    FrameProcessor fp = act != null ? act.frameProcessor : null;
                    // Only light mode is overridden, so a state already advanced, such as
                    // READY_TO_START_ZOOM_SESSION from ScanCallback, is not rolled back.
                    if (fp != null && fp.detectionState == DetectionState.DETECTING_LIGHT_MODE) {
                        fp.detectionState = DetectionState.DETECTING_FACE_EXPRESSION;
                    }

                }
            }, 2000L);
        }
        // Scheduled even when no frame processor existed above. If the detector has not been built
        // yet, or the processor is gone, detection moves to face expression instead of waiting.
        this.handler.postDelayed(new FragmentAction(this) {
            @Override
            public void execute() {
                ZoomSessionActivity act = (ZoomSessionActivity)ZoomDialogFragment.this.getActivity();
                FrameProcessor fp = act != null ? act.frameProcessor : null;
                if (ZoomDialogFragment.this.lowLightDetector != null && fp != null) {
                    // The detector calls lightingListener when triggered, which moves detection to
                    // face expression.
                    ZoomDialogFragment.this.lowLightDetector.startSession(fp, ZoomDialogFragment.this.lightingListener);
                } else {
                    act = (ZoomSessionActivity)ZoomDialogFragment.this.getActivity();
                    fp = act != null ? act.frameProcessor : null;
                    if (fp != null) {
                        fp.detectionState = DetectionState.DETECTING_FACE_EXPRESSION;
                    }
                }

            }
        }, 185L);
    }


    /**
     * Refreshes the back-button image by the same rule layoutViews uses, then lets the subclass
     * reset its own views.
     */
    public void resetUi() {
        if (LicenseChecker.config.cropSettings.anchor != OverlayOptions.Position.DISABLED)
            backButton.setImageResource(ThemeUtils.getBackButtonImage());

        onReset();
    }

    /**
     * Reacts to detection messages of the frame processor and unregisters itself once the session stops.
     */
    public final class ScanCallback implements FrameProcessor.ScanListener {

         /**
          * Set to the enclosing fragment, the same one used throughout.
          */
         public ZoomDialogFragment owner;

        public ScanCallback() {
            owner = ZoomDialogFragment.this;

        }


        @Override
        public final void onStateChanged(DetectionMessage msg) {
            // Null and any message other than a neutral expression are ignored.
            if (msg == null) return;
            FrameProcessor fp;
            ZoomSessionActivity act;
            switch (msg) {
                case SHOULD_NOT_SHOW_MESSAGE_NEUTRAL_EXPRESSION_DETECTED:
                    // A neutral expression moves the processor from face-expression detection to
                    // ready to start.
                    act = (ZoomSessionActivity) this.owner.getActivity();
                    fp = act != null ? act.frameProcessor : null;
                    if (fp != null) fp.detectionState = DetectionState.READY_TO_START_ZOOM_SESSION;
                    break;

            }


        }

        @Override
        public final void onSessionStopped() {
            // Re-enables the action button, then drops the low-light detector so a later
            // startSession builds a new one.
            owner.actionButton.setEnabled(true);
            if (owner.lowLightDetector != null) {
                owner.lowLightDetector.stop();
                owner.lowLightDetector = null;
            }
            ZoomSessionActivity act = (ZoomSessionActivity) owner.getActivity();
            FrameProcessor fp = act != null ? act.frameProcessor : null;
            if (fp != null) {
                // Nulling the field lets a later startSession register a fresh callback.
                fp.removeScanListener(owner.scanCallback);
                owner.scanCallback = null;
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only an exit transition uses the fade, and only once a release has created it. Otherwise
        // the default applies, which for this Fragment class is null.
        if (!enter && fadeAnimator != null) {
            return fadeAnimator;
        }

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.zoom_dialog_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        rootView.removeCallbacks(null);
        // Cancelling a started set still fires onAnimationEnd, so the fade's end action runs when
        // the fragment pauses.
        if (animatorSet != null)
            animatorSet.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        centerView = view.findViewById(R.id.centerContentView);
        backgroundView = view.findViewById(R.id.zoomDialogBackground);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        foregroundLayout = view.findViewById(R.id.zoomDialogForeground);
        backButton = view.findViewById(R.id.backButton);
        subtextView = view.findViewById(R.id.zoomDialogIconSubtext);
        iconImage = view.findViewById(R.id.zoomDialogImage);
        headerView = view.findViewById(R.id.zoomDialogHeader);
        text1 = view.findViewById(R.id.zoomDialogText1);
        text2 = view.findViewById(R.id.zoomDialogText2);
        text3 = view.findViewById(R.id.zoomDialogText3);
        text4 = view.findViewById(R.id.zoomDialogText4);
        actionButton = view.findViewById(R.id.zoomDialogActionButton);
        guidanceView = view.findViewById(R.id.guidanceTransitionView);

        ZoomSessionActivity act = (ZoomSessionActivity) getActivity();
        // The pre-session starts only when auto focus is configured, a frame processor exists and
        // camera permission is granted. layoutViews runs in every case.
        if (LicenseChecker.config.autoFocus && act != null && act.frameProcessor != null && act.getPermissionState() == ZoomSessionActivity.PermissionState.GRANTED) {
            startSession(act);
        }

        // Must come after the bindings above, since it reads every view field.
        layoutViews();
    }
}
