/*
 * Animates a TextView's text color between two colors. Forward runs go from activeColor to
 * inactiveColor, and reverse runs go the other way. Animated runs use an ObjectAnimator on the
 * textColor property with an ARGB evaluator, and TextColorListener settles the state when the run
 * ends or is cancelled.
 */
package com.facebook.ads.internal;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

public class TextColorAnimation
  implements ViewTransition
{
  final int activeColor;
  ValueAnimator animator;
  private final int duration;
  private final int inactiveColor;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  private final View view;
  
  public TextColorAnimation(View view, int duration, int activeColor, int inactiveColor)
  {
    this.duration = duration;
    this.view = view;
    this.activeColor = activeColor;
    this.inactiveColor = inactiveColor;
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
    // With reverse false, fromColor is activeColor and toColor is inactiveColor; with reverse true
    // the pair swaps.
    animateColor(reverse ? inactiveColor : activeColor, reverse ? activeColor : inactiveColor, animated);
  }
  
  void animateColor(int fromColor, int toColor, boolean animated)
  {
    if (animated)
    {
      state = fromColor == activeColor ? ViewTransition.State.ANIMATING : ViewTransition.State.REVERSE_ANIMATING;
      animator = ObjectAnimator.ofInt(view, "textColor", fromColor, toColor);
      // Colors are packed ARGB ints, so each channel must be interpolated separately;
      // interpolating the whole int would pass through unrelated colors.
      animator.setEvaluator(new ArgbEvaluator());
      animator.setDuration(duration);
      animator.addListener(new TextColorListener(this, fromColor, toColor));
      animator.start();
      return;
    }
    ((TextView)view).setTextColor(toColor);
    state = toColor == inactiveColor ? ViewTransition.State.ANIMATED : ViewTransition.State.REVERSE_ANIMATED;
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
