package online.evdarix.app.modules.hud.messages

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import online.evdarix.app.R

/**
 * Welcome toast view. It inflates welcome_message into itself, sets the welcome title in a bold
 * asset font, and loads a circle-cropped image from imageUrl or from a bundled drawable. Both the
 * image and the logo start hidden. When the view is attached, an 800 ms animation grows and spins
 * them: the image fades in while the logo fades out.
 */
class WelcomeMessage(context: Context, name: String, imageUrl: String?) : LinearLayout(context) {
  init {
    // The layout is inflated into this view, so findViewById on this or on view finds the same
    // children.
    val view = View.inflate(context, R.layout.welcome_message, this)
    view.findViewById<TextView>(R.id.title).text = context.getString(R.string.toast_title_welcome)

    // The font is read from assets each time a message is built; a missing file makes the
    // constructor throw.
    val typeface = Typeface.createFromAsset(context.assets, "fonts/Epilogue-Bold.ttf")
    view.findViewById<TextView>(R.id.title).typeface = typeface

    if (imageUrl != null) {
      Glide.with(context).load(imageUrl).dontAnimate().apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.image))
    } else {
      // Without an image url the bundled logo is shown instead.
      val resId = resources.getIdentifier("cash_logo", "drawable", context.packageName)
      // getIdentifier returns 0 when no drawable has that name.
      Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.image))
    }

    view.findViewById<ImageView>(R.id.image).apply {
      // Zero alpha and scale keep the image invisible until the animation runs.
      alpha = 0f
      scaleX = 0f
      scaleY = 0f
    }

    // The logo's alpha is left at its default, so only its zero scale hides it at first.
    view.findViewById<ImageView>(R.id.logo).apply {
      scaleX = 0f
      scaleY = 0f
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The animation runs each time the view is attached to a window, not once per instance.
    ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 800
      addUpdateListener {
        val value = it.animatedValue as Float

        findViewById<ImageView>(R.id.image).apply {
          alpha = value
          scaleX = value
          scaleY = value
        }

        findViewById<ImageView>(R.id.logo).apply {
          scaleX = value
          scaleY = value
          alpha = 1f - value
          // Two full turns over the run. At a value of 0.5, for example, the logo is at half scale
          // and half alpha and rotated 360 degrees.
          rotation = value * 720
        }
        findViewById<ImageView>(R.id.image).apply {
          // The image spins in step with the logo.
          rotation = value * 720
        }
      }
    }.start()
  }
}
