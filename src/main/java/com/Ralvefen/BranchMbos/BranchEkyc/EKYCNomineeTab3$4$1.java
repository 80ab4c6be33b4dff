package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Looks up state data for the given key off the main thread and passes it to jsonParsingState.
 */
class EKYCNomineeTab3$4$1
  implements Runnable
{
  public final EKYCNomineeTab3$4 this$1;
  public final String val$key;
  
  public EKYCNomineeTab3$4$1(EKYCNomineeTab3$4 param4, String key)
  {
    this.this$1 = param4;
    this.val$key = key;
  }
  
  public void run()
  {
    String serviceResult = this.this$1.this$0.ekycLookups.ServiceCallState(this.val$key);
    if (!serviceResult.isEmpty())
    {
      // The reply is expected as "code~payload"; a reply with no payload gives an empty list.
      String[] resultSplit = serviceResult.split("\\~");
      String response = resultSplit.length > 1 ? resultSplit[1] : "";
      this.this$1.this$0.jsonParsingState(response);
    }
  }
}
