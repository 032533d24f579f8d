package c.a.a.a;

import c.a.a.h;

/**
 * Implemented by code that needs the dialog once it is shown.
 */
public interface DialogCallback {
  void onShow(h dialog);
}
