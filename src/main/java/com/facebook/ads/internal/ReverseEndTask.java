package com.facebook.ads.internal;

/**
 * Posted for the reverse fade's duration, then settles on the plain start drawable.
 */
class ReverseEndTask
  implements Runnable
{
  final CrossFadeTransition transition;
  
  ReverseEndTask(CrossFadeTransition transition)
  {
    this.transition = transition;
  }
  
  @Override
  public void run()
  {
    transition.state = ViewTransition.State.REVERSE_ANIMATED;
    ViewHelper.setBackground(transition.view, transition.startDrawable);
  }
}
