/*
 * Module that also hosts named child modules. A type such as "cam.start" goes to the child
 * registered as "cam", and anything a child sends returns through this host's send with the
 * child's name prefixed. Types without a dot go to the host's own attached channel.
 */
package app.channel;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ModuleHost extends ModuleBase {

	public HashMap<String, Channel> modules;

	{
		modules = new HashMap<String, Channel>();
	}

	@Override
	public final void dispatch(String type, JSONObject info, byte[] data, int off, int len) throws Exception {

		// Only the first two dot-separated parts are used, so "cam.start" sends "start" to the
		// module named "cam".
		if (type.contains(".")) {
			String[] parts = type.split("\\.");
			String name = parts[0];
			String submsg = parts[1];
			Channel module = modules.get(name);
			if (module == null) {
				throw new Exception("unknown module: " + name);
			}
			module.send(submsg, info, data, off, len);
		} else {
			super.dispatch(type, info, data, off, len);
		}

	}

	/**
	 * Runs action only when type equals one entry of the comma-separated list after trimming, and
	 * a null list never matches. For example, type "stop" with list "start, stop" runs the action.
	 */
	public void invokeIfListed(String type, String list, Action action) throws Exception {
		boolean match = false;

		if (list != null) {
			for (String s : list.split(",")) {
				match |= type.equals(s.trim());
			}
		}

		if (match) {
			action.execute();
		}
	}

	/**
	 * Declared final so that subclasses cannot send events past the module-name routing in
	 * dispatch.
	 */
	@Override
	public final void emit(String type, JSONObject info) throws Exception {
		dispatch(type, info, null, 0, 0);
	}

	@Override
	public final void fire(String type) throws Exception {
		emit(type, null);
	}

	public void register(final String name, Channel module) {
		// The adapter given to the module rewrites its outgoing types, so "ready" sent by the
		// module registered as "cam" reaches this host as "cam.ready".
		module.attach(new Channel() {

			@Override
			public void disconnect() {
				module.disconnect();
			}

			@Override
			public void attach(Channel channel) {
				module.attach(channel);
			}

			@Override
			public void send(String type, JSONObject info, byte[] data, int off, int len) throws Exception {
				// Messages from a registered module are prefixed with its name
				type = name + "." + type;
				ModuleHost.this.send(type, info, data, off, len);
			}

		});
		// Registering again under the same name replaces the map entry that dispatch uses for
		// routing.
		modules.put(name, module);

	}

	public interface Action {

		public void execute() throws Exception;

	}

}
