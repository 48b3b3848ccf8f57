/*
 * Callback that runs a search for a keyword picked from history.
 */
package com.pelretor.face.listener;

public interface SearchHistoryListener {

	public void doSearchFromHistory(String keyword);
}
