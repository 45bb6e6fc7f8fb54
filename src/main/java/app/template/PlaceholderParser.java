package app.template;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderParser {

	public String defaultValue;
	public String suffix;

	/**
	 * @param suffix
	 *            the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * Removes every {...} placeholder from the template.
	 *
	 * @param template
	 *            string
	 * @return segment holding the stripped template
	 */
	public TemplateSegment stripPlaceholders(String template, String suffix) {
		// Only the result field is filled; positions and values stay at their defaults.
		StringBuffer sb = new StringBuffer(template.length());
		// Non-greedy, so "{a}{b}" gives two matches, not one spanning both.
		Matcher m = Pattern.compile("(\\u007B)(.*?)(\\u007D)").matcher(
                template);
		while (m.find()) {
			m.appendReplacement(sb, "");
		}
		m.appendTail(sb);

		TemplateSegment segment = new TemplateSegment();
		segment.result = sb.toString();
		return segment;
	}

	/**
	 * Replaces each {...} placeholder with the first "||"-separated part of
	 * its content and collects a segment for each placeholder. The segment at
	 * index 0 holds the resulting text.
	 * 
	 * @param template
	 *            string
	 * @return the segments
	 */
	public ArrayList<TemplateSegment> parse(String template, String suffix) {
		ArrayList<TemplateSegment> templates = new ArrayList<TemplateSegment>();
		StringBuffer sb;
		sb = new StringBuffer(template.length());
		Matcher m = Pattern.compile("(\\u007B)(.*?)(\\u007D)").matcher(
				template);
		TemplateSegment segment;
		while (m.find()) {
			segment = compile(template, m);
			// Keeps the template in step with the replaced text so that compile's indexOf gives
			// positions in the output, not the input.
			template=template.replaceFirst("(\\u007B)(.*?)(\\u007D)", Matcher.quoteReplacement(segment.value));
			templates.add(segment);
			try {
				// The value is quoted, so a "$" or "\" in it is inserted as plain text.
				m.appendReplacement(sb, Matcher.quoteReplacement(segment.value));
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		m.appendTail(sb);
		segment = new TemplateSegment();
		segment.result = sb.toString();
		// Placed first so callers find the full text at index 0, ahead of the placeholder segments
		// in match order.
		templates.add(0, segment);
		return templates;
	}

	/**
	 * Builds the segment for the current match and stores its default value
	 * and suffix in this parser.
	 * @param template string
	 * @param matcher the matcher
	 * @return the template segment
	 */
	private TemplateSegment compile(String template, Matcher matcher) {
		String group = matcher.group();
		// The first occurrence of the same text is used, so repeated identical placeholders get
		// the same start.
		int index = template.indexOf(matcher.group());
		String[] splits = group.split("\\|\\|");
		String content = "";

		if (splits.length >= 1)
			content = splits[0].replace("{", "").replace("}", "");

		// Default value and suffix persist in the parser, so a placeholder without them inherits
		// the previous placeholder's.
		if (splits.length >= 2) {
			this.setDefaultValue(splits[1].replace("{", "").replace("}", ""));
		}
		if (splits.length >= 3)
			this.setSuffix(splits[2].replace("{", "").replace("}", ""));

		TemplateSegment segment = new TemplateSegment();
		segment.start = index;
		// end counts only the first part: for "{name||x}" at 4, end is 8.
		segment.end = index + content.length();
		segment.value = content;
		segment.defaultValue = this.getDefaultValue();
		segment.suffix = this.getSuffix();

		return segment;
	}
}
