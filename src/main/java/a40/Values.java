/*
 * Three small integer codes, 1 to 3, with no behavior attached.
 */
package a40;

public interface Values {
    int VALUE_ONE = 1;
    int VALUE_THREE = 3;
    int VALUE_TWO = 2;
}
