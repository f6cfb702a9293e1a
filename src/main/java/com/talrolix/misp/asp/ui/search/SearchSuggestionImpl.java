/*
 * Recent-search suggestion provider whose authority and query mode both search activities use when
 * saving queries.
 */
package com.talrolix.misp.asp.ui.search;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionImpl extends SearchRecentSuggestionsProvider {

	final static String AUTHORITY = SearchSuggestionImpl.class.getName();
	final static int MODE = DATABASE_MODE_QUERIES;
	
	public SearchSuggestionImpl()  {
		setupSuggestions(AUTHORITY, MODE);	
	}

}
