// Stand-in for the address SDK's host callback: told what the user types in the address search.
package addresscallback;

import android.content.Context;

public interface SearchTextCallback {

    void onSearchTextChanged(String text, Context context, int addressType);
}
