// Stand-in for PFLockScreen (com.beautycoder.pflockscreen): settings of the lock screen (texts, code length, create or check).
package com.beautycoder.pflockscreen;

import android.content.Context;

public class PFFLockScreenConfiguration {
    public static final int MODE_CREATE = 0;
    public static final int MODE_AUTH = 1;

    final String title;
    final String leftButton;
    final boolean newCodeValidation;
    final String newCodeValidationTitle;
    final boolean useBiometric;
    final int codeLength;
    final int mode;

    private PFFLockScreenConfiguration(Builder b) {
        title = b.title;
        leftButton = b.leftButton;
        newCodeValidation = b.newCodeValidation;
        newCodeValidationTitle = b.newCodeValidationTitle;
        useBiometric = b.useBiometric;
        codeLength = b.codeLength;
        mode = b.mode;
    }

    public String getTitle() {
        return title;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public boolean isNewCodeValidation() {
        return newCodeValidation;
    }

    public String getNewCodeValidationTitle() {
        return newCodeValidationTitle;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getMode() {
        return mode;
    }

    public static class Builder {
        private String title = "";
        private String leftButton = "";
        private boolean newCodeValidation;
        private String newCodeValidationTitle = "";
        private boolean useBiometric;
        private int codeLength = 4;
        private int mode = MODE_AUTH;

        public Builder(Context context) {
        }

        public Builder setTitle(String value) {
            title = value;
            return this;
        }

        public Builder setLeftButton(String value) {
            leftButton = value;
            return this;
        }

        public Builder setNewCodeValidation(boolean value) {
            newCodeValidation = value;
            return this;
        }

        public Builder setNewCodeValidationTitle(String value) {
            newCodeValidationTitle = value;
            return this;
        }

        public Builder setUseBiometric(boolean value) {
            useBiometric = value;
            return this;
        }

        public Builder setCodeLength(int value) {
            codeLength = value;
            return this;
        }

        public Builder setMode(int value) {
            mode = value;
            return this;
        }

        public PFFLockScreenConfiguration build() {
            return new PFFLockScreenConfiguration(this);
        }
    }
}
