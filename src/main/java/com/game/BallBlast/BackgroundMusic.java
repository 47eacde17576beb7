package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.game.fktjzcjzc.cn.honor.StringFog;

public class BackgroundMusic {
    private static final String TAG = StringFog.decrypt("");
    private Context mContext;
    private static BackgroundMusic backgroundMusic = null;
    private String mCurrentPath;
    private boolean mIsPaused = true;   //背景音乐是否暂停了
    private float mLeftVolume;
    private float mRightVolume;
    private boolean mHasBGM = true;
    private MediaPlayer mBackgroundMediaPlayer;

    private BackgroundMusic(Context mContext) {
        this.mContext = mContext;
        this.initData();
    }

    public static BackgroundMusic getInstance(Context mainContext) {
        if (null == backgroundMusic) {
            backgroundMusic = new BackgroundMusic(mainContext);
        }
        return backgroundMusic;
    }

    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt("");
        mHasBGM = true;
    }

    /**
     * 判断view是否已显示
     */
    private static boolean isViewVisible(View mContentView) {
        return mContentView.getParent() != null;
    }

    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        this.initData();
    }

    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;

        try {
            AssetFileDescriptor assetFileDescritor = null;
            boolean isExist = false;
            String[] musicFileNames = mContext.getAssets().list("");
            for (String name : musicFileNames) {
                if (name.equals(path)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                assetFileDescritor = mContext.getAssets().openFd(path);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(), assetFileDescritor.getLength());
                assetFileDescritor.close();
                mediaPlayer.prepare();
                mediaPlayer.setVolume(this.mLeftVolume, this.mRightVolume);
            }
        } catch (Exception e) {
            // a player that failed to set up is released, not handed out
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            StringFog.decrypt("");
            e.getMessage();
        }

        return mediaPlayer;
    }

    public float getBackgroundVolume() {
        if (this.mBackgroundMediaPlayer != null) {
            return (this.mLeftVolume + this.mRightVolume) / 2;
        }
        return 0.0f;
    }

    public boolean isBackgroundMusicPlaying() {
        return this.mBackgroundMediaPlayer == null ? false : this.mBackgroundMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return this.mIsPaused;
    }

    public void pauseBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null && this.mBackgroundMediaPlayer.isPlaying()) {
            this.mBackgroundMediaPlayer.pause();
            this.mIsPaused = true;
        }
    }

    public void play() {
        this.playBackgroundMusic(StringFog.decrypt(""), true);
    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        if (path == null) {
            path = this.mCurrentPath;
        }

        if (mCurrentPath == null || mBackgroundMediaPlayer == null) {
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        } else if (!mCurrentPath.equals(path)) {
            mBackgroundMediaPlayer.release();
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }

        if (mBackgroundMediaPlayer == null) {
            this.mHasBGM = false;
            StringFog.decrypt("");
        } else {
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);

            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                StringFog.decrypt("");
            }
        }
    }

    public void resumeBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null && this.mIsPaused) {
            this.mBackgroundMediaPlayer.start();
            this.mIsPaused = false;
        }
    }

    public void rewindBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null && this.mIsPaused) {
            this.mBackgroundMediaPlayer.stop();
            try {
                this.mBackgroundMediaPlayer.prepare();
                this.mBackgroundMediaPlayer.seekTo(0);
                this.mBackgroundMediaPlayer.start();
                this.mIsPaused = false;
            } catch (Exception e) {
                StringFog.decrypt("");
            }
        }
    }

    public void setBackgroundVolume(float volume) {
        this.mLeftVolume = this.mRightVolume = volume;
        if (this.mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null) {
            this.mBackgroundMediaPlayer.stop();
            // stopped, not paused: a resume must not start a stopped player
            this.mIsPaused = false;
        }
    }
}
