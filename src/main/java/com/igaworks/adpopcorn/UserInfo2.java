package com.igaworks.adpopcorn;

/** The last pending-reward answer: result and the usn, signature and client-verify values later reward requests send. */
public class UserInfo2 {
    private boolean result;
    private String message;
    private int resultCode;
    private String clientVerify;
    private String signed;
    private String usn;

    public boolean getResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getClientVerify() { return clientVerify; }
    public void setClientVerify(String clientVerify) { this.clientVerify = clientVerify; }
    public String getSigned() { return signed; }
    public void setSigned(String signed) { this.signed = signed; }
    public String getUsn() { return usn; }
    public void setUsn(String usn) { this.usn = usn; }
}
