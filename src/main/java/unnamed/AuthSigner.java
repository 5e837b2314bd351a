/*
 * Static helper with no state; signWithData builds the whole token in one pass and turns any
 * failure into AuthException.
 */
package unnamed;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs upload policies: the token is "accessKey:sign:data", where data is the URL-safe Base64
 * of the policy and sign the URL-safe Base64 of its HMAC-SHA1 under the secret key.
 */
public final class AuthSigner {
    private AuthSigner() {
    }

    public static String signWithData(Auth auth, byte[] data) throws AuthException {
        try {
            String encodedData = UrlSafeBase64.encodeUrlSafeBytesToString(data);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(UrlSafeBase64.utf8ToBytes(auth.secretKey), "HmacSHA1"));
            // The MAC is taken over the Base64 text of the data, not the raw bytes, so a verifier
            // must hash that same encoded string.
            byte[] sign = mac.doFinal(UrlSafeBase64.utf8ToBytes(encodedData));
            return auth.accessKey + ":" + UrlSafeBase64.encodeUrlSafeBytesToString(sign) + ":" + encodedData;
        } catch (Exception e) {
            throw new AuthException("cannot sign upload token", e);
        }
    }
}
