package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Looks up state data for the given key off the main thread and passes it to jsonParsingState.
 */
class EKYCNomineeTab3$4$1
  implements Runnable
{
  public final EKYCNomineeTab3$4 listener;
  public final String key;
  
  public EKYCNomineeTab3$4$1(EKYCNomineeTab3$4 listener, String key)
  {
    this.listener = listener;
    this.key = key;
  }
  
  public void run()
  {
    String serviceResult = this.listener.fragment.ekycLookups.ServiceCallState(this.key);
    if (!serviceResult.isEmpty())
    {
      // The reply is expected as "code~payload"; a reply with no payload gives an empty list.
      String[] resultSplit = serviceResult.split("\\~");
      String response = resultSplit.length > 1 ? resultSplit[1] : "";
      this.listener.fragment.jsonParsingState(response);
    }
  }
}
