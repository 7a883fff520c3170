package com.facebook.ads.internal;

/**
 * A view change that runs forward or in reverse, animated or at once.
 */
public interface ViewTransition
{
  // animated: run over the duration instead of switching at once; reverse: run back to the start
  void animate(boolean animated, boolean reverse);

  State getState();

  // Stops a running change.
  void reset();

  enum State
  {
    ANIMATED, ANIMATING, REVERSE_ANIMATED, REVERSE_ANIMATING
  }
}
