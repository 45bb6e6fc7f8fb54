// Stand-in for the safety SDK's themed view contract: the detection views' common type, no members called.
package theme;

public interface ThemeView {
}
