package com.caldatec.sixcourse.bean;

/**
 * Qiniu upload credentials from uploadToken: the token to upload with and the public link
 * prefix the uploaded key is appended to.
 */
public class UploadToken {

    private String uploadToken;
    private String accessLink;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getAccessLink() {
        return accessLink;
    }
}
