// Stand-in for the map SDK's element animation listener: told when a marker animation starts and ends.
package anim;

public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
