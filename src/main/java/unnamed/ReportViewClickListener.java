/*
 * Provides one shared click listener with no fields; each click passes the View to the static
 * BusinessReportFragment.onViewClick, so the same instance can be set on many views.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.BusinessReportFragment;

public final class ReportViewClickListener implements View.OnClickListener {
  private static final ReportViewClickListener INSTANCE = new ReportViewClickListener();

  private ReportViewClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    BusinessReportFragment.onViewClick(view);
  }
}
