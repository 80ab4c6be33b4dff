/*
 * RecyclerView adapter that shows one row per EkycDocGetSet from the list it is given, keeping
 * that list by reference. Each bound row shows the description and transaction number, plus either
 * a fixed PDF icon or a thumbnail that Glide loads from Constants.EkycFilePath followed by the
 * file name. Taps on the remove icon and on the preview go to the EkycDocsAdapterListener.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class EkycDocsListAdapter extends RecyclerView.Adapter<EkycDocsListAdapter.MyViewHolder> {

    public final Context context;

    private List<EkycDocGetSet> documentsList;
    public final EkycDocsAdapterListener listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtRemove, txtDocsType;
        public ImageView imgDocsPreview;
        public ImageView imgRemove;

        public MyViewHolder(View view) {
            super(view);
            txtDocsType = (TextView) view.findViewById(R.id.txtProofName);
            imgDocsPreview = (ImageView) view.findViewById(R.id.srcImg);
            imgRemove = (ImageView) view.findViewById(R.id.overflow);
        }
    }


    /**
     * The list must be non-null, since getItemCount calls size on it.
     */
    public EkycDocsListAdapter(Context context, List<EkycDocGetSet> documentsList,EkycDocsAdapterListener listener) {
        this.documentsList = documentsList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ekyc_row_documents_preview, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                 // A null file name throws here and the catch resets the row's image and taps.
                 final EkycDocGetSet documents = documentsList.get(position);
                        // Null parts are concatenated as the text "null", so a missing transaction
                        // number shows as "PAN null".
                        holder.txtDocsType.setText(documents.getCDOCDESCRIPTION()+" "+documents.getNTRANNUMBER());

                // The check is case-sensitive, so "scan.PDF" goes to Glide rather than getting the
                // PDF icon.
                if(!documents.getCFILENAME().contains(".pdf")) {
                    Glide.with(context).load(Constants.EkycFilePath + documents.getCFILENAME())
                            .centerCrop()
                            .placeholder(R.drawable.ic_menu_gallery).into(holder.imgDocsPreview);
                }else{
                    holder.imgDocsPreview.setImageResource(R.drawable.pdfimg);
                }
                // The click handlers capture this row's document at bind time but read the
                // position at click time through getAdapterPosition, so the position reflects
                // later moves and is -1 if the row has been removed.
                holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCardSelected(holder.getAdapterPosition(),documents.getNDOCUMENTID(),documents.getCDOCDESCRIPTION());
                    }
                });

                holder.imgDocsPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.viewSelectedFile(holder.getAdapterPosition(),documents.getCFILENAME());
                    }
                });
            }catch (Exception e){
                e.getMessage();
                holder.imgDocsPreview.setImageResource(R.drawable.ic_menu_gallery);
                holder.imgDocsPreview.setOnClickListener(null);
                holder.imgRemove.setOnClickListener(null);
            }

    }


    @Override
    public int getItemCount() {
        return documentsList.size();
    }

    /**
     * onCardSelected receives the document description in its parameter named fileName, while
     * viewSelectedFile receives the actual file name.
     */
    public interface EkycDocsAdapterListener {
        void onCardSelected(int position,String fileId,String fileName);
        void viewSelectedFile(int position,String fileName);
    }




}
