// Stand-in for the hybrid container's page-view contract: the view itself, the address it first loaded, and what the page's handlers keep with it.
package container;

import android.view.View;

public interface FusionView {
    View getView();

    String getOriginalUrl();

    Object getExtraData(String key);
}
