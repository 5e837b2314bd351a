/*
 * Plays a chat voice clip when its view is tapped, swapping the ImageView between a static icon
 * and a looping three-frame animation. onClick stops whichever instance is playing, loads the clip
 * through LoadByteUtil and hands the file to playFile. playFile builds a MediaPlayer, routes audio
 * by the speaker setting, then starts the sound and the animation. The static isPlaying flag and
 * currentPlayer field are shared by every instance, so one clip is tracked at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatRecordActivity;
import com.quanofen.main.util.IBGetLoadByte;
import com.quanofen.main.util.LoadByteUtil;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.io.File;

public class VoicePlayer implements View.OnClickListener {
	Activity           activity;

	/**
	 * Set true in playFile after prepare succeeds and reset to false in stopPlayback.
	 */
	public static boolean isPlaying = false;
	private AnimationDrawable playingAnimation = null;

	/**
	 * Assigned together with isPlaying = true, so onClick can stop through it whenever the flag is
	 * set.
	 */
	public static VoicePlayer currentPlayer = null;
	private Drawable fromStaticIcon;
	private Drawable toStaticIcon;
	private AnimationDrawable fromAnimation;
	private AnimationDrawable toAnimation;
	ImageView          imageView;
	String             voiceUrl;

	MessageHistory message;

	MediaPlayer mediaPlayer = null;
	AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
		}
	};

	public VoicePlayer(MessageHistory message, ImageView iv, Activity activity, String voiceUrl) {
		this.message = message;
		this.imageView = iv;
		this.activity = activity;
		this.voiceUrl = voiceUrl;

		Drawable from1 = DrawableHelper.getDrawable(R.drawable.chatfrom_voice_playing_f1);
		Drawable from2 = DrawableHelper.getDrawable(R.drawable.chatfrom_voice_playing_f2);
		Drawable from3 = DrawableHelper.getDrawable(R.drawable.chatfrom_voice_playing_f3);
		fromStaticIcon = DrawableHelper.getDrawable(R.drawable.chatfrom_voice_playing);
		Drawable to1 = DrawableHelper.getDrawable(R.drawable.chatto_voice_playing_f1);
		Drawable to2 = DrawableHelper.getDrawable(R.drawable.chatto_voice_playing_f2);
		Drawable to3 = DrawableHelper.getDrawable(R.drawable.chatto_voice_playing_f3);
		toStaticIcon = DrawableHelper.getDrawable(R.drawable.chatto_voice_playing);

		// Each frame shows for 200 ms, and setOneShot(false) repeats the cycle until stop is
		// called.
		fromAnimation = new AnimationDrawable();
		toAnimation = new AnimationDrawable();
		fromAnimation.setOneShot(false);
		toAnimation.setOneShot(false);

		fromAnimation.addFrame(from1, 200);
		fromAnimation.addFrame(from2, 200);
		fromAnimation.addFrame(from3, 200);
		toAnimation.addFrame(to1, 200);
		toAnimation.addFrame(to2, 200);
		toAnimation.addFrame(to3, 200);

		// The view starts on the same idle icon that stopPlayback restores.
		imageView.setImageDrawable(toStaticIcon);
	}

	/**
	 * Reads the drawable back from the view and keeps it in playingAnimation, so stopPlayback
	 * halts that exact animation.
	 */
	private void startAnimation() {
			imageView.setImageDrawable(fromAnimation); 
			playingAnimation = (AnimationDrawable) imageView.getDrawable();
			playingAnimation.start();
	}

	/**
	 * playingAnimation is assigned only in startAnimation, so this expects a playback to have
	 * started on this instance.
	 */
	public void stopPlayback() {
		playingAnimation.stop();
		
			imageView.setImageDrawable(toStaticIcon); 
		
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

        isPlaying = false;
	}

	/**
	 * Audio mode and the speakerphone are changed on the shared AudioManager here, and
	 * stopPlayback does not restore them.
	 */
	public void playFile(File file) {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        // With the speaker on, normal mode and the ring stream are used; otherwise in-call mode
        // and the voice-call stream send the sound to the earpiece.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }


		// prepare() runs synchronously, and any exception in this block skips the listener, the
		// flags and the start, leaving isPlaying and the icon as they were.
		try {
			mediaPlayer.setDataSource(file.getPath());
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Nulling the field first makes stopPlayback skip its stop-and-release branch
					// for this already finished player.
					mediaPlayer.release();
					mediaPlayer = null; 
					stopPlayback();
				}

			});

            // The flag and currentPlayer are set before start, so a tap during playback finds this
            // instance.
            isPlaying = true;
			currentPlayer = this;
            mediaPlayer.start();
            startAnimation();
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onClick(View v) {
		// While anything plays, a tap always stops the current clip; the id check below decides
		// whether to return or load this one.
		if (VoicePlayer.isPlaying) {
			// This needs the tapped view's image_voice tag to be a MessageHistory and the activity
			// to be a ChatRecordActivity. When the id equals the activity's key, the tap only
			// stops playback.
			if (((MessageHistory) v.findViewById(R.id.image_voice).getTag()).getId() == ((ChatRecordActivity)this.activity).key) {
                currentPlayer.stopPlayback();
                return;
            }
			currentPlayer.stopPlayback();
		}

        // Playback starts from the callback, and only when a non-null file arrives; a null result
        // leaves everything stopped.
        LoadByteUtil.Builder().load(voiceUrl).LoadByte(new IBGetLoadByte() {
            @Override
            public void call(final File f) {
                if (f != null) {
                    playFile(f);
                }
            }
        });
	}

}
