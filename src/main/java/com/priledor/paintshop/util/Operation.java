package com.priledor.paintshop.util;

import android.content.Context;

/**
 * A long running piece of work, handed to BasicActivity.runLongRunningOperation by its caller.
 * perform runs off the main thread; what it returns, or the exception it throws, is handed on to
 * updateResultsInUi.
 */
public interface Operation {
	Object perform(Context context) throws Exception;
}
