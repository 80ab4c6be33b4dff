/*
 * Package-private callback with one method per outcome, so only types in this package can
 * implement it.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Told how a web service call made through WebServiceTask.executeServerRequest ended: the reply
 * text, or the call and the exception that stopped it.
 */
interface IWebServiceCallback {
    void OnSuccess(String result);

    void OnFailure(Call call, Exception e);
}
