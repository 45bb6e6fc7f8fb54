package app.template;

import java.util.ArrayList;

/**
 * Parser that always passes null as the second argument of parse.
 */
public class SimplePlaceholderParser extends PlaceholderParser {

	/**
	 * Any prefix given by the caller is discarded.
	 */
	@Override
	public ArrayList<TemplateSegment> parse(String template, String prefix) {
		return super.parse(template, null);
	}
}
