/*
 * Header type that adds no methods beyond the component contract.
 */
package app.refresh2;

public interface RefreshHeader extends RefreshComponent {



}
