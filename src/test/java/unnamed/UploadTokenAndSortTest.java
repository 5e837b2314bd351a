/*
 * Two unrelated checks. In the first, an upload token built by AuthSigner is taken apart and its
 * signature recomputed with HMAC-SHA1. In the second, phone contacts are ordered with
 * MobilePinyinComparator.
 */
package unnamed;

import android.app.Application;

import com.quanofen.lib.entity.UIMoblieEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTokenAndSortTest {

    @Test
    public void uploadTokenIsAccessKeySignAndPolicy() throws Exception {
        String policy = "{\"scope\":\"pics\",\"deadline\":100}";
        String token = AuthSigner.signWithData(new Auth("ak", "sk"), policy.getBytes(StandardCharsets.UTF_8));

        // The token is the access key, the signature and the encoded policy joined by colons; the
        // policy part URL-safe Base64-decodes back to the original JSON.
        String[] parts = token.split(":");
        assertEquals("ak", parts[0]);
        assertEquals(policy, new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("sk".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The signature covers the encoded policy text, not the raw JSON, and must equal the
        // URL-safe Base64 of that HMAC keyed with the secret key.
        byte[] sign = mac.doFinal(parts[2].getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getUrlEncoder().encodeToString(sign), parts[1]);
    }

    @Test
    public void phoneContactsSortByPinyinOfTheirNames() {
        List<UIMoblieEntity> contacts = new ArrayList<UIMoblieEntity>();
        for (String name : new String[]{"张三", "Li Si", "阿明"}) {
            UIMoblieEntity contact = new UIMoblieEntity();
            contact.setMobileName(name);
            contacts.add(contact);
        }

        Collections.sort(contacts, new MobilePinyinComparator());

        List<String> names = new ArrayList<String>();
        for (UIMoblieEntity contact : contacts) {
            names.add(contact.getMobileName());
        }
        // In pinyin 阿明 starts with a, Li Si with l and 张三 with z, so a Latin name sorts among the
        // Chinese ones by its first letter.
        assertEquals(Arrays.asList("阿明", "Li Si", "张三"), names);
    }
}
