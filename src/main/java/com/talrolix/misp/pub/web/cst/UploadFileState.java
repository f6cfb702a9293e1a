/*
 * String state codes for an uploaded file: initial, uploading, upload finished and deleted.
 */
package com.talrolix.misp.pub.web.cst;

public class UploadFileState {
	   public static final String INIT = "0";
       
       public static final String UPLOADING = "1";
       
       public static final String FINISH_UPLOAD = "2";
       
       public static final String DELETE = "9";
}
