/*
 * RecyclerView scroll listener that runs the same button check as the view-tree scroll listener.
 * It sets a flag if any root-layout button is non-null and not GONE. It hands that flag, with the
 * top and bottom settings, to a static MDRootLayout helper and then invalidates the layout.
 */
package com.afollestad.materialdialogs.internal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ButtonScrollListener extends RecyclerView.OnScrollListener {

  public final MDRootLayout rootLayout;
  public final ViewGroup container;
  public final boolean showTop;
  public final boolean showBottom;

  public ButtonScrollListener(MDRootLayout layout,
                              ViewGroup container,
                              boolean showTop,
                              boolean showBottom) {
    this.rootLayout = layout;
    this.container = container;
    this.showTop = showTop;
    this.showBottom = showBottom;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // The scroll deltas dx and dy are not read, so every callback repeats the full check.
    boolean areButtonsVisible = false;
    for (TextView button : MDRootLayout.a(this.rootLayout)) {
      if (button != null && button.getVisibility() != View.GONE) {
        areButtonsVisible = true;
        break;
      }
    }
    MDRootLayout.a(this.rootLayout, this.container, this.showTop, this.showBottom, areButtonsVisible);
    this.rootLayout.invalidate();
  }
}
