/*
 * Carries request fields for a file's Base64 text and its hash, a numeric file type, a token and a
 * version string. Nothing checks that fileBase64 and fileHash agree or that either is filled.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean.request;

public class DataParamRequest {

    String fileBase64;
    String fileHash;
    /**
     * Nullable Integer, so an unset file type is null rather than 0.
     */
    Integer fileType;
    String token;
    String version;

    public String getFileBase64() {
        return fileBase64;
    }

    public String getFileHash() {
        return fileHash;
    }

    public Integer getFileType() {
        return fileType;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
