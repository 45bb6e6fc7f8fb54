package push.dispatch;

/**
 * The last step of the dispatch chain: hands the message to the listeners registered for its push
 * type (and to the external listeners). It does not proceed.
 */
public class ShootFragment implements Interceptor2 {
    @Override
    public void intercept(Chain chain) {
        PushMessage msg = chain.getMessage();
        PushDispatcher.getInstance().dispatchPush(msg.type, msg.body, msg.action);
    }
}
