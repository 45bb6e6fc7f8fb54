package paymodel;

import java.io.Serializable;

/**
 * The details of a pay (amounts and items) shown on the pay detail page.
 */
public class PayDetailInfo implements Serializable {
}
