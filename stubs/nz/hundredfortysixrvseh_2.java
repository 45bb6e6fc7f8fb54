// Stand-in for the network foundation's content type under its short name: the type's text, parsed by hundredfortysixcbqpdmuw.
package nz;

public final class hundredfortysixrvseh_2 {
    private final String type;

    private hundredfortysixrvseh_2(String type) {
        this.type = type;
    }

    /** parse */
    public static hundredfortysixrvseh_2 hundredfortysixcbqpdmuw(String type) {
        return new hundredfortysixrvseh_2(type.trim());
    }

    @Override
    public String toString() {
        return type;
    }
}
