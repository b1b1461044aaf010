// Stand-in for PFLockScreen (com.beautycoder.pflockscreen): a keypad that creates a PIN code or checks one.
package com.beautycoder.pflockscreen.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.beautycoder.pflockscreen.PFFLockScreenConfiguration;
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel;

public class PFLockScreenFragment extends Fragment {
    public interface OnPFLockScreenCodeCreateListener {
        void onCodeCreated(String encodedCode);

        void onNewCodeValidationFailed();

        void onEnCodeValidationFailed();

        boolean onPinCodeEnteredFirst(String pinCode);
    }

    public interface OnPFLockScreenLoginListener {
        void onCodeInputSuccessful();

        void onBiometricAuthSuccessful();

        void onPinLoginFailed();

        void onBiometricAuthLoginFailed();
    }

    private PFFLockScreenConfiguration configuration;
    private String encodedPinCode;
    private OnPFLockScreenLoginListener loginListener;
    private OnPFLockScreenCodeCreateListener codeCreateListener;
    private View.OnClickListener leftButtonListener;
    private final StringBuilder code = new StringBuilder();
    private String firstCode;
    private TextView title;
    private TextView dots;

    public void setConfiguration(PFFLockScreenConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEncodedPinCode(String encodedPinCode) {
        this.encodedPinCode = encodedPinCode;
    }

    public void setLoginListener(OnPFLockScreenLoginListener listener) {
        loginListener = listener;
    }

    public void setCodeCreateListener(OnPFLockScreenCodeCreateListener listener) {
        codeCreateListener = listener;
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButtonListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        title = new TextView(requireContext());
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        title.setText(configuration.getTitle());
        dots = new TextView(requireContext());
        dots.setTextSize(28);
        dots.setGravity(Gravity.CENTER);
        GridLayout pad = new GridLayout(requireContext());
        pad.setColumnCount(3);
        for (int i = 1; i <= 9; i++) pad.addView(key(String.valueOf(i)));
        Button left = new Button(requireContext());
        left.setText(configuration.getLeftButton());
        left.setOnClickListener(v -> {
            if (leftButtonListener != null) leftButtonListener.onClick(v);
        });
        pad.addView(left);
        pad.addView(key("0"));
        Button delete = new Button(requireContext());
        delete.setText("Hapus");
        delete.setOnClickListener(v -> {
            if (code.length() > 0) code.setLength(code.length() - 1);
            showDots();
        });
        pad.addView(delete);
        root.addView(title);
        root.addView(dots);
        root.addView(pad);
        showDots();
        return root;
    }

    private Button key(String digit) {
        Button b = new Button(requireContext());
        b.setText(digit);
        b.setOnClickListener(v -> {
            code.append(digit);
            showDots();
            if (code.length() >= configuration.getCodeLength()) {
                String entered = code.toString();
                code.setLength(0);
                showDots();
                onCodeEntered(entered);
            }
        });
        return b;
    }

    private void showDots() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < configuration.getCodeLength(); i++) s.append(i < code.length() ? '●' : '○');
        dots.setText(s);
    }

    private void onCodeEntered(String entered) {
        if (configuration.getMode() == PFFLockScreenConfiguration.MODE_AUTH) {
            if (loginListener == null) return;
            if (PFPinCodeViewModel.check(encodedPinCode, entered)) loginListener.onCodeInputSuccessful();
            else loginListener.onPinLoginFailed();
            return;
        }
        if (firstCode == null) {
            if (codeCreateListener != null && codeCreateListener.onPinCodeEnteredFirst(entered)) return;
            if (configuration.isNewCodeValidation()) {
                firstCode = entered;
                title.setText(configuration.getNewCodeValidationTitle());
                return;
            }
        } else {
            boolean same = firstCode.equals(entered);
            firstCode = null;
            title.setText(configuration.getTitle());
            if (!same) {
                if (codeCreateListener != null) codeCreateListener.onNewCodeValidationFailed();
                return;
            }
        }
        if (codeCreateListener == null) return;
        String encoded;
        try {
            encoded = PFPinCodeViewModel.encode(entered);
        } catch (Exception e) {
            codeCreateListener.onEnCodeValidationFailed();
            return;
        }
        codeCreateListener.onCodeCreated(encoded);
    }
}
