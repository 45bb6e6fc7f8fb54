/*
 * Plain mutable holder of a page name and per-action parameters, all public fields without any
 * logic.
 */
package app.model2;

import java.util.List;

public class ActionParams {
    public String pageName;
    public List<Float> backToLoc;
    public List<Float> sugPoi;
    public int followLocation;
    public String dragMap;
    public int changeProduct;
    public boolean changeLang;
    public int defaultAction;
    public int cityId;
}
