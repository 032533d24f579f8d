/*
 * One-shot pre-draw listener. It waits until the watched view has a non-zero measured height, then
 * calls static MDRootLayout helpers with the top and bottom settings and unregisters itself. It
 * always returns true, so the pending frame is still drawn.
 */
package com.afollestad.materialdialogs.internal;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

public class RootPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final MDRootLayout rootLayout;
  public final View view;
  public final boolean showTop;
  public final boolean showBottom;

  public RootPreDrawListener(MDRootLayout layout, View view, boolean showTop, boolean showBottom) {
    this.rootLayout = layout;
    this.view = view;
    this.showTop = showTop;
    this.showBottom = showBottom;
  }

  @Override
  public boolean onPreDraw() {
    // Before layout the measured height is 0, so the listener stays registered and tries again on
    // the next frame.
    if (view.getMeasuredHeight() == 0) {
      return true;
    }
    // The view must be a WebView for this cast to succeed; a WebView is also a ViewGroup, so the
    // cast in the else branch holds too.
    if (!MDRootLayout.a((WebView) view)) {
      // On a false result, helpers a and b receive false only for the sides enabled by showTop and
      // showBottom.
      if (showTop) MDRootLayout.a(rootLayout,false);
      if (showBottom) MDRootLayout.b(rootLayout,false);
    } else {
      MDRootLayout.a(rootLayout, (ViewGroup) view, showTop, showBottom);
    }
    // Removing itself after the first measured pass makes the work run once per registration.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    return true;
  }
}
