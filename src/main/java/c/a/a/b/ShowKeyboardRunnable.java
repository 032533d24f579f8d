package c.a.a.b;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import c.a.a.h;

public final class ShowKeyboardRunnable implements Runnable {

  public final h dialog;
  public final h.a_2 builder;

  public ShowKeyboardRunnable(h dialog, h.a_2 builder) {
    this.dialog = dialog;
    this.builder = builder;
  }

  @Override public void run() {
    // Focus comes first, because showSoftInput acts on the focused view.
    dialog.input.requestFocus();
    InputMethodManager imm = (InputMethodManager) builder.cp
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService may return null; the keyboard is then not shown.
    if (imm != null) {
      imm.showSoftInput(dialog.input, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
