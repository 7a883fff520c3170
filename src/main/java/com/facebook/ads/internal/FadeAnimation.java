/*
 * Fades a view in or out through its ViewPropertyAnimator, and can also toggle its visibility.
 * Animated runs hand completion to FadeInListener or FadeOutListener, which settle the shared
 * state field and detach themselves. Unanimated runs set alpha and state directly.
 */
package com.facebook.ads.internal;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class FadeAnimation
  implements ViewTransition
{
  ViewPropertyAnimator animator;
  private final int duration;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  /**
   * When true, the view is hidden once fully transparent and shown before it turns opaque.
   */
  final boolean useVisibility;
  final View view;
  
  public FadeAnimation(View view, int duration, boolean useVisibility)
  {
    this.duration = duration;
    this.view = view;
    this.useVisibility = useVisibility;
  }
  
  @Override
  public void animate(boolean animated, boolean reverse)
  {
    if (reverse)
    {
      state = ViewTransition.State.REVERSE_ANIMATING;
      if (animated)
      {
        animator = view.animate().alpha(0.0F).setDuration(duration).setListener(new FadeOutListener(this));
        return;
      }
      view.setAlpha(0.0F);
      if (useVisibility) {
        ViewHelper.hide(view);
      }
      state = ViewTransition.State.REVERSE_ANIMATED;
      return;
    }
    state = ViewTransition.State.ANIMATING;
    // Shown before the fade starts so that the rise in alpha can be seen.
    if (useVisibility) {
      ViewHelper.show(view);
    }
    if (animated)
    {
      animator = view.animate().alpha(1.0F).setDuration(duration).setListener(new FadeInListener(this));
      return;
    }
    view.setAlpha(1.0F);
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
    // Cancelling the animator fires the running listener's cancel callback, which snaps the view
    // to the run's starting end and sets the state.
    view.clearAnimation();
    if (animator != null) {
      animator.cancel();
    }
  }
}
