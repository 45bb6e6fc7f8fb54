// Stand-in for the map element SDK's rec-card parameters: whether the card shows and for which source.
package recparams;

public class RecCardParams {
    public boolean enabled;
    public String sourceTag;
}
