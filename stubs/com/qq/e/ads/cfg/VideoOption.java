// Stand-in for the Tencent GDT ad SDK (VideoOption): video play options of a native ad.
package com.qq.e.ads.cfg;

public final class VideoOption {
    VideoOption() {
    }

    /**
     * Every setter ignores its argument, so built options carry no settings, unlike GDT's.
     */
    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
