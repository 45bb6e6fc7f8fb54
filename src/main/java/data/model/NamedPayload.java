/*
 * Pairs a label with a byte array, storing the reference as given.
 */
package data.model;

public class NamedPayload {
	public final String label;
	public final byte[] payload;

	public NamedPayload(String label, byte[] payload) {
		this.label = label;
		this.payload = payload;
	}
}
