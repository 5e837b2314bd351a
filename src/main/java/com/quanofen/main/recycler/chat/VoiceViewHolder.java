/*
 * Binds a voice message row and plays its clip through one MediaPlayer shared by every holder.
 * handleMessage fills in the length, shows the unread dot and sets a click on the bubble. That
 * click marks the message acked and calls play, which either stops whatever is playing or starts a
 * new clip. play and the completion callback both lock on the class, so the shared player is only
 * swapped while that lock is held.
 */
package com.quanofen.main.recycler.chat;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.quanofen.main.R;

import java.io.IOException;

/**
 * A voice chat row: the clip length, an unread dot on received clips until played, and a tap on
 * the bubble plays the clip (a second tap stops it).
 */
public class VoiceViewHolder extends BaseChatHolder {

    /**
     * Shared by all rows, so at most one clip plays at a time; null while nothing is playing.
     */
    private static MediaPlayer player;

    public TextView lengthText;
    public ImageView voiceImage;
    public ImageView unreadVoiceImage;

    public VoiceViewHolder(View itemView) {
        super(itemView);
        lengthText = (TextView) itemView.findViewById(R.id.tv_length);
        voiceImage = (ImageView) itemView.findViewById(R.id.iv_voice);
        unreadVoiceImage = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
    }

    @Override
    public void handleMessage(final EMMessage message) {
        super.handleMessage(message);
        final VoiceMessageBody body = (VoiceMessageBody) message.getBody();
        // The length is followed by a double-quote mark, so a length of 12 shows as 12".
        lengthText.setText(body.getLength() + "\"");
        // The dot shows only for received messages that are not yet acked; sent messages never
        // show it.
        unreadVoiceImage.setVisibility(message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                ? View.VISIBLE : View.INVISIBLE);
        itemView.findViewById(R.id.ll_chatcontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the message object itself, so binding the same message again
                // keeps the dot hidden.
                message.isAcked = true;
                unreadVoiceImage.setVisibility(View.INVISIBLE);
                // The local file is preferred; the remote URL is used only when the local path is
                // null or empty.
                play(TextUtils.isEmpty(body.getLocalUrl()) ? body.getRemoteUrl() : body.getLocalUrl());
            }
        });
    }

    static synchronized void play(String path) {
        // Any tap while a clip plays only stops it, even a tap on a different row; starting
        // another clip takes a further tap.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so a remote path blocks the calling thread until the clip is
            // ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            // On failure the new player is released and the shared reference stays null.
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (VoiceViewHolder.class) {
                    mp.release();
                    // Clears the shared reference only while it still points at this player, so a
                    // newer player stored in the meantime is kept.
                    if (player == mp) {
                        player = null;
                    }
                }
            }
        });
        // Stored before start so that a tap during playback finds the player and stops it.
        player = mediaPlayer;
        mediaPlayer.start();
    }
}
