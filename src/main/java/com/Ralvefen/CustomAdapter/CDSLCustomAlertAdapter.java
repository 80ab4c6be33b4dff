/*
 * Supplies the rows of the client picker list, showing each CDSLClientGetSet with its BOID in
 * txtclientcode and its name in txtclientName. Rows are inflated from alert_client_row when none
 * is offered for reuse, and their two TextViews are cached in a ViewHolder kept as the row's tag.
 * CDSLNewAlert binds one adapter over the full client list and then a new one over the filtered
 * list after each search keystroke.
 */
package com.Ralvefen.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

public class CDSLCustomAlertAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The given list is held by reference, not copied, so the adapter shows whatever that list
     * contains when rows are built.
     */
    public final List      clients;

    public CDSLCustomAlertAdapter(Context context, List<CDSLClientGetSet> clients) {
        this.context    = context;
        this.clients = clients;
    }

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(final int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Same rule as BankCombo: the index comes from indexOf, so entries that compare equal
        // report the earlier position.
        return clients.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception thrown while building or filling the row is caught below, and the row is
        // returned as it stands.
        try {

            ViewHolder holder ;
            if (convertView == null) {
                // Inflated only when there is no recycled row; otherwise the cached holder saves
                // two findViewById calls per row.
                convertView = inflater.inflate(R.layout.alert_client_row, null);
                // configure view holder
                holder = new ViewHolder();
                holder.codeView = (TextView) convertView.findViewById(R.id.txtclientcode);
                holder.nameView = (TextView) convertView.findViewById(R.id.txtclientName);
                convertView.setTag(holder);
            }
            else {
                // Get holder
                holder = (ViewHolder) convertView.getTag();
            }
            CDSLClientGetSet client = (CDSLClientGetSet) getItem(position);

            // Both fields are set on every call, so a recycled row never keeps the text of the
            // client it showed before.
            holder.codeView.setText(client.get_cclientBOID());
            holder.nameView.setText(client.get_cClientName());
        }catch (Exception ex){
            // The message is read and discarded, so a failure leaves no trace except a row that
            // may be missing its text.
            ex.getMessage();
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView ;
        public TextView codeView ;

    }
}
