/*
 * Base for feed parsers that keeps the feed URL, parsed once at construction, and opens it as a
 * stream, rethrowing errors unchecked.
 */
package com.talrerex.onesearch.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseFeedParser implements FeedParser {

	private static final String suggestion = "suggestion";

	private Context context;
	final URL feedUrl;

	public BaseFeedParser(final String feedUrl, final Context ctx) {

		context = ctx;

		try {
			this.feedUrl = new URL(feedUrl);
		} catch (final MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public InputStream getInputStream() {
		try {
			// With no network the method returns null instead of connecting, so callers must test
			// for null.
			if (Util.isNetAvailable(context)) {

			return feedUrl.openConnection().getInputStream();
			}
			else {
				return null;
			}
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}
}
