/*
 * Process-wide cache of typefaces loaded from the assets fonts folder, keyed by path relative to
 * that folder. Loads and lookups both happen under a lock on the map, so concurrent callers see
 * one shared entry per path.
 */
package com.afollestad.materialdialogs.util;

import android.support.v4.util.SimpleArrayMap;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache {

  public final static SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

  public static Typeface loadTypeface(Context c, String assetPath) {
    synchronized (cache) {
      // A failed load returns null and stores nothing, so the next call for that path tries again.
      if (cache.indexOfKey(assetPath) < 0) {
        try {
          // Example: assetPath "a.ttf" is read from the asset fonts/a.ttf and cached under the key
          // "a.ttf".
          Typeface t = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s", assetPath));
          cache.put(assetPath, t);
        } catch (RuntimeException e) {
          return null;
        }
      }
      return cache.get(assetPath);
    }
  }
}
