/*
 * View contract bound to an Assistant that shows its status and takes click and visibility
 * settings.
 */
package y5;

import android.view.View;

public interface AssistantView {
    void bind(Assistant assistant);

    void setStatus(int status);

    void setOnClickListener(View.OnClickListener listener);

    void setVisibility(int visible);
}
