package og

import annotations.PushApi

/**
 * A data callback the push service keeps for its messages of type [T]; the service is handed it
 * by [PushService.registerCallback] and drops it in [PushService.unregisterCallback].
 */
@PushApi
public interface Callback<T>
