/*
 * Scroll-change listener that runs on each scroll of the watched container. It checks whether any
 * of the root layout's buttons is present and not GONE, and passes that flag with the top and
 * bottom settings to a static MDRootLayout helper. It then invalidates the root layout. A WebView
 * container goes to the overload that takes a WebView.
 */
package com.afollestad.materialdialogs.internal;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

public class ButtonScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

  public final MDRootLayout rootLayout;
  public final ViewGroup container;
  public final boolean showTop;
  public final boolean showBottom;

  public ButtonScrollChangedListener(MDRootLayout layout,
                                     ViewGroup container,
                                     boolean showTop,
                                     boolean showBottom) {
    this.rootLayout = layout;
    this.container = container;
    this.showTop = showTop;
    this.showBottom = showBottom;
  }

  @Override
  public void onScrollChanged() {
    boolean areButtonsVisible = false;
    // The loop stops at the first non-null button that is VISIBLE or INVISIBLE. Null entries and
    // GONE buttons count as absent, so an empty array leaves the flag false.
    for (TextView button : MDRootLayout.a(this.rootLayout)) {
      if (button != null && button.getVisibility() != View.GONE) {
        areButtonsVisible = true;
        break;
      }
    }
    // The cast selects the WebView overload at compile time; without it, a WebView would go to the
    // ViewGroup form.
    if (this.container instanceof WebView) {
      MDRootLayout.a(this.rootLayout, (WebView) this.container, this.showTop, this.showBottom, areButtonsVisible);
    } else {
      MDRootLayout.a(this.rootLayout, this.container, this.showTop, this.showBottom, areButtonsVisible);
    }
    // A redraw of the root layout is requested after every scroll event.
    this.rootLayout.invalidate();
  }
}
