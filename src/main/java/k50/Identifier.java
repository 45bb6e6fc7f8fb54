/*
 * Supplies an integer identifier, with a fallback that always yields zero.
 */
package k50;

/**
 * 标识符
 */
public interface Identifier {
    /**
     * 获取标识符
     */
    int getId();

    /**
     * 默认的标识符
     */
    Identifier DEFAULT = Identifier::defaultId;

    static int defaultId() {
        return 0;
    }
}
