/*
 * Tests Paillier as key holder and as a second party: key generation, encryption and decryption,
 * export and import of key text, and arithmetic on ciphertexts. One key pair is built once and
 * shared by all tests, so no test may change it.
 */
package com.pb.spectrum.matching.privatematch.paillier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PaillierTest {
    private static final BigInteger M = BigInteger.valueOf(42);

    private static Paillier keyHolder;
    private static BigInteger n;

    @BeforeAll
    static void generateKeys() throws PaillierException {
        keyHolder = new Paillier();
        keyHolder.generateKeys(1024);
        // Reads the modulus n from the public key text, where the second line holds it in hex, so
        // later tests can build plaintexts larger than n.
        n = new BigInteger(keyHolder.getPublicKey().split("\n")[1], 16);
    }

    @Test
    void generateKeysRejectsSizesBelow1024() {
        // 1023 is one bit under the smallest size generateKeys accepts.
        assertThrows(PaillierException.class, () -> new Paillier().generateKeys(1023));
    }

    @Test
    void decryptGivesPlaintextModN() {
        assertEquals(M, keyHolder.decrypt(keyHolder.encrypt(M)));
        // Encrypting n + 42 still decrypts to 42, so plaintexts are reduced mod n.
        assertEquals(M, keyHolder.decrypt(keyHolder.encrypt(n.add(M))));
    }

    @Test
    void publicKeyTextLetsAnotherPartyEncrypt() throws PaillierException {
        Paillier otherParty = new Paillier();
        // Only the public key text crosses over, as between two separate programs.
        otherParty.setPublicKey(keyHolder.getPublicKey());

        assertEquals(M, keyHolder.decrypt(otherParty.encrypt(M)));
    }

    @Test
    void privateKeyTextRoundTrips() throws PaillierException {
        Paillier restored = new Paillier();
        // A second instance that loads the private key text can decrypt what the key holder
        // encrypted.
        restored.setPrivateKey(keyHolder.getPrivateKey());

        assertEquals(M, restored.decrypt(keyHolder.encrypt(M)));
    }

    @Test
    void addAndMultiplyWorkOnCiphertexts() {
        BigInteger sum = keyHolder.add(keyHolder.encrypt(M), keyHolder.encrypt(BigInteger.TEN));

        assertEquals(BigInteger.valueOf(52), keyHolder.decrypt(sum));
        // The scalar 3 is a plain number, not a ciphertext: 3 * 52 gives 156.
        assertEquals(BigInteger.valueOf(156), keyHolder.decrypt(keyHolder.multiply(BigInteger.valueOf(3), sum)));
    }

    @Test
    void multiplyRandomKeepsZeroAndHidesOtherValues() {
        assertEquals(BigInteger.ZERO, keyHolder.decrypt(keyHolder.multiplyRandom(keyHolder.encrypt(BigInteger.ZERO))));
        // Zero has to stay zero. For 42 the test checks only that the result is no longer 42.
        assertNotEquals(M, keyHolder.decrypt(keyHolder.multiplyRandom(keyHolder.encrypt(M))));
    }

    @Test
    void keyTextsWithTooFewLinesAreRejected() {
        String[] lines = keyHolder.getPrivateKey().split("\n");

        // The fields are taken from the private key text. A two-line public key and a four-line
        // private key are both rejected.
        assertThrows(PaillierException.class, () -> new Paillier().setPublicKey(lines[0] + "\n" + lines[1] + "\n"));
        assertThrows(PaillierException.class, () -> new Paillier().setPrivateKey(String.join("\n", lines[0], lines[1], lines[2], lines[3])));
    }
}
