// Stand-in for the face SDK's resource helper: texts of the running application's resources.
package resource;

import app.config8.ApplicationHolder;

public class ResourceUtil {
    public static String getString(int id) {
        return ApplicationHolder.getApplication().getString(id);
    }
}
