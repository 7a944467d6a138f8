/*
 * Static helpers for game data: pick a bitmap decode sample size, wrap user entities as Base64
 * JSON PulseData records, and turn the bundled game-data asset into text. readGameData chains
 * readAllBytes, desDecrypt and gunzipBytesToString, so the asset must hold gzip data encrypted
 * with DES in CBC mode. gzipToBytes produces the compressed form without encryption. md5OfGameData
 * hashes the same raw asset bytes before any decryption. readGameData, gunzipToString, gzipToBytes
 * and desDecrypt report failures to CommonUtils.handleError and return null instead of throwing.
 */
package com.velvitix.miniTown.utils;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.JsonExcluder;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.service.UserEntityType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GameDataCodec {
    /**
     * Aims at about 16384 pixels after subsampling. The ratio is the square root of the pixel
     * count over 16384, rounded up, and it is computed in doubles so width times height cannot
     * overflow an int. Results up to 8 are raised to the next power of two, and larger ones to the
     * next multiple of 8. Example: 1024x768 gives 786432/16384 = 48, sqrt 6.93, ceil 7, then 8.
     * 4000x3000 gives ceil(27.06) = 28, then (28+7)/8*8 = 32. Zero dimensions give 0, which the
     * loop turns into 1.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options) {
        int inSampleSize = (int) Math.ceil(
                Math.sqrt(((double) options.outWidth) * ((double) options.outHeight) / 16384.0));
        if (inSampleSize <= 8) {
            int i = 1;
            while (i < inSampleSize) {
                i <<= 1;
            }
            inSampleSize = i;
        } else {
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * Builds a fresh Gson on each call that applies JsonExcluder and writes null fields.
     * UserEntityType.fromEntity picks the case. Each case copies the entity's key field into id
     * and the matching typeId into type. It stores in data the Base64 of the JSON text, encoded
     * with the platform default charset. saving is always 0 here, and an object whose type matches
     * no listed case returns null.
     */
    public static <T> PulseData toPulseData(T obj) {
        Gson mGson = new GsonBuilder()
                .addSerializationExclusionStrategy(new JsonExcluder())
                .serializeNulls().create();
        PulseData pulse = new PulseData();
        pulse.saving = 0;
        switch (UserEntityType.fromEntity(obj)) {
            case UserDetailType:
                pulse.id = ((UserDetail) obj).userid;
                pulse.type = UserEntityType.UserDetailType.typeId;
                pulse.data = Base64.encode(mGson.toJson(obj, UserDetail.class).getBytes());
                break;
            case UserPropertyType:
                pulse.id = ((UserProperty) obj).pid;
                pulse.type = UserEntityType.UserPropertyType.typeId;
                pulse.data = Base64.encode(mGson.toJson(obj, UserProperty.class).getBytes());
                break;
            case UserDecorationType:
                pulse.id = ((UserDecoration) obj).did;
                pulse.type = UserEntityType.UserDecorationType.typeId;
                pulse.data = Base64.encode(mGson.toJson(obj, UserDecoration.class).getBytes());
                break;
            case UserAchievementType:
                pulse.id = ((UserAchievement) obj).achievementid;
                pulse.type = UserEntityType.UserAchievementType.typeId;
                pulse.data = Base64.encode(mGson.toJson(obj, UserAchievement.class).getBytes());
                break;
            case UserAbilityType:
                pulse.id = ((UserAbility) obj).abilityid;
                pulse.type = UserEntityType.UserAbilityType.typeId;
                pulse.data = Base64.encode(mGson.toJson(obj, UserAbility.class).getBytes());
                break;
            default:
                pulse = null;
        }
        return pulse;
    }

    /**
     * Returns the decoded game text, or null when reading, decrypting or unzipping fails. The key
     * and IV are looked up by name through getMetaString.
     */
    public static String readGameData(APP app) {
        String gameData = null;
        try {
            InputStream gzipStream = app.getResources().getAssets().open("foo.bin");
            // The whole asset is read until end of stream.
            byte[] buffer = readAllBytes(gzipStream);
            gzipStream.close();
            Log.i("gamedata buffer length", "length is " + buffer.length);
            byte[] decrypted = desDecrypt(
                    buffer, app.getMetaString("SECRETE"), app.getMetaString("VECTOR"));
            // A null from desDecrypt has already been reported there, so it passes through as null
            // instead of being unzipped.
            gameData = decrypted == null ? null : gunzipBytesToString(decrypted);
        } catch (IOException error) {
            CommonUtils.handleError(error, null);
        }
        return gameData;
    }

    /**
     * Unzips the whole stream into memory and decodes UTF-8 only at the end, so multi-byte
     * characters split across 1 KB reads stay intact. On success both the gzip wrapper and the
     * given stream are closed. On any exception the result is null.
     */
    public static String gunzipToString(InputStream in) {
        final ByteArrayOutputStream mOutputBuffer = new ByteArrayOutputStream();
        final byte[] mOutputTempBuffer = new byte[1024];
        String unzipString = null;
        int count;
        GZIPInputStream gzipStream;
        try {
            gzipStream = new GZIPInputStream(in);
            while ((count = gzipStream.read(mOutputTempBuffer, 0, mOutputTempBuffer.length))
                    != -1) {
                mOutputBuffer.write(mOutputTempBuffer, 0, count);
            }
            gzipStream.close();
            unzipString = new String(mOutputBuffer.toByteArray(), "UTF-8");
            mOutputBuffer.flush();
            mOutputBuffer.close();
            in.close();
        } catch (Exception error) {
            CommonUtils.handleError(error, null);
        }
        return unzipString;
    }

    public static String gunzipBytesToString(byte[] zipBytes) {
        return gunzipToString(new ByteArrayInputStream(zipBytes));
    }

    /**
     * Copies in 1 KB chunks until end of stream. Neither stream is closed, so the caller owns
     * both. Any exception stops the copy with no signal, and out may then hold only part of the
     * data.
     */
    public static void copyStream(final InputStream in, final OutputStream out)
    {
        try
        {
            byte[] buf = new byte[1024];
            int count = 0;
            while ((count = in.read(buf, 0, buf.length)) != -1)
            {
                out.write(buf, 0, count);
            }
            return;
        } catch (Exception err) { }
    }

    /**
     * Inverse of gunzipBytesToString: the UTF-8 bytes are compressed in memory. finish() must run
     * before toByteArray so that the gzip trailer is in the output, or the result would not unzip.
     * Closing a ByteArrayOutputStream has no effect, so reading it afterwards still works. A null
     * string throws inside the try and yields null.
     */
    public static byte[] gzipToBytes(String string) {
        final ByteArrayInputStream mInputBuffer;
        final ByteArrayOutputStream mOutputBuffer;
        final byte[] mOutputTempBuffer = new byte[1024];
        byte[] data = null;
        try {
            byte[] bytes = string.getBytes("UTF-8");
            mInputBuffer = new ByteArrayInputStream(bytes);
            mOutputBuffer = new ByteArrayOutputStream();
            GZIPOutputStream mGzipOutputStream;
            int count;
            mGzipOutputStream = new GZIPOutputStream(mOutputBuffer);
            while ((count = mInputBuffer.read(mOutputTempBuffer, 0, mOutputTempBuffer.length)) != -1) {
                mGzipOutputStream.write(mOutputTempBuffer, 0, count);
            }
            mGzipOutputStream.finish();
            mGzipOutputStream.flush();
            mInputBuffer.close();
            mOutputBuffer.close();
            data = mOutputBuffer.toByteArray();
        } catch (Exception error) {
            CommonUtils.handleError(error, null);
        }
        return data;
    }

    /**
     * With NoPadding the output is exactly as long as the input, and the input length must be a
     * multiple of the 8-byte DES block or doFinal throws. key and iv are used as their ASCII bytes
     * and must each come to 8 bytes. Any failure, including a null argument, is reported and
     * returns null.
     */
    public static byte[] desDecrypt(byte[] data, String key, String iv) {
        Cipher mCipher = null;
        SecretKeySpec mKey = null;
        IvParameterSpec mIv = null;
        byte[] decode = null;
        try {
            mKey = new SecretKeySpec(key.getBytes("ASCII"), "DES");
            mIv = new IvParameterSpec(iv.getBytes("ASCII"));
            mCipher = Cipher.getInstance("DES/CBC/NoPadding");
            mCipher.init(Cipher.DECRYPT_MODE, mKey, mIv);
            decode = mCipher.doFinal(data);
        } catch (Exception error) {
            CommonUtils.handleError(error, null);
        }
        return decode;
    }

    /**
     * Hashes the raw asset bytes while they are still encrypted, so the digest identifies the
     * stored file rather than its decoded text. Each byte becomes two lowercase hex digits, with a
     * leading zero for values under 16 (0x0A gives "0a"), for 32 characters in all. If opening or
     * reading fails, nothing has been appended yet and an empty string is returned.
     */
    public static String md5OfGameData(APP app) {
        StringBuffer md5 = new StringBuffer();
        try {
            InputStream gzipStream = app.getResources().getAssets().open("foo.bin");
            byte[] buffer = readAllBytes(gzipStream);
            gzipStream.close();
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] bytes = md5Digest.digest(buffer);
            for (int i = 0; i < bytes.length; i++) {
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return md5.toString();
    }

    /**
     * Reads in 1 KB chunks until end of stream and closes inputStream itself, so callers need not
     * close it. Read errors propagate as IOException.
     */
    public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputBuffer.write(buffer, 0, count);
        }
        final byte[] outputData = outputBuffer.toByteArray();
        outputBuffer.close();
        inputStream.close();
        return outputData;
    }
}
