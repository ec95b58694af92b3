package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getDocuments. A null or empty data shows the empty view.
 */
public class MyDocumentsResponse {

    private String ACCESS_TOKEN;
    private ArrayList<DocumentDetail> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<DocumentDetail> getData() {
        return data;
    }

    /**
     * file_type is one of pdf, doc, image, xls, ppt; file_path is a URI opened with ACTION_VIEW.
     */
    public class DocumentDetail {

        private String doc_name;
        private String add_date;
        private String doc_desc;
        private String file_type;
        private String file_path;

        public String getDoc_name() {
            return doc_name;
        }

        public String getAdd_date() {
            return add_date;
        }

        public String getDoc_desc() {
            return doc_desc;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getFile_path() {
            return file_path;
        }
    }
}
