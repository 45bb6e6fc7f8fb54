package paymodel;

import java.io.Serializable;

/**
 * The pay page's data that a presenter binds: the bill and its pay choices.
 */
public class PayData implements Serializable {
}
