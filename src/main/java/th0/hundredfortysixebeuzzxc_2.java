package th0;

import nh0.zenmetec_2;

/**
 * Converts a whole upstream into a single value of type R; the upstream must not be null.
 */
public interface hundredfortysixebeuzzxc_2<T, R> {

    @zenmetec_2
    R hundredfortysixvfqscxo(@zenmetec_2 hundredfortysixvfqscxo_2<T> upstream);
}
