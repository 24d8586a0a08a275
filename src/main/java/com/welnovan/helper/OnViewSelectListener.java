/*
 * A host implements this to learn which view id a fragment's click came from; the boxed Void
 * return carries no value.
 */
package com.welnovan.helper;

/**
 * Receives the clicks that a fragment passes on to its host, by view id.
 */
public interface OnViewSelectListener {
	Void onButtonClick(int id);
}
