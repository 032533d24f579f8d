/*
 * Runnable that focuses the dialog's input field and then asks the input method manager, taken
 * from the builder's context, to show the soft keyboard for it with SHOW_IMPLICIT.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ShowKeyboardRunnable implements Runnable {

  public final MaterialDialog dialog;
  public final MaterialDialog.Builder builder;

  public ShowKeyboardRunnable(MaterialDialog dialog, MaterialDialog.Builder builder) {
    this.dialog = dialog;
    this.builder = builder;
  }

  @Override public void run() {
    // Focus is requested first because showSoftInput targets the focused view that should receive
    // input.
    dialog.getInputEditText().requestFocus();
    InputMethodManager imm = (InputMethodManager) builder.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService can return null, and in that case no keyboard is requested.
    if (imm != null) {
      imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
