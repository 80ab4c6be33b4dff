/*
 * Plain value holder filled through setters; only the description has a getter, so the name, id
 * and file are written here but cannot be read back through this class.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * One document of the upload step's list as EKycUploadDocFragment keeps it in
 * Constants.EkycDocsList: its label ("Pan 1"), its type ("Pan"), its document id and its file.
 */
public class DocsName {
    private String Doc_Name;
    private String Doc_Description;
    private String Doc_Nid;
    private String Doc_URL;

    public void setDoc_Name(String Doc_Name) {
        this.Doc_Name = Doc_Name;
    }

    public String getDoc_Description() {
        return Doc_Description;
    }

    public void setDoc_Description(String Doc_Description) {
        this.Doc_Description = Doc_Description;
    }

    public void setDoc_Nid(String Doc_Nid) {
        this.Doc_Nid = Doc_Nid;
    }

    public void setDoc_URL(String Doc_URL) {
        this.Doc_URL = Doc_URL;
    }
}
