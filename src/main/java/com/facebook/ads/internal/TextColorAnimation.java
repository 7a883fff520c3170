package com.facebook.ads.internal;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Animates a TextView's text color. Forward runs go from activeColor to inactiveColor, and reverse
 * runs go the other way.
 */
public class TextColorAnimation
  implements ViewTransition
{
  final int activeColor;
  ValueAnimator animator;
  private final int duration;
  private final int inactiveColor;
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  private final View view;
  
  public TextColorAnimation(View paramView, int paramInt1, int paramInt2, int paramInt3)
  {
    duration = paramInt1;
    view = paramView;
    activeColor = paramInt2;
    inactiveColor = paramInt3;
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
    animateColor(paramBoolean2 ? inactiveColor : activeColor, paramBoolean2 ? activeColor : inactiveColor, paramBoolean1);
  }
  
  void animateColor(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // State is inferred from the start color, so if both colors are equal, every animated run
      // reports forward states.
      state = paramInt1 == activeColor ? ViewTransition.State.ANIMATING : ViewTransition.State.REVERSE_ANIMATING;
      // The view must be a TextView. The "textColor" property drives setTextColor(int).
      animator = ObjectAnimator.ofInt((TextView)view, "textColor", new int[] { paramInt1, paramInt2 });
      // ArgbEvaluator blends each channel separately. Plain int steps would mix channels: black
      // 0xFF000000 to white 0xFFFFFFFF would pass 0xFF800000, a red, at the midpoint.
      animator.setEvaluator(new ArgbEvaluator());
      animator.setDuration(duration);
      animator.addListener(new TextColorListener(this, paramInt1, paramInt2));
      animator.start();
      return;
    }
    ((TextView)view).setTextColor(paramInt2);
    // Ending at inactiveColor means the result is the forward end state.
    state = paramInt2 == inactiveColor ? ViewTransition.State.ANIMATED : ViewTransition.State.REVERSE_ANIMATED;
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
