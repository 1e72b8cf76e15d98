package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

/**
 * Server reply to a file upload: where the file can now be fetched.
 */
public class FileUploadResponse extends BaseResponse<FileUploadResponse.FileUploadData> {

    public static class FileUploadData {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
