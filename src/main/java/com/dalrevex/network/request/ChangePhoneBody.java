package com.dalrevex.network.request;

/**
 * Replaces the bound phone: the old number and its code, then the new number and its code.
 */
public class ChangePhoneBody {
    private String oldPhone;
    private String oldCode;
    private String newPhone;
    private String newCode;

    public ChangePhoneBody(String oldPhone, String oldCode, String newPhone, String newCode) {
        this.oldPhone = oldPhone;
        this.oldCode = oldCode;
        this.newPhone = newPhone;
        this.newCode = newCode;
    }
}
