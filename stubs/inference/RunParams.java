// Stand-in for the on-device inference SDK's run parameters, handed with each prediction.
package inference;

public class RunParams {
}
