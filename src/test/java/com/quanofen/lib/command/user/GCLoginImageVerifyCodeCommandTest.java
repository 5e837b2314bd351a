package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.common.AesCryptographer;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.net.CompletionByteHandler;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.RequestByteArray;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After five wrong passwords the login asks for the image code: even the right password is
 * refused without it or with a wrong one, and the login screen gets a code image to show. An
 * image sent encrypted is decrypted by its Gridy-Security header, whichever header comes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCLoginImageVerifyCodeCommandTest extends WithRestServer {

    private static final String MOBILE = "13909482711";

    private static ResultCode login(String pwd, String imageVerify) {
        Login login = new Login();
        login.setMobile(MOBILE);
        login.setPwd(pwd);
        login.setImageVerify(imageVerify);
        CommandRun<GCLoginUserResult> run = new CommandRun<>();
        return ResultError.getResultCode(run.run(new GCLoginUserCommand(run, login)).error);
    }

    @Test
    public void fiveWrongPasswordsMakeTheLoginAskForTheImageCode() {
        CommandRun.registerAndLogin(MOBILE, "secret1", "小吴");
        for (int i = 0; i < 5; i++)
            assertEquals(ResultCode.ERROR_0002_1103, login("wrong", null));
        assertEquals(ResultCode.ERROR_0002_1005, login("secret1", null));

        CommandRun<GCLoginImageVerifyCodeResult> image = new CommandRun<>();
        image.run(GCCoreManager.getInstance().GetLoginImageVerifyCode(image));
        byte[] png = image.value().getImagebyte();
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        assertEquals(ResultCode.ERROR_0002_1005, login("secret1", "abcd"));
    }

    @Test
    public void anEncryptedImageIsDecryptedWhereverItsSecurityHeaderStands() throws Exception {
        CommandRun.registerAndLogin("13810000001", "secret1", "小周");
        HttpsManager https = HttpsManager.getInstance();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        final byte[][] got = new byte[1][];
        new RequestByteArray(new CompletionByteHandler<byte[]>() {
            @Override
            public void complete(int httpCode, byte[] body, String tag, String msg) {
                got[0] = body;
            }

            @Override
            public void complete(int httpCode, String msg, Object body, String tag) {
            }
        }).onSuccess(200, new Header[]{new BasicHeader("Content-Type", "image/png"), new BasicHeader("Gridy-Security", "yes")},
                new AesCryptographer().encrypt(png, https.getPassword(), https.getIvParam()));
        assertArrayEquals(png, got[0]);
    }
}
