/*
 * Parses an XML suggestion feed read from the base class stream and collects the first attribute
 * of every suggestion element, matched case-insensitively, into a list.
 */
package com.talrerex.onesearch.util;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullFeedParser extends BaseFeedParser {

	private static final String TAG = "XmlPullFeedParser";
	private static final String suggestion = "suggestion";

	public XmlPullFeedParser(String feedUrl,Context ctx) {
		super(feedUrl,ctx);
	}

	@Override
	public List<String> parse() {
		List<String> suggestions = null;
		XmlPullParser parser = Xml.newPullParser();
		try {

			// auto-detect the encoding from the stream
			InputStream in = this.getInputStream();
			// No network means no stream, so parse returns null rather than an empty list.
			if(in == null)
				return suggestions;

			parser.setInput(in, null);
			int eventType = parser.getEventType();
			String currentsuggestion = null;
			boolean done = false;
			while (eventType != XmlPullParser.END_DOCUMENT &&!done){


				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created at the first event, before any tag is seen, so a feed
					// with no suggestion elements gives an empty list.
					suggestions = new ArrayList<String>();

					break;
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;


				case XmlPullParser.START_TAG:

					if(parser.getName().equalsIgnoreCase(suggestion)){
						// Reads attribute index 0 whatever its name and holds the value until the
						// matching end tag adds it.
						currentsuggestion=parser.getAttributeValue(0);
					}

					break;
				case XmlPullParser.END_TAG:
					// Adds each suggestion once, when its own element closes.
					if(parser.getName().equalsIgnoreCase(suggestion)){
						suggestions.add(currentsuggestion);
					}

					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();

			}
			in.close();



		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return suggestions;

	}


}
