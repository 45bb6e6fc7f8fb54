/*
 * Contract for handling an Intent sent from a given Context, reporting the outcome as a boolean.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {

    boolean handle(Intent intent, Context calledFrom);
}
