package com.quanofen.lib.command.message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.download.DownloadMessageHistory;
import com.quanofen.lib.download.FileUilt;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.main.util.LoginObserverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat record: two users chat, and the record one of them opens (with no local copy yet)
 * comes from the server with both messages, in the order sent. A record download started again
 * keeps its partial copy while the record saved before matches the expected md5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCGetMessageHistoryCommandTest extends WithRestServer {

    private static void send(long from, long to, String text) throws Exception {
        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), "" + from, "", ok -> { });
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt("" + to);
        EMChatManager.getInstance().sendMessage(message);
    }

    @Test
    public void recordHoldsBothSidesInOrder() throws Exception {
        long friend = CommandRun.registerAndLogin("13924630002", "pass2", "小雨").getUserId();
        long me = CommandRun.registerAndLogin("13924630001", "pass1", "阿风").getUserId();
        send(me, friend, "明天见");
        send(friend, me, "好的");

        CommandRun<ArrayList<MessageHistory>> record = new CommandRun<>();
        record.run(GCCoreManager.getInstance().GetMessageHistory(record, me, friend, ""));
        ArrayList<MessageHistory> messages = record.value();
        assertEquals(2, messages.size());
        assertEquals("明天见", messages.get(0).getContent());
        assertEquals("" + me, messages.get(0).getFrom());
        assertEquals("好的", messages.get(1).getContent());
        assertEquals("txt", messages.get(1).getMsgType());
    }

    @Test
    public void aRestartedDownloadKeepsItsCacheWhenTheSavedRecordMatches() throws Exception {
        String dir = DownloadMessageHistory.fileSaveDir;
        FileUilt.saveByte(dir + "h1.txt", "明天见".getBytes("utf-8"));
        String md5 = MD5.getFileMD5(new File(dir, "h1.txt"));
        FileUilt.saveByte(dir + "h1.txt.tmp", "明天".getBytes("utf-8"));
        FileUilt.saveByte(dir + "h1.txt.tmpmd5", md5.getBytes("utf-8"));
        new DownloadMessageHistory("http://127.0.0.1:18080/h1.txt", md5, 9, 1, "h1.txt");
        assertTrue(new File(dir, "h1.txt.tmp").exists());
    }
}
