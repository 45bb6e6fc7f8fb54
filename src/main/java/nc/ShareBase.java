/*
 * Empty marker type; ShareView builds on it.
 */
package nc;

public interface ShareBase {

}
