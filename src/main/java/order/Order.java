package order;

public class Order {
}
