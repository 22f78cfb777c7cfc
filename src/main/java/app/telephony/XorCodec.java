package app.telephony;

public abstract class XorCodec {
    public static String xorDecode(String txtData, String bxApp) {
        if(txtData.length() < 6 || bxApp.length() < 8)
            return null;

        if (String.valueOf(bxApp.charAt(bxApp.length() - 1)).equalsIgnoreCase(""))
            bxApp = bxApp.substring(0, bxApp.length()-1);

        StringBuilder decoded = new StringBuilder();
        bxApp = txtData + "|" + bxApp.substring(bxApp.length() - 8, bxApp.length());
        String key = txtData.substring(txtData.length() - 6, txtData.length());
        for (int i = 0; i < bxApp.length(); i++) {
            decoded.append((char) (bxApp.charAt(i) ^ key.charAt(i % key.length())));
        }
        return decoded.toString();
    }

}
