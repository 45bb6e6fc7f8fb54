// Stand-in for the network foundation's request parameter: a name and its value.
package oz;

public interface Param {
    String getName();

    String getValue();
}
