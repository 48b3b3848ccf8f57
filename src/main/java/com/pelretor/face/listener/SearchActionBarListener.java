/*
 * Callback for action-bar searches and for edits to the keyword text.
 */
package com.pelretor.face.listener;

import android.text.Editable;

public interface SearchActionBarListener {

	public void doSearchFromActionBar();

	public void onEditTextChanged(Editable keyword);
}
