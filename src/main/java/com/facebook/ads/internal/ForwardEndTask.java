/*
 * Posted by CrossFadeTransition to run when a forward cross-fade ends, leaving the plain end
 * drawable as background and the state ANIMATED.
 */
package com.facebook.ads.internal;

class ForwardEndTask
  implements Runnable
{
  final CrossFadeTransition transition;
  
  ForwardEndTask(CrossFadeTransition transition)
  {
    this.transition = transition;
  }
  
  @Override
  public void run()
  {
    transition.state = ViewTransition.State.ANIMATED;
    ViewHelper.setBackground(transition.view, transition.endDrawable);
  }
}
