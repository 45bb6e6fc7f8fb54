// Stand-in for the map element SDK's card holder: the view attached to a named card.
package cardbase;

import android.view.View;

public class CardViewHolder {
    private final String name;
    private View view;

    public CardViewHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
