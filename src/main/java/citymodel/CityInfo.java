/*
 * Public fields only, with no constructor or checks; until they are set, cityID is 0 and the
 * strings are null.
 */
package citymodel;

/**
 * One city of the city index: its id, name, index group (first letter) and search tags.
 */
public class CityInfo {
    public int cityID;
    public String cityName;
    public String groupName;
    public String tags;
}
