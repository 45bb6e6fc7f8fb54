package og

/**
 * A listener the message center keeps for its messages of type [T]; it is handed one by
 * `MsgApiService.addListener` and drops it in `removeListener`.
 */
public interface MessageListener<T>
