package bankcard.scan;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * Detect filter template
 *
 */

public abstract class DetectFilter implements Filters.Filter<DetectInfo> {

}
