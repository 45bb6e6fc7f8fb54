/*
 * Base for a module linked to a single peer Channel: run executes process and reports any
 * exception as an "error" event, while emit and fire pass through dispatch to the attached
 * channel's send. attach must come before any event is sent, because dispatch uses the channel
 * field directly.
 */
package app.channel;

import org.json.JSONObject;

public abstract class ModuleBase implements Channel, Runnable {

	/**
	 * None of these names contains a dot, so ModuleHost.dispatch passes them to the attached
	 * channel rather than to a registered module.
	 */
	public final static String EVENT_START = "start";
	public final static String EVENT_STOP = "stop";
	public final static String EVENT_CANCEL = "cancel";
	public final static String EVENT_START_CALLING = "start-calling";
	public final static String EVENT_START_CALLED = "start-called";
	public final static String EVENT_STOP_CALLING = "stop-calling";
	public final static String EVENT_STOP_CALLED = "stop-called";
	public final static String EVENT_DATA = "data";

	public Channel channel;

	@Override
	public void disconnect() {
		if (channel != null) {
			Channel channel = this.channel;
			// The field is cleared before the peer is called, so a callback from the peer into
			// disconnect hits the null check and the exchange ends instead of recursing.
			this.channel = null;
			channel.disconnect();
		}
	}

	@Override
	public void run() {
		try {
			process();
		} catch (Exception e) {
			// If emitting also fails, for instance because no channel is attached, the stack trace
			// is printed and run returns normally.
			try {
				emit("error", new JSONObject().put("desc", e.getMessage()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public abstract void process() throws Exception;

	public void dispatch(String type, JSONObject info, byte[] data, int off, int len) throws Exception {
		channel.send(type, info, data, off, len);
	}

	@Override
	public void attach(Channel channel) {
		// Only the first attach takes effect. The call back into the peer lets it link to this
		// module, and this guard stops that exchange after one round.
		if (this.channel == null) {
			this.channel = channel;
			channel.attach(this);
		}
	}

	public void emit(String type, JSONObject info) throws Exception {
		dispatch(type, info, null, 0, 0);
	}

	public void fire(String type) throws Exception {
		emit(type, null);
	}

}
