/*
 * Provides a reversible text encoding, an MD5 hex digest and strings that describe the device and
 * CPU. encode turns the plaintext into Base64 and XORs it with an MD5 key built from a timestamp
 * token, a random 13-character token and SALT. It then appends both tokens, each masked by XOR,
 * and Base64-encodes the whole result. decode reads those tokens back from the last 26 characters,
 * rebuilds the same key and reverses each step. The private xor routine is the only code the two
 * share.
 */
package app.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.logging.Logger;

public class CryptoUtils {

    private static final String SALT = "salt.example";

    /**
     * 对两个字符串进行异或运算
     */
    private static String xor(String str, String key) {
        char[] strArr = str.toCharArray();
        char[] keyArr = key.toCharArray();
        // The result has the length of str, and key repeats cyclically through i % key.length().
        // An empty key makes that modulo throw ArithmeticException. XOR is its own inverse, so
        // xor(xor(s, k), k) gives back s, and decode relies on that.
        char[] result = new char[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            // When both inputs are ASCII (below 128), each output char is also below 128, so the
            // getBytes and new String round trips in encode and decode keep the character count.
            result[i] = (char) (strArr[i] ^ keyArr[i % key.length()]);
        }
        return new String(result);
    }

    public static String[] readCpuInfo() {
        String[] cpuInfo = new String[] {"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            // Splitting on whitespace puts the value from index 2 onward. For example "Processor :
            // AArch64 rev 4" gives "AArch64 rev 4 ", with a trailing space. Only IOException is
            // caught.
            String[] fields = reader.readLine().split("\\s+");
            for (int i = 2; i < fields.length; i++)
                cpuInfo[0] = (cpuInfo[0] + fields[i] + " ");
            fields = reader.readLine().split("\\s+");
            // On the second line only the third field is kept. On an IOException the method
            // returns whatever has been filled in so far, starting from two empty strings.
            cpuInfo[1] = (cpuInfo[1] + fields[2]);
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }


    public static String getDeviceInfo() {
        // Concatenating each Build field with "" turns a null into the text "null". The seven
        // values are then joined with underscores.
        String str = String.format("%s_%s_%s_%s_%s_%s_%s",  Build.SERIAL + "", Build.MODEL + "", Build.FINGERPRINT + "", Build.VERSION.RELEASE + "", Build.VERSION.SDK_INT + "" ,Build.ID + "",Build.DISPLAY + "");
        return str;
    }

    public static String randomString(int length) {
        String str = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLOMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer output = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(63) returns an index from 0 to 62, which covers every position of the
            // 63-character alphabet above.
            int number = random.nextInt(63);// [0,63)
            output.append(str.charAt(number));
        }
        return output.toString();
    }

    /**
     * 使用md5的算法进行加密
     */
    public static String md5(String plainText) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            byte b[] = md.digest(plainText.getBytes());
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 maps them to 0..255; for example -1 becomes
                // 255, written "ff". Values under 16 get a leading "0", so each byte gives two hex
                // digits and 32 in total.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.getLogger(e.getMessage());
            // If MD5 is unavailable the result is "". Logger.getLogger only looks up a logger and
            // records nothing.
            return "";
        }
    }


    public static String decode(String codedText) {
        // An empty string returns "". A decoded payload shorter than 26 characters makes the
        // substring calls below throw.
        if (codedText.isEmpty())
            return "";
        String result = new String(Base64.decode(codedText.getBytes(), Base64.NO_WRAP));
        String token2 = result.substring(result.length() - 13);
        final String salt = "salt.example";
        // The last 13 characters are xor(srcToken2, salt), so applying xor with salt again gives
        // back the random token.
        String token3 = xor(token2, salt);
        // The 13 characters before those hold xor(srcToken1, srcToken2). Applying xor with the
        // recovered token gives back the timestamp token, and the key is rebuilt exactly as encode
        // built it.
        String token1 = result.substring(result.length() - 26, result.length() - 13);

        String srcKey = xor(token1, token3) + token3;
        srcKey = EncryptUtils.encryptMD5ToString(srcKey + salt).toLowerCase();
        // The prefix is the masked Base64 of the plaintext. Unmasking it with the rebuilt key
        // gives Base64, which is then decoded to the original bytes.
        String srcPlain = xor(result.substring(0, result.length() - 26), srcKey);
        return new String(Base64.decode(srcPlain.getBytes(), Base64.NO_WRAP));
    }

    public static String encode(String plain) {

        int nTimestampLength = String.valueOf(System.currentTimeMillis()).length();
        String srcToken1 = "";
        // Millisecond timestamps for current times have 13 digits. In that case the token is the
        // current time plus 120000 ms, which is two minutes; otherwise the time is first
        // multiplied by 1000.
        if (nTimestampLength == 13) {
            srcToken1 = (System.currentTimeMillis() + 60 * 2 * 1000) + "";
        } else {
            srcToken1 = (System.currentTimeMillis() * 1000 + 60 * 2 * 1000) + "";
        }
        String srcToken2 = randomString(13);

        String srcKey = srcToken1 + srcToken2;
        // The key is the 32-character lowercase MD5 hex of both tokens followed by the salt, the
        // same input decode rebuilds.
        srcKey = EncryptUtils.encryptMD5ToString(srcKey + "salt.example").toLowerCase();

        // 先转成 base64
        String text = new String(Base64.encode(plain.getBytes(), Base64.NO_WRAP));
        // 再异或，用timestamp异或
        String result = xor(text, srcKey);
        // xor keeps the length of its first argument, so this appends srcToken1.length() + 13
        // characters. That is 26 when the timestamp has 13 digits, which is the split decode
        // expects.
        result = result + xor(srcToken1, srcToken2) + xor(srcToken2, "salt.example");
        // 再转成 base64，好了产生了base64(乱码)
        return new String(Base64.encode(result.getBytes(), Base64.NO_WRAP));
    }
}
