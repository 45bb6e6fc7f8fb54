package pay.page;

import d60.PayPage;

/**
 * The first page of a pay flow, the one its manager reports as current.
 */
public abstract class HomePage<V> extends PayPage<V> {
}
