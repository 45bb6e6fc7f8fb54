// Stand-in for the map layer's element callback as the empty map's marker and ground overlay take it; they drop it.
package callback;

public interface ShootFragment {
}
