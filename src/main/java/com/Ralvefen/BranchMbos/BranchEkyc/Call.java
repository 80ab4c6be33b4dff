package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A web service call in progress, as IWebServiceCallback.OnFailure is handed it.
 */
interface Call {
}
