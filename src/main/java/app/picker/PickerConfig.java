/*
 * Holds optional styling for picker columns: null arrays and -1 int fields mean "leave the
 * default", which is how applyConfig decides what to apply. The nested builder fills one shared
 * instance and build returns that same object, so builder calls made after build still change the
 * built config.
 */
package app.picker;

public class PickerConfig {
    public String[] suffixTexts, suffixScopes;
    public int[] weights;

    public int dividerColor = -1;
    public int selectedTextColor = -1;
    public int backgroundRes = -1;

    public int paddingTop = -1, paddingBottom = -1;
    public int topMargin = -1;

    /**
     * Each setter stores the array or value as given and returns the builder so calls can be
     * chained.
     */
    public static class ConfigBuilder {
        public PickerConfig config;

        public ConfigBuilder() {
            this.config = new PickerConfig();
        }

        public ConfigBuilder setSuffixScopes(String... suffixScopes) {
            this.config.suffixScopes = suffixScopes;
            return this;
        }

        public ConfigBuilder setBackgroundRes(int backgroundRes) {
            this.config.backgroundRes = backgroundRes;
            return this;
        }

        public ConfigBuilder setWeights(int... weights) {
            this.config.weights = weights;
            return this;
        }

        public ConfigBuilder setSuffixTexts(String... suffixTexts) {
            this.config.suffixTexts = suffixTexts;
            return this;
        }

        public ConfigBuilder setSelectedTextColor(int selectedTextColor) {
            this.config.selectedTextColor = selectedTextColor;
            return this;
        }

        public ConfigBuilder setDividerColor(int color) {
            this.config.dividerColor = color;
            return this;
        }

        /**
         * Sets both paddings at once; passing -1 for one side leaves that side marked as unset.
         */
        public ConfigBuilder setPadding(int top, int bottom) {
            this.config.paddingTop = top;
            this.config.paddingBottom = bottom;
            return this;
        }

        public PickerConfig build() {
            return this.config;
        }
    }
}
