/*
 * Callback interface with one method, onShow, which receives the MaterialDialog concerned.
 */
package com.afollestad.materialdialogs.internal;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogCallback {
  void onShow(MaterialDialog dialog);
}
