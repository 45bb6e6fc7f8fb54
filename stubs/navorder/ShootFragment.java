// Stand-in for the navigation SDK's order info handed to the map router: the order type.
package navorder;

public class ShootFragment {
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
