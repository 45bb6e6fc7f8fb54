/*
 * Serializable holder of a tag's text and colours. For Gson, SerializedName maps the JSON key
 * bg_color to the field bgColor.
 */
package tags;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag shown with an order: its text and colours.
 */
public class OrderTag implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("color")
    public String color;
    @SerializedName("bg_color")
    public String bgColor;
}
