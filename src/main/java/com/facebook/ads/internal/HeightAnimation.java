package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expands a view to forwardHeight and collapses it to reverseHeight by rewriting its layout
 * height. The view is hidden once collapsed.
 */
public class HeightAnimation
  implements ViewTransition
{
  ValueAnimator animator;
  private final int forwardHeight;
  private final int reverseHeight;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  final View view;
  private final int duration;
  
  public HeightAnimation(View paramView, int paramInt1, int paramInt2, int paramInt3)
  {
    view = paramView;
    duration = paramInt1;
    forwardHeight = paramInt2;
    reverseHeight = paramInt3;
  }
  
  /**
   * Each frame writes the animated height back through setLayoutParams so the parent lays out
   * again. The view must already have layout params.
   */
  private ValueAnimator createHeightAnimator(int paramInt1, int paramInt2, final View paramView)
  {
    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { paramInt1, paramInt2 });
    localValueAnimator.setDuration(duration);
    localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator)
      {
        int i = ((Integer)paramAnonymousValueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
        localLayoutParams.height = i;
        paramView.setLayoutParams(localLayoutParams);
      }
    });
    return localValueAnimator;
  }
  
  // paramBoolean1: animate instead of switching at once; paramBoolean2: run in reverse
  @Override
  public void animate(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (animator != null)
    {
      // A run still going stops without its listeners, so its end cannot settle this new run.
      animator.removeAllListeners();
      animator.cancel();
      animator = null;
    }
    if (paramBoolean2)
    {
      collapse(paramBoolean1);
      return;
    }
    expand(paramBoolean1);
  }
  
  /**
   * When animated, the view is hidden only after its height reaches reverseHeight.
   */
  void collapse(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      state = ViewTransition.State.REVERSE_ANIMATING;
      animator = createHeightAnimator(forwardHeight, reverseHeight, view);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator paramAnonymousAnimator)
        {
          // A cancelled collapse snaps back to the expanded height and leaves the view shown.
          expand(false);
          if (animator != null)
          {
            // Detaching the listeners and clearing the field stop this animator from calling back
            // into the object again.
            animator.removeAllListeners();
            animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator paramAnonymousAnimator)
        {
          state = ViewTransition.State.REVERSE_ANIMATED;
          ViewHelper.hide(HeightAnimation.this.view);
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
    ViewGroup.LayoutParams localLayoutParams = view.getLayoutParams();
    localLayoutParams.height = reverseHeight;
    view.setLayoutParams(localLayoutParams);
    ViewHelper.hide(view);
    state = ViewTransition.State.REVERSE_ANIMATED;
  }
  
  /**
   * The view is shown first so the growing height is visible from the first frame.
   */
  void expand(boolean paramBoolean)
  {
    ViewHelper.show(view);
    if (paramBoolean)
    {
      state = ViewTransition.State.ANIMATING;
      animator = createHeightAnimator(reverseHeight, forwardHeight, view);
      animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator paramAnonymousAnimator)
        {
          // A cancelled expand snaps to the collapsed height and hides the view.
          collapse(false);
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
        }
        
        @Override
        public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
        
        @Override
        public void onAnimationStart(Animator paramAnonymousAnimator) {}
      });
      animator.start();
      return;
    }
    ViewGroup.LayoutParams localLayoutParams = view.getLayoutParams();
    localLayoutParams.height = forwardHeight;
    view.setLayoutParams(localLayoutParams);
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
    // Cancelling goes through the running animator's cancel callback, which returns the view to
    // where that run started. This does nothing when no animation is running.
    if (animator != null) {
      animator.cancel();
    }
  }
}
