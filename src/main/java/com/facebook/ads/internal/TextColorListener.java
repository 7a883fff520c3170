/*
 * Settles a TextColorAnimation run, keeping the run's from and to colors so it can tell its
 * direction and undo it.
 */
package com.facebook.ads.internal;

import android.animation.Animator;

class TextColorListener
  implements Animator.AnimatorListener
{
  final int from;
  final TextColorAnimation textColorAnimation;
  final int to;
  
  TextColorListener(TextColorAnimation textColorAnimation, int from, int to)
  {
    this.textColorAnimation = textColorAnimation;
    this.from = from;
    this.to = to;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    // Swapping the pair restores the starting color: a cancelled forward run goes back to
    // activeColor and, since its new target is not inactiveColor, reports REVERSE_ANIMATED.
    textColorAnimation.animateColor(to, from, false);
    if (textColorAnimation.animator != null)
    {
      textColorAnimation.animator.removeAllListeners();
      textColorAnimation.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // A run that started at activeColor is a forward run, so it ends as ANIMATED.
    textColorAnimation.state = from == textColorAnimation.activeColor ? ViewTransition.State.ANIMATED : ViewTransition.State.REVERSE_ANIMATED;
    if (textColorAnimation.animator != null)
    {
      textColorAnimation.animator.removeAllListeners();
      textColorAnimation.animator = null;
    }
  }
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
  
  @Override
  public void onAnimationStart(Animator animation) {}
}
