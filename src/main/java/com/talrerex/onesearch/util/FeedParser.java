/*
 * Contract for parsers that turn a feed into a list of strings.
 */
package com.talrerex.onesearch.util;

import java.util.List;

public interface FeedParser {
	List<String> parse();
}
