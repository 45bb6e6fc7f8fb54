/*
 * Mutable holder for a name, type and level, with plain getters and setters. A default instance
 * has an empty name, type 0, which matches neither constant, and level 3.
 */
package nav.model;

public class LevelItem {
    public static final int TYPE_BASIC = 3;
    public static final int TYPE_ADVANCED = 4;

    public String name = "";
    public int type;
    public int level = 3;

    public LevelItem() {
    }

    public LevelItem(String name, int type, int level) {
        this.name = name;
        this.type = type;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
