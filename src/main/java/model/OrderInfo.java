package model;

/**
 * The order a departure page or navigation page is opened for; the pages keep it and hand it on.
 */
public class OrderInfo {
}
