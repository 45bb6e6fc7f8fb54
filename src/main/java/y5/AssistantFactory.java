/*
 * Service contract creating an Assistant from context, engine version and parameters.
 */
package y5;

import android.content.Context;
import android.os.Bundle;

import spiannotation.Keep;

@Keep
public interface AssistantFactory {
    Assistant createAssistant(Context context, String engineVersion, Bundle params);
}
