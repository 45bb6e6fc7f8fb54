package paymodel;

import java.io.Serializable;

/**
 * Where a pay stands in its flow, shown by the pay view.
 */
public class PayFlowState implements Serializable {
}
