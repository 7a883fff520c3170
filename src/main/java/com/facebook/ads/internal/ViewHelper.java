/*
 * Static helpers that set a view's background and switch it between VISIBLE and GONE; GONE also
 * takes the view out of layout.
 */
package com.facebook.ads.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers shared by the transitions.
 */
public class ViewHelper
{
  public static void setBackground(View view, Drawable drawable)
  {
    view.setBackground(drawable);
  }

  public static void show(View view)
  {
    view.setVisibility(View.VISIBLE);
  }

  public static void hide(View view)
  {
    view.setVisibility(View.GONE);
  }
}
