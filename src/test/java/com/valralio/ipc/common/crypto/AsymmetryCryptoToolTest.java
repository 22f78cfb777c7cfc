package com.valralio.ipc.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IPC handshake (IapRequestStub / InhouseRequestStub): the client hands over its encoded RSA public key, the service
 * answers with its own, and each side then reads what the other encrypted (tickets, payment data).
 */
@RunWith(RobolectricTestRunner.class)
public class AsymmetryCryptoToolTest {

    @Test
    public void afterTheKeyExchangeEachSideReadsWhatTheOtherEncrypted() {
        RSACrypto rsa = RSACrypto.make();
        KeyPair client = rsa.generateKeyPair();
        KeyPair service = rsa.generateKeyPair();

        // the keys travel as the encoded strings of the handshake
        CryptoToolInterface serviceTool = new AsymmetryCryptoTool(
                new AsymmetryCryptoKey(rsa.getPublicKey(rsa.getEncodedKey(client.getPublic())), service.getPrivate()), rsa);
        CryptoToolInterface clientTool = new AsymmetryCryptoTool(
                new AsymmetryCryptoKey(rsa.getPublicKey(rsa.getEncodedKey(service.getPublic())), client.getPrivate()), rsa);

        String ticket = "-1583920417";
        String encrypted = serviceTool.encrypt(ticket);
        assertNotEquals(ticket, encrypted);
        assertEquals(ticket, clientTool.decrypt(encrypted));

        String request = "{\"productId\":\"p1\",\"developerPayload\":\"한글 payload\"}";
        assertEquals(request, serviceTool.decrypt(clientTool.encrypt(request)));
    }

    @Test
    public void textThatIsNotCipherAndWrappedKeyIsRefused() {
        RSACrypto rsa = RSACrypto.make();
        KeyPair pair = rsa.generateKeyPair();
        CryptoToolInterface tool = new AsymmetryCryptoTool(new AsymmetryCryptoKey(pair.getPublic(), pair.getPrivate()), rsa);

        assertNull(tool.decrypt("plain text"));
        assertNull(tool.decrypt("a!b!c"));
        assertNull(tool.decrypt(null));
    }
}
