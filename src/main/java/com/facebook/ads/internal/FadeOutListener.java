/*
 * Finishes a fade-out started by FadeAnimation: a full run hides the view when visibility is used
 * and marks it REVERSE_ANIMATED, while a cancelled one restores full opacity and ANIMATED.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeOutListener
  extends AnimatorListenerAdapter
{
  final FadeAnimation fadeAnimation;
  
  FadeOutListener(FadeAnimation fadeAnimation)
  {
    this.fadeAnimation = fadeAnimation;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    if (fadeAnimation.useVisibility) {
      ViewHelper.show(fadeAnimation.view);
    }
    fadeAnimation.view.setAlpha(1.0F);
    fadeAnimation.state = ViewTransition.State.ANIMATED;
    if (fadeAnimation.animator != null)
    {
      // Detached so that later runs on the view's shared animator do not call back here.
      fadeAnimation.animator.setListener(null);
      fadeAnimation.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // The animation has already brought alpha to zero, so only visibility and state change.
    if (fadeAnimation.useVisibility) {
      ViewHelper.hide(fadeAnimation.view);
    }
    fadeAnimation.state = ViewTransition.State.REVERSE_ANIMATED;
    if (fadeAnimation.animator != null)
    {
      fadeAnimation.animator.setListener(null);
      fadeAnimation.animator = null;
    }
  }
}
