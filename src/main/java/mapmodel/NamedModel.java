/*
 * Pairs a display name with a MapModel. toString returns the name, so any list that prints these
 * shows only the name.
 */
package mapmodel;

import com.didi.map.outer.model.MapModel;

public class NamedModel {
    public String name;
    public MapModel model;

    public NamedModel(String name, MapModel model) {
        this.name = name;
        this.model = model;
    }

    public MapModel getModel() {
        return model;
    }

    public String getName(){
        return this.name;
    }

    @Override
    public String toString(){
        return this.name;
    }
}
