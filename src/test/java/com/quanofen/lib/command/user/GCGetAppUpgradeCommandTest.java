/*
 * Publishes a release record in RestServer's store, reads it back through GetAppUpgrade, and then
 * downloads its package with AppUserUpdateCommand. The download listener forwards the finished
 * path, or a failure, into a CommandRun, which the test awaits before reading the saved file. The
 * md5 helper hashes the same text the record serves as its file, so the command's checksum and the
 * downloaded content agree.
 */
package com.quanofen.lib.command.user;

import com.google.gson.JsonObject;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.AppUserUpdateCommand;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.download.DownloadAppListener;
import com.quanofen.lib.entity.AppUpgradeEntity;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * App upgrade check and download: a newer release published on the server is offered with its
 * version, notes, address and md5, and its package downloads and passes the md5 check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCGetAppUpgradeCommandTest extends WithRestServer {

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        JsonObject release = new JsonObject();
        release.addProperty("version", "9.9.9");
        release.addProperty("info", "修复问题");
        release.addProperty("url", RestServer.head() + "release/GridyAPP_9.9.9.apk");
        // The md5 is taken of exactly the "file" text, so the downloaded bytes hash to it.
        release.addProperty("md5", md5("新版本安装包"));
        release.addProperty("file", "新版本安装包");
        RestServer.store().insert("release", "id", release);

        CommandRun<AppUpgradeEntity> check = new CommandRun<>();
        AppUpgradeEntity entity = check.run(GCCoreManager.getInstance().GetAppUpgrade(check)).value();
        assertTrue(entity.isNeed());
        assertEquals("9.9.9", entity.getVersion());
        assertEquals("修复问题", entity.getInfo());
        assertEquals(RestServer.head() + "release/GridyAPP_9.9.9.apk", entity.getUrl());

        CommandRun<String> saved = new CommandRun<>();
        // The url, version and md5 come from the checked entity, so the download uses what the
        // upgrade reply carried; onStart begins it.
        new AppUserUpdateCommand(entity.getUrl(), entity.getVersion(), entity.getMd5(), new DownloadAppListener() {
            @Override
            public void onDownload(int size) {
            }

            @Override
            public void onDownloadFinish(String filePath) {
                saved.onNext(filePath);
            }

            @Override
            public void onDownloadError() {
                // A failed download reaches saved as an error instead of never arriving, which
                // would leave await with no value.
                saved.onError(new Exception("download failed"));
            }
        }, null).onStart();
        saved.await();
        // The saved file must hold the record's "file" text, decoded as UTF-8.
        assertEquals("新版本安装包", new String(Files.readAllBytes(new File(saved.value()).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Hex-encodes the MD5 digest as two lowercase digits per byte; %02x prints a byte's unsigned
     * value, so 10 gives "0a" and -1 gives "ff".
     */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
