/*
 * Grows or shrinks a view's layout height between two values and shows or hides the view at the
 * ends. animate stops any run in progress, then calls expand or collapse. Animated paths drive a
 * ValueAnimator: its update listener writes each frame's height into the layout params, and its
 * end or cancel callbacks settle the state and clear the animator field. Unanimated paths set
 * height, visibility and state at once.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimation
  implements ViewTransition
{
  ValueAnimator animator;
  private final int forwardHeight;
  private final int reverseHeight;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  final View view;
  private final int duration;
  
  public HeightAnimation(View view, int duration, int forwardHeight, int reverseHeight)
  {
    this.view = view;
    this.duration = duration;
    this.forwardHeight = forwardHeight;
    this.reverseHeight = reverseHeight;
  }
  
  /**
   * Each frame reads the current layout params and reassigns them, because setLayoutParams is what
   * triggers a new layout; the view must already have layout params.
   */
  private ValueAnimator createHeightAnimator(int fromHeight, int toHeight, final View view)
  {
    ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
    heightAnimator.setDuration(duration);
    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(layoutParams);
      }
    });
    return heightAnimator;
  }
  
  @Override
  public void animate(boolean animated, boolean reverse)
  {
    if (animator != null)
    {
      // A run still going stops without its listeners, so its end cannot settle this new run.
      animator.removeAllListeners();
      animator.cancel();
      animator = null;
    }
    if (reverse)
    {
      collapse(animated);
      return;
    }
    expand(animated);
  }
  
  void collapse(boolean animated)
  {
    if (animated)
    {
      state = ViewTransition.State.REVERSE_ANIMATING;
      // For example, with forwardHeight 300, reverseHeight 0 and a duration of 200, the height
      // steps from 300 down to 0 over 200 ms.
      animator = createHeightAnimator(forwardHeight, reverseHeight, view);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          // animate strips listeners before cancelling, so this runs for other cancels such as
          // reset; a cancelled collapse snaps back to full height, visible and ANIMATED.
          expand(false);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          state = ViewTransition.State.REVERSE_ANIMATED;
          // The view is hidden only at the end so that the shrink stays visible while it runs.
          ViewHelper.hide(HeightAnimation.this.view);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {}
        
        @Override
        public void onAnimationStart(Animator animation) {}
      });
      animator.start();
      return;
    }
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = reverseHeight;
    view.setLayoutParams(layoutParams);
    ViewHelper.hide(view);
    state = ViewTransition.State.REVERSE_ANIMATED;
  }
  
  void expand(boolean animated)
  {
    // Shown first so that an animated expansion is visible from its first frame and an instant one
    // leaves the view showing.
    ViewHelper.show(view);
    if (animated)
    {
      state = ViewTransition.State.ANIMATING;
      animator = createHeightAnimator(reverseHeight, forwardHeight, view);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          // A cancelled expansion snaps to the collapsed height, hidden and REVERSE_ANIMATED;
          // collapse(false) creates no animator, so the field still holds the cancelled one, which
          // is cleared below.
          collapse(false);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          animator = null;
          state = ViewTransition.State.ANIMATED;
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {}
        
        @Override
        public void onAnimationStart(Animator animation) {}
      });
      animator.start();
      return;
    }
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = forwardHeight;
    view.setLayoutParams(layoutParams);
    state = ViewTransition.State.ANIMATED;
  }
  
  @Override
  public final ViewTransition.State getState()
  {
    return state;
  }
  
  @Override
  public void reset()
  {
    if (animator != null) {
      animator.cancel();
    }
  }
}
