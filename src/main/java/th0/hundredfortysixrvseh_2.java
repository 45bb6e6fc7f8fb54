package th0;

import nh0.zenmetec_2;

/**
 * Maps an upstream of one element type to a new one of another element type; neither side may be
 * null.
 */
public interface hundredfortysixrvseh_2<Upstream, Downstream> {

    @zenmetec_2
    hundredfortysixvfqscxo_2<Downstream> hundredfortysixvfqscxo(
            @zenmetec_2 hundredfortysixvfqscxo_2<Upstream> upstream);
}
