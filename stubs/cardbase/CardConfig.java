// Stand-in for the map element SDK's card config: a card's name, style id and owner callback.
package cardbase;

public class CardConfig {
    private final String name;
    private final CardCallback listener;
    private int id;

    public CardConfig(String name, CardCallback listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public CardCallback getListener() {
        return listener;
    }
}
