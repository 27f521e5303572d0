/*
 * Defines the log severity codes as consecutive integers 0 to 6, with a set of accepted values and
 * a map from each code to its lowercase name.
 */
package se.kth.livetech.communication.thrift;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.IntRangeSet;

public class LogLevel {
	public static final int spam     = 0;
	public static final int debug    = 1;
	public static final int info     = 2;
	public static final int notice   = 3;
	public static final int warning  = 4;
	public static final int error    = 5;
	public static final int critical = 6;
	
	/**
	 * LogEvent.validate rejects any level outside this set.
	 */
	public final static IntRangeSet VALID_VALUES = new IntRangeSet(new int[]{spam, debug,
			info, notice, warning, error, critical});

	/**
	 * LogEvent.toString uses this map to print a level's name.
	 */
	public final static Map<Integer, String> VALUES_TO_NAMES = new HashMap<Integer, String>() {
		{
			put(spam, "spam");
			put(debug, "debug");
			put(info, "info");
			put(notice, "notice");
			put(warning, "warning");
			put(error, "error");
			put(critical, "critical");
		}
	};
}
