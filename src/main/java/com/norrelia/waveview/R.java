package com.norrelia.waveview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int waveAmplitude = 2130970247;
        public static final int waveBackgroundColor = 2130970248;
        public static final int waveColor = 2130970249;
        public static final int waveDensity = 2130970251;
        public static final int waveFrequency = 2130970252;
        public static final int waveNumberOfWaves = 2130970253;
        public static final int wavePhaseShift = 2130970257;
        public static final int wavePrimaryLineWidth = 2130970258;
        public static final int waveSecondaryLineWidth = 2130970259;
        public static final int waveXAxisPositionMultiplier = 2130970262;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131951673;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] WaveView = {2130970247, 2130970248, 2130970249, 2130970251, 2130970252,
                2130970253, 2130970257, 2130970258, 2130970259, 2130970262};
        public static final int WaveView_waveAmplitude = 0;
        public static final int WaveView_waveBackgroundColor = 1;
        public static final int WaveView_waveColor = 2;
        public static final int WaveView_waveDensity = 3;
        public static final int WaveView_waveFrequency = 4;
        public static final int WaveView_waveNumberOfWaves = 5;
        public static final int WaveView_wavePhaseShift = 6;
        public static final int WaveView_wavePrimaryLineWidth = 7;
        public static final int WaveView_waveSecondaryLineWidth = 8;
        public static final int WaveView_waveXAxisPositionMultiplier = 9;
    }
}
