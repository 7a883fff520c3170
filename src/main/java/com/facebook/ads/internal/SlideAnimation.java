package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a view vertically through translationY. slideIn shows the view and moves it to
 * forwardOffset; slideOut moves it to reverseOffset and then hides it.
 */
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
   * Offsets come reverse first, then forward, which is the opposite of HeightAnimation's argument
   * order.
   */
  public SlideAnimation(View paramView, int paramInt1, int paramInt2, int paramInt3)
  {
    view = paramView;
    duration = paramInt1;
    reverseOffset = paramInt2;
    forwardOffset = paramInt3;
  }
  
  /**
   * Integer steps move the view in whole pixels, relative to its laid-out position.
   */
  private ValueAnimator createTranslationAnimator(final View paramView, int paramInt1, int paramInt2)
  {
    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { paramInt1, paramInt2 });
    localValueAnimator.setDuration(duration);
    localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator)
      {
        int i = ((Integer)paramAnonymousValueAnimator.getAnimatedValue()).intValue();
        paramView.setTranslationY(i);
      }
    });
    return localValueAnimator;
  }
  
  // paramBoolean1: animate instead of switching at once; paramBoolean2: run in reverse
  @Override
  public void animate(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean2)
    {
      slideOut(paramBoolean1);
      return;
    }
    slideIn(paramBoolean1);
  }
  
  @Override
  public final ViewTransition.State getState()
  {
    return state;
  }
  
  @Override
  public void reset()
  {
    // Cancelling sends the view back to where the running slide started. This does nothing when no
    // slide is running.
    if (animator != null) {
      animator.cancel();
    }
  }
  
  void slideIn(boolean paramBoolean)
  {
    // The view is shown before moving so the slide is visible.
    ViewHelper.show(view);
    if (paramBoolean)
    {
      state = ViewTransition.State.ANIMATING;
      animator = createTranslationAnimator(view, reverseOffset, forwardOffset);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator paramAnonymousAnimator)
        {
          // A cancelled slide-in snaps to reverseOffset and hides the view.
          slideOut(false);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator paramAnonymousAnimator)
        {
          animator = null;
          state = ViewTransition.State.ANIMATED;
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
        
        @Override
        public void onAnimationStart(Animator paramAnonymousAnimator) {}
      });
      animator.start();
      return;
    }
    view.setTranslationY(forwardOffset);
    state = ViewTransition.State.ANIMATED;
  }
  
  void slideOut(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      state = ViewTransition.State.REVERSE_ANIMATING;
      animator = createTranslationAnimator(view, forwardOffset, reverseOffset);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator paramAnonymousAnimator)
        {
          // A cancelled slide-out snaps back to forwardOffset and leaves the view shown.
          slideIn(false);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator paramAnonymousAnimator)
        {
          state = ViewTransition.State.REVERSE_ANIMATED;
          // Hidden only once the slide has finished.
          ViewHelper.hide(view);
          if (animator != null)
          {
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
        
        @Override
        public void onAnimationStart(Animator paramAnonymousAnimator) {}
      });
      animator.start();
      return;
    }
    view.setTranslationY(reverseOffset);
    ViewHelper.hide(view);
    state = ViewTransition.State.REVERSE_ANIMATED;
  }
}
