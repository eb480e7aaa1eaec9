package com.valvizo.osce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers: the station file encoding, the purchase flags that MainScreen.saveStartupState
 * stores, the letter avatars and the import of station files.
 */
public final class StationUtils {
    /** One ad request, shared by every banner and interstitial. */
    public static final AdRequest adRequest = new AdRequest();

    static final String DEFAULT_KEY = "OSCE";
    static final String[] CUSTOM_FOLDERS = {"exams", "proc", "hist"};
    private static final int[] AVATAR_COLOURS = {0xFF1976D2, 0xFF388E3C, 0xFFD32F2F, 0xFF7B1FA2, 0xFFF57C00, 0xFF00796B};

    /**
     * Station and mark-sheet files are XORed with the default key, character by character. The
     * same call encodes and decodes.
     */
    public static String xorWithDefaultKey(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= DEFAULT_KEY.charAt(i % DEFAULT_KEY.length());
        }
        return new String(chars);
    }

    /** The specialty pack (osce_specialty) is bought. */
    public static boolean isFirstUseDone(SharedPreferences prefs) {
        return prefs.getBoolean("osce_specialty", false);
    }

    /** Premium (osce_premium) is bought. */
    public static boolean isHelperDone(SharedPreferences prefs) {
        return prefs.getBoolean("osce_premium", false);
    }

    /** Ad removal (osce_ads) is bought. */
    public static boolean isDisclaimerAccepted(SharedPreferences prefs) {
        return prefs.getBoolean("osce_ads", false);
    }

    /** Premium includes ad removal. */
    public static boolean isAdsFree(SharedPreferences prefs) {
        return isHelperDone(prefs) || isDisclaimerAccepted(prefs);
    }

    /** Shows the first letter of the name on a round background whose colour follows the name. */
    public static void bindLetterAvatar(TextView view, String name, Context context) {
        view.setText(name.length() > 0 ? name.substring(0, 1).toUpperCase() : "");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(AVATAR_COLOURS[Math.abs(name.hashCode() % AVATAR_COLOURS.length)]);
        view.setBackground(circle);
    }

    /** Reads a picked station file and asks which section it goes to. */
    public static void importFromUri(Activity activity, Uri uri, SpecialtyFragment fragment) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            new AlertDialog.Builder(activity).setTitle("Import into")
                    .setItems(new CharSequence[]{"Examinations", "Procedures", "Histories"},
                            new ConfirmActionListener(activity, new File(uri.getLastPathSegment()).getName(), fragment, bytes.toString()))
                    .create().show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(activity, "Error occurred", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /** Writes the station text under the custom folder of the picked section, as it was read. */
    public static void importStation(int section, Activity activity, String label, SpecialtyFragment callback, String extra) {
        File file = new File(activity.getFilesDir(), "custom/" + CUSTOM_FOLDERS[section] + "/" + label);
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(extra.getBytes());
            out.close();
            activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("upgrade", true).commit();
            callback.refreshAll();
            Toast.makeText(activity, "Imported " + label, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Error occurred", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
