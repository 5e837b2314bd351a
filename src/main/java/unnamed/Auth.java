/*
 * Immutable pair of access key and secret key, passed whole to AuthSigner.signWithData.
 */
package unnamed;

/**
 * The key pair that signs upload tokens.
 */
public class Auth {
    public final String accessKey;
    public final String secretKey;

    public Auth(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }
}
