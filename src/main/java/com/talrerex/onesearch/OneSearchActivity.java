/*
 * Runs a web search in an embedded WebView by combining a result type (filter 0 to 5) and a search
 * engine (0 to 5) into a URL prefix, then appending the encoded text of the auto-complete box.
 * onCreate wires the toolbars through setupButtons, reads the default engine and filter from
 * shared preferences, loads stored suggestions and lists recent searches. Every way of searching
 * ends in showView: the buttons, swipes, a recent-list tap, a returned result, a preference change
 * and state restore. The current engine, filter and term live in static fields, so all instances
 * in the process share them. showView saves each term, refreshes the suggestions and drives two
 * progress bars through its web clients.
 */
package com.talrerex.onesearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrerex.onesearch.util.OneSearchSuggestions;
import com.talrerex.onesearch.util.SimpleGestureFilter;
import com.talrerex.onesearch.util.SimpleGestureListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Listens for preference changes so a new default engine or filter re-runs the last search, and
 * takes swipe gestures from SimpleGestureFilter to step between engines.
 */
public class OneSearchActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, SimpleGestureListener {
    private ArrayAdapter<String> autoSuggestAdapter;
    private AutoCompleteTextView textView;
    /**
     * Static, so it is built once with the first activity instance passed in and then reused by
     * later instances for saving terms, clearing history and reading recent searches.
     */
    private static OneSearchSuggestions onesearchSuggest;
    private static final String TAG="OneSearchActivity";
    /**
     * Both defaults keep their last parsed value when the stored preference string is empty.
     */
    private static int default_search_engine = 0;
    private static int default_search_filter = 0;
    /**
     * Holds the latest suggestion list returned by the background task, and is replaced on each
     * lookup.
     */
    private String[] searchTerms;
    private ProgressDialog pd;
    private ProgressBar pb,pb1;
    private View vb,vb1;
    final Activity oneSearchActivity = this;
    private MobclixMMABannerXLAdView mobclix;
    /**
     * Created lazily by showRecentSearches, so it stays null when no recent searches were stored
     * at startup.
     */
    private List<String> recentSearchTerms = null;
    private ListView recentSearchListView = null;
    private TextView recentlySearchHdr = null;
    private RecentSearchDataAdapter recentSearchDatas = null;
    /**
     * Stays null until the first showView looks it up and configures it, and is reused after that.
     */
    private WebView webview;
    
    
    /**
     * Each URL array is indexed by engine id in the same order as engineToolbar. For example, with
     * engine 2, filter 0 and the term "red car", the loaded URL is webUrls[2] followed by
     * red%20car. Entry 4 of every array ends in a path rather than a query key, so the term
     * becomes the last path segment.
     */
    private String[] webUrls = {"http://www.google.com/search?q="
					    	   ,"http://m.yahoo.com/w/search?p="
					    	   ,"http://m.bing.com/search?q="
					    	   ,"http://www.baidu.com/s?wd="
					    	   ,"http://en.m.wikipedia.org/wiki/"
					    	   ,"http://www.ask.com/web?q="
    							};	
    
    /**
     * Chosen by setFilteredUrls for filter 1, using the same engine order as webUrls.
     */
    private String[] imagesUrls = {"http://images.google.com/images?q="
    							  ,"http://images.search.yahoo.com/search/images?p="
    							  ,"http://m.bing.com/images/search?q="
    							  ,"http://image.baidu.com/i?word="
    							  ,"http://en.m.wikipedia.org/wiki/"
    							  ,"http://www.ask.com/pictures?q="
    							 };		

    /**
     * Chosen for filter 2.
     */
    private String[] newsUrls = {"http://news.google.com/news?q="
	    	    				,"http://news.search.yahoo.com/search/news?p="
	    	    				,"http://m.bing.com/news/search?q="
	    	    				,"http://news.baidu.com/ns?word="
	    	    				,"http://en.m.wikipedia.org/wiki/"
	    	    				,"http://www.ask.com/news?q="
								};
    
    /**
     * Chosen for filter 3.
     */
    private String[] videosUrls = {"https://www.google.com/search?tbm=vid&q="
				    		      ,"http://videos.search.yahoo.com/search/video?p="
				    			  ,"http://m.bing.com/videos/search?q="
				    			  ,"http://video.baidu.com/v?word="
				    			  ,"http://en.m.wikipedia.org/wiki/"
				    			  ,"http://www.ask.com/videos?q="
				    			 };		
    
    /**
     * Chosen for filter 4.
     */
    private String[] shoppingUrls = {"https://www.google.com/search?tbm=shop&q="
			    	    			,"http://shopping.yahoo.com/search/shopping?p="
			    	    			,"http://m.bing.com/shopping/search?q="
			    	    			,"http://www.baidu.com/s?wd="
			    	    			,"http://en.m.wikipedia.org/wiki/"
			    	    			,"http://www.ask.com/shopping?q="
			    	    		   };									  									   		
    /**
     * Chosen for filter 5.
     */
    private String[] mapsUrls = {"http://maps.google.com/maps?q="
		    	    			,"http://maps.yahoo.com/#tt=&q="
		    	    			,"http://m.bing.com/maps/search?q="
		    	    			,"http://www.baidu.com/s?wd="
		    	    			,"http://en.m.wikipedia.org/wiki/"
		    	    			,"http://www.ask.com/maps?q="
		    	    		   };									  									   		
    
    private String[] googleFilters = {"tab=ww"
	    							,"tab=wi"
	    							,"tab=li"
	    							,"tab=nw"
	    							};
	    
    /**
     * Points at one of the six arrays above, and is null until setFilteredUrls has run once.
     */
    private String[] url;	// final url ready to be appended with the search terms
    
    /**
     * True only when requestFeature succeeded in onCreate; it decides whether the custom title
     * layout is applied.
     */
    boolean useTitleFeature = false;	// Anchor for the Custom Title Bar
    private ImageButton btnGoogle;
    private ImageButton btnYahoo;
    private ImageButton btnBing;
    private ImageButton btnBaidu;
    private ImageButton btnWiki;
    private ImageButton btnAsk;

    private ImageButton btnBack;	// Place holder
    private ImageButton btnSearch;
    
    private TextView btnWeb;
    private TextView btnImages;
    private TextView btnNews;
    private TextView btnVideos;
    private TextView btnShopping;
    private TextView btnMap;
    
    /**
     * Index equals engine id; setupButtons fills it at its end, and each highlight step indexes it
     * with currentEngine.
     */
    private ImageButton[] engineToolbar = new ImageButton[6];
    /**
     * Index equals filter id, matching the filter ids passed to showView by the filter buttons.
     */
    private TextView[] filterToolbar = new TextView[6];
    
    /**
     * Used directly as an index into url, engineToolbar and engineImageResources, so it must stay
     * within 0 to 5.
     */
    private static int currentEngine=0;		// Points to a search engine being processed
    private static int currentFilter=0;		// Points to a filter type
    // request code used when launching the activity that displays the Recent Search Terms
    private static int requestCode=0;
    
    /**
     * Set by the first showView call; until then swipes are ignored and touches are not passed to
     * the gesture detector.
     */
    private boolean showingView=false;
    
    /**
     * Static copy of the last term read from the box; onSharedPreferenceChanged re-runs a search
     * only when it is non-empty.
     */
    private static String searchTerm="";	// filled up by our AutoText Box	

    private Context ctx;
    private int[] filterImageResources = new int[6];
	/**
	 * Selected-state drawables indexed by engine id, filled by setupButtons.
	 */
	private int[] engineImageResources = new int[6];
	private ScrollView sview;
    
    private int[] scrollheight = {145,150,125,105,75,170};

	private SharedPreferences prefs;    

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored so that code outside this method has a Context handy.
        super.onCreate(savedInstanceState);
        ctx = this;
        
    	// Request the Custom Title feature for a top level window
        Window win = getWindow();
		// Only a top-level window, one with no container, asks for a custom title. requestFeature
		// has to run before setContentView adds content.
		if(win.getContainer() == null){
			useTitleFeature = win.requestFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		setContentView(R.layout.main);

		// The title layout can be set only after setContentView, and only if the feature was
		// granted.
		if(useTitleFeature){
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.onesearchmaintitle);
		}    
		
		// Get the preferences
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		// Register for preference changes
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Fills engineToolbar, filterToolbar and engineImageResources, which every later highlight
		// step indexes.
		setupButtons();
		mobclix = (MobclixMMABannerXLAdView)findViewById(R.id.banner_adview);

		// Update Preferences
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		
		// Static helper, so a recreated activity keeps the existing instance.
		if(onesearchSuggest == null){
			onesearchSuggest = new OneSearchSuggestions(this);
		}
		
		// Makes the stored defaults the current engine and filter, so the first Search press uses
		// them.
		updatePreferences();
		
    	textView = (AutoCompleteTextView) findViewById(R.id.autoSuggest);
    	// Placeholder text; the focus listener below clears it.
    	textView.setText("oneSearch");
    	imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    	// get data from Database
    	try {
			// The task runs in the background, but get() makes onCreate wait for its result. On
			// interruption or task failure the trace is printed and searchTerms stays null.
			searchTerms = new OneSearchSuggestions().execute("robin").get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
    	textView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
    		@Override
    		public void onFocusChange(View v, boolean hasFocus) {
    			Log.v(TAG,"OnFocusChange");
    			// Clears the box only when it still holds exactly the placeholder, so a real term
    			// survives refocusing.
    			if(hasFocus && (textView.getText().toString().compareTo("oneSearch") == 0)){ // Search term is not present
    				textView.setText("");
    			}
    		}
    	});
    	// With no stored suggestions, neither the adapter nor the text listener below is set.
    	// showView creates the adapter and a text listener after the first saved search.
    	if(searchTerms != null && searchTerms.length > 0){
    		autoSuggestAdapter = new ArrayAdapter<String>(this,
    				R.layout.list_item, searchTerms);
			//AutoComplete Settings
			textView.setThreshold(3); // How many char need to be written before it shows a suggestions
			// With notify-on-change on, each clear or add refreshes the drop-down.
			autoSuggestAdapter.setNotifyOnChange(true);
			textView.setAdapter(autoSuggestAdapter);
			
			textView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					Log.v(TAG,"OnTextChanged");
					// Fires only when one character is typed at position 2 or later with nothing
					// replaced. Typing "c" after "ab" gives start 2, before 0, count 1, and looks
					// up "abc". Pastes and deletions never trigger it. This matches the threshold
					// of 3.
					if((start >= 2) && (before == 0) && (count == 1)){
						try {
	    					// Waits on the UI thread for every qualifying keystroke.
	    					searchTerms = new OneSearchSuggestions().execute(textView.getText().toString()).get();
	    				} catch (InterruptedException e) {
	    					e.printStackTrace();
	    				} catch (ExecutionException e) {
	    					e.printStackTrace();
	    				}
    					// An empty or failed lookup keeps the previous suggestions instead of
    					// emptying the list.
    					if(searchTerms != null && searchTerms.length > 0){
    						autoSuggestAdapter.clear();
    						for (String s1 : searchTerms) {
								autoSuggestAdapter.add(s1);
							}
    						autoSuggestAdapter.notifyDataSetChanged();    						
    					}
					}		
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					Log.v(TAG,"beforeTextChange");
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					Log.v(TAG,"afterTextChange");
				}
			});  	 
        }
    	// Set up the recently searched Terms, if any
    	showRecentSearches();
    	
		// Only dispatchTouchEvent feeds this detector, and only after a search has been shown.
		detector = new SimpleGestureFilter(this,this);

    	// register progress bar and its loading view
        pb = (ProgressBar)findViewById(R.id.progressbar);
		// Each bar has a companion view; the web clients hide one of the pair whenever they show
		// the other.
		vb = findViewById(R.id.viewbar);
		vb.setVisibility(View.VISIBLE);
		pb1 = (ProgressBar)findViewById(R.id.progressbar1);
		vb1 = findViewById(R.id.viewbar1);
		vb1.setVisibility(View.VISIBLE);

    }
    
    /**
     * Picks the URL array for a filter id. Any id outside 0 to 5 leaves url as it was.
     */
    private void setFilteredUrls(int filterID){
    	// Fill the selected Url based on Search Engine and filter selected
		if(filterID == 0){
    		url = webUrls;	// set Current Search Engines web Url
    	}else if(filterID == 1){
    		url = imagesUrls;
    	}else if(filterID == 2){
    		url = newsUrls;
    	}else if(filterID == 3){
    		url = videosUrls;
    	}else if(filterID == 4){
    		url = shoppingUrls;
    	}else if(filterID == 5){
    		url = mapsUrls;
    	}
		
    }
	
	@Override
    public void onBackPressed() {
		// Steps back in page history only while the web view has focus and has somewhere to go;
		// otherwise the activity closes.
		if((webview != null) && webview.isFocused() && webview.canGoBack()){
			webview.goBack();
		}else{
			finish();
		}
    }

	/**
	 * Records the engine and filter, and sets showingView, even when the box is empty. With a
	 * term, it saves the term, refreshes the suggestions, sets up the web view on the first call
	 * and loads the URL. It then replaces the web view's listeners and hides the recent-search
	 * list. With an empty box it only shows a toast.
	 */
	private void showView(int engineID,int filterID){
		currentEngine = engineID;	// set the current engine ID currently processed
		currentFilter = filterID; // set the current filter type
	    showingView = true;
		
		// Must run before the load so that url matches currentFilter.
		setFilteredUrls(currentFilter);
		// The term always comes from the box, which is why callers set the box text before calling
		// this method.
		searchTerm = textView.getText().toString();
		if(searchTerm != null && !(searchTerm.equals(""))){
			// first lets store the search term in our sqlite database
			boolean result = onesearchSuggest.saveDataToDatabase(searchTerm);
			if(result){	// data is updated in the database
				// reload the user suggestions, iff new search term was successfully inserted to the DB
				try {
					// Uses the saved term as the lookup, waiting for the result as in onCreate.
					searchTerms = new OneSearchSuggestions().execute(searchTerm).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				if(searchTerms != null && searchTerms.length > 0){
		    		// Since the adapter becomes non-null here, later calls skip this branch and
		    		// the text listener is attached only once per activity.
		    		if (autoSuggestAdapter == null) {
						autoSuggestAdapter = new ArrayAdapter<String>(this,
								R.layout.list_item, searchTerms);

						//AutoComplete Settings
						textView.setThreshold(3); // How many char need to be written before
												// it shows a suggestions
						autoSuggestAdapter.setNotifyOnChange(true);
						
						// set the autoSuggestAdapter to the Autotext
						textView.setAdapter(autoSuggestAdapter);
						textView.addTextChangedListener(new TextWatcher() {
							
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								// Same single-keystroke trigger as the listener in onCreate.
								if((start >= 2) && (before == 0) && (count == 1)){
									try {
				    					searchTerms = new OneSearchSuggestions().execute(textView.getText().toString()).get();
				    				} catch (InterruptedException e) {
				    					e.printStackTrace();
				    				} catch (ExecutionException e) {
				    					e.printStackTrace();
				    				}
			    					if(searchTerms != null && searchTerms.length > 0){
			    						autoSuggestAdapter.clear();
			    						for (String s1 : searchTerms) {
											autoSuggestAdapter.add(s1);
										}
			    						autoSuggestAdapter.notifyDataSetChanged();    						
			    					}
								}
							}
							public void beforeTextChanged(CharSequence s, int start, int count,
									int after) {
							}
							
							public void afterTextChanged(Editable arg0) {
							}
						}); 		    				
		    			autoSuggestAdapter.setNotifyOnChange(true);
					}else if(searchTerm != null && !(searchTerm.equals(""))){
						autoSuggestAdapter.add(searchTerm);
						autoSuggestAdapter.setNotifyOnChange(true);
					}
				}
			}
			
		// Settings are applied once; later searches reuse the configured view and only reload.
		if(webview == null){
			// then add web view to the activity
			webview = (WebView)findViewById(R.id.webview);
			webview.setVisibility(View.VISIBLE);
			// Configure settings
			webview.getSettings().setJavaScriptEnabled(true);
			// An initial scale of 1, together with wide viewport and overview mode, opens pages
			// zoomed out to the screen width.
			webview.setInitialScale(1);			
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			webview.getSettings().setPluginsEnabled(true);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setAppCacheEnabled(true);
			// Every request reports this fixed mobile browser user agent instead of the device
			// default.
			webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		}
			webview.clearHistory();
			// Uri.encode escapes reserved characters, so "a&b" with engine 1 and filter 2 becomes
			// newsUrls[1] followed by a%26b, and the & cannot split the query.
			webview.loadUrl(url[currentEngine] + Uri.encode(searchTerm));
	    	// log the hit test result of touches on the webview
	    	webview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.v(TAG,"OnTouch");
		        	if (v != null) {
	                	WebView.HitTestResult hr = ((WebView)v).getHitTestResult();
	                	Log.v(TAG, "getExtra = "+ hr.getExtra() + "\t\t Type=" + hr.getType());
	                }

					// Returning false leaves the touch to the WebView for scrolling and link taps.
					return false;
				}
			});
	    	
	    	// Add the webviews client to handle the new URLs that maybe added 
	    	// while trying to load the contents of the initial URL
	    	WebViewClient myWebClient = new WebViewClient()
	        {
			    // loadingFinished is false between a start or override and the finish of the final
			    // page; redirect marks an override that arrived while a load was still unfinished.
			    boolean loadingFinished = true;
			    boolean redirect = false;

				@Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url)
	            {
	                if(!loadingFinished) {
	                    redirect = true;
	                }

	                loadingFinished = false;
	            	// Links with this scheme are handed to another app through ACTION_VIEW; other
	            	// links load in the same view.
	            	if( url.startsWith("vnd.youtube:"))
					{
					    // YouTube links are handed to the standard Youtube application intent
					    int n = url.indexOf("?");
					    System.out.println("n is"+n);
					    // Only such a link with a '?' after its first character is passed on.
					    if( n > 0)
					    {
					    	try {
					    		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
					    	} catch (ActivityNotFoundException e) {
					    		// No viewer on the phone: the link is dropped, as one without a '?' is.
					    	}
					    }
					}else{
					    // otherwise, load the url in the webview
						view.loadUrl(url);
					}
				
				    // Returning true stops the WebView from loading the URL itself; every other
				    // link was loaded explicitly just above.
				    return true;
	            }

	            // Overrides the WebViewClient callback even without the annotation, marking the
	            // load as unfinished.
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	                loadingFinished = false;
	            }

	            @Override
	            public void onPageFinished(WebView view, String url) {
	                // A finish that follows a redirect only clears the redirect flag. The next
	                // finish then sets loadingFinished, so the bars hide only after the last page
	                // in the chain.
	                if(!redirect){
	                    loadingFinished = true;
	                }

	                if(loadingFinished && !redirect){
	                    // hide the loading bars once the page has finished, taking redirects into account
	                	if(pb.isShown()){
	                			pb.setVisibility(View.GONE);
	                			vb.setVisibility(View.VISIBLE);
	                	}
	                	if(pb1.isShown()){
	            			pb1.setVisibility(View.GONE);
	            			vb1.setVisibility(View.VISIBLE);
	                	}
	                } else{
	                    redirect = false;
	                }
	            }
	        };
	        webview.setWebViewClient(myWebClient);
	        
			// also Add progressbar
	        WebChromeClient myChromeClient = new WebChromeClient() {

	            @Override
	            public void onProgressChanged( WebView view, int progress ) {
	            	// Example: progress 30 with the bars hidden swaps both placeholders for the
	            	// bars, and progress 100 swaps them back. Only the first bar's visibility is
	            	// checked, since the two pairs always change together.
	            	if(progress < 100 && pb.getVisibility() == View.GONE){
							vb.setVisibility(View.GONE);
							pb.setVisibility(View.VISIBLE);
							vb1.setVisibility(View.GONE);
							pb1.setVisibility(View.VISIBLE);
	            	}
					pb.setProgress(progress);
					pb1.setProgress(progress);

					// This hides the bars on full progress, independent of the redirect tracking
					// in the web client.
					if(progress >= 100){
							pb.setVisibility(View.GONE);
							vb.setVisibility(View.VISIBLE);
							pb1.setVisibility(View.GONE);
							vb1.setVisibility(View.VISIBLE);
	                }
	            }
	        };
	        webview.setWebChromeClient(myChromeClient);

	    	// Closes the keyboard so the results get the screen.
	    	imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
	    	if(recentlySearchHdr != null){
	    		recentlySearchHdr.setVisibility(View.GONE); // hide the header, so that we can have the UI space
	    	}
	    	if(recentSearchListView != null){
	    		recentSearchListView.setVisibility(View.GONE);	// hide the listvuew thereby reclaiming the space
	    	}
		}else{	// no search terms
			// Reached when the box is empty.
			Toast.makeText(this, "Enter a Search term", Toast.LENGTH_LONG).show();
		}
	}
	
    @Override
    public void onSaveInstanceState(final Bundle outState){
    	// The statics already survive activity recreation within one process; the bundle carries
    	// them across process death.
    	outState.putInt("currentEngine", currentEngine);
    	
    	outState.putInt("currentFilter", currentFilter);
    	outState.putString("searchTerm", searchTerm);
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(final Bundle inState){
    	super.onRestoreInstanceState(inState);
    	// Missing keys read as 0, the first engine and filter.
    	currentEngine = inState.getInt("currentEngine");
    	currentFilter = inState.getInt("currentFilter");
    	String sterm = inState.getString("searchTerm");
    	// Must come before showView, which reads the term from the text box, not from searchTerm.
    	// Before any search there is no term, and the box and the page stay as they are.
    	if(sterm != null && sterm.length() > 0)
    		textView.setText(sterm);	// set the Search term once again back to Text Box
    	// Re-highlights the restored engine and filter before the page is loaded again.
    	resetEngineButtons();
    	resetFilterButtons();
    	
    	engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);
    	
    	filterToolbar[currentFilter].setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
    	// show the view again
    	if(sterm != null && sterm.length() > 0)
    		showView(currentEngine,currentFilter);
    }

    @Override
    protected void onDestroy(){
    	// onCreate registers the listener, so a recreated activity must not leave the old one behind.
    	prefs.unregisterOnSharedPreferenceChangeListener(this);
    	// The listener is removed first, so a preference change after this point no longer reaches
    	// this instance.
    	super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu){
    	// The item ids 0 to 3 are the cases handled in onOptionsItemSelected.
    	menu.add(0, 0, 0, "Preferences");
    	menu.add(0, 1, 1, "Clear History");
    	menu.add(0, 2, 2, "Recent Searches");
    	menu.add(0, 3, 3, "About oneSearch");
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(final MenuItem item){
		// Switches on the item id assigned in onCreateOptionsMenu.
		switch(item.getItemId()){
		
			case 0: // launch oneSearch Preferences, where preferences are set by the user
				Intent myIntent = new Intent(this, OneSearchPreferences.class);
				startActivity(myIntent);
				break;

			case 1:	// Clear all the History of previously searched keywords from recently search table 
						// as well as from Suggestion Table
				onesearchSuggest.clearHistory();
				Toast.makeText(this, "All History cleared", Toast.LENGTH_SHORT).show();
				// Both objects exist only if showRecentSearches found entries at startup, hence
				// the null checks.
				if(recentSearchTerms != null && recentSearchTerms.size() > 0)
					recentSearchTerms.clear();
				if(recentSearchDatas != null)
					recentSearchDatas.notifyDataSetChanged();
				break;
			
			case 2:	// Open a new activity
					 // show all the previous search keywords
					myIntent = new Intent(this, RecentSearchActivity.class);
					// get recentlySearched terms
					String[] srchs = onesearchSuggest.getRecentSearches();
					// The list activity starts only when there is something to show; its choice
					// returns through onActivityResult.
					if(srchs != null && srchs.length > 0){
						myIntent.putExtra("searchTerms", srchs);
						startActivityForResult(myIntent,requestCode);
					}else{
						Toast.makeText(this, "No Recent Searches", Toast.LENGTH_SHORT).show();
					}
					break;	
					
			case 3:	// Activity to display the HELP
					myIntent = new Intent(this, OneSearchHelpActivity.class);
					startActivity(myIntent);					
					break;

			default:
					// Returning false lets unhandled items reach other handlers.
					return false;
		}
    	return true;
    }
	
	/**
	 * Reads the default search engine and filter from the preferences
	 * and makes them the current engine and filter.
	 */
	public void updatePreferences(){
		// Values are stored as strings; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String defSrchEngine = prefs.getString("ONE_SEARCH_DEFAULT_SEARCH_ENGINE", "0" );
		if(defSrchEngine != null && !(defSrchEngine.equals(""))){
			default_search_engine = Integer.parseInt(defSrchEngine);
		}
		
		String defSrchFilter = prefs.getString("ONE_SEARCH_DEFAULT_SEARCH_FILTER", "0");
		if(defSrchFilter != null && !(defSrchFilter.equals(""))){
			default_search_filter = Integer.parseInt(defSrchFilter);
		}
		
		// Overwrites any engine or filter chosen from the toolbars, each time the preferences are
		// read.
		currentEngine = default_search_engine;
		currentFilter = default_search_filter;
		
	}
	
    /**
     * Puts all six engine buttons in the unselected image; callers then mark one as selected.
     */
    private void resetEngineButtons(){
    	btnGoogle.setImageResource(R.drawable.google);
    	btnYahoo.setImageResource(R.drawable.yahoo);
    	btnBing.setImageResource(R.drawable.bing);
    	btnBaidu.setImageResource(R.drawable.baidu);
    	btnWiki.setImageResource(R.drawable.wiki);
    	btnAsk.setImageResource(R.drawable.ask);
    }
    
    /**
     * Gives all six filter labels the unselected color; the selected one is then set to
     * toolbarbckgrnd.
     */
    private void resetFilterButtons(){
    	btnWeb.setTextColor(getResources().getColor(R.color.question_paper));
    	btnImages.setTextColor(getResources().getColor(R.color.question_paper));
    	btnNews.setTextColor(getResources().getColor(R.color.question_paper));
    	btnVideos.setTextColor(getResources().getColor(R.color.question_paper));
    	btnShopping.setTextColor(getResources().getColor(R.color.question_paper));
    	btnMap.setTextColor(getResources().getColor(R.color.question_paper));
    }
    
    /**
     * Used by swipes, which change only the engine, so the filter highlight is left as it is.
     */
    private void toggleEngineButtons(){
    	resetEngineButtons();
    	engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);
    }
    
    /**
     * Finds each toolbar view and attaches its click handler, then fills the lookup arrays indexed
     * by engine and filter id. Engine buttons pass a fixed engine id with the current filter, and
     * filter buttons pass a fixed filter id with the current engine. Only the Search button is
     * null-checked.
     */
    private void setupButtons(){
    	btnSearch = (ImageButton)findViewById(R.id.btnSearch);
    	if(btnSearch != null){
	    	btnSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.v(TAG,"1");
					// first move the Button backgrounds to their default state
					resetEngineButtons();
					Log.v(TAG,"2");
					resetFilterButtons();
					Log.v(TAG,"3");
					// Highlights whatever engine and filter are current, which may have come from
					// preferences rather than a button press.
					engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);
					Log.v(TAG,"4");					
					filterToolbar[currentFilter].setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
					Log.v(TAG,"5");
					// launch the Webview with the Engine and Filter
					showView(currentEngine,currentFilter);
					Log.v(TAG,"6");
				}
			});
    	}
    	btnGoogle = (ImageButton)findViewById(R.id.btnGoogle);
    	btnGoogle.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnGoogle.setImageResource(R.drawable.selected_google);
				// The ids 0 to 5 passed by the engine buttons match the order of the URL arrays.
				showView(0,currentFilter);
			}
    	});
    	
    	btnYahoo = (ImageButton)findViewById(R.id.btnYahoo);
    	btnYahoo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnYahoo.setImageResource(R.drawable.selected_yahoo);
				showView(1,currentFilter);
			}
    	});
    	
    	btnBing = (ImageButton)findViewById(R.id.btnBing);
    	btnBing.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnBing.setImageResource(R.drawable.selected_bing);
				showView(2,currentFilter);
			}
    	});
    	
    	btnBaidu = (ImageButton)findViewById(R.id.btnBaidu);
    	btnBaidu.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnBaidu.setImageResource(R.drawable.selected_baidu);
				showView(3,currentFilter);
			}
    	});
    	
    	btnWiki = (ImageButton)findViewById(R.id.btnWiki);
    	btnWiki.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnWiki.setImageResource(R.drawable.selected_wiki);
				showView(4,currentFilter);
			}
    	});
    	
    	btnAsk = (ImageButton)findViewById(R.id.btnAsk);
    	btnAsk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetEngineButtons();
				btnAsk.setImageResource(R.drawable.selected_ask);
				showView(5,currentFilter);
			}
    	});
    	
    	btnWeb = (TextView)findViewById(R.id.btnWeb);
    	btnWeb.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnWeb.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				// The filter ids 0 to 5 here match the branches in setFilteredUrls.
				showView(currentEngine,0);
			}
    	});

    	btnImages = (TextView)findViewById(R.id.btnImages);
    	btnImages.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnImages.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				showView(currentEngine,1);
			}
    	});
    	
    	btnNews = (TextView)findViewById(R.id.btnNews);
    	btnNews.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnNews.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				showView(currentEngine,2);
			}
    	});
    	
    	btnVideos = (TextView)findViewById(R.id.btnVideos);
    	btnVideos.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnVideos.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				showView(currentEngine,3);
			}
    	});
    	
    	btnShopping = (TextView)findViewById(R.id.btnShopping);
    	btnShopping.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnShopping.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				showView(currentEngine,4);
			}
    	});
    	
    	btnMap = (TextView)findViewById(R.id.btnMap);
    	btnMap.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				resetFilterButtons();
				btnMap.setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
				showView(currentEngine,5);
			}
    	});
		// These arrays are read only when a handler or callback runs, by which point they are
		// filled.
		engineToolbar[0] = btnGoogle;
		engineToolbar[1] = btnYahoo;
		engineToolbar[2] = btnBing;
		engineToolbar[3] = btnBaidu;
		engineToolbar[4] = btnWiki;
		engineToolbar[5] = btnAsk;
		
		filterToolbar[0] = btnWeb;
		filterToolbar[1] = btnImages;
		filterToolbar[2] = btnNews;
		filterToolbar[3] = btnVideos;
		filterToolbar[4] = btnShopping;
		filterToolbar[5] = btnMap;
		
	    engineImageResources[0] = R.drawable.selected_google;
	    engineImageResources[1] = R.drawable.selected_yahoo;
	    engineImageResources[2] = R.drawable.selected_bing;
	    engineImageResources[3] = R.drawable.selected_baidu;
	    engineImageResources[4] = R.drawable.selected_wiki; 
	    engineImageResources[5] = R.drawable.selected_ask;    	    
    }
    
	/**
	 * Assigned in onCreate; showView uses it to close the keyboard after each search.
	 */
	private InputMethodManager imm;
 
    
	/**
	 * Fires for a change to any key in the default preferences. It resets the engine and filter to
	 * the defaults, then repeats the search if a term was already searched, reading the term from
	 * the box.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		updatePreferences(); // update preferences and display the views if preferences are altered
		if(searchTerm != null && searchTerm.length() > 0){
			resetEngineButtons();
	    	resetFilterButtons();
	    	engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);//	set the current engine
	    	filterToolbar[currentFilter].setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
	    	// launch the Webview with the Engine and Filter
	    	showView(currentEngine,currentFilter);
		}
		
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	   super.onActivityResult(requestCode, resultCode, data); 
	   // Result code 99 carries the chosen term under the "searchTerm" extra; any other code is
	   // ignored.
	   if (resultCode == 99) { 
	     String selectedSearch = (String)data.getExtras().get("searchTerm");
	     if(selectedSearch != null && !(selectedSearch.equals(""))){
	    	// set the Search term once again back to Text Box
	    	textView.setText(selectedSearch);
			resetEngineButtons();
			resetFilterButtons();
			engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);//	set the current engine
			
			filterToolbar[currentFilter].setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
	    	showView(currentEngine,currentFilter);		   
	     }else{
	    	 Toast.makeText(this, "Selected Search not returned properly", Toast.LENGTH_SHORT).show();
	     }
	   }
	 } 

	/**
	 * This method allows to display the recently searched keywords with the 
	 * Activities UI.
	 * Provides user with the option to re search the recently searched terms
	 */
	private void showRecentSearches(){	 
		// Shows the header and the list only when stored recent searches exist. Otherwise both
		// view fields stay null, which is why showView and the menu null-check them.
		int layoutID = R.layout.recentsearch_item;
		String[] searches = onesearchSuggest.getRecentSearches();
		if(searches != null && searches.length >0){
			for(String s:searches){
				// The list is created lazily, then each stored term is appended in the order the
				// helper returns.
				if(recentSearchTerms == null)
					recentSearchTerms = new ArrayList<String>(); 
				recentSearchTerms.add(s);
			}
			recentSearchDatas = new RecentSearchDataAdapter(this, layoutID, recentSearchTerms);
			//add the ListView now
			recentlySearchHdr = ((TextView) findViewById(R.id.recentlySearchHeader));
			recentSearchListView = (ListView) findViewById(R.id.recentSearchListView);
			recentSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView _av, View _v, int _index, long arg3) {
					// The tapped row's index is looked up in recentSearchTerms.
					String selectedSearch = recentSearchTerms.get(_index);
					if(recentSearchListView != null){
						recentSearchListView.setVisibility(View.GONE);	// hide the listvuew thereby reclaiming the space
					}

					// The box is set before showView, since showView reads the term from it.
					textView.setText(selectedSearch);	// set the Search term once again back to Text Box

					resetEngineButtons();
					resetFilterButtons();
					engineToolbar[currentEngine].setImageResource(engineImageResources[currentEngine]);//	set the current engine

					filterToolbar[currentFilter].setTextColor(getResources().getColor(R.color.toolbarbckgrnd));
					showView(currentEngine,currentFilter);		  					
				}
			});
			recentSearchDatas.setNotifyOnChange(true);
			recentSearchListView.setAdapter(recentSearchDatas);
		
			//make the views visible
			recentlySearchHdr.setVisibility(View.VISIBLE);
			recentSearchListView.setVisibility(View.VISIBLE);			
		}
	}
 
    private SimpleGestureFilter detector;

	/**
	 * Left moves to the next engine and right to the previous one, reloading with the same filter.
	 * At the ends the index is clamped and nothing reloads: engine 5 with a left swipe stays at 5,
	 * while engine 2 with a left swipe becomes 3 and reloads.
	 */
	@Override
	public void onSwipe(int direction) {
		// swipes move to the next or previous search engine
		if(showingView){
			switch(direction){
	         case SimpleGestureFilter.SWIPE_LEFT :
		         								 if((currentEngine + 1) > 5){
		         									 currentEngine = 5;
		         								 }else{
		         									 currentEngine++;
		         									 toggleEngineButtons();
		         									 // launch the Webview with the Engine and Filter
					         						 showView(currentEngine,currentFilter);
		         								 }
	                                break;
	         case SimpleGestureFilter.SWIPE_RIGHT :
		         								 if((currentEngine - 1) < 0){
		         									 currentEngine = 0;
		         								 }else{
		         									 currentEngine--;
		         									 toggleEngineButtons();

		         									 // launch the Webview with the Engine and Filter
					         						 showView(currentEngine,currentFilter);		         								 
		         								 }
		                                break;
	         default :  break;
	     }
		}
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
    	// Each touch is passed to the gesture detector once a search is showing, then dispatched
    	// normally so the views still receive it.
    	System.out.println("dispatchingTouchEvent");
        // Call onTouchEvent of SimpleGestureFilter class
    	if(showingView)
    		detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

	@Override
	public void onDoubleTap() {
			// A double tap only prints a message.
			System.out.println("This is doubleTap");
	}
}
