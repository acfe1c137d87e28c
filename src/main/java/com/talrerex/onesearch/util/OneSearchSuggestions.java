/*
 * Provides search suggestions and a stored search history. Suggestions come from a remote XML feed
 * through XmlPullFeedParser and run off the UI thread via doInBackground. History lives in
 * OneSearchDataDAO, which is opened on first use, and the static search list is reloaded from it
 * after each write. The context and the list are static, so every instance shares them, and the
 * one-argument constructor must run before any instance touches the database or the network.
 */
package com.talrerex.onesearch.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talrerex.onesearch.db.OneSearchDataDAO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OneSearchSuggestions extends AsyncTask<String, Void, String[]> {

    private static final String TAG = "OneSearchSuggestions";

    private static Context context;

    private static List<String> search;

    private OneSearchDataDAO datasource;

    public OneSearchSuggestions(Context ctx) {
        // Loads history at once and uses an empty list when the DAO yields null.
        context = ctx;

        search = getDataFromDatabase();
        if (search == null) {
            search = new ArrayList<String>();
        }
    }

    /**
     * Leaves the shared state as an earlier instance set it; doInBackground and
     * getGoogleSuggestions then use that context.
     */
    public OneSearchSuggestions() {
    }


    public String[] getSearch(String searchstring) {
        if (searchstring != null && !searchstring.equals("")) {
            return getGoogleSuggestions(searchstring);
        }

        return null;
    }

    public String[] getRecentSearches() {
        String[] recentSearches = null;

        //get data from database

        search=getDataFromDatabase();

        if (search != null ) {
            // Caps the copy at the first 20 stored terms: a list of 5 gives an array of 5, an
            // empty list gives an empty array, and a null list gives a null result.
            int longlist = 20;

            if (search.size() > 20) {
                longlist = 20;
            }
            else {
                longlist = search.size();
            }

            recentSearches = new String[longlist];

            for (int i = 0; i < longlist; i++) {
                recentSearches[i] = search.get(i);
            }
        }

        return recentSearches;
    }

    public boolean saveDataToDatabase(String searchText){
    	boolean isSuccess = false;

        if(search == null){
            search = new ArrayList<String>();
        }

        // Duplicates are checked against the cached list, so a term that is already saved returns
        // false without a write.
        if(search.size() > 0){
            if(search.contains(searchText)){
                return false;
            }
        }
        if(datasource==null){
            datasource = new OneSearchDataDAO(context);
            datasource.open();
        }
        datasource.createSearchTerm(searchText);
        isSuccess= true;

        search = getDataFromDatabase();


    	return isSuccess;
    }

    public List<String> getDataFromDatabase(){
        if(datasource==null){
            datasource = new OneSearchDataDAO(context);
            datasource.open();
        }
        search = datasource.getAllSearchTerms();
    	return search;
    }

    public void clearHistory(){
    	if(datasource==null){
            datasource = new OneSearchDataDAO(context);
            datasource.open();
        }
        datasource.deleteAllSearchTerms();
        search = datasource.getAllSearchTerms();

    }

    /**
     * Returns null when the query is empty, encoding fails or the feed yields nothing, including
     * when no network is found; otherwise it returns the parsed list copied into an array.
     */
    public static String[] getGoogleSuggestions(String question) {
        String[] suggestions = null;

        // The system property onesearch.suggest.url points the app at another suggestion server.
        String urlfeed = System.getProperty("onesearch.suggest.url", "https://www.google.com/complete/search?output=toolbar&q=");

        if (question != null && !question.equals("")) {
            try {
                XmlPullFeedParser feedParser = new XmlPullFeedParser((urlfeed + URLEncoder.encode(question, "UTF-8")), context);

                List<String> found = feedParser.parse();

                Log.v(TAG, "Total Suggestions found : " + (found != null ? found.size() : 0));

                if (found != null && found.size() > 0) {
                    suggestions = new String[found.size()];
                    for (int i = 0; i < found.size(); i++) {
                        suggestions[i] = found.get(i);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return suggestions;
    }

    @Override
    protected String[] doInBackground(String... params) {
        return getSearch(params[0]);
    }
}
