/*
 * Each handle belongs to one voice message row and coordinates with other handles through
 * VoicePlayerHolder's static playing flag and currentPlayer. onClick stops whatever clip is
 * playing, then play builds a new MediaPlayer for this message's local file. stopPlaying releases
 * that player, clears the shared state and redraws the list through the adapter.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.quanofen.main.activity.chat.ChatActivity;

import java.io.File;

/**
 * Plays a chat voice clip on tap, and stops it on a second tap. Only one clip plays at a time:
 * starting one stops the clip playing before. A received clip counts as heard once played.
 */
public final class PlaybackHandle implements View.OnClickListener {
    private final EMMessage message;
    private final ImageView voiceView;
    private final ImageView unreadView;
    private final BaseAdapter adapter;
    private final ChatActivity activity;
    private final String conversationId;
    /**
     * Non-null only between play and stopPlaying; a new player is built for every play.
     */
    private MediaPlayer player;

    public PlaybackHandle(EMMessage message, ImageView voiceView, ImageView unreadView, BaseAdapter adapter,
                          ChatActivity activity, String conversationId) {
        this.message = message;
        this.voiceView = voiceView;
        this.unreadView = unreadView;
        this.adapter = adapter;
        this.activity = activity;
        this.conversationId = conversationId;
    }

    @Override
    public void onClick(View v) {
        if (VoicePlayerHolder.playing) {
            // Clips are matched by message id, so a second tap on the playing message only stops
            // it.
            boolean same = VoicePlayerHolder.currentPlayer != null
                    && VoicePlayerHolder.currentPlayer.message.getMsgId().equals(message.getMsgId());
            VoicePlayerHolder.currentPlayer.stopPlaying();
            if (same) {
                return;
            }
        }
        String path = ((VoiceMessageBody) message.getBody()).getLocalUrl();
        // A missing path or file makes the tap do nothing beyond stopping a previous clip.
        if (path == null || !new File(path).exists()) {
            return;
        }
        play(path);
    }

    private void play(String path) {
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // The shared state is set before start, so if start or the lines after it throw,
            // stopPlaying in the catch clears it again.
            VoicePlayerHolder.playing = true;
            VoicePlayerHolder.currentPlayer = this;
            player.start();
            voiceView.setSelected(true);
            // Only an unacknowledged received clip is marked, and only on the in-memory message
            // object here; its unread dot is hidden if the row has one.
            if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                message.isAcked = true;
                if (unreadView != null) {
                    unreadView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            stopPlaying();
        }
    }

    /**
     * Stops this clip and releases the player.
     */
    public void stopPlaying() {
        if (player != null) {
            try {
                // stop throws IllegalStateException when the player never reached a playable
                // state; it is ignored so release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        voiceView.setSelected(false);
        VoicePlayerHolder.playing = false;
        VoicePlayerHolder.currentPlayer = null;
        adapter.notifyDataSetChanged();
    }

    public void stop() {
        stopPlaying();
    }
}
