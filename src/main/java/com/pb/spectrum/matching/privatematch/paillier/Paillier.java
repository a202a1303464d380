package com.pb.spectrum.matching.privatematch.paillier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one key at a time; generateKeys and both key setters overwrite every field set by the
 * others.
 */
public class Paillier {
    private static final String NEWLINE = "\n";

    private BigInteger p, q, n, n_sq, g;
    private BigInteger lambda, mu;
    private int keyLen;

    /**
     * Constructor
     */
    public Paillier() {
    }

    /**
     * Function to generate Pailler Keys. These generated keys will be automatically
     * initialized inside the Paillier class.
     *
     * @param keySize bit size of the required public keys.
     * @throws PaillierException
     *
     */
    public void generateKeys(int keySize) throws PaillierException {
        // Sizes of 1024 bits and above are accepted. Each prime gets keySize/2 bits, so n is about
        // keySize bits.
        if (keySize > 1023) {
            keyLen = keySize;

            SecureRandom srnd = new SecureRandom();

            p = BigInteger.probablePrime(keySize / 2, srnd);
            q = BigInteger.probablePrime(keySize / 2, srnd);
            n = p.multiply(q);
            n_sq = n.multiply(n);
            // With g = n + 1, g^m mod n^2 equals 1 + m*n, which is what the (x - 1) / n step in
            // decrypt relies on.
            g = n.add(BigInteger.ONE);

            // lambda = lcm(p - 1, q - 1), computed as the product divided by the gcd.
            lambda = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)).divide(p.subtract(BigInteger.ONE).gcd(q.subtract(BigInteger.ONE)));

            // mu = L(g^lambda mod n^2)^-1 mod n, where L(x) = (x - 1) / n.
            mu = g.modPow(lambda, n_sq).subtract(BigInteger.ONE).divide(n).modInverse(n);
        } else {
            throw new PaillierException("generateKeys: KeySize must be greater than 1024 bits!");
        }
    }


    /**
     * Function to set Paillier Public Key.
     *
     * @param key Paillier Public key in String representation.
     * @throws PaillierException
     *
     */
    public void setPublicKey(String key) throws PaillierException {
        List<String> publicKey = new ArrayList<>();

        try
        (BufferedReader reader = new BufferedReader(new StringReader(key))) {
            String data = reader.readLine();
            while (data != null) {
                publicKey.add(data);
                data = reader.readLine();
            }
        } catch (IOException e) {
            throw new PaillierException(e);
        }
        setPublicKey(publicKey);
    }

    /**
     * Function to set Pailler Public Key from list of BigInteger Strings. These initialized keys will be used
     * for encryption inside Paillier class.
     *
     * @param publicKey List of public keys in the following format [keyLen, N, G]
     * @throws PaillierException
     *
     */
    private void setPublicKey(List<String> publicKey) throws PaillierException {
        // keyLen is decimal, n and g are hexadecimal. Extra lines are ignored, so a private key
        // string also loads here but only its public part is kept. A bad number throws
        // NumberFormatException, which is not wrapped.
        if (publicKey.size() >= 3) {
            keyLen = Integer.parseInt(publicKey.get(0));

            n = new BigInteger(publicKey.get(1), 16);
            g = new BigInteger(publicKey.get(2), 16);

            n_sq = n.multiply(n);
            // Zeroed so private parts from an earlier key do not survive; decrypt does not recover
            // plaintexts under this key.
            lambda = BigInteger.ZERO;
            mu = BigInteger.ZERO;

        } else {
            throw new PaillierException("PaillierSetPubKey: Incorrect Public key format!");
        }
    }

    /**
     * Function to set Paillier Private Key. These initialized keys will be used
     * for decryption inside Paillier class.
     *
     * @param key Paillier Private key in String representation, one line each for [keyLen, N, G, Lambda, Mu]
     * @throws PaillierException
     *
     */
    public void setPrivateKey(String key) throws PaillierException {
        List<String> privateKey = new ArrayList<>();
        try
        (BufferedReader reader = new BufferedReader(new StringReader(key))) {
            String data = reader.readLine();
            while (data != null) {
                privateKey.add(data);
                data = reader.readLine();
            }
        } catch (IOException e) {
            throw new PaillierException(e);
        }
        setPrivateKey(privateKey);
    }

    /**
     * Function to set Paillier Private Keys from list of BigInteger Strings. These initialized keys will be used
     * for decryption inside Paillier class.
     *
     * @param privateKey List of private keys in the following format [keyLen, N, G, Lambda, Mu]
     * @throws PaillierException
     *
     */
    private void setPrivateKey(List<String> privateKey) throws PaillierException {
        // Needs at least five lines; any further lines are ignored. p and q are not restored.
        if (privateKey.size() >= 5) {
            keyLen = Integer.parseInt(privateKey.get(0));

            n = new BigInteger(privateKey.get(1), 16);
            g = new BigInteger(privateKey.get(2), 16);

            lambda = new BigInteger(privateKey.get(3), 16);
            mu = new BigInteger(privateKey.get(4), 16);

            n_sq = n.multiply(n);
        } else {
            throw new PaillierException("PaillierSetPrivKey: Incorrect Private key format!");
        }
    }

    /**
     * Function to perform Paillier Encryption of given Plain Text using Paillier Class's public keys.
     *
     * @param m the plain text to be encrypted in BigInteger representation.
     * @return BigInteger representation of Cipher Text
     *
     */
    public BigInteger encrypt(BigInteger m) {
        SecureRandom srnd = new SecureRandom();
        BigInteger r;
        do {
            // r is drawn below 2^keyLen and retried until it is below n, so keyLen must match n's
            // size or the loop can run many times.
            r = new BigInteger(keyLen, srnd);
        } while (r.compareTo(n) >= 0);

        // c = g^m * r^n mod n^2; decrypting gives m mod n.
        return g.modPow(m, n_sq).multiply(r.modPow(n, n_sq)).mod(n_sq);
    }

    /**
     * Function to perform Paillier Decryption of given Cipher Text using Paillier Class's private keys.
     *
     * @param c the cipher text to be decrypted in BigInteger representation.
     * @return BigInteger representation of Plain Text
     *
     */
    public BigInteger decrypt(BigInteger c) {
        // m = L(c^lambda mod n^2) * mu mod n; needs lambda and mu from generateKeys or
        // setPrivateKey.
        return c.modPow(lambda, n_sq)
                .subtract(BigInteger.ONE)
                .divide(n)
                .multiply(mu)
                .mod(n);
    }

    /**
     * Function to perform homomorphic addition of two Cipher Texts.
     *
     * @param c1 the first cipher text to be added in BigInteger representation.
     * @param c2 the second cipher text to be added in BigInteger representation.
     * @return BigInteger representation of homomorphic addition
     *
     */
    public BigInteger add(BigInteger c1, BigInteger c2) {
        // The product of two ciphertexts decrypts to the sum of their plaintexts mod n.
        return c1.multiply(c2).mod(n_sq);
    }

    /**
     * Function to perform homomorphic multiplication of a Cipher Text and a scalar.
     *
     * @param k the scalar to be multiplied in BigInteger representation.
     * @param c the cipher text to be multiplied in BigInteger representation.
     * @return BigInteger representation of homomorphic multiply
     *
     */
    public BigInteger multiply(BigInteger k, BigInteger c) {
        // c^k decrypts to k * m mod n.
        return c.modPow(k, n_sq);
    }

    /**
     * Function to perform homomorphic multiplication of a Cipher Text and a random value.
     *
     * @param m the cipher text to be multiplied in BigInteger representation.
     * @return BigInteger representation of homomorphic multiply
     *
     */
    public BigInteger multiplyRandom(BigInteger m) {
        SecureRandom srnd = new SecureRandom();
        BigInteger r;
        do {
            // A 128-bit random exponent r makes the result decrypt to r * m mod n, so an encrypted
            // zero still decrypts to zero while any other value becomes a random multiple.
            r = new BigInteger(128, srnd);
        } while (r.compareTo(n) >= 0);

        return m.modPow(r, n_sq);
    }

    /**
     * Function to get Paillier Public Key from existing or initialized keys.
     *
     * @return Paillier Public Key in String Representation
     *
     */
    public String getPublicKey() {
        StringBuilder key = new StringBuilder();

        // Written in the order setPublicKey reads it: decimal keyLen, then n and g in hex, each on
        // its own line.
        key.append(Integer.toString(keyLen)).append(NEWLINE);
        key.append(n.toString(16)).append(NEWLINE);
        key.append(g.toString(16)).append(NEWLINE);

        return key.toString();
    }

    /**
     * Function to get Paillier Private Key from existing or initialized keys.
     *
     * @return Paillier Private Key in String Representation
     *
     */
    public String getPrivateKey() {
        StringBuilder key = new StringBuilder();

        // Output reads back with setPrivateKey; p and q are not written.
        key.append(Integer.toString(keyLen)).append(NEWLINE);
        key.append(n.toString(16)).append(NEWLINE);
        key.append(g.toString(16)).append(NEWLINE);

        key.append(lambda.toString(16)).append(NEWLINE);
        key.append(mu.toString(16)).append(NEWLINE);

        return key.toString();
    }
}
