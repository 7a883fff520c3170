/*
 * Swaps a view's background between two drawables with a cross-fade. Two TransitionDrawables hold
 * the pair in opposite orders. An animated run installs one, starts it, and posts an end task on
 * the handler; after the same duration, that task replaces the transition with the plain target
 * drawable and settles the state. An unanimated run sets the target drawable and the state at
 * once. Every run and every reset first clears the handler's pending tasks, so a stale end task
 * cannot overwrite a newer background.
 */
package com.facebook.ads.internal;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;

public class CrossFadeTransition
  implements ViewTransition
{
  final Drawable endDrawable;
  /**
   * The no-argument Handler binds to the constructing thread's Looper, so the object must be built
   * on a thread that has one; end tasks run on that thread.
   */
  private final Handler handler = new Handler();
  final Drawable startDrawable;
  /**
   * Starts settled in reverse, which matches the start drawable that the forward transition shows
   * first.
   */
  ViewTransition.State state = ViewTransition.State.REVERSE_ANIMATED;
  final View view;
  private final int duration;
  private TransitionDrawable forwardTransition;
  private TransitionDrawable reverseTransition;
  
  public CrossFadeTransition(View view, int duration, Drawable startDrawable, Drawable endDrawable)
  {
    this.duration = duration;
    this.view = view;
    this.startDrawable = startDrawable;
    this.endDrawable = endDrawable;
    forwardTransition = new TransitionDrawable(new Drawable[] { startDrawable, endDrawable });
    forwardTransition.setCrossFadeEnabled(true);
    reverseTransition = new TransitionDrawable(new Drawable[] { endDrawable, startDrawable });
    reverseTransition.setCrossFadeEnabled(true);
    // Until the first run, the forward transition shows only its first layer, the start drawable.
    ViewHelper.setBackground(view, forwardTransition);
  }
  
  @Override
  public void animate(boolean animated, boolean reverse)
  {
    if (reverse)
    {
      handler.removeCallbacksAndMessages(null);
      if (animated)
      {
        state = ViewTransition.State.REVERSE_ANIMATING;
        ViewHelper.setBackground(view, reverseTransition);
        reverseTransition.startTransition(duration);
        handler.postDelayed(new ReverseEndTask(this), duration);
        return;
      }
      ViewHelper.setBackground(view, startDrawable);
      state = ViewTransition.State.REVERSE_ANIMATED;
      return;
    }
    handler.removeCallbacksAndMessages(null);
    if (animated)
    {
      state = ViewTransition.State.ANIMATING;
      ViewHelper.setBackground(view, forwardTransition);
      forwardTransition.startTransition(duration);
      handler.postDelayed(new ForwardEndTask(this), duration);
      return;
    }
    ViewHelper.setBackground(view, endDrawable);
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
    handler.removeCallbacksAndMessages(null);
    forwardTransition.resetTransition();
    reverseTransition.resetTransition();
    // An interrupted forward run maps to REVERSE_ANIMATED and an interrupted reverse run to
    // ANIMATED. A settled state stays. The background is left untouched.
    state = state == ViewTransition.State.ANIMATING ? ViewTransition.State.REVERSE_ANIMATED : state == ViewTransition.State.REVERSE_ANIMATING ? ViewTransition.State.ANIMATED : state;
  }
}
