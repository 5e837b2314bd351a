/*
 * Logs in a new user, asks HtmlModel for the signed address of the level page, and fetches that
 * page over plain HTTP. The test passes when the page shows level 0 for the fresh user.
 */
package com.quanofen.model;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertTrue;

/**
 * My settings' 我的评价 item: the signed page address it opens shows the logged-in user's level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class HtmlModelTest extends WithRestServer {

    @Test
    public void myLevelPageOpensForTheLoggedInUser() throws Exception {
        CommandRun.registerAndLogin("13909482712", "secret1", "小郑");
        // await() is called before value(), so the address has arrived before the request is
        // opened.
        CommandRun<String> url = new CommandRun<>();
        HtmlModel.getHtml(RuntimeEnvironment.getApplication().getString(R.string.api_url_level)).subscribe(url);

        HttpURLConnection con = (HttpURLConnection) new URL(url.await().value()).openConnection();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // Reads the whole body in 4 KB chunks. read returns -1 at the end of the stream, which
        // ends the loop.
        try (InputStream in = con.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; )
                page.write(buf, 0, n);
        }
        // The body is decoded as UTF-8 so that the Chinese label can be matched.
        assertTrue(page.toString("UTF-8").contains("等级：0"));
    }
}
