package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Ralvefen.CustomAdapter.SpanMarginGetSet;

import java.text.DecimalFormat;

/**
 * Row tap handler. It opens a dialog with the span, MVM and total margin breakdown for the tapped
 * row.
 */
class SpanMarginReport$7 implements AdapterView.OnItemClickListener {
    public final SpanMarginReport this$0;

    public SpanMarginReport$7(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            Dialog dialog = new Dialog(this.this$0, R.style.Theme_Dialog);
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
            // the call throws.
            dialog.requestWindowFeature(1);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_spanmargin_breakup);
            TextView txtfando = (TextView) dialog.findViewById(R.id.txtfando);
            TextView txtprevSpan = (TextView) dialog.findViewById(R.id.txtprevSpan);
            TextView txtspanMargin = (TextView) dialog.findViewById(R.id.txtspanMargin);
            TextView txtspanDiff = (TextView) dialog.findViewById(R.id.txtspanDiff);
            TextView txtfoName = (TextView) dialog.findViewById(R.id.txtfoName);
            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
            TextView txtprevMVM = (TextView) dialog.findViewById(R.id.txtprevMVM);
            TextView txtmvmMargin = (TextView) dialog.findViewById(R.id.txtmvmMargin);
            TextView txtmvmDiff = (TextView) dialog.findViewById(R.id.txtmvmDiff);
            TextView txtprevTotal = (TextView) dialog.findViewById(R.id.txtprevTotal);
            TextView txttotalMargin = (TextView) dialog.findViewById(R.id.txttotalMargin);
            TextView txtnetDiff = (TextView) dialog.findViewById(R.id.txtnetDiff);
            TextView txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);
            // i is the tapped position and indexes dataList directly. This only matches while the
            // adapter's rows are in the same order as dataList.
            SpanMarginGetSet model = (SpanMarginGetSet) this.this$0.dataList.get(i);
            // The pattern "0.00" rounds to two decimals, for example "1234.5" becomes "1234.50".
            // Only the MVM, MVM difference, previous total and net difference values pass through
            // it; the others are shown as they come.
            DecimalFormat df = new DecimalFormat("0.00");
            // parseDouble throws on null or non-numeric text. The dialog is then never shown, and
            // the catch block stops the loader instead.
            String newmvm = df.format(Double.parseDouble(model.get_prevMVM()));
            String newdiff = df.format(Double.parseDouble(model.get_mvmDiff()));
            String newtot = df.format(Double.parseDouble(model.get_prevTotal()));
            String newnet = df.format(Double.parseDouble(model.get_netDiff()));
            this.this$0.adapter.setSelectedIndex(i);
            txtfando.setText(" " + model.get_FoCode());
            txtprevSpan.setText(" " + model.get_prevSpan());
            txtspanMargin.setText(" " + model.get_spanMargin());
            txtspanDiff.setText(" " + model.get__spanDiff());
            txtfoName.setText(" " + model.get_FoName());
            txtprevMVM.setText(": " + newmvm);
            txtmvmMargin.setText(": " + model.get_mvmMargin());
            txtmvmDiff.setText(": " + newdiff);
            txtprevTotal.setText(": " + newtot);
            txttotalMargin.setText(": " + model.get_totalMargin());
            txtnetDiff.setText(": " + newnet);
            txtExchange.setText(": " + model.get_exchange());
            // txtnar is filled with the name value, the same text as txtfoName.
            txtnar.setText(" " + model.get_FoName());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        } catch (Exception e) {
            // On failure the loader is stopped 100 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    SpanMarginReport$7.this.this$0.loader.stop();
                }
            }, 100);
        }
    }
}
