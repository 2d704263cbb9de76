/*
 * Animates a crop overlay and an image view together from a start state to an end state. Callers
 * fill the start and end fields before starting. Each frame derives in-between values from them,
 * pushes them into the overlay and the image matrix, and redraws both. When it ends, the animation
 * detaches itself from the image view.
 */
package unnamed

import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

import com.canhub.cropper.CropOverlayView

internal class CropImageAnimation(
  val imageView: ImageView,
  val cropOverlayView: CropOverlayView,
) : Animation(), Animation.AnimationListener {

  /**
   * None of these six fields is written in this class, so both start and end sets must be filled
   * by the caller before the animation starts.
   */
  val startPoints = FloatArray(8)
  val endPoints = FloatArray(8)
  val startRect = RectF()
  val endRect = RectF()
  val startMatrix = FloatArray(9)
  val endMatrix = FloatArray(9)

  init {
    duration = 300
    fillAfter = true
    interpolator = AccelerateDecelerateInterpolator()
    // Registers itself as the listener so that onAnimationEnd can clear the animation from the
    // image view.
    setAnimationListener(this)
  }

  /**
   * The framework calls this on each frame with interpolatedTime already shaped by the
   * ease-in-ease-out interpolator. Each rectangle edge, point value and matrix entry is derived by
   * scaleAndOffset from its end value, its start value and that time.
   */
  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    val newRect =
      RectF().also {
        it.left = endRect.left.scaleAndOffset(startRect.left, interpolatedTime, startRect.left)
        it.top = endRect.top.scaleAndOffset(startRect.top, interpolatedTime, startRect.top)
        it.right = endRect.right.scaleAndOffset(startRect.right, interpolatedTime, startRect.right)
        it.bottom =
          endRect.bottom.scaleAndOffset(startRect.bottom, interpolatedTime, startRect.bottom)
      }

    val newPoints =
      FloatArray(8).apply {
        for (i in 0..7) {
          this[i] = endPoints[i].scaleAndOffset(startPoints[i], interpolatedTime, startPoints[i])
        }
      }

    cropOverlayView.apply {
      setCropWindowRect(newRect)
      setBounds(newPoints, imageView.width, imageView.height)
      invalidate()
    }

    val newMatrixValues =
      FloatArray(9).apply {
        for (i in 0..8) {
          this[i] = endMatrix[i].scaleAndOffset(startMatrix[i], interpolatedTime, startMatrix[i])
        }
      }

    imageView.apply {
      imageMatrix.setValues(newMatrixValues)
      invalidate()
    }
  }

  override fun onAnimationStart(animation: Animation) {}

  override fun onAnimationEnd(animation: Animation) {
    imageView.clearAnimation()
  }

  override fun onAnimationRepeat(animation: Animation) {}
}
