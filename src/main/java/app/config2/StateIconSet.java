/*
 * Gson-mapped pair of strings read from the JSON keys regular and selected.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class StateIconSet {
    @SerializedName("regular")
    public String regular;
    @SerializedName("selected")
    public String selected;
}
