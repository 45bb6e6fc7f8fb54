// Stand-in for the map SDK's background task base: an AsyncTask with the same three type parameters.
package com.didi.hawaii.task;

import android.os.AsyncTask;

public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
