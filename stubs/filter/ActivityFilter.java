// Stand-in for the monitoring SDK's activity filter: the activity classes the host app excludes from page monitoring.
package filter;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityFilter {
    public static final ActivityFilter instance = new ActivityFilter();

    private final Set<Class<?>> excluded = new CopyOnWriteArraySet<>();

    public void exclude(Class<? extends Activity> type) {
        excluded.add(type);
    }

    public boolean isExcluded(Activity activity) {
        return activity != null && excluded.contains(activity.getClass());
    }
}
