/*
 * Slides a view vertically between two translation offsets, showing it before it slides in and
 * hiding it after it slides out. slideIn and slideOut either jump straight to the target offset or
 * start a ValueAnimator. That animator sets translationY each frame, and its end and cancel
 * callbacks settle the state and clear the animator field. Translation does not change layout, so
 * neighbouring views keep their places.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class SlideAnimation
  implements ViewTransition
{
  ValueAnimator animator;
  private final int duration;
  private final int forwardOffset;
  private final int reverseOffset;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  final View view;
  
  /**
   * The offsets come in reverse-then-forward order, the opposite of the order of HeightAnimation's
   * height arguments.
   */
  public SlideAnimation(View view, int duration, int reverseOffset, int forwardOffset)
  {
    this.view = view;
    this.duration = duration;
    this.reverseOffset = reverseOffset;
    this.forwardOffset = forwardOffset;
  }
  
  private ValueAnimator createTranslationAnimator(final View view, int fromOffset, int toOffset)
  {
    ValueAnimator translationAnimator = ValueAnimator.ofInt(fromOffset, toOffset);
    translationAnimator.setDuration(duration);
    translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        // Positive values move the view down from its laid-out position.
        view.setTranslationY((Integer) animation.getAnimatedValue());
      }
    });
    return translationAnimator;
  }
  
  @Override
  public void animate(boolean animated, boolean reverse)
  {
    if (reverse)
    {
      slideOut(animated);
      return;
    }
    slideIn(animated);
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
  
  void slideIn(boolean animated)
  {
    ViewHelper.show(view);
    if (animated)
    {
      state = ViewTransition.State.ANIMATING;
      // For example, with reverseOffset 120 and forwardOffset 0, the view rises over the duration
      // from 120 pixels below its place back to it.
      animator = createTranslationAnimator(view, reverseOffset, forwardOffset);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          // A cancel, such as one from reset, snaps the view to the hidden, slid-out position and
          // REVERSE_ANIMATED; slideOut(false) starts no animator, so the cancelled one is cleared
          // next.
          slideOut(false);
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
    view.setTranslationY(forwardOffset);
    state = ViewTransition.State.ANIMATED;
  }
  
  void slideOut(boolean animated)
  {
    if (animated)
    {
      state = ViewTransition.State.REVERSE_ANIMATING;
      animator = createTranslationAnimator(view, forwardOffset, reverseOffset);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          // A cancelled slide-out returns the view to the shown, slid-in position and ANIMATED.
          slideIn(false);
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
          // The view is hidden only at the end so that the slide stays visible.
          ViewHelper.hide(view);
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
    view.setTranslationY(reverseOffset);
    ViewHelper.hide(view);
    state = ViewTransition.State.REVERSE_ANIMATED;
  }
}
