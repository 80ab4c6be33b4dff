/*
 * Puts the parsed rows on screen: DpDetailsHandler, created in onCreate on the main thread, reads
 * the activity's shared dpList, loader and listView fields when message 1 arrives.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.Ralvefen.CustomAdapter.CustAdaDpDetails;

// Fills the list with the parsed DP details once parsing has finished.
class DpDetailsHandler extends Handler
{
  public final ClientMasterDpDetails activity;
  
  public DpDetailsHandler(ClientMasterDpDetails activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Only code 1, sent by jsonParsing after filling dpList, does anything; other codes are
    // ignored.
    switch (msg.what)
    {
      case 1: 
        try
        {
          this.activity.loader.stop();
          
          CustAdaDpDetails adapter = 
            new CustAdaDpDetails(this.activity, this.activity.dpList);
          
          this.activity.listView.setAdapter(adapter);
        }
        catch (Exception e)
        {
          // If building or setting the adapter throws, the loader is hidden after 100 ms instead.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              activity.loader.setVisibility(View.INVISIBLE);
            }
          }, 100L);
        }
      default: 
        break;
    }
  }
}
