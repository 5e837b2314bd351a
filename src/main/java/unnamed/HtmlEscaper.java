package unnamed;

import android.text.Html;

/**
 * Utility for escaping text for inclusion in HTML document.
 */
class HtmlEscaper {
  /**
   * Delegates to the platform's HTML escaper.
   */
  public static String escapeHtml(CharSequence text) {
    return Html.escapeHtml(text);
  }
}
