package unnamed;

import com.quanofen.main.activity.BaseActivity;

/**
 * A fragment that may take the back press before its activity does; the activity keeps it among
 * its back interceptors.
 */
public interface BackPressHandler extends BaseActivity.BackInterceptor {
}
