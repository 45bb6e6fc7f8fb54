package orderapi;

/**
 * Order controls the order module offers to other modules; it offers none of its own yet.
 */
public interface OrderControlApi {
}
