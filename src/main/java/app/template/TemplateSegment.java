package app.template;

/**
 * Describes one placeholder found in a template; a segment that only carries result text keeps the
 * empty-string defaults.
 */
public class TemplateSegment {
	/**
	 * inclusive
	 */
	public int start;
	/**
	 * exclusive
	 */
	public int end;
	/**
	 * The text inside the placeholder braces. By default this is an empty string.
	 */
	public String value = "";
	/**
	 * Second "||"-separated part of the placeholder. By default this is an
	 * empty string.
	 */
	public String defaultValue = "";
	/**
	 * Third "||"-separated part of the placeholder. By default this is an
	 * empty string.
	 */
	public String suffix = "";
	/**
	 * The template text after its placeholders were processed.
	 */
	public String result = "";

}
