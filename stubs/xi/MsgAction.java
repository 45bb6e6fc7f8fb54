// Stand-in: skeleton.
package xi;

public class MsgAction {
}
