/*
 * Mutable upload policy holding one storage config each for original video, edited video and
 * photo, plus the transaction submission URL as a string. getUploadConfig maps a MediaUploadType
 * to one of those storages.
 */
package com.drarara.kit.bean.basicConfig;

import com.drarara.kit.type.MediaUploadType;

/**
 * The upload policy of a company: the storage for each kind of media and the URL transactions are
 * submitted to.
 */
public class OrgUploadPolicyBean {
    private UploadConfigBean original;
    private UploadConfigBean edited;
    private UploadConfigBean photo;
    private String transaction;

    public UploadConfigBean getOriginal() {
        return original;
    }

    public void setOriginal(UploadConfigBean original) {
        this.original = original;
    }

    public UploadConfigBean getEdited() {
        return edited;
    }

    public void setEdited(UploadConfigBean edited) {
        this.edited = edited;
    }

    public UploadConfigBean getPhoto() {
        return photo;
    }

    public void setPhoto(UploadConfigBean photo) {
        this.photo = photo;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    /**
     * The storage of the given policy for a kind of media: the original storage for videos, the
     * edited one for edited videos, the photo one for photos; null for any other kind.
     */
    public UploadConfigBean getUploadConfig(OrgUploadPolicyBean policy, MediaUploadType type) {
        // Reads from the policy argument, not from this object. For example, getUploadConfig(p,
        // EDITED) returns p.getEdited() whatever this instance holds, and a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case VIDEO:
                return policy.getOriginal();
            case EDITED:
                return policy.getEdited();
            case PHOTO:
                return policy.getPhoto();
            default:
                // Any other MediaUploadType value ends up here and yields null, so callers must
                // check the result.
                return null;
        }
    }
}
