/*
 * Mutable holder that pairs a name and a LifecycleListener with an integer id. The constructor
 * sets only the name and listener, so the id stays 0 until setId is called.
 */
package o4;

import androidx.annotation.NonNull;

public class ViewEntry {
    /**
     * The fields are public, so they can change without the setters; only the constructor carries
     * the NonNull annotations.
     */
    public int id;
    public String name;
    public LifecycleListener listener;


    public ViewEntry(@NonNull String name,
                     @NonNull LifecycleListener listener
    ) {
        this.name = name;
        this.listener = listener;
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LifecycleListener getListener() {
        return listener;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
