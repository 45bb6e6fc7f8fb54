/*
 * Contract for a Settings-configured component that starts, stops and takes a Callback.
 */
package app.settings;

public interface Recorder {

	void configure(Settings settings);

	boolean isRunning();

	void start();

	void stop();

	void setCallback(Callback callback);
}
