package bankcard.scan;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * A check on a recognised card: true drops the result.
 */
public abstract class RecognitionFilter implements Filters.Filter<RecongnitionInfo> {
}
