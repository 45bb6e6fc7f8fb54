/*
 * Holds a flat set of settings values made with a fluent builder. Callers fill a Builder through
 * its chaining setters or its public fields, then call build(), which hands the builder to the
 * Settings2 constructor. That constructor pulls each field out through a static Builder getter and
 * stores it in its own public field. Nothing is checked or normalised on the way, and the list
 * fields are shared by reference between builder and result.
 */
package app.settings;

import java.util.List;

/** @noinspection UnusedReturnValue*/
public class Settings2 {


		/**
		 * Unset numeric builder fields arrive as 0 or 0.0, so a zero timeout or size here may just
		 * mean it was never set.
		 */
		public long size;
		public long timeout;
		public long startTime;
		public long endTime;


		public double speed;
		public float gain;
		public float volume;
		public float scale;
		public double ratio;


		/**
		 * These are the same List objects the builder holds, not copies: a change made through
		 * either reference is seen by both, and null stays null.
		 */
		public List<Integer> ids;
		public List<Integer> tags;


		public String platform;
		public String userAgent;
		public String path;
		public String locale;
		public String model;
		public String region;
		/**
		 * The only field given a default, and the one the constructor never assigns, because
		 * Builder has no osName; every instance starts with "Android" until a caller writes the
		 * public field directly.
		 */
		public String osName = "Android";
		public String osVersion;
		public String theme;
		public String title;
		public String name;

		public int depth;
		public int width;
		public int height;
		public int retries;

	/**
	 * Reads each value through a static Builder getter and stores it unchanged; the order of the
	 * assignments does not matter because every getter only reads. A null builder throws
	 * NullPointerException at the first getter, before any field is set. The constructor is
	 * public, so a Builder can also be passed in without going through build().
	 */
	public Settings2(Builder builder) {
		this.platform = Builder.getPlatform(builder);
		this.userAgent = Builder.getUserAgent(builder);
		this.retries = Builder.getRetries(builder);
		this.path = Builder.getPath(builder);
		this.locale = Builder.getLocale(builder);
		this.model = Builder.getModel(builder);
		this.region = Builder.getRegion(builder);
		this.timeout = Builder.getTimeout(builder);
		this.depth = Builder.getDepth(builder);
		this.endTime = Builder.getEndTime(builder);
		this.startTime = Builder.getStartTime(builder);
		this.size = Builder.getSize(builder);

		// The getters return a raw List, so the builder's list is taken as it is, with no check on
		// its elements.
		this.ids = Builder.getIds(builder);
		this.tags = Builder.getTags(builder);

		this.scale = Builder.getScale(builder);
		this.ratio = Builder.getRatio(builder);
		this.speed = Builder.getSpeed(builder);
		this.gain = Builder.getGain(builder);
		this.volume = Builder.getVolume(builder);

		this.title = Builder.getTitle(builder);
		this.name = Builder.getName(builder);

		this.height = Builder.getHeight(builder);
		this.width = Builder.getWidth(builder);

		this.osVersion = Builder.getOsVersion(builder);

		this.theme = Builder.getTheme(builder);
	}



	/**
	 * Mutable staging object whose public fields can be set directly as well as through the
	 * setters; one builder can be reused for several builds.
	 */
	public static class Builder {

 
		public long size;

		public long timeout;

		public long startTime;

		public long endTime;

 
		public double speed;

		public float gain;

		public float volume;

		public float scale;
		public String title;
		public String name;

		public double ratio;

		public List<Integer> ids;
		public List<Integer> tags;


		public String platform;

		public String userAgent;

		public String path;

		public String locale;

		public String model;

		public String region;

		public String osVersion;

		public String theme;

		public int depth;

		public int height;
		public int width;

		public int retries;

		public Builder() {}

		/**
		 * These static readers take the builder as an argument instead of using this; the
		 * Settings2 constructor calls one for each field it copies.
		 */
		public static String getPlatform(Builder builder) {
			return builder.platform;
		}

		public static String getUserAgent(Builder builder) {
			return builder.userAgent;
		}

		public static int getRetries(Builder builder) {
			return builder.retries;
		}

		public static String getPath(Builder builder) {
			return builder.path;
		}

		public static String getLocale(Builder builder) {
			return builder.locale;
		}

		public static String getModel(Builder builder) {
			return builder.model;
		}

		public static String getRegion(Builder builder) {
			return builder.region;
		}

		public static long getTimeout(Builder builder) {
			return builder.timeout;
		}

		public static int getDepth(Builder builder) {
			return builder.depth;
		}

		public static long getEndTime(Builder builder) {
			return builder.endTime;
		}

		public static long getStartTime(Builder builder) {
			return builder.startTime;
		}

		public static long getSize(Builder builder) {
			return builder.size;
		}

		public static List getIds(Builder builder) {
			return builder.ids;
		}

		public static List getTags(Builder builder) {
			return builder.tags;
		}

		public static float getScale(Builder builder) {
			return builder.scale;
		}

		public static double getRatio(Builder builder) {
			return builder.ratio;
		}

		public static double getSpeed(Builder builder) {
			return builder.speed;
		}

		public static float getGain(Builder builder) {
			return builder.gain;
		}

		public static float getVolume(Builder builder) {
			return builder.volume;
		}

		public static String getTitle(Builder builder) {
			return builder.title;
		}

		public static String getName(Builder builder) {
			return builder.name;
		}

		public static int getHeight(Builder builder) {
			return builder.height;
		}

		public static int getWidth(Builder builder) {
			return builder.width;
		}

		public static String getOsVersion(Builder builder) {
			return builder.osVersion;
		}

		public static String getTheme(Builder builder) {
			return builder.theme;
		}

		/**
		 * Each setter assigns one field and returns this so calls chain, e.g. new
		 * Builder().setWidth(640).setHeight(480).build() yields width 640 and height 480; setting
		 * a field twice keeps the last value.
		 */
		public Builder setGain(float gain) {
			this.gain = gain;
			return this;
		}


		public Builder setPath(String path) {
			this.path = path;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}


		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		/**
		 * Keeps the caller's list itself, so the caller and the built Settings2 share it.
		 */
		public Builder setTags(List<Integer> tags) {
			this.tags = tags;
			return this;
		}

		public Builder setRatio(double ratio) {
			this.ratio = ratio;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setRegion(String region) {
			this.region = region;
			return this;
		}

		public Builder setTheme(String theme) {
			this.theme = theme;
			return this;
		}


		public Builder setRetries(int retries) {
			this.retries = retries;
			return this;
		}


		public Builder setDepth(int depth) {
			this.depth = depth;
			return this;
		}

		public Builder setVolume(float volume) {
			this.volume = volume;
			return this;
		}

		public Builder setTimeout(long timeout) {
			this.timeout = timeout;
			return this;
		}

		public Builder setIds(List<Integer> ids) {
			this.ids = ids;
			return this;
		}

		public Builder setOsVersion(String osVersion) {
			this.osVersion = osVersion;
			return this;
		}


		public Builder setSize(long size) {
			this.size = size;
			return this;
		}

		public Builder setModel(String model) {
			this.model = model;
			return this;
		}

		public Builder setEndTime(long endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder setSpeed(double speed) {
			this.speed = speed;
			return this;
		}

		public Builder setLocale(String locale) {
			this.locale = locale;
			return this;
		}


		public Builder setStartTime(long startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder setScale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setUserAgent(String userAgent) {
			this.userAgent = userAgent;
			return this;
		}

		public Builder setPlatform(String platform) {
			this.platform = platform;
			return this;
		}



		/**
		 * Makes a new Settings2 on every call from the builder's current values; two builds from
		 * one builder get separate scalar copies but share the ids and tags lists.
		 */
		public Settings2 build() {
			return new Settings2(this);
		}
	}
}
