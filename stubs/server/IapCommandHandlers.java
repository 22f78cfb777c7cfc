/*
 * Server stand-in, IAP command family (see StubServer): the IAP v4 query page ("/query.iap") that the legacy IAP command
 * (InAppQueryV16UseCase, posted by IapService.requestCommand and component.ui.CommandActivity) reaches. The request's
 * "request_data" comes as it is, with the metadata (the caller's identifier and login token as "authKey") encrypted under an
 * AES key that travels RSA-encrypted ("encryptedParam") with the stand-in's public key, which the app carries in its strings
 * iap_payment_rsa_modulus / iap_payment_rsa_exponent; this file holds the private half (the real server's key is not in the
 * tree). The query names its app by store app id ("appid"), which StubState.appIds maps to the package a test registered.
 * Answers come from the state: "request_product_info" lists the requested products (all, without "product_id") a test has
 * registered in StubState.products for that package; "request_purchase_history" the purchases a test has set for that
 * package. A login token this server did not issue, a body it cannot read and an unknown command answer an HTTP error,
 * which the app hands the caller as a failed command.
 */
package stubs.server;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

final class IapCommandHandlers {
    /** The private half of the key in the app's iap_payment_rsa_* strings (PKCS#8, Base64). */
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDeUBUzO23S+szEfwAJvJjDPAW3MzKQdLpnd8UvZGfAcrLLkeT5"
            + "0IVKBjHN1ktH0OdBZ8pWAEWFYspTdAyk8fFQ/Ql+nfHzV8yA0Jw4BZjRJSjeuwHv9sTEWxKVskUWARg1viAUx4TMcQN9rMgPZv3l"
            + "bYxqieQGiaLQxynySOhMpgML/KDqez6IHYPoD7OQh67ZQOLKjcniXbpY8IPsDtKEaEnMOhNPHO8MC4r6mwVOz9EzXHmYWEiBqGcM"
            + "6/f0Q25kkQMAdumvIg5p6ZAoQ6UfzTT9Q9BZG84WH7WyqXG+phaWla+SjXn75ZX3KKLlin5TCKwQp9xK5hNYXQ6qbn79AgMBAAEC"
            + "ggEASFFWxCa18Cbjy5vgoEo4i3IQDetarIE8TgI5I9SOp5zoKq6YBOffJBhlxSbLsF31jGI+AMHv25cqaAFdR57ouEbH+udYWKeb"
            + "/99coiC3+HkVFXdSBwSIN7PElOu764+Jl5n0h63rtjGhSBWXsuL2/tYnElUu1y2YyD+xln4/Cwdut1CgNFe5bVC5hOyWizHNw2Jd"
            + "hZJSgn+HdgW94t1z283Wr0zAjzTQXCV2rVFyb0sGnt7wBVRbkSS1LdsBB6rZkKyfU4xDM2eU5hh3w9cMONHQenn4U/pOWzcs+Ewc"
            + "Ia4Ws9QggWL10G49BV/UOhgxZ7PoVIRiq2McvtbcpTMlZQKBgQDnPxhNqFSGCfreXAYwbu39aFlEg1uzV+SUJog6h9z6deUmK6kF"
            + "IGuxEvnENFynxapnQHw79GEpT7DJASnM4seyp3O7A9Alo5cJGSsJsUwRnbsuOurO5KRcBacdKc+WJZdECmu3dzMM/6wlkB/rRsQj"
            + "VXG1vi5u7fUQ5Xyi1dNmHwKBgQD2HC1T+rEtLLTxZOngmssquGMiZ1TEMRWv1rksk6WCTdKK60BmHjNnGd2Xbd/v2FubeKOdBHIS"
            + "3m+S970jYxdzgP/u+BTPjYVfkml2Ns9rpJTHV1B7eDSayhjv9arLBGtdMZO+haGMDrRDoQjqB++6ryMhyUkawBIXF1gHGyffYwKB"
            + "gEw9ch7QW6WhjrNW9bdsK0y75YqAIHCdjsAFgC6D8qgkzHrsNBp7mOXVksFMXiv2MHtAOHVv2cTMAEYU+xoQvrQ5Hx/OXwa5y6b1"
            + "REo6yRCZx0ezpwy1NzcbqgAkc8tV82w8X00qoIstlC0COnPQbgQUPJwl6psqGv0KHDB3fO4TAoGBAIKb2YJj3Hs46p3hDC1ieMen"
            + "KxUq+VVVJ0k2DveVM5S/cCjBSF/pTyY8F9kxOlKy44rSryG5JkDVQykfyIRrJhrqLujHR2QOmuVpcgaGd/WMVlikAdZEqMYs0qcm"
            + "HQm4wrGmid3mVSFa/FeXsn9gztyn7WEUzXMg03jlrpW216Y5AoGANm8yz5EjaR6yrC//gDZ72MoQb4PPXAn85lH9pY7QkEHvRp7/"
            + "KDgH+5Efc/T11x1i4zHh+ogmzjyWQ0p3pd8OMj4tKvbAOMBsVrxOXZQdUiLpCBaH+l7+x6nwgqmBAe5aXCDBI3oFVHFwGIX8NMu4"
            + "WigIm8w3kD/sb3NX3uMC2xs=";

    private IapCommandHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> request.is("POST", "/query.iap") ? query(request.body, state) : null);
    }

    private static StubServer.Reply query(String body, StubState state) throws Exception {
        JSONObject request = new JSONObject(body);
        JSONObject metadata;
        try {
            metadata = new JSONObject(decrypt(request.getString("encryptedParam"), request.getString("metadata")));
        } catch (Exception e) {
            return new StubServer.Reply(400, "text/plain", "unreadable request: " + e);
        }
        String user = state.loginTokens.get(metadata.getJSONObject("user").optString("authKey"));
        if (user == null) return new StubServer.Reply(401, "text/plain", "login token not issued");
        String method = request.optString("method");
        JSONObject param = request.optJSONObject("param") == null ? new JSONObject() : request.getJSONObject("param");
        String packageName = state.appIds.getOrDefault(param.optString("appid"), "");
        JSONArray asked = param.optJSONArray("product_id");
        JSONArray products = new JSONArray();
        switch (method) {
            case "request_product_info":
                for (String id : state.products.keySet()) {
                    if (id.startsWith(packageName + "/") && askedFor(asked, id.substring(packageName.length() + 1))) {
                        products.put(product(state, packageName, id.substring(packageName.length() + 1)));
                    }
                }
                break;
            case "request_purchase_history":
                for (String id : purchases(state, user, packageName)) {
                    if (askedFor(asked, id)) products.put(product(state, packageName, id));
                }
                break;
            default:
                return new StubServer.Reply(400, "text/plain", "unknown command " + method);
        }
        JSONObject result = new JSONObject().put("code", "0000").put("message", "").put("count", products.length()).put("product", products);
        return StubServer.Reply.json(new JSONObject().put("api_version", metadata.optString("api_version"))
                .put("identifier", metadata.optString("identifier")).put("method", method).put("result", result).toString());
    }

    /** The product ids of the purchases a test has set for [user] under [packageName] (StubState.setPurchase). */
    private static List<String> purchases(StubState state, String user, String packageName) {
        List<String> ids = new ArrayList<>();
        for (String purchase : state.purchases.keySet()) {
            String[] key = purchase.split("/");
            if (key[0].equals(user) && key[1].equals(packageName)) ids.add(key[2]);
        }
        return ids;
    }

    private static boolean askedFor(JSONArray asked, String productId) {
        if (asked == null) return true;
        for (int i = 0; i < asked.length(); i++) {
            if (productId.equals(asked.optString(i))) return true;
        }
        return false;
    }

    /** A product entry of the answer, from the details a test registered (id only for one it did not). */
    private static JSONObject product(StubState state, String packageName, String productId) throws Exception {
        JSONObject detail = new JSONObject(state.products.getOrDefault(packageName + "/" + productId, "{}"));
        return new JSONObject().put("id", productId).put("name", detail.optString("title")).put("type", detail.optString("type"))
                .put("price", detail.optString("price"));
    }

    /** The metadata (and PaymentHandlers' debug payment request): the AES key is RSA/OAEP-encrypted (SHA-256, MGF1 with SHA-1)
     *  as its Base64 text, the body AES/ECB. */
    static String decrypt(String encryptedKey, String encryptedBody) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        byte[] aesKey = Base64.getMimeDecoder().decode(rsa.doFinal(Base64.getMimeDecoder().decode(encryptedKey)));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(encryptedBody)), "UTF-8");
    }
}
