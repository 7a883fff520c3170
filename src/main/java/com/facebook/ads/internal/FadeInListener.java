/*
 * Finishes a fade-in started by FadeAnimation: a full run marks it ANIMATED, while a cancelled one
 * reverts to the hidden, transparent REVERSE_ANIMATED state.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeInListener
  extends AnimatorListenerAdapter
{
  final FadeAnimation fadeAnimation;
  
  FadeInListener(FadeAnimation fadeAnimation)
  {
    this.fadeAnimation = fadeAnimation;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    if (fadeAnimation.useVisibility) {
      ViewHelper.hide(fadeAnimation.view);
    }
    fadeAnimation.view.setAlpha(0.0F);
    fadeAnimation.state = ViewTransition.State.REVERSE_ANIMATED;
    if (fadeAnimation.animator != null)
    {
      // Later animations reuse the view's animator, so the listener is detached to keep it from
      // firing on them.
      fadeAnimation.animator.setListener(null);
      fadeAnimation.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    fadeAnimation.state = ViewTransition.State.ANIMATED;
    if (fadeAnimation.animator != null)
    {
      fadeAnimation.animator.setListener(null);
      fadeAnimation.animator = null;
    }
  }
}
